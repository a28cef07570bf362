/*
 * Draws an APNG sprite by seeking the decoded animation to the frame for the current draw progress
 * and drawing it scaled to fit the sprite's viewbox. During a "Write" enter animation the frame
 * goes through a wipe effect. createContent must run first: it decodes the cached resource into
 * iPreview and sets duration. Until then drawImage returns early. destroy recycles the preview.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import androidx.core.graphics.withSave
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.path.WipeTool
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.laihuabase.cache.CacheMgr
import kotlin.math.min

class APNGDrawable(sprite: APNGSprite) : BaseSpriteDrawable(sprite), HandDraw {

    /**
     * Decoded animation; null until createContent finds the cache file, and again after destroy.
     */
    private var iPreview: IPreview? = null
    private var wipeTool: WipeTool? = null

    private val localData get() = sprite.localData
    private val viewBox get() = sprite.localData.viewbox

    /**
     * APNG 播放的时长
     */
    var duration = 0

    private val filepath get() = CacheMgr.getResourceCachePath(sprite.url)

    /**
     * A missing cache file leaves iPreview null, so this returns false. Calling destroy before
     * decoding recycles any earlier preview on a repeated call. Success needs both a preview and a
     * positive duration.
     */
    override fun createContent(): Boolean {
        sprite.createContent()
        if (exists(filepath)) {
            wipeTool = WipeTool(sprite)
            destroy()
            iPreview = SpriteFrameCachedManager.getDecoder(DecodeType.APNG).execSync(filepath)
            duration = iPreview?.duration ?: 0
        }
        return iPreview != null && duration > 0
    }

    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(renderType: RenderType, canvas: Canvas) {
        // Only while the wipe tool reports a Write entrance at this progress is the image drawn
        // through the wipe effect; otherwise the whole frame is drawn.
        if (wipeTool?.isWriteEnterAnim(drawProgress, renderType) == true) {
            wipeTool?.apply {
                progress = drawProgress
                drawWipeEffect(canvas) {
                    drawImage(it)
                }
            }
        } else {
            drawImage(canvas)
        }
    }


    private fun drawImage(canvas: Canvas) {
        if (duration <= 0)  return

        iPreview?.let {
            canvas.withSave {
                val viewboxInApng = localData.viewbox
                // Fit scale uses the smaller ratio so the whole frame stays inside the viewbox,
                // e.g. viewbox 200x100 with a 400x100 frame gives min(0.5, 1) = 0.5; it is also
                // stored in the inherited scale.
                val viewboxScaleToSrite = min(viewboxInApng.width() / it.width, viewboxInApng.height() / it.height)
                scale = viewboxScaleToSrite
                canvas.scale(scale,scale)
                bitmapPaint?.alpha = alpha
                // The frame time is proportional to progress, e.g. duration 2000 at progress 0.25
                // seeks to 500.
                val progressTime = duration * drawProgress
                it.seekToTime(progressTime.toLong())?.let { bm->
                    if (!bm.isRecycled) canvas.drawBitmap(bm, 0f, 0f, bitmapPaint)
                }
            }
        }
    }


    /**
     * While an unfinished Write entrance runs, the wipe tool moves the point; otherwise the point
     * is the viewbox centre relative to its own origin.
     */
    override fun updatePoint(point: PointF) {
        if (drawProgress < 1f) {
            val enterEffect = sprite.enterEffect
            if (enterEffect?.type == "Write") {
                wipeTool?.updatePoint(point)
                return
            }
        }
        point.x = viewBox.width() / 2
        point.y = viewBox.height() / 2
    }

    override fun destroy() {
        iPreview?.takeIf {  !it.isRecycled }?.recycle()
        iPreview = null
    }

}
