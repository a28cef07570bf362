/*
 * Formats epoch-millisecond timestamps into fixed date patterns, parses pattern strings back to
 * milliseconds, and builds relative display labels from the current clock. Most formatting goes
 * through formatTime(Long, String). That method creates a new SimpleDateFormat in the default
 * locale and time zone on each call, so those calls share no formatter state. getYMDNum is the
 * exception: it locks one shared US-locale formatter. formatTime(String, String) and parseTime
 * report failure through sentinel values. The UTC parsers let ParseException escape.
 */
package com.jalvetec.framework.utils.time

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateTools {
    const val FORMAT_YYYY_MM_DD = "yyyy.MM.dd"
    const val FORMAT_YYYY_MM_DD_FULL_TIME = "yyyy-MM-dd HH:mm:ss"
    const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
    const val FORMAT_YYYY_MM_DD_HH_MM_3 = "yyyy.MM.dd HH:mm"
    const val FORMAT_YYYY_MM_DD_LIMIT_TIME = "yyyy-MM-dd"
    const val MM_DD = "MM-dd"
    const val FORMAT_YYYY = "yyyy"
    const val FORMAT_YYMMDD = "yyyyMMdd"
    const val FORMAT_YYMMDDHHMM = "yyyyMMddHHmm"
    const val FORMAT_YYMMDDHHMMSS = "yyyyMMddHHmmss"
    private const val ONE_MINUTE = 60000
    private const val ONE_HOUR = 60000 * 60
    private const val FORMAT_YYYY_MM_DD_DETAIL = "yyyy_MM_dd_HH:mm:ss"
    private const val FORMAT_YYYY_MM_DD_HH_MM_2 = "yyyy-MM-dd-HH-mm"
    private const val FORMAT_HH_MM = "HH:mm"
    private const val FORMAT_HH_MM_SS = "HH:mm:ss"
    private const val FORMAT_MM_DD_HH_MM = "MM-dd HH:mm"
    private const val FORMAT_MM_SS = "mm:ss"
    /**
     * Shared formatter; SimpleDateFormat keeps mutable state, so getYMDNum formats under its
     * lock.
     */
    private val YMD_NUM_FORMAT = SimpleDateFormat(FORMAT_YYMMDD, Locale.US)

    /**
     * Day boundaries in every caller depend on the JVM default time zone used here.
     */
    fun formatTime(time: Long, param: String): String {
        return SimpleDateFormat(param).format(Date(time))
    }

    fun formatTimeDefault(time: Long): String {
        return formatTime(time, FORMAT_YYYY_MM_DD_FULL_TIME)
    }

    fun getFormatTimeDetail(time: Long): String {
        return formatTime(time, FORMAT_YYYY_MM_DD_DETAIL)
    }

    fun getCurrentFormatTimeDetail(): String {
        return formatTime(System.currentTimeMillis(), FORMAT_YYYY_MM_DD_DETAIL)
    }

    fun getCurrentTimeYMD(time: Long): String {
        return formatTime(System.currentTimeMillis(), FORMAT_YYMMDD)
    }

    fun getCurrentTimeYMDHM(): String {
        return formatTime(System.currentTimeMillis(), FORMAT_YYYY_MM_DD_HH_MM_2)
    }

    /**
     * 判断两个时间是否是在同一天
     */
    fun isOneDay(time1: Long, time2: Long): Boolean {
        // Compares yyyy-MM-dd strings, so two times count as the same day only when their calendar
        // dates match in the default time zone.
        return formatTime(time1, FORMAT_YYYY_MM_DD_LIMIT_TIME) == formatTime(
            time2,
            FORMAT_YYYY_MM_DD_LIMIT_TIME
        )
    }

    fun formatTimeLimit(time: Long, format: String = ""): String {
        // An empty format falls back to yyyy-MM-dd.
        return formatTime(time, format.ifEmpty { FORMAT_YYYY_MM_DD_LIMIT_TIME })
    }

    fun formatTimeHours(time: Long): String {
        return formatTime(time, FORMAT_HH_MM_SS)
    }

    fun formatTimeDayHours(time: Long): String {
        return formatTime(time, FORMAT_MM_DD_HH_MM)
    }

    fun formatMmSs(millis: Long): String {
        // Hours are dropped, not shown: for 3,725,000 ms, minutes are 62 - 60 = 2 and seconds are
        // 3725 - 3720 = 5, giving "02:05".
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millis)
                ),
            TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millis)
                    )
        )
    }

    fun formatTime(time: String?, format: String): Long {
        // A null or empty input returns -1 without parsing; a ParseException also yields -1, after
        // the stack trace is printed.
        if (time == null || time == "") {
            return -1
        }
        val sdf = SimpleDateFormat(format)
        try {
            return sdf.parse(time)!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * 判断两个时间是否是在同一天
     */
    fun isOneDay(time1: String?, time2: Long): Boolean {
        // time1 is compared as text against the yyyy-MM-dd form of time2, so it must use that
        // exact pattern; a time2 of 0 always gives false.
        if (null == time1 || 0L == time2) return false
        return time1 == formatTimeLimit(time2)
    }

    fun getTheDayOrHMS(time: Long): String {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = Date(System.currentTimeMillis())
        val oldCalendar = Calendar.getInstance()
        oldCalendar.time = Date(time)
        // A timestamp counts as today only when both the year and the day-of-year match; otherwise
        // the full date and minute are returned.
        if ((currentCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR))
            && (currentCalendar[Calendar.DAY_OF_YEAR] - oldCalendar[Calendar.DAY_OF_YEAR] == 0)) {
            return "今天 ${formatTime(time, FORMAT_HH_MM)}"
        }
        return formatTime(time, FORMAT_YYYY_MM_DD_HH_MM)
    }

    fun getNormalTime(time: Long): String {
        val currentCalendar = Calendar.getInstance()
        val nowTime = System.currentTimeMillis()
        currentCalendar.time = Date(nowTime)
        val oldCalendar = Calendar.getInstance()
        oldCalendar.time = Date(time)
        val diff = nowTime - time
        // Checks run from smallest gap to largest. A 150,000 ms gap passes the minute test and
        // shows 2 minutes. Later same-day times show whole hours. A year-change pair, such as Jan
        // 1 against the previous Dec 31, fails every same-year test and falls through to the plain
        // date.
        if (diff <= ONE_MINUTE) {
            return "刚刚"
        }
        return if (diff <= ONE_HOUR) {
            "${(diff / ONE_MINUTE)}分钟前"
        } else if ((currentCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR)) && (currentCalendar[Calendar.DAY_OF_YEAR] - oldCalendar[Calendar.DAY_OF_YEAR] == 0)) {
            "${(diff / ONE_HOUR)}小时前"
        } else if ((currentCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR)) && (currentCalendar[Calendar.DAY_OF_YEAR] - oldCalendar[Calendar.DAY_OF_YEAR] == 1)) {
            "昨天 ${formatTime(time, FORMAT_HH_MM)}"
        } else if ((currentCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR)) && (currentCalendar[Calendar.DAY_OF_YEAR] - oldCalendar[Calendar.DAY_OF_YEAR] == 2)) {
            "前天 ${formatTime(time, FORMAT_HH_MM)}"
        } else {
            formatTime(time, FORMAT_YYYY_MM_DD_LIMIT_TIME)
        }
    }

    /**
     * 获取相差的时间
     *
     * @return 单位为 秒
     */
    fun getSecDiff(time1: String, time2: String): Long {
        val lTime1 = formatTime(time1, FORMAT_YYYY_MM_DD_FULL_TIME)
        val lTime2 = formatTime(time2, FORMAT_YYYY_MM_DD_FULL_TIME)
        // Both strings must match yyyy-MM-dd HH:mm:ss; the result is the absolute gap in whole
        // seconds, e.g. 10:00:00 and 10:01:30 give 90.
        if (lTime1 == -1L || lTime2 == -1L) {
            return -1L
        }
        return if (lTime1 > lTime2) {
            (lTime1 - lTime2) / 1000
        } else (lTime2 - lTime1) / 1000
    }

    fun getSecDiff(lTime1: Long, time2: String): Long {
        // Only time2 is parsed; lTime1 is taken as milliseconds and is compared with -1 as given.
        val lTime2 = formatTime(time2, FORMAT_YYYY_MM_DD_FULL_TIME)
        if (lTime1 == -1L || lTime2 == -1L) {
            return -1L
        }
        return if (lTime1 > lTime2) {
            (lTime1 - lTime2) / 1000
        } else (lTime2 - lTime1) / 1000
    }
    fun getSecDiff(lTime1: Long, lTime2: Long): Long {
        // Both lTime1 and lTime2 are checked against -1 here.
        if (lTime1 == -1L || lTime2 == -1L) {
            return -1L
        }
        return if (lTime1 > lTime2) {
            (lTime1 - lTime2) / 1000
        } else (lTime2 - lTime1) / 1000
    }

    fun getYMDNum(time: Long): Int {
        // yyyyMMdd is fixed-width, so integer order matches calendar order, which hasPastNatureDay
        // relies on.
        return synchronized(YMD_NUM_FORMAT) { YMD_NUM_FORMAT.format(time) }.toInt()
    }

    /**
     * 判断是否过了一个自然日
     *
     * @return true过了自然日 false 没过
     */
    fun hasPastNatureDay(oldTime: Long): Boolean {
        // An oldTime in the future, or later today, returns false.
        return getYMDNum(System.currentTimeMillis()) > getYMDNum(oldTime)
    }

    /**
     * 判断当前时间是否在区间内
     */
    fun isCurrTimeBelongRegion(startTime: String, endTime: String): Boolean {
        // Both bounds are inclusive; a blank bound makes the result false.
        if (!LhStringUtils.isBlank(startTime) && !LhStringUtils.isBlank(endTime)) {
            val currTimeStamp = System.currentTimeMillis()
            // An unparseable bound becomes FkConstants.ZERO_NUM, so that sentinel value enters the
            // comparison.
            val startTimeStamp = parseTime(startTime)
            val endTimeStamp = parseTime(endTime)
            if (startTimeStamp <= currTimeStamp && currTimeStamp <= endTimeStamp) {
                return true
            }
        }
        return false
    }


    /**
     * 解析时间戳
     */
    fun parseTime(timeStamp: String?): Long {
        return if (timeStamp == null) {
            // Unlike formatTime(String, String), this catches any Exception and always parses with
            // Locale.CHINA in the full date-time pattern.
            FkConstants.ZERO_NUM
        } else {
            try {
                val date = SimpleDateFormat(
                    FORMAT_YYYY_MM_DD_FULL_TIME,
                    Locale.CHINA
                ).parse(timeStamp)
                date!!.time
            } catch (e: Exception) {
                FkConstants.ZERO_NUM
            }
        }
    }

    fun secToTime(time: Int): String? {
        var timeStr: String? = null
        var hour = 0
        var minute: Int
        var second: Int
        // Non-positive input gives zeros.
        if (time <= 0) return "00:00:00" else {
            // For example, 3725 seconds gives 62 minutes, which becomes hour 1, minute 2 and
            // second 3725 - 3600 - 120 = 5, so the result is "01:02:05".
            minute = time / 60
            if (minute < 60) {
                second = time % 60
                timeStr = unitFormat(0) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = minute / 60
                // Durations of 100 hours or more are capped at the two-digit display maximum.
                if (hour > 99) return "99:59:59"
                minute %= 60
                second = time - hour * 3600 - minute * 60
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            }
        }
        return timeStr
    }

    fun unitFormat(i: Int): String {
        var retStr: String? = null
        // Only 0..9 get a leading zero; negatives and values of 10 or more are printed as they
        // are.
        retStr = if (i in 0..9) "0" + Integer.toString(i) else "" + i
        return retStr
    }

    /**
     * @return timestamp
     */
    fun parseDateToTimestamp(str: String?): Long {
        if (str != null) {
            // Every "Z" in the input is replaced with " UTC" before parsing; a null input returns
            // 0, and parse errors propagate.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(str.replace("Z", " UTC")).time
        }
        return 0
    }

    //服务器返回的时间格式转换
    @Throws(ParseException::class)
    fun getTimeFromUTC2(str: String?): String {
        if (str != null) {
            // The parsed instant is re-rendered as yyyy.MM.dd HH:mm in the default time zone.
            return formatTime(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(str.replace("Z", " UTC")).time,
                FORMAT_YYYY_MM_DD_HH_MM_3
            )
        }
        return ""
    }
}
