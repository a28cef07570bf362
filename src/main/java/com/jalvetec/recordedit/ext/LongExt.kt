/*
 * Formats Long values for display: millisecond or second counts become zero-padded minutes and
 * seconds, and byte counts become B, or KB or MB through string resources.
 */
package com.jalvetec.recordedit.ext

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.getS
import com.jalvetec.recordedit.R

/**
 * 将毫秒格式化为字符串 00:00
 */
fun Long.getTimeFormat(): String {
    // Milliseconds are truncated to whole seconds, so 61999 gives 01:01. Minutes never roll into
    // hours, so 6000000 gives 100:00.
    val currentSecond: Long = this / 1000
    val min = currentSecond / 60
    val seconds = currentSecond % 60
    return "${if (min < 10) "0$min" else min}:${if (seconds < 10) "0$seconds" else seconds}"
}

/**
 * 将秒格式化为字符串 00:00
 */
fun Long.getTimeFormatSecond(): String {
    val min = this / 60
    val seconds = this % 60
    return "${if (min < 10) "0$min" else min}:${if (seconds < 10) "0$seconds" else seconds}"
}
/**
 * 将字节大小格式化为字符串 byte、kb、mb
 */
fun Long.getFileSize(): String {
    return when {
        // Negative values also take this plain byte branch.
        this < FkConstants.KB -> "${this}B"
        // Values from KB up to just below MB are divided by KB as a float before being formatted.
        this in FkConstants.KB until FkConstants.MB -> String.format(
            getS(R.string.recordedit_module_file_size_kb),
            this.toFloat() / FkConstants.KB
        )
        else -> String.format(getS(R.string.recordedit_module_file_size_mb), this.toFloat() / FkConstants.MB)
    }
}
