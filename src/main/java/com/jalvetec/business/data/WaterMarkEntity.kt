/*
 * Wraps a string flag; only the exact value "1" counts as watermark-free.
 */
package com.jalvetec.business.data

data class WaterMarkEntity(
    val isWatermarkFree: String
) {

    fun isWaterMarkFree(): Boolean {
        return isWatermarkFree == "1"
    }

}
