/*
 * Renders an animated GIF sprite by decoding one frame at a time into a single ARGB buffer bitmap,
 * then drawing that buffer scaled to the sprite's viewbox. createContent must run first: it opens
 * the GIF handle, sizes the buffer, computes scale and decodes the first frame. A progress
 * fraction maps to a time within the GIF's duration. preLoad defers that seek into a Completable,
 * decodeFrame seeks at once, and both skip a progress equal to the last one. Seeking and drawing
 * share the buffer under mRenderLock; release frees the handle but keeps the last frame drawable.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.path.WipeTool
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import kotlin.math.min

class GifDrawable(sprite: GifSprite) : BaseDrawable(sprite), SpriteRenderer.HandDraw {
    /**
     * Resolved from the cache on every read; initHandler and LhBitmapManager both key on it.
     */
    val filepath: String
        get() = CacheMgr.getFileLocalFilePath(sprite.url)

    /**
     * Null until initHandler succeeds and again after recycleDecode; the load paths treat null as
     * nothing to decode.
     */
    private var gifInfoHandle: GifInfoHandle? = null

    private val localData: SpriteLocalData = sprite.localData

    //控制GIF是否正在解码
    private var loading: Boolean = false

    /**
     * Held while a frame is seeked into mBufferBitmap and while it is drawn, so a draw never reads
     * a half-written frame.
     */
    private val mRenderLock = Any()

    /**
     * Sized to the GIF's own dimensions, not the viewbox; drawImage scales it.
     */
    var mBufferBitmap: Bitmap? = null

    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var wipeTool: WipeTool = WipeTool(sprite)
    private val viewBox = sprite.localData.viewbox

    private fun initHandler() {
        try {
            if (FileTools.exists(filepath)) {
                JalvetecLogger.d("call initHandler")
                // Frees any older handle before opening a new one, so repeated loads don't leave
                // native decoders open.
                if (gifInfoHandle?.isRecycled == false) {
                    recycleDecode()
                }
                val viewbox = localData.viewbox
                gifInfoHandle = GifInfoHandle(filepath)
                val width = gifInfoHandle!!.width
                val height = gifInfoHandle!!.height

                // Uniform fit into the viewbox: a 400x400 GIF in a 200x100 viewbox gives min(0.5,
                // 0.25) = 0.25.
                scale = min(viewbox.width() / width, viewbox.height() / height)
                mBufferBitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                mBufferBitmap?.setHasAlpha(true)
                // Decodes the first frame so the buffer holds an image before any progress is set.
                gifInfoHandle?.seekToTime(0, mBufferBitmap!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.e("加载Gif ${sprite.url}失败")
        }

    }

    val duration: Int
        get() = gifInfoHandle?.duration ?: 0

    override fun draw(renderType: RenderType, canvas: Canvas) {
        // During a write-style entry animation the wipe tool gets the current progress and calls
        // back with a canvas to draw on; otherwise the image is drawn directly.
        if (wipeTool.isWriteEnterAnim(progress, renderType)) {
            wipeTool.progress = progress
            wipeTool.drawWipeEffect(canvas) {
                drawImage(it)
            }
        } else {
            drawImage(canvas)
        }
    }

    override fun createContent(): Boolean {
        sprite.createContent()
        initHandler()
        // A missing file or decode error leaves no handle, so content creation reports failure.
        return gifInfoHandle != null
    }

    override fun updatePoint(point: PointF) {
        // While the write entry runs the wipe tool places the point; afterwards it is the viewbox
        // centre, e.g. (150, 100) for 300x200.
        if (progress < 1 && sprite?.enterEffect?.type == ValueOf.ElementsAniType.write) {
            wipeTool.updatePoint(point)
            return
        }
        val width = viewBox.width()
        val height = viewBox.height()
        point.x = width / 2
        point.y = height / 2
    }

    private fun drawImage(canvas: Canvas) {
        mBufferBitmap?.let {
            canvas.save()
            // Maps the native-size buffer into viewbox units; save and restore keep the scale from
            // reaching later drawing.
            canvas.scale(scale, scale)
            bitmapPaint.alpha = alpha
            synchronized(mRenderLock) {
                canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
            }
            canvas.restore()
        }
    }

    fun preLoad(): Completable {
        return preLoad(0f)
    }

    /**
     * Starts at -1 so the first request, even for progress 0, decodes.
     */
    private var lastProgress = -1f

    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        var progress = progress
        if (staticMode || gifInfoHandle == null || lastProgress == progress) {
            return Completable.complete()
        }
        if (staticMode) {
            val bitmap =
                LhBitmapManager.getBitmap(filepath, gifInfoHandle!!.width, gifInfoHandle!!.height)
            if (ImageUtils.isValidateBitmap(bitmap)) {
                JalvetecLogger.d("call preLoad")
                mBufferBitmap = bitmap
                return Completable.complete()
            }
        }
        if (staticMode) {
            progress = 0f
        }
        lastProgress = progress
        return internalLoad(progress)
    }

    private fun internalLoad(progress: Float): Completable {
        if (gifInfoHandle == null) {
            return Completable.complete()
        }
        loading = true
        // Duration 2000 with progress 0.25 gives time 500.
        val time = (duration * progress).toLong()
        // Seeking happens only when the Completable is subscribed. As in decodeFrame, this seek
        // holds mRenderLock.
        return Completable.create {
            synchronized(mRenderLock) {
                gifInfoHandle?.seekToTime(time.toInt(), mBufferBitmap!!)
            }
            if (staticMode) {
                LhBitmapManager.putBitmap(filepath, mBufferBitmap)
            }
            if (staticMode) {
                JalvetecLogger.d("recycleDecode")
                recycleDecode()
            }
            it.onComplete()
        }
    }


    /**
     * Synchronous counterpart of preLoad with the same guards.
     */
    override fun decodeFrame(progress: Float, isFromSeek: Boolean) {
        var progress = progress
        if (staticMode || gifInfoHandle == null || lastProgress == progress) {
            return
        }
        if (staticMode) {
            val bitmap =
                LhBitmapManager.getBitmap(filepath, gifInfoHandle!!.width, gifInfoHandle!!.height)
            if (ImageUtils.isValidateBitmap(bitmap)) {
                JalvetecLogger.d("call preLoad")
                mBufferBitmap = bitmap
                return
            }
        }
        if (staticMode) {
            progress = 0f
        }
        lastProgress = progress
        decodeFrame(progress)
    }

    private fun decodeFrame(progress: Float) {
        if (gifInfoHandle == null) {
            return
        }
        loading = true
        val time = (duration * progress).toLong()
        synchronized(mRenderLock) {
            // mBufferBitmap must already exist here, as the !! throws otherwise.
            gifInfoHandle?.seekToTime(time.toInt(), mBufferBitmap!!)
        }
        if (staticMode) {
            LhBitmapManager.putBitmap(filepath, mBufferBitmap)
        }
        if (staticMode) {
            JalvetecLogger.d("recycleDecode")
            recycleDecode()
        }
    }

    fun release() {
        JalvetecLogger.d("gifDrawable release")
        recycleDecode()
    }

    private fun recycleDecode() {
        // Nulling the handle after recycling makes later preLoad and decodeFrame calls return
        // early until initHandler runs again.
        if (gifInfoHandle != null && !gifInfoHandle!!.isRecycled) {
            gifInfoHandle?.recycle()
            gifInfoHandle = null
        }
    }

    override fun onSourceChange() {
        // Resets status to Init before reloading so the sprite is treated as not yet loaded.
        renderStatus = SpriteRenderStatus.Init
        tryLoadMaterialResource()
    }
}
