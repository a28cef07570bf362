/*
 * An empty-state item that stores a resource id and tip through its inherited setters.
 */
package com.jalvetec.laihuabase.statelayout.bean;

public class EmptyItem extends BaseItem {

    public EmptyItem(int resId, String tip) {
        this.setResId(resId);
        this.setTip(tip);
    }
}
