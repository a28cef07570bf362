/*
 * Integer helpers that turn second or millisecond counts into zero-padded clock strings, convert
 * milliseconds to seconds, turn whole percentages into fractions or percent text, clamp or
 * linearly remap values between ranges, and run a block a given number of times.
 */
package com.jalvetec.framework.utils.ext

import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min

/**
 * Pattern "0.00" keeps two decimals; getPercentage formats and then parses with it to round.
 */
val decimalFormat: DecimalFormat = DecimalFormat("0.00")
val decimalFormat2: DecimalFormat = DecimalFormat("0%")

/**
 * The receiver is in seconds, and minutes never roll over into hours, so 3725 gives "62:05".
 */
fun Int.getTimeFormat(): String {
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

/**
 * The receiver is in milliseconds and the sub-second part is dropped, so 65999 gives 65 s, which
 * is "01:05".
 */
fun Int.getTimeFormatMilli(): String {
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
 * The hour field appears only once there is at least one full hour: 3725000 ms gives 3725 s, which
 * is hour 1, min 2, sec 5, shown as "01:02:05".
 */
fun Long.getTimeFormatMilliHour(): String {
    val second = this / 1000
    val hour = second / 3600
    val min = second / 60 % 60
    val sec = second % 60
    return if (hour > 0) {
        "${if (hour < 10) {
            "0$hour"
        } else {
            hour
        }}:${if (min < 10) {
            "0$min"
        } else {
            min
        }}:${if (sec < 10) {
            "0$sec"
        } else {
            sec
        }}"
    } else {
        "${if (min < 10) {
            "0$min"
        } else {
            min
        }}:${if (sec < 10) {
            "0$sec"
        } else {
            sec
        }}"
    }
}

/**
 * 毫秒 -》 秒
 */
fun Int?.getMilliFormatSecond(): Int {
    // A null receiver gives 0; integer division truncates, so 1999 gives 1.
    if (this == null) return 0
    return this / 1000
}

fun Int?.getPercentage(): Float {
    if (this == null) return 0f
    // Divides by 100, then rounds to two decimals by formatting and re-parsing, so 57 gives 0.57.
    return decimalFormat.parse(decimalFormat.format((this.toFloat() / 100))).toFloat()
}

fun Int?.getPCT(dividend:Int = 100): String {
    if (this == null) return "0%"
    // The "0%" pattern multiplies by 100 and shows no decimals, so 25 with the default dividend
    // gives 0.25, shown as "25%".
    return decimalFormat2.format((this.toFloat() / dividend))
}

fun Int.limitRange(range: IntRange): Int {
    return this.limitRange(range.first, range.last)
}

fun Int.limitRange(start: Int, end: Int): Int {
    // The lower bound is applied before the upper one, so when start > end the result is always
    // end, e.g. 5.limitRange(10, 3) gives 3.
    return min(max(this, start), end)
}

/**
 * Only the first and last of each range are used; any step is ignored.
 */
fun Int.mapValue(formRange:IntRange,toRange:IntRange):Int{
    return mapValue(formRange.first,formRange.last,toRange.first,toRange.last)
}
fun Int.mapValue(formStart:Int,formEnd:Int,toStart:Int,toEnd:Int):Int{
    // The Float result is truncated toward zero by toInt().
    return this.toFloat().mapValue(formStart.toFloat(),formEnd.toFloat(),toStart.toFloat(),toEnd.toFloat()).toInt()
}

/**
 * Runs the block receiver times; zero or a negative receiver runs it none.
 */
inline fun Int.forIterator(runOnce:() -> Unit) {
    for (i in 0 until this) {
        runOnce()
    }
}

inline fun Int.forIteratorIndex(runOnce:(Int) -> Unit) {
    for (i in 0 until this) {
        runOnce(i)
    }
}
