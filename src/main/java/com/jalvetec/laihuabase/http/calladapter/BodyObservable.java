package com.jalvetec.laihuabase.http.calladapter;

import com.jalvetec.laihuabase.http.cache.ApiCacheMgr;

import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.HttpUrl;

/**
 * The observable of one service call that the call adapter wraps in a DataBuilder: it emits the
 * answer's body. The request's URL keeps the cache time of its method's ApiConfig; the
 * force-network switch sets it to zero, so the cache interceptor fetches the answer from the
 * network.
 */
public final class BodyObservable<T> extends Observable<T> {

    private final Observable<T> mUpstream;
    private final HttpUrl mUrl;
    private final int mExpireTime;

    public BodyObservable(Observable<T> upstream, HttpUrl url, int expireTime) {
        mUpstream = upstream;
        mUrl = url;
        mExpireTime = expireTime;
        ApiCacheMgr.getInstance().putExpire(url, expireTime);
    }

    public void setIsForceNetWork(boolean isForceNetWork) {
        ApiCacheMgr.getInstance().putExpire(mUrl, isForceNetWork ? 0 : mExpireTime);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        mUpstream.subscribe(observer);
    }
}
