/*
 * Converts between seconds and milliseconds and renders milliseconds as zero-padded minutes and
 * seconds.
 */
@file:JvmName("TimeUtilKt")

package com.jalvetec.framework.utils.time

import kotlin.math.roundToLong

/**
 * Rounds to the nearest millisecond, e.g. 0.5f gives 500.
 */
fun secondToMillisecond(second: Float) = (second * 1000L).roundToLong()

fun  millisecondToSecond(millisecond: Long) = (millisecond.toFloat() / 1000)


fun longToTimeMSString(ms: Long): String {
        // Minutes do not wrap at 60, e.g. 3,725,000 ms gives "62:05".
        val min = ms / (60 * 1000)//分钟
        val s = ms / 1000 % 60  //秒

        return "${ten(min)}:${ten(s)}"
}

private fun ten(n: Long)= StringBuffer().apply {
        if (n < 10) append(0)
        append(n)
}.toString()
