package com.jalvetec.laihuapublic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Fills itself (with rounded corners when setRound is given) with a linear gradient that was built
 * for a box of setWidth x setHeight; the gradient is stretched to the view's own size.
 */
class LinearGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val shaderMatrix = Matrix()
    private var gradientWidth = 0
    private var gradientHeight = 0
    private var round = 0f

    fun setWidth(width: Int) {
        gradientWidth = width
        invalidate()
    }

    fun setHeight(height: Int) {
        gradientHeight = height
        invalidate()
    }

    fun setLinearGradient(gradient: LinearGradient) {
        paint.shader = gradient
        invalidate()
    }

    fun setRound(round: Float) {
        this.round = round
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shader = paint.shader ?: return
        shaderMatrix.reset()
        if (gradientWidth > 0 && gradientHeight > 0) {
            shaderMatrix.setScale(width / gradientWidth.toFloat(), height / gradientHeight.toFloat())
        }
        shader.setLocalMatrix(shaderMatrix)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, round, round, paint)
    }
}
