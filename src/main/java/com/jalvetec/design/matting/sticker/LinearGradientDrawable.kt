/*
 * Drawable that fills its bounds with a linear gradient that ColorAnalysisUtil builds from a
 * GradientColor's angle, colors and positions. The GradientColor is kept because the gradient is
 * sized to the bounds' width and height, so the shader is rebuilt from it whenever the bounds
 * change. Setting a color, either directly or by parsing a description string, rebuilds the shader
 * at once and invalidates. Draw paints nothing until a shader exists. Alpha and the color filter
 * are applied through the one shared paint.
 */
package com.jalvetec.design.matting.sticker

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor

class LinearGradientDrawable : Drawable() {

    private var mLinearGradient: LinearGradient? = null
    private var mGradientColor: GradientColor? = null
    private var mAlpha = 255
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        mLinearGradient?.let {
            mPaint.alpha = mAlpha
            mPaint.shader = it
            canvas.drawRect(bounds, mPaint)
        }
    }

    private fun buildLinearGradient(gradientColor: GradientColor): LinearGradient {
        return ColorAnalysisUtil.buildLinearGradient(
            bounds.width(),
            bounds.height(),
            gradientColor.angle,
            gradientColor.colorList,
            gradientColor.positionList
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Cleared first so that, with no color set, no gradient sized for the old bounds is drawn.
        mLinearGradient = null
        mGradientColor?.let {
            mLinearGradient = buildLinearGradient(it)
        }
        invalidateSelf()
    }

    fun setGradientColorStr(description: String) {
        mGradientColor =
            ColorAnalysisUtil.analysisGradientColor(
                description
            )
        mGradientColor?.let {
            // Built against the current bounds; if they change later, onBoundsChange rebuilds it.
            mLinearGradient = buildLinearGradient(it)
        }
        invalidateSelf()
    }

    fun setGradientColor(gradientColor: GradientColor) {
        mGradientColor = gradientColor
        mLinearGradient = buildLinearGradient(gradientColor)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != mAlpha) {
            mAlpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return if (mAlpha == 255) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }
}
