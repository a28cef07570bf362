/*
 * Wraps a server response with a code, a message, paging and a typed payload, and answers the
 * ResultFactory checks from those fields.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.framework.utils.DataUtils;

/**
 * 服务请求结果
 */
public class ResultEntity<T> implements ResultFactory{
    public int code;//结果
    public String msg;// 提示信息
    public PageBean page;// 页码

    public T data;// 传输结果

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean isOk() {
        // Only exactly 200 counts as success; every other code, other 2xx values included, is a
        // failure.
        return code == 200;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return msg;
    }

    @Override
    public PageBean getPageBean() {
        return page;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isDataEmpty() {
        // Emptiness is decided by DataUtils.isEmptyData on the payload, not by the code.
        return DataUtils.isEmptyData(data);
    }

    @Override
    public boolean isNeedReLogin() {
        return code == 401; //401 code为需要重新登录
    }

    public void setData(T data) {
        this.data = data;
    }
}
