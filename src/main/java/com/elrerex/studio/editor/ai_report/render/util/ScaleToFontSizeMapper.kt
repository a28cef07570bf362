/*
 * Converts a font size to a canvas scale factor and back, and gives text box heights from the
 * canvas size. Font sizes 5 to 100 map linearly onto scale 1 to 13.8, and getFontScale and
 * getFontSize both go through mapRange. The box heights depend only on whether the canvas is
 * landscape (width greater than height) or not.
 */
package com.elrerex.studio.editor.ai_report.render.util

import android.content.res.Resources

/**
 * 从缩放到字体大小的映射换算, 为字体分辨率适应 进行换算
 */
object ScaleToFontSizeMapper {
    private val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity * 1.2f

    private const val MIN_SCALE = 1f
    private const val MAX_SCALE = 13.8f

    // 字号 5~100 线性映射到缩放系数
    fun getFontScale(fontSize: Int, canvasWidth: Int, canvasHeight: Int): Float {
        // Example: 5 gives 1, 100 gives 13.8, and 52.5 gives (47.5 / 95) * 12.8 + 1 = 7.4. Sizes
        // outside 5..100 are not clamped, so they give scales below 1 or above 13.8.
        return fontSize.toFloat().mapRange(
            5f,
            100f,
            MIN_SCALE,
            MAX_SCALE
        )
    }

    fun getFontSize(scale: Float, canvasWidth: Int, canvasHeight: Int): Int {
        // toInt truncates the result, so a scale of 7.45 maps to 52.85 and returns 52.
        return scale.mapRange(
            MIN_SCALE,
            MAX_SCALE,
            5f,
            100f
        ).toInt()
    }

    /**
     * 换算函数
     */
    private fun Float.mapRange(
        inputMin: Float,
        inputMax: Float,
        outputMin: Float,
        outputMax: Float
    ): Float {
        return ((this - inputMin) / (inputMax - inputMin)) * (outputMax - outputMin) + outputMin
    }

    fun getTitleTextHeight(canvasWidth: Int, canvasHeight: Int): Float {
        // For a 1920x1080 canvas this gives 216. For a 1080x1920 canvas it gives 192, twice what
        // getSubtitleHeight returns in each case.
        return if (canvasWidth > canvasHeight) {
            // 标题区域的框高度是字幕区域高度的2倍
            canvasHeight * 0.1f * 2
        } else {
            canvasHeight * 0.05f * 2
        }
    }


    fun getSubtitleHeight(canvasWidth: Int, canvasHeight: Int): Float {
        return if (canvasWidth > canvasHeight) {
            // 横屏: 字幕区域高度为画布高度的10%
            canvasHeight * 0.1f
        } else {
            // 竖屏: 字幕区域高度为画布高度的5%
            canvasHeight * 0.05f
        }
    }

}
