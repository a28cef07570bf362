package com.jalvetec.business.http

/** The call form getProgress(info) of info.getProgress(). */
fun getProgress(info: ProgressInfo): Int = info.getProgress()
