/*
 * Renders a poster bitmap by layering an optional scaled resource background, then bitmaps, then
 * text blocks onto one canvas. The three data classes describe those layers, and createPoster
 * draws them in that order, so later items cover earlier ones. The background and every
 * ImageItem.img are passed to ImageUtils.recycle after drawing, so callers should treat them as
 * consumed.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.framework.utils.ImageUtils

class PosterUtils {

    data class ImageItem(val img: Bitmap, val x: Float, val y: Float, val rotation: Float = 0f)
    data class BackgroundItem(val bgId: Int, val width: Int = 1080, val height: Int = 1920)
    data class TextItem(
            val text: String,
            val x: Float,
            val y: Float,
            val paint: TextPaint,
            val maxWidth: Int = 1000,
            val centerInPost: Boolean = false
    )

    companion object {

        fun createPoster(context: Context, posterBg: BackgroundItem, imageList: Array<ImageItem>, textList: Array<TextItem>): Bitmap? {
            var outBitmap: Bitmap? = null
            // A bgId of -1 skips the background, leaving the canvas plain white. A decoded
            // resource that fails isValidateBitmap makes the whole call return null.
            if (posterBg.bgId != -1) {
                val bgOut = BitmapFactory.decodeResource(context.resources, posterBg.bgId)
                if (!ImageUtils.isValidateBitmap(bgOut)) return null
                outBitmap = ImageUtils.compress(bgOut, posterBg.width, posterBg.height)
                ImageUtils.recycle(bgOut)
            }

            val displayBitmap = ImageUtils.createTransparentBitmap(posterBg.width, posterBg.height)

            val canvas = Canvas(displayBitmap)
            canvas.drawColor(Color.WHITE)

            // 处理背景
            if (ImageUtils.isValidateBitmap(outBitmap)) {
                canvas.drawBitmap(outBitmap!!, 2f, 0f, null)
                ImageUtils.recycle(outBitmap)
            }
            // 处理其他物件
            for (item in imageList) {
                // Rotation pivots on the item's own drawing point and is reversed right after, so
                // one item's angle never carries over to the next.
                if (item.rotation != 0f) {
                    canvas.rotate(item.rotation, item.x, item.y)
                }
                canvas.drawBitmap(item.img, item.x, item.y, null)
                if (item.rotation != 0f) {
                    canvas.rotate(-item.rotation, item.x, item.y)
                }
                ImageUtils.recycle(item.img)
            }
            // 处理文字
            for (item in textList) {
                // save and restore keep each block's translate from shifting the blocks after it.
                canvas.save()
                item.paint.isAntiAlias = true
                // Text wraps at maxWidth pixels and is left-aligned, with normal line spacing.
                val layout = StaticLayout(item.text, item.paint, item.maxWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false)
                // 单行文字需要居中，横坐标少一半的宽度
                if (item.centerInPost) {
                    // Centring subtracts half the text width, capped at half the layout width once
                    // the text wraps. For example, text measuring 600 with maxWidth 1000 gives
                    // 300, so the block starts 300 pixels left of x.
                    val widthOffset = if (item.paint.measureText(item.text) > layout.width) {
                        (layout.width / 2).toFloat()
                    } else {
                        item.paint.measureText(item.text) / 2
                    }
                    canvas.translate(item.x - widthOffset, item.y)
                } else {
                    canvas.translate(item.x, item.y)
                }
                layout.draw(canvas)
                canvas.restore()
            }
            // The result always has the background item's size, 1080 by 1920 by default, even when
            // bgId was -1.
            return displayBitmap
        }


    }
}
