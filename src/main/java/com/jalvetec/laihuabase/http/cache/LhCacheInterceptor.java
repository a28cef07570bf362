/*
 * Rewrites the cache policy of each request from network state and the lifetime recorded in
 * ApiCacheMgr.
 */
package com.jalvetec.laihuabase.http.cache;

import com.jalvetec.framework.utils.FkConstants;
import com.jalvetec.framework.utils.PhoneStatusMgr;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LhCacheInterceptor implements Interceptor {
    private static final String TAG = "LhCacheInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .removeHeader("Pragma");
        // With no network, OkHttp answers from the cache only and returns a 504 response when
        // nothing is cached.
        if (!PhoneStatusMgr.Companion.getInstance().isNetAvailable()) {
            // 无网时 强制使用缓存 直接从缓存中取
            return chain.proceed(builder.cacheControl(CacheControl.FORCE_CACHE).build());
        } else {
            // 有网络 配置了缓存时间的接口使用缓存 否则强制使用网络
            int expire = ApiCacheMgr.getInstance()
                    .getExpire(originalRequest.url());

            // URLs with no recorded lifetime, or a lifetime not above the zero constant, always go
            // to the network.
            if (expire <= FkConstants.INSTANCE.getZERO_NUM()) {
                return chain.proceed(builder.cacheControl(CacheControl.FORCE_NETWORK).build());
            }
            // A cached response no older than the lifetime is served, e.g. 300 allows responses up
            // to five minutes old.
            return chain.proceed(
                    builder.cacheControl(new CacheControl.Builder().maxAge(expire, TimeUnit.SECONDS)
                            .build()).build());
        }
    }
}
