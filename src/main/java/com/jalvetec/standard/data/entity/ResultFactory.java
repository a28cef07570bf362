/*
 * Declares the checks a response wrapper answers: success, error code and message, paging, data,
 * emptiness and re-login.
 */
package com.jalvetec.standard.data.entity;

public interface ResultFactory {

    boolean isOk();

    int getErrorCode();

    String getErrorMessage();

    PageBean getPageBean();

    Object getData();

    boolean isDataEmpty();

    //判断是否为登录过期
    boolean isNeedReLogin();
}
