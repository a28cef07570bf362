/*
 * A login-state item that stores a resource id and tip through its inherited setters.
 */
package com.jalvetec.laihuabase.statelayout.bean;

public class LoginItem extends BaseItem {

    public LoginItem(int resId, String tip) {
        this.setResId(resId);
        this.setTip(tip);
    }
}
