/*
 * Wraps a no-watermark flag and exposes its negation for watermark decisions.
 */
package com.jalvetec.kt.module.entity.http.aibroadcast

data class WatermarkBean(val noWatermark:Boolean) {

	fun needAddWatermark() = !noWatermark
}
