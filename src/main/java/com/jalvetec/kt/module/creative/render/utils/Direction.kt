package com.jalvetec.kt.module.creative.render.utils

/**
 * 平移转场的方向，单位偏移 (dx, dy)；y 向下为正，所以 Top 为 -1。
 */
enum class Direction(val bound: Pair<Int, Int>) {
    Left(-1 to 0),
    Top(0 to -1),
    Right(1 to 0),
    Bottom(0 to 1)
}
