/*
 * Wraps home-page data as a response. Its own data field hides the inherited one, and it never
 * reports that a re-login is needed.
 */
package com.jalvetec.standard.data.entity;

public class HomeDataWrapperEntity extends ResultEntity {
    private HomeDataEntity data;


    @Override
    public HomeDataEntity getData() {
        return data;
    }

    public void setData(HomeDataEntity data) {
        this.data = data;
    }

    @Override
    public boolean isDataEmpty() {
        return data == null;
    }

    @Override
    public boolean isNeedReLogin() {
        return false;
    }
}
