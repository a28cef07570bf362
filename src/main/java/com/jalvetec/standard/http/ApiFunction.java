/*
 * Used as a flatMap step: a successful ResultFactory response passes through as a one-item stream,
 * and any other response becomes an ApiException error. When re-login is needed, code 401 replaces
 * the server's code. isOk is checked first, so a successful response never reaches the re-login
 * test.
 */
package com.jalvetec.standard.http;

import com.jalvetec.exception.ApiException;

import com.jalvetec.standard.data.entity.ResultFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ApiFunction<T extends ResultFactory> implements Function<T, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(@NonNull T t) throws Exception {
        if (t.isOk()) {
            return Observable.just(t);
        } else if (t.isNeedReLogin()) {
            throw new ApiException(401, t.getErrorMessage());
        } else {
            throw new ApiException(t.getErrorCode(), t.getErrorMessage());
        }
    }
}
