package com.jalvetec.video.module.entity.creative

import android.graphics.RectF

/**
 * The size of an element or a scene's slot, and the box it takes on the template's canvas.
 */
data class Bounds(
    var width: Float,
    var height: Float,
    var viewBox: RectF = RectF()
) {
    fun isEqual(b1: Bounds): Boolean {
        return b1.width == this.width && b1.height == this.height && b1.viewBox == this.viewBox
    }
}
