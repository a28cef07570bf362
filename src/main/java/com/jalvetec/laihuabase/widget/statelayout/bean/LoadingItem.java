/*
 * Builds a BaseItem from a tip, a layout id, or both. Any field left unset keeps the value
 * BaseItem already holds.
 */
package com.jalvetec.laihuabase.widget.statelayout.bean;

public class LoadingItem extends BaseItem {
    public LoadingItem(String tip) {
        setTip(tip);
    }

    public LoadingItem(String tip, int layoutId) {
        setTip(tip);
        setLayoutId(layoutId);
    }

    public LoadingItem(int layoutId) {
        setLayoutId(layoutId);
    }
}
