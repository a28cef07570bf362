/*
 * Method annotation carrying a cache lifetime for an API call. It is retained at runtime so
 * reflection can read it.
 */
package com.jalvetec.standard.http.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义接口Api的cache 缓存时间
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiConfig {
    /**
     * Defaults to 0, the same value ApiCacheMgr returns for an unregistered URL and
     * LhCacheInterceptor treats as forcing the network.
     */
    public int expireTime() default 0;
}
