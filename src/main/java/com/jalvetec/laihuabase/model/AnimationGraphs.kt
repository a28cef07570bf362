package com.jalvetec.laihuabase.model

import java.io.Serializable

/**
 * Serializable, so fromBounds and toBounds must be Serializable too.
 */
data class AnimationGraphs(
    val type: String/*handdrawn*/,
    val startTime: Long,
    var duration: Float,//从动画路径(svg)的读出来的时间
    val path: MutableList<Float>,

    var fromBounds: Outward,
    //初始path - outwards
    var fromRotation: Float,
    //初始旋转角度
    val fromOpacity: Float,
    //初始透明度
    val toBounds: Outward,
    //结束path - outwards
    var toRotation: Float,
    //结束旋转角度
    val toOpacity: Float,
    //结束透明度

    val toFillColor: String? = null, /* 8digits hexcolor Format (ARGB) */

    val easing: Int = 0,
    //缓动函数类型

    val loop: Boolean = false
    //是否循环
) : Serializable
