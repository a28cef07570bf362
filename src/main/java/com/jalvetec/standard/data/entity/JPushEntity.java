/*
 * Carries a single action string on top of BaseBean's inherited members.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.standard.data.BaseBean;

/**
 * 推送
 */

public class JPushEntity extends BaseBean {
    public String action;// 跳转路由
}
