/*
 * Keeps a per-URL expiry number in a ConcurrentHashMap keyed by OkHttp's Cache.key, and builds a
 * 50 MB OkHttp Cache under the app's external cache directory. init must run first: until then the
 * cache methods return null, and unknown URLs get an expiry of 0, which is the int default of
 * mZeroNum. getInstance lazily creates one shared instance with double-checked locking on the
 * volatile field.
 */
package com.jalvetec.business.http.cache;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.HttpUrl;

public class ApiCacheMgr {
    private ConcurrentHashMap<String, Integer> mExpireMap = null;
    private static Context mAppContext;
    private static volatile ApiCacheMgr singleton = null;
    private static int mZeroNum;

    public ApiCacheMgr() {
        mExpireMap = new ConcurrentHashMap<>();
    }

    public static void init(Context context, int zeroNum) {
        mAppContext = context.getApplicationContext();
        mZeroNum = zeroNum;
    }

    public static ApiCacheMgr getInstance() {
        if (singleton == null) {
            synchronized (ApiCacheMgr.class) {
                if (singleton == null) {
                    singleton = new ApiCacheMgr();
                }
            }
        }

        return singleton;
    }

    public static Cache getOkHttpCacheConfig() {
        File file = getCacheFile();
        if (file != null) {
            // 1024 * 1024 * 50 = 52,428,800 bytes, used as the maximum cache size.
            return new Cache(file, 1024 * 1024 * 50);
        }

        return null;
    }

    public static File getCacheFile() {
        if (mAppContext != null) {
            return new File(mAppContext.getExternalCacheDir(), "jalvetecHttpCache");
        }

        return null;
    }

    public void putExpire(HttpUrl url, int expire) {
        // A value equal to the current one is not stored; this includes mZeroNum for a URL that
        // has no entry yet.
        if (expire != getExpire(url)) {
            mExpireMap.put(getKey(url), expire);
        }
    }

    public int getExpire(HttpUrl url) {
        Integer expire = mExpireMap.get(getKey(url));
        if (expire == null) {
            expire = mZeroNum;
        }

        return expire;
    }

    private String getKey(HttpUrl url) {
        return Cache.key(url);
    }
}
