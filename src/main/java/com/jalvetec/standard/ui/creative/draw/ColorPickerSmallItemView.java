/*
 * Binds one palette entry as a round swatch for the vertical ColorPickerHelper list, inflating
 * item_color_pick1 instead of item_color_pick and otherwise setting the fill and border exactly as
 * ColorPickerItemView does.
 */
package com.jalvetec.standard.ui.creative.draw;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.laihuabase.widget.CircleImageView;
import com.jalvetec.standard.R;

public class ColorPickerSmallItemView extends AbsItemView<ItemBusiness, Integer> {

    @Override
    protected View onCreateView(Activity activity, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(R.layout.item_color_pick1, viewGroup, false);
    }

    @Override
    public void showItem(final Integer item) {
        ((ImageView) mHolderHelper.getView(R.id.img_item_color_pick)).setImageDrawable(new ColorDrawable(item));
        // Highlighted only when this row's adapter position equals the shared static sCurPos; all
        // other rows get a white border, and the cast requires the view with this id to be a
        // CircleImageView.
        int borderColor = getItemBusiness().getPosition() == ColorPickerHelper.sCurPos
                ? LhStringUtils.parseColor("#7e7676")
                : Color.WHITE;
        ((CircleImageView) mHolderHelper.getView(R.id.img_item_color_pick)).setBorderColor(borderColor);
    }
}
