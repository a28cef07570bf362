/*
 * Orders MediaCodecInfo by the value MediaUtils.isHardwareAccelerated returns for each, using
 * compareValues, so ascending sorts put lower values first.
 */
package com.jalvetec.core.encoder.utils

import android.media.MediaCodecInfo

import kotlin.comparisons.compareValues

class HardwareAcceleratedComparator() : Comparator<MediaCodecInfo> {
    override fun compare(info1: MediaCodecInfo, info2: MediaCodecInfo): Int {
        val v1 = MediaUtils.isHardwareAccelerated(info1)
        val v2 = MediaUtils.isHardwareAccelerated(info2)
        return compareValues(v1, v2)
    }
}
