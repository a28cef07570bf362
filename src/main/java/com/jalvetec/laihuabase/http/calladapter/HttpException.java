/*
 * Thin subclass of Retrofit's HttpException that only passes the response to its parent.
 */
package com.jalvetec.laihuabase.http.calladapter;

import retrofit2.Response;

@Deprecated
public final class HttpException extends retrofit2.HttpException {
    public HttpException(Response<?> response) {
        super(response);
    }
}
