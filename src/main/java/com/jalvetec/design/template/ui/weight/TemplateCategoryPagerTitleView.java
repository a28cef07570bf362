/*
 * Tab title for a MagicIndicator navigator that restyles itself entirely in onEnter and onLeave.
 * The percent arguments are ignored, so the switch between 13 and 16 text size, normal and
 * selected colour, and fake-bold is immediate rather than gradual.
 */
package com.jalvetec.design.template.ui.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TemplateCategoryPagerTitleView extends SimplePagerTitleView {

    public TemplateCategoryPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(mNormalColor);
        // TextView.setTextSize(float) takes sp units.
        setTextSize(13);
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(mSelectedColor);
        setTextSize(16);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

}
