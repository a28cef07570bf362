/*
 * Renders one picture-category tab in a list by inflating item_pic_tab and showing the label's
 * name. A tab is marked selected when its list position equals the static
 * ChoosePicFragment.sChoosTabIndex.
 */
package com.jalvetec.standard.ui.creative;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.LabelBean;

public class TabPicItemView extends AbsItemView<ItemBusiness, LabelBean> {

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_pic_tab, parent, false);
    }

    @Override
    public void showItem(LabelBean itemData) {
        mHolderHelper.setText(R.id.tv_item_tab_pic, itemData.name);
        // Selection comes from a shared static rather than the item data. After sChoosTabIndex
        // changes, a tab only reflects the new state when showItem runs for it again.
        mHolderHelper.getView(R.id.tv_item_tab_pic).setSelected(ChoosePicFragment.sChoosTabIndex == getItemBusiness().getPosition());
    }
}
