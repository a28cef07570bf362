/*
 * Runtime method annotation giving an API call's cache lifetime in seconds, zero by default.
 */
package com.jalvetec.laihuabase.http.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiConfig {
    int expireTime() default ExpireTime.ZERO;
}
