/*
 * Deprecated cut span with area code, speed and two checks.
 */
package com.jalvetec.video.module.creative.core.record

/**
 * DES   :  裁剪请使用VideoInfoModel里的playStartTime~ endTime
 */
@Deprecated("裁剪请使用VideoInfoModel里的playStartTime~ endTime")
data class CutInfoModel(var start: Float, var end: Float, var area: Int, var speed: Float = 1f) {
  fun isCenterCute() = area == 1
  /**
   * Only the exact span 0 to 1 counts as unclipped.
   */
  fun isClip() = start != 0f || end != 1f
}
