/*
 * JvmName makes Java callers reach these functions through the ResolutionKt class.
 */
@file:JvmName("ResolutionKt")

package com.jalvetec.design.editor.common.bean.report

fun getDefaultResolution(isDigitalVIP: Boolean): Resolution {
    return if (isDigitalVIP) {
        Resolution.R1080P
    } else {
        Resolution.R720P
    }
}

/**
 * For example, R720P yields "720P".
 */
fun Resolution.getDisplayString() = "${this.value}P"
