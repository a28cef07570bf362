/*
 * Text padding per side, exposed as a rectangle.
 */
package com.jalvetec.video.module.entity.creative

import android.graphics.RectF

data class TextPadding(val t: Float, val r: Float, val b: Float, val l: Float) {

    /**
     * Each read builds a new RectF.
     */
    val paddingBox: RectF
        get() = RectF(l, t, r, b)
}
