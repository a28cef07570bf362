/*
 * An error-state item that stores a resource id and tip through its inherited setters.
 */
package com.jalvetec.laihuabase.statelayout.bean;

public class ErrorItem extends BaseItem {

    public ErrorItem(int resId, String tip) {
        this.setResId(resId);
        this.setTip(tip);
    }
}
