/*
 * Base API observer that ends failure handling for API, timeout, JSON-parse and I/O errors without
 * doing anything more.
 */
package com.jalvetec.laihuabase.http;

import com.jalvetec.exception.ApiException;

import com.google.gson.JsonParseException;
import com.jalvetec.framework.data.api.ApiObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class HttpObserver<T> extends ApiObserver<T> {

    /**
     * The override replaces the parent's failure hook, so subclasses that need error handling must
     * override it again.
     */
    @Override
    protected void onLoadFailed(Throwable e) {
        // 这些错误在此不做额外处理
        if (e instanceof ApiException || e instanceof SocketTimeoutException || e instanceof JsonParseException || e instanceof IOException) {
            return;
        }
    }
}
