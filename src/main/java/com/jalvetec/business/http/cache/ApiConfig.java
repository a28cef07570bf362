/*
 * Method annotation kept at runtime so reflection can read its expireTime, which is 0 unless set.
 */
package com.jalvetec.business.http.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiConfig {
    int expireTime() default 0;
}
