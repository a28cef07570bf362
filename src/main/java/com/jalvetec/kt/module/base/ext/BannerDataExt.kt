/*
 * True when showTime is 1 and the current epoch second lies within startTime..endTime inclusive.
 */
package com.jalvetec.kt.module.base.ext

import com.jalvetec.kt.module.entity.http.home.BannerData

fun BannerData.isShowBannerDownTime(): Boolean {
    val now = System.currentTimeMillis() / 1000L
    return (showTime == 1) && (now in (startTime..endTime))
}
