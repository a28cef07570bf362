package com.jalvetec.design.matting.sticker

import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.sin

/** Scales and turns the sticker's rects about a centre, keeping their size when turned. */
object RectUtil {

    /** Scales [rect] by [scale] about its own centre. */
    fun scaleRect(rect: RectF, scale: Float) {
        val w = rect.width() * scale
        val h = rect.height() * scale
        val cx = rect.centerX()
        val cy = rect.centerY()
        rect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }

    /** Moves [rect]'s centre by [degrees] about ([centerX], [centerY]). */
    fun rotateRect(rect: RectF, centerX: Float, centerY: Float, degrees: Float) {
        val rad = Math.toRadians(degrees.toDouble())
        val dx = rect.centerX() - centerX
        val dy = rect.centerY() - centerY
        val x = centerX + dx * cos(rad) - dy * sin(rad)
        val y = centerY + dx * sin(rad) + dy * cos(rad)
        rect.offset((x - rect.centerX()).toFloat(), (y - rect.centerY()).toFloat())
    }
}
