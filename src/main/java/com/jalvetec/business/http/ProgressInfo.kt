package com.jalvetec.business.http

/**
 * readBytes counts the bytes transferred so far out of total.
 */
data class ProgressInfo(val readBytes: Long, val total: Long)

/**
 * The percent of a download done, 0 while the total is not known yet.
 */
fun ProgressInfo.getProgress(): Int = if (total <= 0L) 0 else (readBytes * 100 / total).toInt()
