/*
 * Parcelable holder for a gradient's angle, colours and stop positions, which ColorAnalysisUtil
 * fills in place and reads back.
 */
package com.jalvetec.laihuapublic.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @suppress
 */
@Parcelize
data class GradientColor(var angle: Int = 0, val colorList: IntArray, val positionList: FloatArray,
    val size: Int): Parcelable {
    companion object {
        /**
         * Returns angle 0 and zero-filled arrays of the given length, which the parser then fills
         * slot by slot.
         */
        fun gradientColorOf(size: Int): GradientColor {
            return GradientColor(0, IntArray(size), FloatArray(size), size)
        }
    }
}
