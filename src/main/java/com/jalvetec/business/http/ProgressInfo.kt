package com.jalvetec.business.http

/**
 * readBytes counts the bytes transferred so far out of total.
 */
data class ProgressInfo(val readBytes: Long, val total: Long)
