/*
 * Draws a GIF sprite by decoding frames from a downloaded file into one reused bitmap. Preparation
 * frees any earlier decoder, downloads the GifSpriteValue url, opens a GifInfoHandle, sizes the
 * bitmap to the GIF and fixes the source and destination rects. onPrepared is called whether the
 * download succeeded or not, and also for non-GIF values. Each draw seeks the frame that matches
 * the current time within the dynamic-effect cycle and paints the bitmap into the sprite's box;
 * release and re-preparation both recycle the decoder and bitmap.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.GifSpriteValue

/**
 * gif精灵的Drawable
 */
class GifSpriteDrawable(scene: Scene, sprite: Sprite) : AbsSpriteDrawable(scene, sprite) {
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val rectSrc = Rect()
    private val rectDst = RectF()
    private var mBitmap: Bitmap? = null
    private var mGifHandler: GifInfoHandle? = null
    override fun onPrepareSprite(onPrepared: () -> Unit) {
        // Re-preparing drops the previous decoder and bitmap first, so the old native resources
        // are released before new ones are created.
        recycleGifHandler()
        sprite.info.value.let { value ->
            if (value is GifSpriteValue) {
                downloadFile(value.url) { result, filePath ->
                    if (result && !filePath.isNullOrEmpty()) {
                        mGifHandler = GifInfoHandle(filePath)
                        val width = mGifHandler?.width ?: 0
                        val height = mGifHandler?.height ?: 0
                        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        rectSrc.set(0, 0, width, height)
                        val sizeElement = sprite.surface.info.size
                        val locationElement = sprite.transform.location
                        rectDst.set(locationElement.x, locationElement.y, locationElement.x + sizeElement.width,
                                locationElement.y + sizeElement.height)
                    }
                    onPrepared()
                }
            } else {
                onPrepared()
            }
        }
    }

    override fun onDrawSprite(canvas: Canvas, progress: Float) {
        // Nothing is drawn until a preparation has succeeded, nor after the decoder or bitmap has
        // been recycled.
        mGifHandler?.let { handler ->
            mBitmap?.let { bitmap ->
                if (handler.isRecycled || bitmap.isRecycled) {
                    return
                }
                sprite.timeLine.dynamicEffect?.let { effect ->
                    // 当前时间点
                    val time = progress * scene.info.duration
                    // Before effect.start no frame is seeked, so the bitmap keeps the frame it
                    // last held; a freshly created bitmap is still transparent.
                    if (time >= effect.start) {
                        // 一个周期的时长
                        val duration = when (effect.duration) {
                            0f -> sprite.timeLine.timePart.duration// 未设置duration时使用精灵的duration
                            else -> effect.duration
                        }
                        // 循环点
                        val cycle = if (duration != 0f) ((time - effect.start) % duration) / duration else 0f
                        handler.seekToFrame((cycle * (handler.numberOfFrames -1)).toInt(), bitmap)
                    }
                }
                canvas.drawBitmap(bitmap, rectSrc, rectDst, paint)
            }
        }
    }

    override fun release() {
        super.release()
        recycleGifHandler()
    }

    /**
     * Fields are set to null after recycling, so calling this a second time does nothing.
     */
    private fun recycleGifHandler() {
        mGifHandler?.let { handler ->
            if (!handler.isRecycled) {
                handler.recycle()
            }
            mGifHandler = null
        }
        mBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            mBitmap = null
        }
    }
}
