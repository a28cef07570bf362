/*
 * Holds a watermark flag that arrives as a string; only the exact value "1" counts as watermark
 * free.
 */
package com.jalvetec.kt.module.entity.local.creative

data class WaterMarkEntity(
    val isWatermarkFree: String
){
    fun isWaterMarkFree() = isWatermarkFree == "1"
}
