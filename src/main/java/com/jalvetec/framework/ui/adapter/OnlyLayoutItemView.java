/*
 * Item view that displays a bare layout: onCreateView supplies an empty FrameLayout, and showItem
 * inflates the item's layout into it, replacing whatever was shown before.
 */
package com.jalvetec.framework.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class OnlyLayoutItemView extends AbsItemView<ItemBusiness, OnlyLayoutItemData> {

    private FrameLayout rootLayout;
    private Activity mActivity;
    private int mLayoutId;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        rootLayout = new FrameLayout(activity);
        mActivity = activity;
        return rootLayout;
    }

    @Override
    public void showItem(OnlyLayoutItemData item) {
        int layoutId = item.getLayoutId();
        // Inflating happens only when the id differs from the last one shown, so rebinding the
        // same layout keeps the existing views.
        if (layoutId != mLayoutId) {
            mLayoutId = layoutId;
            rootLayout.removeAllViews();
            // Inflated with attachToRoot false and added explicitly, so the FrameLayout supplies
            // the layout params.
            View view = LayoutInflater.from(mActivity).inflate(layoutId, rootLayout, false);
            rootLayout.addView(view);
        }
    }
}
