/*
 * Renders a poster bitmap from a resource background, a list of bitmaps and a list of text blocks.
 * createPoster decodes the background and scales it to the target size, then paints a white
 * canvas. It draws the background, then each image, then each text block laid out with
 * StaticLayout, so later items cover earlier ones. Every input bitmap, including the decoded
 * background, is recycled after drawing, so callers must not use them afterwards.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate

class PosterUtils {

    /**
     * maxWidth is the wrap width in pixels given to StaticLayout. centerInPost makes x the
     * horizontal centre of the text rather than its left edge.
     */
    data class TextItem(
        val text: String,
        val x: Float,
        val y: Float,
        val paint: TextPaint,
        val maxWidth: Int = 1000,
        val centerInPost: Boolean = false
    )

    data class ImageItem(
        val img: Bitmap,
        val x: Float,
        val y: Float,
        val rotation: Float = 0f
    )

    /**
     * A bgId of -1 skips the background, leaving a white poster of width by height.
     */
    data class BackgroundItem(
        val bgId: Int,
        val width: Int = 1080,
        val height: Int = 1920
    )


    companion object {

        fun createPoster(
            context: Context,
            posterBg: BackgroundItem,
            imageList: Array<ImageItem>,
            textList: Array<TextItem>
        ): Bitmap? {
            var bgResBitmap: Bitmap? = null
            if (posterBg.bgId != -1) {
                val bgBitmap = BitmapFactory.decodeResource(context.resources, posterBg.bgId)
                // A background bitmap that fails isValidate stops the whole poster, and the method
                // returns null.
                if (!bgBitmap.isValidate()) return null
                bgResBitmap = ImageUtils.compress(bgBitmap, posterBg.width, posterBg.height)
                ImageUtils.recycle(bgBitmap)
            }

            val posterBitmap =
                ImageUtils.createTransparentBitmap(posterBg.width, posterBg.height)
            val canvas = Canvas(posterBitmap)
            canvas.drawColor(Color.WHITE)
            if (bgResBitmap.isValidate()) {
                canvas.drawBitmap(bgResBitmap!!, 2f, 0f, null)
                ImageUtils.recycle(bgResBitmap)
            }

            imageList.forEach {
                if (it.rotation != 0f) {
                    // Rotating about (x, y) and then undoing the same rotation turns only this
                    // image around its top-left corner. The canvas stays unrotated for later
                    // items.
                    canvas.rotate(it.rotation, it.x, it.y)
                }
                canvas.drawBitmap(it.img, it.x, it.y, null)
                if (it.rotation != 0f) {
                    canvas.rotate(-it.rotation, it.x, it.y)
                }
                ImageUtils.recycle(it.img)
            }

            textList.forEach {
                // save and restore bracket the translate, so each text block is placed from the
                // untranslated canvas.
                canvas.save()
                it.paint.isAntiAlias = true
                val layout = StaticLayout(
                    it.text,
                    it.paint,
                    it.maxWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    1f,
                    false
                )

                if (it.centerInPost) {
                    // The offset is half the single-line text width, capped at half the wrap width
                    // when the text wraps. Example: with maxWidth 1000 and x 540, a 400-pixel line
                    // starts at 340, while a 1400-pixel line starts at 40.
                    val x = if (it.paint.measureText(it.text) > layout.width) {
                        (layout.width / 2).toFloat()
                    } else {
                        it.paint.measureText(it.text) / 2f
                    }
                    canvas.translate(it.x - x, it.y)
                } else {
                    canvas.translate(it.x, it.y)
                }
                layout.draw(canvas)
                canvas.restore()
            }
            return posterBitmap
        }
    }
}
