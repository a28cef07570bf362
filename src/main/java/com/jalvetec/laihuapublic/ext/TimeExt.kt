/*
 * Formats timestamps as date and time strings in several patterns. Every formatter first
 * normalizes the value through getTimestamp, so both seconds and milliseconds are accepted. Int
 * receivers are widened to Long and follow the same path.
 */
package com.jalvetec.laihuapublic.ext

import java.text.SimpleDateFormat
import java.util.Date

fun Int.toTimeYYMMDDHHMM(): String {
    return toLong().toTimeYYMMDDHHMM()
}

fun Int.toTimeYYMMDDHHMM2(): String {
    return toLong().toTimeYYMMDDHHMM2()
}

fun Long.toTimeHHmm(): String {
    return formatTime("HH:mm", getTimestamp())
}

fun Long.toTimeYYMMDDHHMMSS(): String {
    return formatTime("yyyy-MM-dd HH:mm:ss", getTimestamp())
}

fun Long.toTimeYYMMDDHHMM(): String {
    return formatTime("yyyy.MM.dd HH:mm", getTimestamp())
}
fun Long.toTimeYYMMDDHHMM2(): String {
    return formatTime("yyyy/MM/dd HH:mm", getTimestamp())
}
fun Long.toTimeYYMMDD(): String {
    return formatTime("yyyy-MM-dd", getTimestamp())
}
fun Long.toTimeYYMMDD2(): String {
    return formatTime("yyyy/MM/dd", getTimestamp())
}

fun Long.toTimeYYMMDD3(): String {
    return formatTime("yyyy年MM月dd日", getTimestamp())
}

/**
 * yyyyMMdd_HH_mm_ss
 */
fun Long.toTimeYYMMDD_HH_MM_SS(): String {
    return formatTime("yyyyMMdd_HH_mm_ss", getTimestamp())
}

/**
 * 10位数视为秒级时间戳，转换为毫秒
 */
fun Long.getTimestamp(): Long =
    if (this.toString().length == 10) {
        // Only the digit count decides the unit: 1700000000 (ten digits) becomes 1700000000000,
        // while a 13-digit millisecond value passes through unchanged.
        this * 1000
    } else {
        this
    }

fun formatTime(dateFormat: String, time: Long): String {
    // A new SimpleDateFormat is created on each call and uses the default locale and time zone.
    return SimpleDateFormat(dateFormat).format(Date(time))
}
