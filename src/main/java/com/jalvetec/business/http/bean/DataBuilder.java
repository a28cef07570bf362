/*
 * Wraps an RxJava Observable and adds a map step that turns failed server results into errors. A
 * ResultData whose code is not 200 ends the stream with an ApiException. When empty checking is
 * on, a 200 result whose data DataUtils reports as empty does the same. Callers pass the source
 * in, optionally call setCheckEmpty, then call build or buildScheduler.
 */
package com.jalvetec.business.http.bean;

import com.jalvetec.exception.ApiException;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.kt.module.entity.base.ResultData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DataBuilder<T> {
    private Observable<T> mObservable;
    private boolean mIsCheckEmpty = false;

    public DataBuilder(Observable<T> observable) {
        this.mObservable = observable;
    }

    public DataBuilder<T> setCheckEmpty(boolean isCheckEmpty) {
        this.mIsCheckEmpty = isCheckEmpty;
        return this;
    }

    /**
     * Runs the same checks as build, but moves subscription onto the RxJava io scheduler; the
     * thread used to observe results is left to the caller.
     */
    public Observable<T> buildScheduler() {
        return getObservable().subscribeOn(Schedulers.io());
    }

    public Observable<T> build() {
        return getObservable();
    }

    private Observable<T> getObservable() {
        return mObservable.map(new Function<T, T>() {
            @Override
            public T apply(T o) throws Exception {
                if (o instanceof ResultData) {
                    ResultData resultData = (ResultData) o;
                    if (resultData.getCode() != 200) {
                        // 401 and 403 are both reported as 401
                        if (resultData.getCode() == 401 || resultData.getCode() == 403) {
                            throw new ApiException(401, resultData.getMsg());
                        } else {
                            throw new ApiException(resultData.getCode(), resultData.getMsg());
                        }
                    } else if (mIsCheckEmpty && DataUtils.isEmptyData(resultData.getData())) {
                        // Code -1 with an empty message marks the empty-data case rather than a
                        // code reported by the server.
                        throw new ApiException(-1, "");
                    }
                }

                // Values of any other type, and successful results, pass through unchanged.
                return o;
            }
        });
    }
}
