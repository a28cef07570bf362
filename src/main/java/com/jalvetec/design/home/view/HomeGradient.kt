/*
 * Fills a screen-wide band, whose height comes from a dimension resource, with a gradient built
 * from a start color. It caches the last color so repeat calls skip the rebuild and redraw, and
 * alpha is set separately on the same paint.
 */
package com.jalvetec.design.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.jalvetec.laihuacommon.ext.getColor
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

/**
 * Tip : Home 顶部渐变View 【直接画方块】
 */
class HomeGradient : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val gradientPaint by lazy {
        Paint()
    }

    private val gradientWidth by lazy {
        getScreenWidth()
    }

    private val gradientHeight by lazy {
        context.resources.getDimension(R.dimen.home_gradient_bg_height)
    }

    /**
     * Starts at 0, so a first call with color 0 returns early and leaves the paint without a
     * shader.
     */
    private var currentColor = 0

    fun setGradientStartColor(gradientStartColor: Int,isDefault:Boolean){
        // Only the color is compared; a call with the same color but a different isDefault is
        // ignored.
        if(currentColor == gradientStartColor){
            return
        }
        currentColor = gradientStartColor
        gradientPaint.shader = buildGradient(gradientStartColor,isDefault)
        invalidate()
    }

    /**
     * 渐变alpha
     *
     * @param alpha 渐变alpha
     */
    fun setGradientAlpha(alpha: Int,isInvalidate : Boolean = true) {
        gradientPaint.alpha = alpha
        // Passing false lets the caller change alpha without an immediate redraw.
        if(isInvalidate){
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(Rect(0, 0, gradientWidth, gradientHeight.toInt()), gradientPaint)
    }

    private fun buildGradient(gradientStartColor:Int,isDefault:Boolean) : LinearGradient {
        return if(isDefault){
            ColorAnalysisUtil.buildLinearGradient(gradientWidth,gradientHeight.toInt(),
                68, intArrayOf(gradientStartColor,getColor(R.color.theme_default_color_end)), floatArrayOf(0f,1f))
        }else{
            // Vertical gradient from the start color at the top to white at the band's bottom,
            // clamped beyond it.
            LinearGradient(0f, 0f, 0f, gradientHeight, gradientStartColor, Color.WHITE, Shader.TileMode.CLAMP)
        }
    }
}
