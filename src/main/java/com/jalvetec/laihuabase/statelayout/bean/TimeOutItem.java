/*
 * A time-out item that stores a resource id and tip through its inherited setters.
 */
package com.jalvetec.laihuabase.statelayout.bean;

public class TimeOutItem extends BaseItem {

    public TimeOutItem(int resId, String tip) {
        this.setResId(resId);
        this.setTip(tip);
    }
}
