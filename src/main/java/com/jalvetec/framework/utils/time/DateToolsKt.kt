/*
 * Turns server UTC timestamp strings into millisecond values or yyyy-MM-dd dates, and turns
 * timestamps into relative labels against the current clock. The JvmName annotation makes these
 * top-level functions appear to Java callers as static methods of DateToolsKt.
 */
@file:JvmName("DateToolsKt")

package com.jalvetec.framework.utils.time

import java.text.SimpleDateFormat

//服务器返回的时间格式转换
fun getTimeFromUTC(str: String?): String {
    if (str != null) {
        // This pattern has a space before Z, unlike the DateTools parsers, and the "Z"-to-" UTC"
        // rewrite supplies the text that follows.
        return DateTools.formatTimeLimit(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z").parse(str.replace("Z", " UTC")).time)
    }
    return ""
}


fun getTimesmapFromUTC(str: String?): Long {
    if (str != null) {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z").parse(str.replace("Z", " UTC")).time
    }
    return 0
}

/**
 * 格式化时间
 */
fun parsetLHTime(time: Long): String {
    val now = System.currentTimeMillis()
    // Elapsed whole seconds; a future time gives a negative value, which lands in the first
    // bucket.
    val cha = (now - time) / 1000

    return if ((DateTools.formatTime(time, DateTools.FORMAT_YYYY) != DateTools.formatTime(now, DateTools.FORMAT_YYYY))) {
        //不是同一年
        DateTools.formatTimeLimit(time)
    } else {
        when {
            cha < 60 -> {
                "刚刚"
            }
            cha < 60 * 60 -> {
                "${cha / 60}分钟前"
            }
            cha < 24 * 60 * 60 -> {
                "${cha / 3600}小时前"
            }
            // Covers gaps under 259,200 seconds; for example, 100,000 seconds gives 1 day.
            cha < 3 * 24 * 60 * 60 -> {
                "${cha / (24 * 60 * 60)}天前"
            }
            else -> {
                DateTools.formatTime(time, DateTools.MM_DD)
            }
        }
    }

}
