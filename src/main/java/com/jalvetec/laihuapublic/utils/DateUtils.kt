package com.jalvetec.laihuapublic.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    const val DATE_YEAR_MONTH_DAY = "yyyy-MM-dd"

    /** The current time in the given pattern, such as "yyyyMMdd". */
    @JvmStatic
    fun getCurrentTimeStr(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
