/*
 * Item data carrying only a layout resource id, which OnlyLayoutItemView inflates as the item's
 * whole content.
 */
package com.jalvetec.framework.ui.adapter;

public final class OnlyLayoutItemData {

    private int mLayoutId;

    public OnlyLayoutItemData(int layoutId) {
        mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }
}
