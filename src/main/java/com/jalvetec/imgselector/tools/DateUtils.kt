package com.jalvetec.imgselector.tools

import java.util.Locale

object DateUtils {

    /**
     * A duration in milliseconds as "mm:ss" (rounded to the second), or "h:mm:ss" from an hour on.
     */
    @JvmStatic
    fun timeParse(duration: Long): String {
        val total = (duration.coerceAtLeast(0) + 500) / 1000
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
