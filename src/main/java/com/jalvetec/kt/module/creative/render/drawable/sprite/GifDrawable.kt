/*
 * Plays a decoded GIF as a sprite, picking the frame from draw progress and optionally revealing
 * it through a wipe for the Write enter effect. createContent must succeed first, because it
 * builds the wipe tool and the frame decoder and sets duration. drawImage draws nothing until
 * duration is positive and a decoder is held. destroy drops the decoder, so drawing after it does
 * nothing until createContent runs again.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import androidx.core.graphics.withSave
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.path.WipeTool
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.laihuabase.cache.CacheMgr
import kotlin.math.min

class GifDrawable(sprite: GifSprite) : BaseSpriteDrawable(sprite), HandDraw {

    private val localData get() = sprite.localData
    private val viewBox get() = localData.viewbox
    private val filepath get() = CacheMgr.getResourceCachePath(sprite.url)
    private var wipeTool: WipeTool? = null
    var duration = 0
    private var iPreview: IPreview? = null
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Returns true only when a decoder is held with a positive duration; if the cache file is
     * missing, earlier state is left as it was.
     */
    override fun createContent(): Boolean {
        sprite.createContent()
        if (exists(filepath)) {
            wipeTool = WipeTool(sprite)
            // Releases any decoder from an earlier call before a new one is decoded, so repeated
            // calls do not leak frames.
            destroy()
            iPreview = SpriteFrameCachedManager.getDecoder(decodeType = DecodeType.GIF).execSync(filepath)
            duration = iPreview?.duration ?: 0
        }
        return iPreview != null && duration > 0
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        wipeTool?.let {
            if (it.isWriteEnterAnim(drawProgress, renderType)) {
                it.progress = drawProgress
                // The wipe tool calls back into drawImage for the content it reveals; the return
                // keeps the frame from also being drawn unmasked.
                it.drawWipeEffect(canvas) { c -> drawImage(c) }
                return
            }
        }
        drawImage(canvas)
    }

    private fun drawImage(canvas: Canvas) {
        if (duration <= 0) return
        val seekImage = iPreview ?: return
        canvas.withSave {
            // Uniform fit inside the viewbox: a 400x300 viewbox and a 200x200 GIF give min(2, 1.5)
            // = 1.5.
            scale = min(
                viewBox.width() / seekImage.width,
                viewBox.height() / seekImage.height
            )
            canvas.scale(scale, scale)

            bitmapPaint.alpha = alpha
            // Frame time is progress times duration, for example 0.5 of 2000 seeks to 1000.
            val bitmap = seekImage.seekToTime((drawProgress * duration).toLong())
            if (bitmap != null && !bitmap.isRecycled) {
                canvas.drawBitmap(
                    bitmap, 0f, 0f,
                    bitmapPaint
                )
            }
        }
    }

    override fun updatePoint(point: PointF) {
        // While a Write enter effect is unfinished, the wipe tool supplies the point; otherwise
        // the point is the viewbox centre.
        if (drawProgress < 1f && sprite.enterEffect?.type == "Write") {
            wipeTool?.updatePoint(point)
            return
        }
        point.x = viewBox.width() / 2
        point.y = viewBox.height() / 2
    }

    override fun destroy() {
        // Recycled decoders map to null so recycle runs only on a live one; the field is cleared
        // either way.
        iPreview?.let { bmp ->
            if (bmp.isRecycled) {
                null
            } else {
                bmp
            }
        }?.recycle()
        iPreview = null
    }
}
