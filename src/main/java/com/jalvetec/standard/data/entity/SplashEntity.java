/*
 * Carries splash fields as plain strings, including duration and start and end times. getUrl hands
 * back androidUrl only.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.standard.data.BaseBean;

/**
 * <p>
 * 启动页广告实体
 *
 */
public class SplashEntity extends BaseBean {

    public String androidUrl;
    public String duration;
    public String endTime;
    public String linkUrl;
    public String startTime;


    public String getUrl() {
        return androidUrl;
    }
}
