/*
 * OkHttp interceptor that rewrites each request's Cache-Control from the network state and the
 * per-URL expiry held in ApiCacheMgr. When the device is offline, the request must be answered
 * from the cache. When it is online and the expiry is 0 or below, the request goes to the network.
 * Otherwise a cached response younger than the expiry may be used.
 */
package com.jalvetec.standard.http.cache;

import com.jalvetec.framework.utils.PhoneStatusMgr;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存拦截器
 */

public class LhCacheInterceptor implements Interceptor {

    private static final String TAG = "LhCacheInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder().removeHeader("Pragma");
        // The network state is checked again on every request, not once.
        boolean isNetAvailable = PhoneStatusMgr.getInstance().isNetAvailable();
        Request request;
        if (!isNetAvailable) {
            Logger.t(TAG).d("forceCache : ");
            // FORCE_CACHE sends only-if-cached with an unlimited max-stale. OkHttp answers with a
            // 504 when nothing is stored for the URL.
            request = builder.cacheControl(CacheControl.FORCE_CACHE).build();
            return chain.proceed(request);
        } else {
            // The lookup uses the full URL, query included, and a URL never passed to putExpire
            // yields 0.
            int expireTime = ApiCacheMgr.getInstance().getExpire(originalRequest.url());
            if (expireTime <= 0) {
                Logger.t(TAG).d("no Cache : ");
                // FORCE_NETWORK sends no-cache, so the request always goes to the server.
                request = builder.cacheControl(CacheControl.FORCE_NETWORK).build();
                return chain.proceed(request);
            } else {
                // With expireTime 3600, for example, the request carries max-age=3600, so a stored
                // response up to one hour old may be returned instead of calling the server.
                Logger.t(TAG).d("expireTime :" + expireTime);
                //缓存的最大有效期,单位是秒
                CacheControl cacheControl = new CacheControl.Builder().maxAge(expireTime, TimeUnit.SECONDS).build();
                Logger.t(TAG).d("cacheControl : " + cacheControl.toString());
                request = builder.cacheControl(cacheControl).build();
                return chain.proceed(request);
            }
        }
    }
}
