package com.jalvetec.laihuabase.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text whose letters a band of light sweeps across once a second, [repeatCount] times after
 * [start] (the splash screen sets it to its countdown's seconds, so both end together); the text
 * is plain again when the sweeps end.
 */
class TextFlickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** How many sweeps [start] runs. */
    var repeatCount = 1

    private val shaderMatrix = Matrix()
    private var animator: ValueAnimator? = null

    fun start() {
        animator?.cancel()
        if (repeatCount <= 0 || width == 0) return
        val textColor = currentTextColor
        val band = width / 2f
        paint.shader = LinearGradient(-band, 0f, 0f, 0f,
            intArrayOf(textColor, Color.WHITE, textColor), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
        animator = ValueAnimator.ofFloat(0f, width + band).apply {
            duration = 1000
            repeatCount = this@TextFlickerView.repeatCount - 1
            interpolator = LinearInterpolator()
            addUpdateListener {
                shaderMatrix.setTranslate(it.animatedValue as Float, 0f)
                paint.shader?.setLocalMatrix(shaderMatrix)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    paint.shader = null
                    invalidate()
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
