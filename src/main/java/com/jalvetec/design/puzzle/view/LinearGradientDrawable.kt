/*
 * Fills its bounds with a linear gradient that is either given as a GradientColor or parsed from a
 * string by ColorAnalysisUtil. The shader is built from the bounds' width and height, so it is
 * rebuilt whenever the gradient or the bounds change. draw paints only once a shader exists, and
 * it applies the stored alpha and any color filter through the one shared Paint.
 */
package com.jalvetec.design.puzzle.view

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

    private var mGradientColor: GradientColor? = null
    /**
     * Cached shader; it stays null until a gradient is set, and draw paints nothing while it is
     * null.
     */
    private var mLinearGradient: LinearGradient? = null
    private var mAlpha = 255
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        mLinearGradient?.let {
            // Alpha is applied at draw time, so setAlpha only has to invalidate.
            mPaint.alpha = mAlpha
            mPaint.shader = it
            canvas.drawRect(bounds, mPaint)
        }
    }

    private fun buildLinearGradient(gradientColor: GradientColor): LinearGradient {
        // Only the width and height are passed, not the bounds' offset. A setter called before
        // bounds are assigned builds the shader against a 0×0 size, and onBoundsChange rebuilds it
        // once real bounds arrive.
        return ColorAnalysisUtil.buildLinearGradient(bounds.width(), bounds.height(), gradientColor.angle, gradientColor.colorList, gradientColor.positionList)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        mLinearGradient = null
        mGradientColor?.let {
            mLinearGradient = buildLinearGradient(it)
        }
        invalidateSelf()
    }

    fun setGradientColorStr(description: String) {
        // The parsed gradient is kept so that later bounds changes can rebuild the shader from it.
        val gradient = ColorAnalysisUtil.analysisGradientColor(description)
        mGradientColor = gradient
        mLinearGradient = buildLinearGradient(gradient)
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
        // Opacity depends only on the stored alpha: 255 gives OPAQUE and any lower value gives
        // TRANSLUCENT.
        return if (mAlpha == 255) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }
}
