/*
 * Builds a BaseItem carrying a resource id and a tip text.
 */
package com.jalvetec.laihuabase.widget.statelayout.bean;

public class NoNetworkItem extends BaseItem {
    public NoNetworkItem(int resId, String tip) {
        setResId(resId);
        setTip(tip);
    }
}
