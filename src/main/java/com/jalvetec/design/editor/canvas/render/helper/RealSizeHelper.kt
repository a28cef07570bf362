/*
 * Converts editor sizes between dp, canvas and reference-width units using ratios set by
 * calculateRatio. Until calculateRatio runs, every ratio is 1, so the getters return unscaled
 * values. Each ratio is stored through RatioValue, which turns zero or negative values into 1.
 */
package com.jalvetec.design.editor.canvas.render.helper

import com.jalvetec.laihuapublic.ext.dp2px

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class RealSizeHelper {
    companion object  {
        const val EDITOR_ADSORB_BORDER = 4f
        const val EDITOR_BOX_DASH_STROKE_WIDTH = 0.5f
        const val EDITOR_BOX_STROKE_WIDTH = 1f
        const val EDITOR_CORNER_ITEM_RADIUS = 11.5f
        const val EDITOR_DASH_LENGTH = 1f
        const val EDITOR_LINE_CTR_RADIUS = 7f
        const val EDITOR_MIN_LENGTH = 17f
        const val EDITOR_MIN_VIDEO_SIZE = 50f
        const val EDITOR_PLAY_HALF_EDGE = 12.5f
        const val EDITOR_ROTATE_HALF_EDGE = 16f
        const val EDITOR_ROTATE_OFFSET = 23f
        const val EDITOR_SELECTOR_BORDER = 5f
        const val EDITOR_SHADOW_BORDER = 0.4f
        const val EDITOR_STRETCH_LONG_EDGE = 14.5f
        const val EDITOR_STRETCH_RADIUS = 10f
        const val EDITOR_STRETCH_SHORT_EDGE = 6f
        const val EDITOR_STROKE_BORDER = 0.2f
        const val GUILE_LINE_DASH_LENGTH = 2.6f
        const val GUILE_LINE_STROKE_WIDTH = 0.65f
        const val REFERENCE_WIDTH = 1080f
        const val SVG_MAX_DEFAULT_WIDTH = 800f
        const val SVG_MAX_DEFAULT_HEIGHT = 800f
        const val IMAGE_DEFAULT_SIZE = 300f
        const val LINE_DEFAULT_WIDTH = 300f
        const val LINE_DEFAULT_HEIGHT = 50f
        const val LINE_DEFAULT_STROKE_WIDTH = 10f
        const val TEXT_DEFAULT_WIDTH = 720f

        /**
         * Pixels per dp, computed once for the whole class.
         */
        private val DP1 = 1.dp2px
    }


    /**
     * Each property has its own RatioValue delegate, and each starts at 1.
     */
    private var mRatio by RatioValue()
    private var mOutScale by RatioValue()
    private var mCanvasScale by RatioValue()
    private var mPixScale by RatioValue()

    fun calculateRatio(outScale: Float, canvasScale: Float, canvasWidth: Float) {
        // Assigning the product first routes it through RatioValue, so a zero or negative product
        // is stored as 1 and the inversion yields 1 rather than an infinity. For example, outScale
        // 2 and canvasScale 2 give a ratio of 0.25.
        mRatio = outScale * canvasScale
        mRatio = 1f / mRatio
        mOutScale = outScale
        mCanvasScale = canvasScale
        //以REFERENCE_WIDTH为参考值
        mPixScale = canvasWidth / REFERENCE_WIDTH
    }

    fun getRealPx(dp: Float):Float {
        // For example, DP1 3, a combined scale of 2 and dp 10 give 3 * 0.5 * 10 = 15.
        return DP1 * mRatio * dp
    }

    fun getCanvasPx(px: Float): Float {
        // This uses canvasScale alone, with no outScale or dp factor.
        return px * mCanvasScale
    }

    /**
     * 计算设计时的尺寸，按当前点击的分辨率换算成标准分辨率（REFERENCE_WIDTH）
     */
    fun getScalePx(px: Float):Float {
        // For example, px 300 on a 540-wide canvas gives 150.
        return px * mPixScale
    }

    private class RatioValue: ReadWriteProperty<Any?, Float> {
        private var current = 1f
        override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
            return current
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
            // Zero or negative input is replaced by 1, so the stored ratio stays positive.
            current = if (value <= 0) {
                1f
            } else {
                value
            }
        }
    }
}
