/*
 * Draws a video sprite one frame at a time. createContent opens a decoder on the cached file and
 * stores its duration. Each draw then seeks to duration × drawProgress, passes that bitmap to a
 * FullImageDrawable and renders it. While wipeTool reports a write enter animation, drawing goes
 * through drawWipeEffect instead, and updatePoint follows the wipe. createContent must succeed
 * before anything shows, because the decoder and the image holder both start null.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.FullImageDrawable
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.path.WipeTool
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.laihuabase.cache.CacheMgr

class VideoDrawable(
    sprite: VideoSprite
) : BaseSpriteDrawable(sprite), HandDraw {

    enum class DrawType {
        Image,
        Video
    }

    var drawType = DrawType.Video
    private val path: String
        get() = CacheMgr.getResourceCachePath(sprite.url)

    val width: Int
        get() = sprite.localData.viewbox.width().toInt()

    val height: Int
        get() = sprite.localData.viewbox.height().toInt()
    private var iPreview: IPreview? = null
    private var fullImageDrawable: FullImageDrawable? = null
    var duration = 0L //视频播放总时间

    private val viewBox: RectF
        get() = sprite.localData.viewbox
    private var wipeTool: WipeTool? = null
    private val mRenderLock = Any()
    /**
     * Seeks to duration × drawProgress; for example, 8000 × 0.25 gives 2000. If there is no
     * decoder, or the frame is null or recycled, the image keeps its last frame.
     */
    private fun fetchNewFrame() {
        val decoder = iPreview ?: return
        val bitmap = decoder.seekToTime((duration * drawProgress).toLong())
        if (bitmap != null && !bitmap.isRecycled) {
            fullImageDrawable?.setImage(bitmap)
        }
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        // This path skips fetchNewFrame, so during the wipe the image shows whichever frame was
        // set last.
        if (wipeTool?.isWriteEnterAnim(drawProgress, renderType) == true) {
            wipeTool?.progress = drawProgress
            wipeTool?.drawWipeEffect(canvas) {
                drawImage(it)
            }
            return
        }
        fetchNewFrame()
        drawImage(canvas)
    }

    /**
     * Only acts when the cached file exists. destroy() runs first, so a repeat call replaces the
     * old decoder and image instead of stacking them. Returns true only when there is a decoder
     * and a positive duration.
     */
    override fun createContent(): Boolean {
        AssertUtils.expectOnThread()
        if (exists(path)) {
            destroy()
            fullImageDrawable = FullImageDrawable(width, height)
            wipeTool = WipeTool(sprite)
            sprite.createContent()
            val decode = SpriteFrameCachedManager.getDecoder(DecodeType.VIDEO)
            val src = decode.execSync(path)
            iPreview = (src)
            duration = iPreview?.duration?.toLong() ?: 0L
        }
        return iPreview != null && duration > 0
    }

    private fun drawImage(canvas: Canvas) {
        fullImageDrawable?.alpha = alpha
        // Every renderImage call on this drawable goes through this lock, so calls from different
        // threads never overlap.
        synchronized(mRenderLock) {
            fullImageDrawable?.renderImage(canvas)
        }
    }

    override fun updatePoint(point: PointF) {
        // The hand follows the wipe only before progress reaches 1 with a "Write" enter effect.
        // Otherwise it sits at the viewbox centre; a 400×300 viewbox gives (200, 150).
        if (drawProgress < 1.0F && sprite.enterEffect?.type == "Write") {
            wipeTool?.updatePoint(point)
        } else {
            point.x = viewBox.width() / 2
            point.y = viewBox.height() / 2
        }
    }

    /**
     * Clearing iPreview makes fetchNewFrame return early and makes createContent report failure
     * until it decodes again.
     */
    override fun destroy() {
        fullImageDrawable?.release()
        iPreview?.takeIf {
            !it.isRecycled
        }?.recycle()
        iPreview = null
    }
}
