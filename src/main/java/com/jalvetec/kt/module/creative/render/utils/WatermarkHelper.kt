/*
 * Builds a watermark bitmap once, lazily, containing a logo and an optional "@user" tag below it,
 * and wraps it in a WaterMaskRender with the canvas size. drawWatermark does nothing while
 * mEnableWaterMark is false. The lazy block also reads mEnableWaterMark, so the tag is included
 * only if the watermark was enabled when the bitmap was first built. Toggling the flag later does
 * not rebuild the bitmap.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.creative.render.renderer.WaterMaskRender
import kotlin.math.ceil

class WatermarkHelper(context: Context, resId: Int, optimized: String, canvasW: Int, canvasH: Int, userName: String?, scale: Float) {

    /**
     * Sizes are in dp. paddingStart is used as the right and bottom margin, and textSpace is the
     * gap between the logo and the tag.
     */
    private val mWaterMask by lazy {
        val logoW = 131f.dp
        val logoH = 30f.dp
        val paddingStart = 4f.dp
        val textSpace = 4f.dp
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
        val textPaint = TextPaint().apply {
            color = 0xFFFFFFFF.toInt()
            textSize = 14f.dp
            isAntiAlias = true
            setShadowLayer(5f, 0f, 1f, 0xFF000000.toInt())
        }
        // The tag is only measured here; whether it is drawn depends on userEnable below.
        val userTag = if (userName.isNullOrEmpty().not()) "@${userName}" else null
        val userTagBound = Rect()
        if (!userTag.isNullOrEmpty()) {
            textPaint.getTextBounds(userTag, 0, userTag.length, userTagBound)
        }
        val userEnable = mEnableWaterMark && !userName.isNullOrBlank()
        val textH = if (userEnable) userTagBound.height().toFloat() else 0f
        // The width fits the wider of the logo and the tag plus the margin. For example, a 150dp
        // tag gives ceil(150 + 4) = 154dp, and no tag gives 135dp.
        val watermarkW = ceil(logoW.coerceAtLeast(if (userEnable) userTagBound.width().toFloat() else 0f) + paddingStart).toInt()
        val watermarkH = if (userEnable) {
            ceil(logoH + textSpace + textH + paddingStart).toInt()
        } else {
            ceil(logoH + paddingStart).toInt()
        }
        val watermark = ImageUtils.createTransparentBitmap(watermarkW, watermarkH)
        val canvas = Canvas(watermark)
        // Logo sits in the bottom-right corner, with the user tag below it when shown
        val contentRight = watermarkW - paddingStart
        val logoStart = contentRight - logoW
        // The layout stacks upward from the bottom: margin, then tag height and gap when the tag
        // is shown, then the logo.
        val logoTop = if (userEnable) {
            watermarkH - paddingStart - textSpace - textH - logoH
        } else {
            watermarkH - paddingStart - logoH
        }
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
        val dstRect = Rect(logoStart.toInt(), logoTop.toInt(), (logoStart + logoW).toInt(), (logoTop + logoH).toInt())
        canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        if (userEnable && userTag != null) {
            // Text is drawn at its baseline, so subtracting bounds.bottom (the glyph extent below
            // the baseline) makes the tag's lowest pixel sit one margin above the bottom.
            val userTop = watermarkH - paddingStart - userTagBound.bottom
            // The tag is right-aligned to the same edge as the logo.
            canvas.drawText(userTag, contentRight - userTagBound.width(), userTop, textPaint)
        }
        WaterMaskRender(watermark, canvasW, canvasH)
    }

    /**
     * Read both when the bitmap is first built and on every draw.
     */
    var mEnableWaterMark = false

    fun drawWatermark(canvas: Canvas) {
        if (!mEnableWaterMark) {
            return
        }
        mWaterMask.onDrawToCanvas(canvas)
    }

    fun setEnableWatermark(enable: Boolean) {
        this.mEnableWaterMark = enable
    }

    fun release() {
        mWaterMask.release()
    }
}
