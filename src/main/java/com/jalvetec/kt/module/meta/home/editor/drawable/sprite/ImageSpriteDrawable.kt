/*
 * Draws a sprite as a single bitmap. Preparation downloads the url of an ImageSpriteValue, decodes
 * the file once and records the bitmap's full bounds in rectSrc. Each draw then maps that source
 * onto a destination rectangle built from the sprite's location and size, and subclasses may
 * override calRect to place the bitmap differently.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.ImageSpriteValue

import java.io.FileInputStream

open class ImageSpriteDrawable(scene: Scene, sprite: Sprite) : AbsSpriteDrawable(scene, sprite) {

    private var bitmap: Bitmap? = null
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * onPrepared is called on every path: after the download callback whether or not it succeeded,
     * or at once when the value is not an ImageSpriteValue.
     */
    override fun onPrepareSprite(onPrepared: () -> Unit) {
        val value = sprite.info.value as? ImageSpriteValue
        value?.run {
            downloadFile(url) { success, fileName ->
                if (success) {
                    FileInputStream(fileName).use { inputStream ->
                        bitmap = BitmapFactory.decodeStream(inputStream)
                    }
                    // If decoding returns null, the rect becomes 0x0, so onDrawSprite skips
                    // drawing.
                    rectSrc.set(0, 0, bitmap?.width ?: 0, bitmap?.height ?: 0)
                }
                onPrepared.invoke()
            }
        } ?: onPrepared()
    }

    protected val rectSrc = Rect()
    protected val rectDst = RectF()

    override fun onDrawSprite(canvas: Canvas, progress: Float) {
        bitmap?.let {
            if (it.isRecycled || rectSrc.isEmpty) return
            calRect(rectSrc, rectDst)
            canvas.drawBitmap(it, rectSrc, rectDst, paint)
        }
    }

    protected open fun calRect(rectSrc: Rect, rectDst: RectF) {
        val location = sprite.transform.location
        val size = sprite.surface.info.size
        rectDst.set(
                location.x,
                location.y,
                location.x + size.width,
                location.y + size.height
        )
    }

    override fun release() {
        super.release()
        bitmap?.recycle()
    }
}
