/*
 * A no-network item that stores a resource id and tip through its inherited setters.
 */
package com.jalvetec.laihuabase.statelayout.bean;

public class NoNetworkItem extends BaseItem {

    public NoNetworkItem(int resId, String tip) {
        this.setResId(resId);
        this.setTip(tip);
    }
}
