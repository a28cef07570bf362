/*
 * Keeps a process-wide table of cache lifetimes in seconds, keyed by request URL, and supplies the
 * OkHttp disk cache. Callers record a lifetime per URL with putExpire; the cache interceptor reads
 * it with getExpire to decide between forcing the network and allowing cached responses.
 */
package com.jalvetec.laihuabase.http.cache;

import com.jalvetec.framework.inject.Injection;
import com.jalvetec.framework.utils.FkConstants;
import com.jalvetec.framework.utils.file.StorageTools;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.HttpUrl;

/**
 * api缓存控制管理类
 */

public class ApiCacheMgr {

    /**
     * The field initialiser below runs before this body, so the map set here replaces that null.
     */
    public ApiCacheMgr() {
        mExpireMap = new ConcurrentHashMap<>();
    }

    private static volatile ApiCacheMgr singleton;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ApiCacheMgr getInstance() {
        if (singleton == null) {
            synchronized (ApiCacheMgr.class) {
                if (singleton == null)
                    singleton = new ApiCacheMgr();
            }
        }
        return singleton;
    }

    private ConcurrentHashMap<String, Integer> mExpireMap = null;


    /**
     * Builds a new Cache object on each call over the same directory under the external cache dir,
     * capped at 1024*1024*50 = 52,428,800 bytes.
     */
    public static Cache getOkHttpCacheConfig() {
        File cacheFile = new File(Injection.getAppInject().getApplication().getExternalCacheDir(),
                "jalvetecHttpCache");
        return new Cache(cacheFile, 1024 * 1024 * 50);
    }


    /**
     * 获取Api Cache文件大小
     */
    public static float getApiCacheSize() {
        // A Cache is built only to learn its directory, whose size on disk is then summed in MB.
        Cache cacheConfig = getOkHttpCacheConfig();
        return StorageTools.getFileDirectoryTotalMB(cacheConfig.directory());
    }

    public void putExpire(HttpUrl url, int expireTime) {
        // A value equal to what getExpire already returns, including the default for an unseen
        // URL, is not stored.
        if (expireTime == getExpire(url)) {
            return;
        }
        mExpireMap.put(getKey(url), expireTime);
    }

    public int getExpire(HttpUrl url) {
        Integer expire = mExpireMap.get(getKey(url));
        if (expire == null) {
            return (int) FkConstants.INSTANCE.getZERO_NUM();
        }
        return expire;
    }

    /**
     * Uses OkHttp's own cache key, so any difference in the full URL, query string included, gives
     * a separate entry.
     */
    private String getKey(HttpUrl url) {
        return Cache.key(url);
    }
}
