/*
 * Builds a watermark image once, on first use, and draws it onto a canvas while watermarking is
 * enabled. The lazy `mWaterMask` renders the user name and a logo onto a transparent strip sized
 * from the canvas, then wraps that strip with the canvas size in a `WaterMask`. `drawWatermark`
 * checks the flag before touching the lazy value, so nothing is built while the flag stays false.
 * `release` reads the same lazy value, which builds the image if drawing never did.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint

import com.android.laihuabase.R
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.render.WaterMask

class WatermarkHelper(context: Context, optimized: String, canvasW: Int, canvasH: Int, userName: String?, scale: Float) {

    private val mWaterMask: WaterMask by lazy {
        // Portrait canvases get a thinner strip: for a 1080x1920 canvas, "Vertical" gives 1080x192
        // and any other value gives 1080x480.
        val div = if (optimized == "Vertical") 10 else 4
        val previewBm =
            ImageUtils.createTransparentBitmap(
                canvasW,
                canvasH / div
            )
        val resId = if (optimized == "Vertical") R.drawable.watermark_vertical
        else R.drawable.watermark_horizontal
        val logoBm = BitmapFactory.decodeResource(context.resources, resId)
        Canvas(previewBm).apply {
            // 绘制用户名
            val paint = TextPaint()
            paint.color = 0xffffffff.toInt()
            // Text scales with the strip: a 192 px strip gives 38.4 px text.
            paint.textSize = previewBm.height.toFloat() / 5
            paint.isAntiAlias = true
            paint.setShadowLayer(5f, 0f, 1f, 0xff000000.toInt())
            // A null userName is drawn as "@" alone.
            val strUserName = "@${userName.orEmpty()}"
            val rect = Rect()
            paint.getTextBounds(strUserName, 0, strUserName.length, rect)
            // The x value right-aligns the name. The y value is used as the text baseline, one
            // text height above the strip's bottom.
            drawText(strUserName, previewBm.width - rect.width().toFloat(), previewBm.height - rect.height().toFloat(), paint)
            // 绘制logo
            val logoHeight = previewBm.height.toFloat() * 2 / 3
            // Keeps the logo's aspect ratio at two thirds of the strip height.
            val logoWidth = logoBm.width.toFloat() / logoBm.height * logoHeight
            // Puts the logo's left edge one logo width in from the right edge. It then moves it
            // right by a 25th of that width.
            val logoX = previewBm.width - logoBm.width.toFloat() / logoBm.height * (previewBm.height * 2 / 3) + logoWidth / 25f
            val logoY = logoHeight / 20f
            drawBitmap(
                logoBm,
                Rect(0, 0, logoBm.width, logoBm.height), Rect(logoX.toInt(), logoY.toInt(), (logoX + logoWidth).toInt(), (logoY + logoHeight).toInt()),
                null
            )
        }
        WaterMask(previewBm, canvasW, canvasH)
    }

    var mEnableWaterMark = false

    fun drawWatermark(canvas: Canvas) {
        if (mEnableWaterMark) {
            mWaterMask.onDrawToCanvas(canvas)
        }
    }

    fun setEnableWatermark(enable: Boolean) {
        mEnableWaterMark = enable
    }

    fun release() {
        mWaterMask.release()
    }
}
