/*
 * Wraps an already decoded bitmap, replaces it on init with a copy scaled to the size the callback
 * returns, and recycles it on release.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.RectF

import com.jalvetec.design.editor.canvas.render.element.resource.ScaleImageUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType

import kotlin.math.roundToInt

class CacheThumbResource(var bitmap: Bitmap, scaleType: ScaleType) : StaticImageResource(scaleType) {

    override fun initResourceByCustom(onGetResourceSize: (Int, Int) -> RectF) {
        sourceWidth = bitmap.width
        sourceHeight = bitmap.height
        val resourceSize = onGetResourceSize(sourceWidth, sourceHeight)
        val targetWidth = resourceSize.width().roundToInt()
        val targetHeight = resourceSize.height().roundToInt()
        // The field is overwritten, so a second init scales the already scaled bitmap rather than
        // the first one.
        bitmap = ScaleImageUtil.scaleBitmap(bitmap, targetWidth, targetHeight, scaleType)
    }

    override fun requestBitmap() = bitmap

    override fun release() {
        bitmap.apply {
            if (!isRecycled)
                recycle()
        }
    }
}
