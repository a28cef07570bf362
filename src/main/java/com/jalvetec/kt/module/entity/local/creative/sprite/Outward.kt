/*
 * Holds a sprite's position, size, rotation, opacity and flip flags as mutable values that can be
 * serialized.
 */
package com.jalvetec.kt.module.entity.local.creative.sprite

import android.graphics.RectF
import java.io.Serializable

data class Outward(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var rotation: Float,
    var opacity: Float,//透明度
    var isFlipped: Boolean,//是否翻转
    var isFlippedVertical: Boolean = false//是否垂直翻转
) : Serializable {

    /**
     * Turns the size into a right and bottom edge, so x 10, width 100 gives right 110.
     */
    fun rectF(): RectF {
        return RectF(x, y, width + x, height + y)
    }

    /**
     * Leaves out isFlippedVertical.
     */
    override fun toString(): String {
        return "Outward(x=$x, y=$y, width=$width, height=$height, rotation=$rotation, opacity=$opacity, isFlipped=$isFlipped)"
    }
}

/**
 * isFlippedVertical is not passed, so copy keeps the receiver's value for it.
 */
fun Outward.deepCopy() = this.copy(x, y, width, height, rotation, opacity, isFlipped)

/**
 * Overwrites all eight fields in place, so every holder of this same Outward sees the new values.
 */
fun Outward.set(outward: Outward) {
    this.x = outward.x
    this.y = outward.y
    this.width = outward.width
    this.height = outward.height
    this.rotation = outward.rotation
    this.opacity = outward.opacity
    this.isFlipped = outward.isFlipped
    this.isFlippedVertical = outward.isFlippedVertical
}
