/*
 * Holds one cut range; isClip is false only when start is 0 and end is 1, and isCenterCute is true
 * only for area 1.
 */
package com.jalvetec.laihuabase.render.util

data class CutInfoModel(var start: Float, var end: Float, var area: Int, var speed: Float = 1f) {
    val isCenterCute
        get() = area == 1

    val isClip
        get() = start != 0f || end != 1f
}
