/*
 * Carries an added video's id and URL on top of BaseBean.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.standard.data.BaseBean;

/**
 * 添加视频
 */

public class AddVideoEntity extends BaseBean{
    public int id;// 我的视频id
    public String url;// 视频URL
}
