/*
 * Font size here is found in a single pass with no search loop. Both divisions use BigDecimal
 * rounded down to four places, and alpha changes go straight to the drawable.
 */
package com.jalvetec.video.module.creative.core.element.text

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene

import java.math.BigDecimal

class LegacyTextElementRender(
        scene: IllustrateScene,
        elements: IllustrateElement,
) : BaseTextElementRender(scene, elements) {

    //按最长一行撑满宽度估算字号，超出高度时再按比例缩小
    override fun adjustSize(text: String, vW: Float, vH: Float): Float {
        val textPaint = TextPaint()
        var widthText = ""
        for (line in text.split("\n")) {
            // Because of >=, the last of several equally long lines wins; length counts
            // characters, not measured width.
            if (line.length >= widthText.length) {
                widthText = line
            }
        }
        textPaint.textSize = 1f
        // Width is measured at size 1 and scaled to vW. vW is truncated to a whole number first,
        // so vW 300 and a width of 6.8 give 300 / 6.8 = 44.1176. A measured width of 0 falls
        // back to 1.
        val contentWidth = textPaint.measureText(widthText).let {
            if (it > 0f) {
                val figure = BigDecimal(vW.toLong()).divide(BigDecimal(it.toDouble()), 4, BigDecimal.ROUND_DOWN)
                BigDecimal(1L).multiply(figure).toFloat()
            } else {
                1f
            }
        }
        textPaint.textSize = contentWidth//设置页面字体大小
        val alignment = Layout.Alignment.ALIGN_NORMAL
        val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, vW.toInt()).apply {
            setLineSpacing(0f, 1f)
            setIncludePad(true)
            setAlignment(alignment)
        }.build()
        return if (staticLayout.height < vH) {
            contentWidth
        } else {
            // Both the size and vH are truncated to whole numbers: 44.1176 becomes 44, and with vH
            // 90 and a layout height of 120 the ratio 0.75 gives 33.0.
            val value = BigDecimal(vH.toLong()).divide(BigDecimal(staticLayout.height.toLong()), 4, BigDecimal.ROUND_DOWN)
            BigDecimal(contentWidth.toLong()).multiply(value).toFloat()
        }
    }


    /**
     * Sets alpha only on the drawable; super.setAlpha is not called here.
     */
    override fun setAlpha(alpha: Float) {
        mDrawable.setAlpha(alpha)
    }




}
