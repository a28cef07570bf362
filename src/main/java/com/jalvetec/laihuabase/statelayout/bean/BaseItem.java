package com.jalvetec.laihuabase.statelayout.bean;

/**
 * What a state view shows: an image resource (-1 for none), a tip text and, for the loading view,
 * its own layout (-1 for the default one).
 */
public class BaseItem {
    private int resId = -1;
    private String tip;
    private int layoutId = -1;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
