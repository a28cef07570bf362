/*
 * Renders a photo-frame sprite: an SVG frame outline clips a filled image or video frame, then an
 * optional SVG bitmap and the remaining SVG paths are drawn on top. createContent must run first.
 * It splits the sprite's paths into the frame clip path and the decorative paths, sets up the
 * bitmap matrix, caches the decorative bitmap under the sprite url and creates the video helper.
 * For video fills, preLoad and startDecode write decoded frames into imageBitmap under
 * mRenderLock, and drawing reads it under the same lock. An RxJava timer rewinds the decoder once
 * the sprite's play span has elapsed.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.path.WipeTool
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.video.media.VideoDecodeKit
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max
import kotlin.math.roundToInt

class SvgPhotoFrameDrawable(pSprite: PhotoFrameSprite) : BaseDrawable(pSprite), SpriteRenderer.HandDraw {

    /**
     * A path whose id equals this becomes the clip outline; every other path goes into paths.
     */
    private val FARME_PATH_ID = "lhImageFrame"
    private var imageBitmap: Bitmap? = null
    private var photoFramePath: SVGPath? = null

    /**
     * Bounds of the frame path, filled in initPhotoFrame; while it stays empty, drawImage falls
     * back to the sprite's outward size and unscaled offsets.
     */
    private var frameRectF = RectF()

    private var paths = ArrayList<SVGPath>()
    /**
     * Peak alpha of the placeholder mask used when there is no fill content, scaled by the
     * drawable alpha: alpha 255 gives 50, alpha 128 gives 25.
     */
    private val mastAlpha = 50

    private var maskPathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var wipeTool = WipeTool(sprite)

    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var lastUrl: String? = null

    private val pSprite
        get() = sprite as PhotoFrameSprite

    /**
     * Scales svgBitmap to the sprite's outward size; set once in initPhotoFrame.
     */
    private val svgBase64Matrix = Matrix()

    /**
     * Reset and rebuilt on every drawImage call.
     */
    private val frameMatrix = Matrix()

    /**
     * Set once the decoder has been started and cleared by the stop timer, so the next startDecode
     * starts over.
     */
    @Volatile
    private var mIsStarted = AtomicBoolean(false)

    @Volatile
    private var mIsPause = AtomicBoolean(false)

    private var mDisposed: Disposable? = null

    /**
     * Guards imageBitmap between decoder callbacks on io threads and the drawing thread.
     */
    private val mRenderLock = Any()

    private var mVideoKit: VideoDecodeKit? = null

    /**
     * Sprite display span times 1,000,000, the unit the MICROSECONDS timers use; toLong drops any
     * fraction before the multiply, and a negative span gives 0.
     */
    private val mPlayTime: Long
        get() {
            val time = (sprite.localData.endTime - sprite.startTime)
            if (time < 0) return 0
            return time.toLong() * 1000 * 1000
        }

    /**
     * Set in initPhotoFrame from getVideoDuration; stays 0 for image fills or no fill.
     */
    var duration = 0

    /**
     * Rasterizes every non-transparent decorative path into a viewbox-sized bitmap, stroke first
     * so the fill paints over it, and caches it under the sprite url.
     */
    private fun drawPathToBitmap() {
        val width = sprite.localData.viewbox.width().toInt()
        val height = sprite.localData.viewbox.height().toInt()
        // Bitmap.createBitmap rejects a zero width or height, so an empty viewbox dimension is
        // clamped to 1.
        val bitmap = Bitmap.createBitmap(if (width == 0) 1 else width, if (height == 0) 1 else height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        bitmap.eraseColor(Color.TRANSPARENT)
        for (path in paths) {
            if (path.isTransparent()) continue
            if (path.strokePaint != null) {
                canvas.drawPath(path.path, path.strokePaint)
            }
            if (path.fillPaint != null) {
                canvas.drawPath(path.path, path.fillPaint)
            }
        }
        LhBitmapManager.putBitmapKey(sprite.url, bitmap)
    }

    fun isVideo(): Boolean {
        return pSprite.fillContent?.fileType == ValueOf.ElementFileType.VIDEO.type
    }

    /**
     * For video, asks the helper for the frame at progress times duration and stores it in
     * imageBitmap; staticMode forces the first frame. A RuntimeException is printed and the load
     * completes at once.
     */
    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        if (pSprite.fillContent == null){
            return Completable.complete()
        }
        return if (isVideo()) {
            val p = if (staticMode) 0f else progress
            // Example: duration 4000 and progress 0.5 give 2000.
            val endTime = (getVideoDuration() * p).toLong()
            try {
                videoHelper!!.preLoad(sceneTime = endTime, callback = {
                    synchronized(mRenderLock) {
                        imageBitmap = it
                    }
                }, staticMode = staticMode, isFromSeek = isFromSeek)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                Completable.complete()
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * Starts or resumes decoding at progress: it creates the decoder once, starts playback or
     * seeks, and arms a timer that rewinds when the play span ends.
     */
    override fun startDecode(progress: Float, isFromSeek: Boolean) {

        if (pSprite.fillContent == null){
            return
        }

        // Returning here only while already started, not paused and not seeking, keeps the seek
        // and paused-resume paths below reachable through this method.
        if (mIsStarted.get() && !isFromSeek && !mIsPause.get()) return

        if (isVideo()) {
            if (mVideoKit == null) {
                mVideoKit = VideoDecodeKit(Injection.getAppInject().application, CacheMgr.getFileLocalFilePath(pSprite.fillContent?.url))
                mVideoKit?.enableRestart(true)
            }

            val p = if (staticMode) 0f else progress
            // Example: duration 4000, progress 0.25 gives 4000 × 1000 × 0.25 = 1,000,000, which is
            // compared against mPlayTime; at or past the span nothing starts.
            val videoProgressTime: Long = (getVideoDuration() * 1000 * p).toLong()
            if (videoProgressTime >= mPlayTime) {
                return
            }

            //已经开始了播放
            if (mIsStarted.get() && !isFromSeek) {
                //暂停状态
                if (mIsPause.get()) {
                    // A paused, started decoder only clears the flag and re-arms the stop timer
                    // for the time still left, without seeking.
                    mIsPause.set(false)
                    // Fires after the remaining microseconds, rewinds the decoder and clears the
                    // started flag.
                    Observable.timer(mPlayTime - videoProgressTime, TimeUnit.MICROSECONDS)
                            .observeOn(Schedulers.io())
                            .doOnSubscribe {
                                mDisposed = it
                            }
                            .subscribe { time ->
                                mVideoKit?.resetToStartPosition()
                                mIsStarted.set(false)
                                mDisposed = null
                                JalvetecLogger.i("", "=======播放器自动停止，播放情况下")
                            }
                }
                return
            }

            mVideoKit?.apply {
                //预加载完成，寻找第一帧
                if (getCurrentStatus() == 1) {
                    // Subscribes before seekTo and start; each non-null frame in the emitted pair
                    // replaces imageBitmap under mRenderLock, and errors are only printed.
                    onBufferReady().subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe({ pair ->
                                synchronized(mRenderLock) {
                                    pair.second?.apply {
                                        imageBitmap = pair.second
                                    }
                                }
                            }, {
                                it.printStackTrace()
                            })
                    seekTo(videoProgressTime)
                    start()
                    mIsStarted.set(true)
                } else {
                    // A seek fetches the single frame at the new time, while a plain start only
                    // moves the position.
                    when {
                        isFromSeek -> {
                            getFrame(videoProgressTime)
                        }
                        else -> {
                            seekTo(videoProgressTime)
                        }
                    }
                }
            }

            // Disposes the running stop timer so that only the one armed below, counted from the
            // new position, fires.
            if (isFromSeek) {
                cancelDispose()
            }

            //按照视频的播放时间，自动停止
            Observable.timer(mPlayTime - videoProgressTime, TimeUnit.MICROSECONDS)
                    .observeOn(Schedulers.io())
                    .doOnSubscribe {
                        mDisposed = it
                    }
                    .subscribe { time ->
                        mVideoKit?.resetToStartPosition()
                        mIsStarted.set(false)
                        mDisposed = null
                    }
        }
    }

    /**
     * mDisposed is cleared only when this call disposes it; an already disposed timer keeps its
     * reference.
     */
    private fun cancelDispose() {
        val disposed = mDisposed
        if (disposed != null && !disposed.isDisposed) {
            disposed.dispose()
            mDisposed = null
        }
    }

    override fun pauseDecode() {
        mVideoKit?.pause()
    }

    override fun resumDecode() {
        mVideoKit?.resume()
    }

    private var videoHelper: VideoHelper? = null

    /**
     * Frees the thumbnail helper and the decoder kit.
     */
    fun release() {
        videoHelper?.release()
        mVideoKit?.destory()
    }

    /**
     * Clips to the frame path and draws the fill content, or draws a translucent mask over the
     * frame when there is none. It then draws the SVG bitmap, clips to the viewbox and draws the
     * decorative paths.
     */
    private fun drawImage(canvas: Canvas) {
        val fillContent = pSprite.fillContent

        if (fillContent != null) {
            canvas.save()
            photoFramePath?.apply {
                canvas.clipPath(path)
            }

            // scale converts fill content from viewport units to viewbox units: viewbox width 300
            // over viewport 150 gives 2, so 100×80 content with offset 10 becomes 200×160 with
            // offset 20.
            val w = if (pSprite.localData.svgViewPort.width() == 0f) 1f else pSprite.localData.svgViewPort.width()
            val scale = pSprite.localData.viewbox.width() / w
            var fw = fillContent.width * scale
            var fh = fillContent.height * scale
            var ofX = fillContent.offsetX * scale
            var ofY = fillContent.offsetY * scale

            if (frameRectF.isEmpty) {
                fw = sprite.outward.width
                fh = sprite.outward.height
                ofX = fillContent.offsetX
                ofY = fillContent.offsetY
            }

            // Skips drawing when a size is NaN, for example from 0/0 in the scale.
            if (!fw.isNaN() && !fh.isNaN()) {
                var centerX = sprite.localData.viewbox.left + sprite.localData.viewbox.width() / 2
                var centerY = sprite.localData.viewbox.top + sprite.localData.viewbox.height() / 2
                if (!frameRectF.isEmpty) {
                    centerX = frameRectF.left + frameRectF.width() / 2
                    centerY = frameRectF.top + frameRectF.height() / 2
                }

                // Top-left corner: the content is centered on the frame then shifted. Center
                // (150,100), fw 200, fh 160, ofX 20, ofY 0 gives tw 70, th 20.
                val tw = centerX - fw / 2 + ofX
                val th = centerY - fh / 2 + ofY

                JalvetecLogger.d("photo tx $tw - ty $th offX ${fillContent.offsetX} offY ${fillContent.offsetY} scale ${if (frameRectF.isEmpty) 1f else scale}")

                frameMatrix.reset()

                // Pivot at the placed content's own center, so rotation turns it in place.
                val px = tw + fw / 2
                val py = th + fh / 2

                if(isVideo()){
                    synchronized(mRenderLock){
                        imageBitmap?.apply {
                            // The frame is scaled uniformly by width, so its height follows the
                            // decoded frame's aspect rather than fh; the post calls apply scale,
                            // then translate, then rotate.
                            val scaleV = fw / this.width
                            frameMatrix.postScale(scaleV,scaleV)
                            frameMatrix.postTranslate(tw, th)
                            frameMatrix.postRotate(fillContent.rotation, px, py)

                            val paint = Paint()
                            paint.isAntiAlias = true
                            paint.alpha = alpha
                            canvas.drawBitmap(this, frameMatrix, paint)
                        }
                    }
                }else{
                    // The bitmap is requested at fw×fh, so the matrix only translates and rotates;
                    // a null bitmap draws nothing.
                    frameMatrix.postTranslate(tw, th)
                    frameMatrix.postRotate(fillContent.rotation, px, py)
                    val path = CacheMgr.getFileLocalFilePath(fillContent.url)
                    LhBitmapManager.getBitmap(path, fw.roundToInt(), fh.roundToInt())?.let {
                        val paint = Paint()
                        paint.isAntiAlias = true
                        paint.alpha = alpha
                        canvas.drawBitmap(it, frameMatrix, paint)
                    }
                }
            }

            canvas.restore()
        } else {
            photoFramePath?.apply {
                maskPathPaint.alpha = (alpha / 255F * mastAlpha).toInt()
                canvas.drawPath(path, maskPathPaint)
            }
        }

        val bitmap = pSprite.localData.svgBitmap
        if (bitmap != null && ImageUtils.isValidateBitmap(bitmap)) {
            canvas.save()
            canvas.drawBitmap(bitmap, svgBase64Matrix, bitmapPaint)
            canvas.restore()
        }
        // This clip is not wrapped in save/restore, so it remains on the caller's canvas after
        // drawImage returns.
        canvas.clipRect(sprite.localData.viewbox)
        drawPhotoFrame(canvas)
    }


    /**
     * During the write-in entry animation, drawImage runs inside the wipe tool's effect; otherwise
     * it draws directly.
     */
    override fun draw(renderType: RenderType, canvas: Canvas) {
        if (wipeTool.isWriteEnterAnim(progress, renderType)) {
            wipeTool.progress = progress
            wipeTool.drawWipeEffect(canvas) {
                drawImage(it)
            }
        } else {
            drawImage(canvas)
        }
    }

    /**
     * Reports readiness: video needs a created helper, an image needs its cached local file, and a
     * missing fill counts as ready.
     */
    override fun createContent(): Boolean {
        JalvetecLogger.d("call createContent")
        sprite.createContent()
        initPhotoFrame()

        return if (isVideo()) {
            (videoHelper != null)
        } else {
            pSprite.fillContent?.run {
                CacheMgr.getFileLocalFilePath(this.url).isFileExists()
            } ?: true
        }
    }

    override fun onSourceChange() {

    }

    /**
     * While the write entry animation runs, the wipe tool moves the hand point; afterwards it
     * rests at the viewbox center, measured from the viewbox origin.
     */
    override fun updatePoint(point: PointF) {
        if (progress < 1 && sprite.enterEffect?.type == ValueOf.ElementsAniType.write) {
            wipeTool.updatePoint(point)
        } else {
            point.x = sprite.localData.viewbox.width() / 2
            point.y = sprite.localData.viewbox.height() / 2
        }
    }


    /**
     * If several paths carry the frame id, the last one wins, both as clip path and for
     * frameRectF.
     */
    private fun initPhotoFrame() {
        sprite.localData.paths.forEach {
            if (it.id == FARME_PATH_ID) {
                photoFramePath = it
                it.path.computeBounds(frameRectF, false)
            } else {
                paths.add(it)
            }
        }

        val bitmap = pSprite.localData.svgBitmap
        if (bitmap != null && ImageUtils.isValidateBitmap(bitmap)) {
            // Example: outward width 200 over a 100-pixel bitmap gives scaleX 2.
            val scaleX = pSprite.outward.width / bitmap.width
            val scaleY = pSprite.outward.height / bitmap.height
            JalvetecLogger.d("scaleX $scaleX scaleY $scaleY")

            svgBase64Matrix.setScale(scaleX, scaleY)
        }
        maskPaint.isFilterBitmap = false
        maskPathPaint.color = Color.parseColor("#33000000")

        drawPathToBitmap()
        duration = getVideoDuration()
    }


    /**
     * Creates or recreates the VideoHelper when it is missing or the fill url has changed, sized
     * to the fill in viewbox units with at least 1 pixel per side. Returns its duration as Int, or
     * 0 on an exception, an image fill or no fill.
     */
    private fun getVideoDuration(): Int {
        return pSprite.fillContent?.let {
            //生成视频缩略信息
            if (isVideo()) {
                val url = it.url
                if (videoHelper == null || lastUrl != url) {
                    val path = CacheMgr.getFileLocalFilePath(it.url)
                    val vw = if (sprite.localData.svgViewPort.width() == 0f) 1f else sprite.localData.svgViewPort.width()
                    val stretchScale = sprite.localData.viewbox.width() / vw
                    val fw = (it.width * stretchScale).roundToInt()
                    val fh = (it.height * stretchScale).roundToInt()
                    videoHelper = VideoHelper(path, max(1, fw), max(1, fh))
                    lastUrl = it.url
                }
                videoHelper?.let {
                    try {
                        return@getVideoDuration it.duration.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@getVideoDuration 0
                } ?: 0
            } else 0
        } ?: 0
    }

    /**
     * Draws nothing unless a cached bitmap already exists under the sprite url; otherwise it
     * re-rasterizes the paths each call, replacing the cache, and draws the result at the origin
     * with the drawable alpha.
     */
    private fun drawPhotoFrame(canvas: Canvas) {
        LhBitmapManager.getBitmap(sprite.url) ?: return

        drawPathToBitmap()
        LhBitmapManager.getBitmap(sprite.url)?.let {
            bitmapPaint.alpha = alpha
            canvas.drawBitmap(it, 0F, 0F, bitmapPaint)
        }
    }
}
