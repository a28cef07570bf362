/*
 * Formats millisecond or second durations as zero-padded clock strings. It also turns a past
 * timestamp into a relative phrase, or into a calendar date once it is more than 120 days old.
 */
package com.jalvetec.framework.utils

import com.jalvetec.framework.utils.time.DateTools

import java.text.DecimalFormat

private const val SECOND = 1000
private const val MINUTE = SECOND * 60
const val HALF_HOUR = MINUTE * 30
const val ONE_HOUR = HALF_HOUR * 2
const val ONE_DAY = ONE_HOUR * 24
const val ONE_MINUTE = 60000

/**
 * The L suffix keeps the product in Long, because 30 days is 2,592,000,000 ms and would overflow
 * Int.
 */
const val ONE_MONTH = 30 * 24 * 60 * 60 * 1000L

fun getMinuteWithSecondFormat(millisecond: Long): String {
    // Minutes are not capped at 60: 125,000 ms gives "02:05" and 3,900,000 ms gives "65:00".
    val totalSecond = millisecond / 1000L
    val minute = totalSecond / 60L
    val second = totalSecond % 60L
    val f = DecimalFormat("00")
    return f.format(minute) + ":" + f.format(second)
}

fun getDHMSSFormat(timeleft: Long): String {
    // For example, 90,061,234 ms leaves 1 day, 1 hour, 1 minute, 1 second and 234 ms, and the
    // result is "01:01:01:01:34".
    val day = timeleft / ONE_DAY
    var timeleft = timeleft - day * ONE_DAY
    val hour = timeleft / ONE_HOUR
    timeleft -= hour * ONE_HOUR
    val minute = timeleft / MINUTE
    timeleft -= minute * MINUTE
    val second = timeleft / SECOND
    // second is a count of seconds, so it is scaled to milliseconds before subtracting to leave
    // the true millisecond remainder.
    timeleft -= second * SECOND
    var dayS = "" + day
    var hourS = "" + hour
    var minuteS = "" + minute
    var secondS = "" + second
    val msecond = "" + timeleft
    var msecondS: String = msecond
    // Only the last two digits of the millisecond remainder are kept, so 234 shows as "34".
    if (msecond.length > 2) {
        msecondS = msecond.substring(msecond.length - 2, msecond.length)
    }
    if (day < 10) {
        dayS = "0$day"
    }
    if (hour < 10) {
        hourS = "0$hour"
    }
    if (minute < 10) {
        minuteS = "0$minute"
    }
    if (second < 10) {
        secondS = "0$second"
    }
    return dayS + ":" + hourS + ":" + minuteS + ":" + secondS + ":" + msecondS
}

fun getHMSFormat(timeleft: Long): String {
    // This formatter takes seconds, not milliseconds.
    if (timeleft < 60) {
        return if (timeleft < 10) {
            "00:00:0$timeleft"
        } else "00:00:$timeleft"
    }
    var hour = timeleft / 3600
    var minute = timeleft / 60
    val second = timeleft % 60
    // The minute count is reduced once it reaches 60; for example 3600 s gives "01:00:00".
    if (minute >= 60) {
        hour = minute / 60
        minute %= 60
    }
    var hourS = "" + hour
    var minuteS = "" + minute
    var secondS = "" + second
    if (hour < 10) {
        hourS = "0$hour"
    }
    if (minute < 10) {
        minuteS = "0$minute"
    }
    if (second < 10) {
        secondS = "0$second"
    }
    return "$hourS:$minuteS:$secondS"
}

/**
 * Yields minutes and seconds from milliseconds, so 125,000 ms gives "02:05".
 */
fun getHMFormat(timeMs: Long): String {
    val min = timeMs / (60 * 1000)
    val sec = (timeMs / 1000) % 60
    return ten(min) + ":" + ten(sec)
}

/**
 * Values under 10 get one leading zero; larger values are appended unchanged.
 */
private fun ten(n: Long): String {
    val sb = StringBuffer()
    if (n < 10) sb.append(0)
    return sb.append(n).toString()
}

fun getHowManyDaysAgo(time: Long): String {
    val now = System.currentTimeMillis()
    // A timestamp in the future is reported as just now, the same as any difference under one
    // minute.
    if (now < time) {
        return "刚刚"
    }
    val differ = now - time
    if (differ < 60000L) {
        return "刚刚"
    }
    // Each upper bound overlaps the next range by 1 ms and the earlier check wins, so exactly
    // 3,600,000 ms gives "60分钟前".
    if (60000L <= differ && differ < 3600001L) {
        return (differ / 1000 / 60).toString() + "分钟前"
    }
    if (3600000L <= differ && differ < 86400001L) {
        return (differ / 1000 / 60 / 60).toString() + "小时前"
    }
    if (86400000L <= differ && differ < 2592000001L) {
        return (differ / 1000 / 60 / 60 / 24).toString() + "天前"
    }
    if (2592000000L <= differ && differ < 5184000001L) {
        return "1月前"
    }
    if (5184000000L <= differ && differ < 7776000001L) {
        return "2月前"
    }
    // The month ranges step in 30-day units, so anything from 10,368,000,001 ms (120 days) upward
    // falls through to a yyyy-MM-dd date.
    if (7776000000L <= differ && differ < 10368000001L) {
        return "3月前"
    }
    return DateTools.formatTime(time, "yyyy-MM-dd")
}
