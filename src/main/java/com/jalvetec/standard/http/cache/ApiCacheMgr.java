/*
 * Builds a 50 MB OkHttp disk cache under the app's external cache directory, reports that
 * directory's size in MB, and keeps a map from request cache key to expiry in seconds. Expiries go
 * in through putExpire and come out through getExpire, which LhCacheInterceptor reads on each
 * request to choose a cache policy. A URL that was never registered reads as 0. getInstance
 * returns one lazily created shared instance, but the constructor is public, so any other instance
 * holds a separate map.
 */
package com.jalvetec.standard.http.cache;

import com.jalvetec.framework.inject.Injection;
import com.jalvetec.framework.utils.file.StorageTools;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.HttpUrl;

/**
 * okhttp 请求 有关缓存的配置
 */

public class ApiCacheMgr {

    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread can
     * see a reference to a partly constructed instance.
     */
    private static volatile ApiCacheMgr singleton = null;

    /**
     * A concurrent map lets puts and gets from different threads run without extra locking.
     */
    private ConcurrentHashMap<String, Integer> mExpireMap = null;

    public ApiCacheMgr() {
        // The field starts as null, so this check always passes and each new instance gets its own
        // empty map.
        if (mExpireMap == null) {
            mExpireMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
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

    /**
     * Each call builds a new Cache object over the same directory, with a limit of 50 * 1024 *
     * 1024 = 52,428,800 bytes.
     */
    public static Cache getOkHttpCacheConfig() {
        File file = new File(Injection.getAppInject().getApplication().getExternalCacheDir(), "jalvetecHttpCache");
        int cacheSize = 50 * 1024 * 1024;
        return new Cache(file, cacheSize);
    }

    public static float getApiCacheSize() {
        // A Cache is built here only to read its directory, which StorageTools then sums in MB.
        File cache = getOkHttpCacheConfig().directory();
        return StorageTools.getFileDirectoryTotalMB(cache);
    }

    public void putExpire(HttpUrl url, int expireTime) {
        // A missing key reads as 0, so putExpire(url, 0) on an unregistered URL stores nothing.
        // For example, a first put of 3600 stores 3600, a repeat put of 3600 is skipped, and a
        // later put of 600 overwrites the entry.
        int oldValue = getExpire(url);
        if (expireTime != oldValue) {
            mExpireMap.put(getKey(url), expireTime);
        }
    }

    /**
     * 获取缓存的保存时间
     */
    public int getExpire(HttpUrl url) {
        // A null lookup maps to 0, the value the interceptor treats as forcing the network.
        Integer expireTime = mExpireMap.get(getKey(url));
        return expireTime == null ? 0 : expireTime;
    }

    private String getKey(HttpUrl url) {
        // OkHttp's Cache.key hashes the whole URL string, query included, so the same path with a
        // different pIndex gets a separate entry.
        return Cache.key(url);
    }
}
