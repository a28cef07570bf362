/*
 * A loading-state item. Its constructors set a tip, a layout id, or both, and leave any field they
 * don't set untouched.
 */
package com.jalvetec.laihuabase.statelayout.bean;

public class LoadingItem extends BaseItem {

    public LoadingItem(String tip) {
        this.setTip(tip);
    }

    public LoadingItem(String tip, int layoutId) {
        this.setTip(tip);
        this.setLayoutId(layoutId);
    }

    public LoadingItem(int layoutId) {
        this.setLayoutId(layoutId);
    }
}
