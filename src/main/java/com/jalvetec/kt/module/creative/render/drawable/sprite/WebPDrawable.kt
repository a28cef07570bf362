/*
 * Draws an animated WebP sprite. createContent decodes the cached file into a preview with a
 * duration. Each draw seeks to duration × drawProgress and paints that bitmap, scaled to fit the
 * viewbox without changing its aspect ratio. During a write enter animation the same drawing runs
 * inside wipeTool's drawWipeEffect. updatePoint places the hand either on the wipe path or at the
 * viewbox centre.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.path.WipeTool
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.laihuabase.cache.CacheMgr

import kotlin.math.min

class WebPDrawable(sprite: WebPSprite) : BaseSpriteDrawable(sprite), HandDraw {
    var duration = 0
    private val localData: SpriteLocalData
        get() = sprite.localData
    private val viewBox: RectF
        get() = sprite.localData.viewbox
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var iPreview: IPreview? = null
    private val filepath: String
        get() = CacheMgr.getResourceCachePath(sprite.url)
    private var wipeTool: WipeTool? = null

    /**
     * sprite.createContent runs even when the file is missing. Returns true only when a decoder
     * exists and the duration is above zero.
     */
    override fun createContent(): Boolean {
        sprite.createContent()
        if (exists(filepath)) {
            wipeTool = WipeTool(sprite)
            // Recycles any earlier decoder before a new one is assigned, so repeated calls keep
            // just one.
            destroy()
            val decoder = SpriteFrameCachedManager.getDecoder(DecodeType.WEBP)
            val src = decoder.execSync(filepath)
            iPreview = (src)
            duration = iPreview?.duration ?: 0
        }
        return iPreview != null && duration > 0
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        if (wipeTool?.isWriteEnterAnim(drawProgress, renderType) == true) {
            wipeTool?.progress = drawProgress
            wipeTool?.drawWipeEffect(canvas) {
                drawImage(it)
            }
            return
        }
        drawImage(canvas)
    }

    private fun drawImage(canvas: Canvas) {
        if (duration > 0) {
            val iPreview = iPreview ?: return
            // The scale is applied between save and restoreToCount in finally, so it is undone
            // even on the early return below.
            val wSave = canvas.save()
            try {
                val viewbox = localData.viewbox
                // Uses the smaller ratio: a 300×200 viewbox with a 600×600 frame gives min(0.5,
                // 0.333) = 0.333. This writes the inherited scale property, not a local variable.
                scale = min(viewbox.width() / iPreview.width, viewbox.height() / iPreview.height)
                canvas.scale(scale, scale)
                bitmapPaint.alpha = alpha
                // For example, a duration of 4000 at progress 0.5 seeks to 2000.
                val bitmap = iPreview.seekToTime((duration * drawProgress).toLong())
                if (bitmap == null || bitmap.isRecycled) {
                    return@drawImage
                }
                canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            } finally {
                canvas.restoreToCount(wSave)
            }
        }
    }

    override fun updatePoint(point: PointF) {
        // Same rule as the video sprite: follow the wipe before progress reaches 1 with a "Write"
        // effect, otherwise use the centre; 400×300 gives (200, 150).
        if (drawProgress < 1.0F && sprite.enterEffect?.type == "Write") {
            wipeTool?.updatePoint(point)
        } else {
            point.x = viewBox.width() / 2
            point.y = viewBox.height() / 2
        }
    }

    /**
     * Leaves iPreview null, so drawImage returns early until createContent decodes again.
     */
    override fun destroy() {
        iPreview?.takeIf {
            !it.isRecycled
        }?.recycle()
        iPreview = null
    }
}
