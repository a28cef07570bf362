package com.jalvetec.standard.http.cache;

/**
 * 缓存保存时间
 */

public class ExpireTime {

    //不缓存
    public static final int ZERO = 0;
    //一秒钟
    public static final int ONE_SECOND = 1;

    //1 分钟
    public static final int ONE_MINUTE = 60;

    //2 分钟
    public static final int TWO_MINUTE = 60 * 2;

    //5 分钟
    public static final int FIVE_MINUTE = 60 * 5;

    //10 分钟
    public static final int TEN_MINUTE = 60 * 10;

    // 1 小时
    public static final int ONE_HOUR = 60 * 60;

    // 12 小时
    public static final int HALF_DAY = 60 * 60 * 12;

    // 一天
    public static final int ONE_DAY = 60 * 60 * 24;
}
