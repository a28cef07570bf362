/*
 * Serializable position, size, rotation, opacity and flip state; deepCopy returns a new instance
 * carrying the same values.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class Outward(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var rotation: Float,
    var opacity: Float,
    var isFlipped: Boolean
) : Serializable

fun Outward.deepCopy(): Outward {
    return copy(x, y, width, height, rotation, opacity, isFlipped)
}
