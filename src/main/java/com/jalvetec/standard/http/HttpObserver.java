/*
 * Observer base whose failure handler sorts errors into API, timeout, JSON parse, I/O and other
 * cases. No branch takes any action, so subclasses must override it to react.
 */
package com.jalvetec.standard.http;

import com.jalvetec.exception.ApiException;

import com.google.gson.JsonParseException;
import com.jalvetec.framework.data.api.ApiObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class HttpObserver<T> extends ApiObserver<T> {
    @Override
    protected void onLoadFailed(Throwable e) {
        if (e instanceof ApiException) {

        } else if (e instanceof SocketTimeoutException) {//请求超时
        } else if (e instanceof JsonParseException) { //解析异常
        } else if (e instanceof IOException) { //链接错误
        } else {
        }

    }
}
