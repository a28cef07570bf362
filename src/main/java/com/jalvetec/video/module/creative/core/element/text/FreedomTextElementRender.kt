package com.jalvetec.video.module.creative.core.element.text

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

/**
 * @Description : 行间文本
 * 自由模式的文本元素渲染器
 */
class FreedomTextElementRender(
        scene: IllustrateScene,
        elements: IllustrateElement,
) : BaseTextElementRender(scene, elements) {

    override fun adjustSize(text: String, vW: Float, vH: Float): Float = adjustSizeByMultiLine(text, vW, vH)

    /**
     * Grows the size 1 px at a time until the wrapped layout reaches vH or the size passes the
     * maximum, and returns the last size that fitted, kept within the minimum and maximum.
     */
    private fun adjustSizeByMultiLine(text: String, vW: Float, vH: Float): Float {
        val textPaint = TextPaint()
        var fontSize = 1f
        while (true) {
            textPaint.textSize = fontSize
            val alignment = Layout.Alignment.ALIGN_NORMAL
            val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, vW.toInt()).apply {
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setAlignment(alignment)
            }.build()
            val h = staticLayout.height
            if (h >= vH || fontSize > mMaxTextSize) {
                // The size reported here is the last size that fitted, one below the size that
                // overflowed.
                JalvetecLogger.d("计算字体大小 正文 ${fontSize - 1},vh $vH,layout H $h")
                return (fontSize - 1).coerceIn(mMinTextSize, mMaxTextSize)
            }
            fontSize++
        }
    }

    /**
     * Declared after the functions above, but initialized with the instance, before any
     * call.
     */
    private val mMaxTextSize = ViewUtils.dip2pxReal(27f)
    private val mMinTextSize = ViewUtils.dip2pxReal(16f)

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        mDrawable.setAlpha(alpha)
    }

}
