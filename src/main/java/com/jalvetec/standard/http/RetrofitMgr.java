/*
 * Lazily creates one shared RetrofitMgr, and through it one Retrofit instance and one RxCache
 * provider. getRetrofit builds the OkHttp client on its first call, adding the HTTP cache,
 * interceptors and timeouts, then binds it to the base URL with an RxJava2 call adapter and a Gson
 * converter. Later calls return the same instance.
 */
package com.jalvetec.standard.http;

import com.jalvetec.laihuabase.base.UrlHelper;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.standard.http.cache.ApiCacheMgr;
import com.jalvetec.standard.http.cache.CacheProviders;
import com.jalvetec.standard.http.cache.LhCacheInterceptor;
import com.jalvetec.business.http.calladapter.RxJava2CallAdapterFactory;
import com.jalvetec.business.http.convert.GsonConverterFactory;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitMgr {

    private Retrofit mRetrofit = null;

    /**
     * volatile keeps other threads from seeing a partly constructed instance through the unlocked
     * first null check in getInstance.
     */
    private static volatile RetrofitMgr singleton = null;
    private RetrofitMgr(){

    }

    public static RetrofitMgr getInstance(){
        if(singleton == null){
            synchronized(RetrofitMgr.class) {
                if(singleton == null){
                    singleton = new RetrofitMgr();
                }
            }
        }
        return singleton;
    }
    /**
     * Lazy build under the instance lock, so only one client is ever built and published.
     */
    public synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            LhCacheInterceptor cacheInterceptor = new LhCacheInterceptor();
            // Application interceptors run in the order they are added: cache, cookie capture,
            // base params, then logging. The same cache interceptor is also registered as a
            // network interceptor, so it sees both the application request and the network
            // exchange. Timeouts are 10 s to connect and 20 s each to read and write.
            OkHttpClient client = builder
                    .cache(ApiCacheMgr.getOkHttpCacheConfig())
                    .addInterceptor(cacheInterceptor)
                    .addNetworkInterceptor(cacheInterceptor)
                    .addInterceptor(new ReceiveCookieInterceptor())
                    .addInterceptor(new AddBaseParamsInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The base URL is read once here. Because the instance is cached, a later change to
            // UrlHelper's value does not affect this Retrofit.
            mRetrofit = retrofitBuilder
                    .baseUrl(UrlHelper.getBaseUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    private CacheProviders cacheProviders;
    /**
     * Creates the cache directory if it is missing, then builds a disk-backed RxCache with Gson
     * serialisation. mkdir creates only the last directory level and its result is ignored, so the
     * parent path must already exist.
     */
    public CacheProviders getCacheProviders() {
        if (cacheProviders == null) {
            File cacheDir = new File(StorageConstants.getHttpCachePath());
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            cacheProviders = new RxCache.Builder()
                    .persistence(cacheDir, new GsonSpeaker())
                    .using(CacheProviders.class);
        }
        return cacheProviders;
    }
}
