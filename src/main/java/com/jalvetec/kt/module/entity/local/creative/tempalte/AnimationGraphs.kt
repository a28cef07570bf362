/*
 * Serializable record of one animation segment that takes bounds, rotation and opacity from start
 * values to end values, with optional fill color, easing and looping.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import java.io.Serializable

data class AnimationGraphs(
    val type: String,
    val startTime: Long,
    var duration: Float,
    val path: MutableList<Float>,
    var fromBounds: Outward,
    var fromRotation: Float,
    val fromOpacity: Float,
    val toBounds: Outward,
    var toRotation: Float,
    val toOpacity: Float,
    val toFillColor: String? = null,
    val easing: Int = 0,
    val loop: Boolean = false
) : Serializable
