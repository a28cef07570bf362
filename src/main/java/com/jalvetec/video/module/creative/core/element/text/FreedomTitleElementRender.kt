/*
 * Title renderer that picks a font size by growing it from 1 px until the wrapped layout's total
 * height reaches the slot height. The result is then clamped between a fixed 30 dp maximum and a
 * minimum that depends on the scene's display board type.
 */
package com.jalvetec.video.module.creative.core.element.text

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.core.utils.ext.getTextTotalHeight
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

/**
 * @Description : 自由模式标题渲染器
 */
class FreedomTitleElementRender(
        scene: IllustrateScene,
        elements: IllustrateElement
) : BaseTextElementRender(scene, elements) {
    private val mMaxTextSize = ViewUtils.dip2pxReal(30f)
    /**
     * Because this is a getter, the minimum follows the scene's current board type on each read: 7
     * dp for image_display_board and 20 dp otherwise.
     */
    private val mMinTextSize get() = scene.localJudgeBean.let {
        if (it.displayBoardType == "image_display_board"){
            ViewUtils.dip2pxReal(7f)
        }else{
            ViewUtils.dip2pxReal(20f)
        }
    }

    override fun adjustSize(text: String,vW: Float, vH: Float): Float = adjustSizeBySingleLine(text,vW,vH)

    private fun adjustSizeBySingleLine(text: String,vW: Float, vH: Float): Float {
        var fontSize = 1f
        var h=0;
        val textPaint = TextPaint()
        while (true) {
            textPaint.textSize = fontSize
            val alignment = Layout.Alignment.ALIGN_NORMAL
            h = if (LhStringUtils.isBlank(text)) 0 else StaticLayout.Builder.obtain(text, 0, text.length, textPaint, vW.toInt()).apply {
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setAlignment(alignment)
            }.build().getTextTotalHeight()
            // Blank text gives height 0 and stops the loop at size 1, which the clamp below raises
            // to the minimum. If the height first reaches vH at size 25, the loop steps back to
            // 24.
            if (h<=0 || fontSize > mMaxTextSize) {
                break
            } else if (h >= vH) {
                fontSize--
                break
            }
            fontSize++
        }
        JalvetecLogger.d("计算字体大小 标题 $fontSize,vh $vH,layout H $h")
        if (fontSize < mMinTextSize) {
            fontSize = mMinTextSize
        } else if (fontSize > mMaxTextSize) {
            fontSize = mMaxTextSize
        }
        return fontSize
    }
}
