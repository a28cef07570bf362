package com.jalvetec.business.http.exception;

import retrofit2.Response;

/**
 * Exception for an unexpected, malformed, and so forth error during HTTP request.
 */
@Deprecated
public final class HttpException extends retrofit2.HttpException {


    /**
     * Passes the response straight to retrofit2.HttpException, which takes its code and message
     * from it.
     */
    public HttpException(Response<?> response) {
        super(response);
    }
}
