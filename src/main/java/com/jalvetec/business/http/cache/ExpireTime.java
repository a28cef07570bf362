/*
 * Expiry durations in seconds, with ONE_MINUTE as 60 and the larger units built from it: ONE_HOUR
 * is 3600, ONE_DAY is 86400 and HALF_DAY is 43200.
 */
package com.jalvetec.business.http.cache;

public class ExpireTime {
    //方法接口不缓存
    public static final int ZERO = 0;
    //1秒
    public static final int ONE_SECOND = 1;
    //1分
    public static final int ONE_MINUTE = 60;
    //2分
    public static final int TWO_MINUTE = ONE_MINUTE * 2;
    //5分
    public static final int FIVE_MINUTE = ONE_MINUTE * 5;
    //10分
    public static final int TEN_MINUTE = ONE_MINUTE * 10;
    //1小时
    public static final int ONE_HOUR = ONE_MINUTE * 60;
    //1天
    public static final int ONE_DAY = ONE_HOUR * 24;
    //半天
    public static final int HALF_DAY = ONE_DAY / 2;
}
