/*
 * Wraps an Observable of API responses and adds a map step that turns non-success ResultData into
 * ApiException errors. The setters chain on the builder: one sets the force-network flag on the
 * wrapped BodyObservable, the other decides whether empty success data counts as an error. build
 * and buildScheduler both return the same validated stream.
 */
package com.jalvetec.laihuabase.http.calladapter;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.FkConstants;
import com.jalvetec.exception.ApiException;
import com.jalvetec.kt.module.entity.base.ResultData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DataBuilder<T> extends com.jalvetec.business.http.bean.DataBuilder<T> {

    /**
     * Read inside the map function at emission time, not when the chain is built.
     */
    private boolean mIsCheckEmpty = false;
    private Observable<T> mObservable;

    public DataBuilder(Observable observable) {
        super(observable);
        mObservable = observable;
    }

    /**
     * Requires the wrapped observable to be a BodyObservable; any other type fails the cast with
     * ClassCastException.
     */
    public DataBuilder<T> setIsForceNetWork(boolean isForceNetWork) {
        ((BodyObservable) mObservable).setIsForceNetWork(isForceNetWork);
        return this;
    }

    public DataBuilder<T> setCheckEmpty(boolean checkEmpty) {
        mIsCheckEmpty = checkEmpty;
        return this;
    }

    /**
     * Subscribes the validated stream on the io scheduler, so the upstream work runs off the
     * caller's thread.
     */
    public Observable<T> buildScheduler() {
        return getObservable()
                .subscribeOn(Schedulers.io());
    }

    public Observable<T> build() {
        return getObservable();
    }

    private Observable<T> getObservable() {
        return mObservable
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T data) throws Exception {
                        // Items that are not ResultData pass through unchanged.
                        if (data instanceof ResultData) {
                            ResultData resultData = (ResultData) data;
                            if (resultData.getCode() == 200) {
                                // With checking on, a 200 whose data DataUtils reports as empty
                                // becomes ApiException code -1 with the shared empty message.
                                if (mIsCheckEmpty) {
                                    if (DataUtils.isEmptyData(resultData.getData())) {
                                        throw new ApiException(-1, FkConstants.INSTANCE.getEMPTY());
                                    }
                                }
                            } else if (resultData.getCode() == 401 || resultData.getCode() == 403) {
                                // Both 401 and 403 are reported as 401
                                throw new ApiException(401, resultData.getMsg());
                            } else {
                                // Any other code, such as 500, is raised with its own code and
                                // message.
                                throw new ApiException(resultData.getCode(), resultData.getMsg());
                            }
                        }
                        return data;
                    }
                });
    }
}
