/*
 * PointF helpers for Euclidean distance and for a radius hit test around a point.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.PointF
import kotlin.math.sqrt

/**
 * The boundary is inclusive: a point exactly radius away counts as inside.
 */
fun PointF.contains(radius: Float, x: Float, y: Float): Boolean {
    return distance(x, y, this.x, this.y) <= radius
}

fun PointF.distance(other: PointF): Float {
    return distance(other.x, other.y, x, y)
}

fun PointF.distance(x: Float, y: Float): Float {
    return distance(x, y, this.x, this.y)
}

/**
 * The order of the two points does not change the result.
 */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    val dx = x2 - x1
    val dy = y2 - y1
    return sqrt(dx * dx + dy * dy)
}
