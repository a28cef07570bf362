/*
 * Turns timestamps and durations into Chinese display text. getNormalTime picks a relative phrase
 * from the elapsed milliseconds and the calendar day. secToTimeDuration builds clock-style text
 * from a count of seconds.
 */
package com.jalvetec.laihuacommon.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {
    private const val ONE_MINUTE = 1000 * 60
    private const val ONE_HOUR = ONE_MINUTE * 60
    private const val FORMAT_yyyy_MM_dd_LIMIT_TIME = "yyyy-MM-dd"
    private const val FORMAT_HH_mm = "HH:mm"

    /**
     * 时间显示
     *
     */
    fun getNormalTime(time: Long): String {
        //兼容秒的时间戳
        var mTime = time
        // Any value with exactly 10 digits is read as seconds and multiplied to milliseconds,
        // while 13-digit values pass unchanged.
        if (mTime.toString().length == 10) {
            mTime *= 1000
        }

        val nowCal = Calendar.getInstance()
        val nowTime = System.currentTimeMillis()
        nowCal.time = Date(nowTime)

        val timeCal = Calendar.getInstance()
        timeCal.time = Date(mTime)

        // A time in the future gives a negative diff, which falls into the first branch and shows
        // "刚刚".
        val diff = nowTime - mTime

        return when {
            diff <= ONE_MINUTE -> "刚刚"
            // Integer division rounds down, so 119000 ms gives "1分钟前".
            diff <= ONE_HOUR -> (diff / ONE_MINUTE).toInt().toString() + "分钟前"
            // The day checks compare DAY_OF_YEAR only within the same year, so a time just before
            // New Year seen just after it falls through to the full date.
            nowCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)
                    && nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR) == 0 -> (diff / ONE_HOUR).toInt().toString() + "小时前"
            nowCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)
                    && nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR) == 1 -> "昨天 " + mTime.formatTime(FORMAT_HH_mm)
            nowCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)
                    && nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR) == 2 -> "前天 " + mTime.formatTime(FORMAT_HH_mm)
            else -> mTime.formatTime(FORMAT_yyyy_MM_dd_LIMIT_TIME)
        }
    }

    private fun Long.formatTime(param: String): String {
        // A new SimpleDateFormat is built on each call, using the device's default locale and time
        // zone.
        return SimpleDateFormat(param).format(Date(this))
    }


    /**
     * 时长格式化 700 --> 11:40
     */
    fun secToTimeDuration(seconds: Int): String {
        // For 3725 seconds: hour 1, rest 125, minute 2, second 5, so the result is "1:02:05".
        val hour = seconds / 3600
        val rest = seconds - hour * 3600
        val minute = rest / 60
        val second = rest - minute * 60
        val buffer = StringBuffer()
        if (hour > 0) {
            buffer.append("$hour:")
        }
        if (minute > 0) {
            // Minutes get two digits even without an hour, so 540 seconds gives "09:00".
            if (minute < 10) {
                buffer.append("0$minute:")
            } else {
                buffer.append("$minute:")
            }
        } else if (hour > 0) {
            buffer.append("00:")
        } else {
            // Under an hour, zero minutes print as "0:" with no padding, so 5 seconds gives "0:05".
            buffer.append("0:")
        }
        if (second > 0) {
            if (second < 10) {
                buffer.append("0$second")
            } else {
                buffer.append(second.toString())
            }
        }
        if (second == 0) {
            buffer.append("00")
        }
        return buffer.toString()
    }
}
