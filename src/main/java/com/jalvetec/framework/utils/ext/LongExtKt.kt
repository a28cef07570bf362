/*
 * Long helpers that format milliseconds or seconds as "mm:ss", show byte counts with a unit, and
 * describe a span of seconds by its largest unit.
 */
package com.jalvetec.framework.utils.ext

import com.jalvetec.framework.utils.FkConstants

/**
 * 毫秒 -》 时间字符串
 */
fun Long.getTimeFormat(): String {
    // Milliseconds in; minutes never roll into hours, and leftover milliseconds are dropped.
    val second = this / 1000
    val min = second / 60
    val sec = second % 60
    return "${if (min < 10) {
        "0${min}"
    } else {
        min
    }}:${if (sec < 10) {
        "0$sec"
    } else {
        sec
    }}"
}

/**
 * 秒 -》 时间字符串
 */
fun Long.getTimeFormatSecond(): String {
    // Seconds in; 125 gives "02:05".
    val min = this / 60
    val sec = this % 60
    return "${if (min < 10) {
        "0${min}"
    } else {
        min
    }}:${if (sec < 10) {
        "0$sec"
    } else {
        sec
    }}"
}

fun Long.getFileSize(): String {
    return when {
        // Values below KB are shown as whole bytes; larger ones get two decimals with a KB or MB
        // suffix.
        this < FkConstants.KB -> "${this}B"
        this >= FkConstants.KB && this < FkConstants.MB -> {
            val file = this.toFloat() / FkConstants.KB
            String.format("%1$.2fKB", file)
        }
        else -> {
            val file = this.toFloat() / FkConstants.MB
            String.format("%1$.2fMB", file)
        }
    }
}

fun Long.getTimeDescribeTextFromSec(): String {
    // Only the largest nonzero unit is reported: 90061 s gives day 1, so "1天". Zero or a negative
    // value gives an empty string.
    val second = this % 60
    var minute = this / 60
    var hour = minute / 60
    val day = hour / 24
    val str = when {
        day > 0 -> "${day}天"
        hour > 0 -> "${hour}小时"
        minute > 0 -> "${minute}分钟"
        second > 0 -> "${second}秒钟"
        else -> ""
    }
    return str
}
