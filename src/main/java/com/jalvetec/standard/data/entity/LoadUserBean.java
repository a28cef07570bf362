/*
 * Carries one file string in addition to what BaseBean supplies.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.standard.data.BaseBean;

/**
 * 用户头像文件
 */

public class LoadUserBean extends BaseBean{
    public String file;// 用户头像文件Url
}
