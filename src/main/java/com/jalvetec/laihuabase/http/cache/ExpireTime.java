/*
 * Cache lifetimes in seconds, e.g. FIVE_MINUTE = 60*5 = 300 and ONE_DAY = 24*3600 = 86400.
 */
package com.jalvetec.laihuabase.http.cache;

public class ExpireTime {
    public static final int ZERO = 0; //0S
    public static final int ONE_SECOND = 1;  //1S
    public static final int ONE_MINUTE = 60;   //1M
    public static final int FIVE_MINUTE = ONE_MINUTE * 5;   //5M
    public static final int TEN_MINUTE = ONE_MINUTE * 10;   //10M
    /**
     * TWO_MINUTE is 2*60 = 120 seconds.
     */
    public static final int TWO_MINUTE = 2 * ONE_MINUTE;    //2M
    public static final int ONE_HOUR = 60 * 60;  //1h
    public static final int HALF_DAY = 12 * ONE_HOUR;    //12个小时
    public static final int ONE_DAY = 24 * ONE_HOUR;     //1天
}
