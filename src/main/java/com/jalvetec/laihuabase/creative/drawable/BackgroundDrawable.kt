/*
 * Draws a scene's background: it first fills the template-resolution rectangle with the background
 * colour (white if none), then draws either a still image or the latest video frame on top. Both
 * kinds of image go through one FullImageDrawable. createContent builds that drawable, plus a
 * VideoHelper and a VideoDecodeKit when the file is a local video; the base class calls it from
 * tryLoadMaterialResource. preLoad and startDecode push decoded frames into the FullImageDrawable
 * from io threads while render reads it, so every access to its image holds mRenderLock.
 * pauseDecode and resumDecode forward to the decode kit, and release tears down both video
 * objects.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.model.Background
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.isVideo
import com.jalvetec.laihuabase.video.media.VideoDecodeKit
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class BackgroundDrawable(val background: Background) : BaseGlobalDrawable() {

    val TAG = "BackgroundDrawable"
    /**
     * Only the VideoHelper supplies getDuration and preLoad frames, while mVideoKit drives
     * playback in startDecode; each is null unless the cached file exists and is a video.
     */
    private var videoHelper: VideoHelper? = null
    private var mVideoKit: VideoDecodeKit? = null
    private var fullImageDrawable: FullImageDrawable? = null
    /**
     * Guards the FullImageDrawable's current image between decoder callbacks on io threads and
     * render on the drawing thread.
     */
    val mRenderLock = Any()
    /**
     * Read once when the object is built; drawColorBitmap and drawImageBackground read the
     * resolution again on every call.
     */
    val width: Int = SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
    val height: Int = SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()

    /**
     * Forwarded only when a FullImageDrawable already exists; drawColorBitmap copies that
     * drawable's alpha, so the colour fill fades together with the image.
     */
    var alpha: Int = 255
        set(value) {
            fullImageDrawable?.alpha = value
            field = value
        }

    /**
     * Recomputed on every access from the cache mapping of background.url.
     */
    private val path: String
        get() = CacheMgr.getFileLocalFilePath(background.url)

    private fun initVideoHelper() {
        if (FileTools.exists(path) && path.isVideo()) {
            videoHelper = VideoHelper(path, width, height)
            return
        }
        videoHelper = null
    }

    private fun initVideoDecodeKit() {
        if (FileTools.exists(path) && path.isVideo()) {
            mVideoKit = VideoDecodeKit(
                Injection.appInject.application, path
            )
            mVideoKit?.enableRestart(true)
        }else{
            mVideoKit = null
        }
    }

    /**
     * Returns 0 unless loading reached Drawing, so startDecode does nothing for any positive
     * sceneTime until content exists.
     */
    fun getDuration(): Long {
        if (renderStatus == SpriteRenderStatus.Drawing) {
            return videoHelper?.duration ?: 0
        } else {
            return 0
        }
    }

    /**
     * Video backgrounds only: each frame the helper delivers is set as the current image under the
     * lock. With no helper, or when a RuntimeException is thrown while the call is being built, it
     * returns an already completed Completable.
     */
    fun preLoad(
        sceneTime: Int,
        staticMode: Boolean = false,
        isFromSeek: Boolean = false
    ): Completable {
        if (background == null) return Completable.complete()
        return if (background.fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type) try {
            videoHelper?.preLoad(sceneTime.toLong(), staticMode, isFromSeek) {
                synchronized(mRenderLock) {
                    fullImageDrawable?.setImage(it)
                }
            }
                ?: Completable.complete()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            Completable.complete()
        }else Completable.complete()
    }

    /**
     * 该方法功能：绘制的工作通过外部线程进行，实现图片的增量绘制
     *
     * @param sceneTime 当前工程进度时间
     */
    override fun startDecode(
        sceneTime: Int,
        staticMode: Boolean,
        isFromSeek: Boolean
    ) {
        if (sceneTime > getDuration()) return
        if (background == null) {
            return
        }
        if (background.fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type) {
            // sceneTime is multiplied by 1000 before seeking, e.g. 1500 becomes 1500000.
            val progress = sceneTime.toLong() * 1000
            try {

                mVideoKit?.run {
                    // In status 1, a buffer-ready subscriber is attached first, and only then does
                    // the kit seek and start; each emitted pair's second element is the frame, and
                    // null frames are skipped. In any other status only a seek is issued.
                    if (getCurrentStatus() == 1){
                        onBufferReady()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe({
                                synchronized(mRenderLock) {
                                    it.second?.let { bitmap ->
                                        fullImageDrawable?.setImage(bitmap)
                                    }
                                }
                            }, {
                                it.printStackTrace()
                            })
                        seekTo(progress)
                        start()
                    }else {
                        if (isFromSeek){
                            // Seeks coming from the user fetch a single frame; ordinary progress
                            // updates use seekTo.
                            getFrame(progress)
                        }else{
                            seekTo(progress)
                        }
                    }

                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun pauseDecode() {
        mVideoKit?.run {
            pause()
        }
    }

    override fun resumDecode() {
        mVideoKit?.run {
            resume()
        }
    }

    fun release() {
        videoHelper?.release()
        videoHelper = null
        mVideoKit?.destory()
    }

    /**
     * 该方法功能：绘制背景
     *
     * @param canvas 对应的画布
     */
    fun render(canvas: Canvas) {
        // 1.绘制纯色背景
        background.color?.let {
            // An unparsable colour string also ends up white, because parseColor is given
            // Color.WHITE as its fallback.
            drawColorBitmap(it, canvas)
        } ?: drawColorBitmap("#ffffff", canvas)

        // Init, Animating and Downloading show the grey loading rectangle over the colour; every
        // other status, Failure included, goes to the image or video branch.
        when (renderStatus) {
            //TODO 自定义状态的绘制，在此。是否在渲染器中进行自定义更为合适
            SpriteRenderStatus.Init, SpriteRenderStatus.Animating, SpriteRenderStatus.Downloading -> {
                renderLoading(canvas)
            }
            else -> {
                //2.绘制图片背景
                if (background?.fileType == ValueOf.ElementFileType.BACKGROUND_IMG.type) {
                    drawImageBackground(canvas)
                } else if (background?.fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type) {
                    synchronized(mRenderLock) {
                        // Draws whatever frame the decode callbacks last set; nothing is drawn
                        // until the first one arrives.
                        fullImageDrawable?.renderImage(canvas)
                    }
                }
            }
        }
    }


    /**
     * 功能：使用纯色绘制背景
     */
    private fun drawColorBitmap(colorStr: String, canvas: Canvas) {
        val color: Int = parseColor(colorStr, Color.WHITE)
        // One lazily created Paint is mutated on every call. Setting color also resets the paint's
        // alpha to the colour's own alpha, which the next step may override.
        val paint1 = paint.apply {
            style = Paint.Style.FILL
            this.color = color
        }

        // With no FullImageDrawable (blank url), the colour's own alpha is kept.
        fullImageDrawable?.alpha?.let {
            paint1.alpha = it
        }

        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        canvas.drawRect(0.0f, 0.0f, resolution.width, resolution.height, paint1)
    }


    /**
     * 功能：使用图片背景进行绘制
     */
    private fun drawImageBackground(canvas: Canvas) {
        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        // The bitmap is requested at template resolution on every render; if it is invalid, only
        // the colour fill shows.
        val bitmap = LhBitmapManager.getBitmap(path, resolution.width.toInt(), resolution.height.toInt())
        if (ImageUtils.isValidateBitmap(bitmap)) {
            synchronized(mRenderLock) {
                fullImageDrawable?.setImage(bitmap!!)
                fullImageDrawable?.renderImage(canvas)
            }
        }
    }

    /**
     * A blank url counts as success with colour only, and no FullImageDrawable is created. For
     * video, success depends on the VideoHelper alone; for images, it depends on the cached file
     * existing.
     */
    override fun createContent(): Boolean {
        return if (background.url.isNullOrBlank()) {
            true
        } else {
            fullImageDrawable = FullImageDrawable(width, height)
            if (background.fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type) {
                initVideoHelper()
                initVideoDecodeKit()
                return videoHelper != null
            } else {
                return path.isFileExists()
            }
        }
    }

    override fun prepare() {
        mLoadingPaint.color = Color.GRAY
        // The loading rectangle is screen-sized, not template-sized.
        mLoadingRectF.set(
            0.0f,
            0.0f,
            ViewUtils.getScreenWidth().toFloat(),
            ViewUtils.getScreenHeight().toFloat()
        )
    }

    override fun renderLoading(canvas: Canvas) {
        canvas.save()
        canvas.drawRoundRect(mLoadingRectF, 15.0f, 15.0f, mLoadingPaint)
        canvas.restore()
    }

    override fun getMaterialResourceUrl(): String {
        return background.url ?: ""
    }

    /**
     * Rebuilds the helper without checking the file type, and rebuilds the decode kit only if the
     * new file is a local video.
     */
    override fun onSourceChange() {
        videoHelper?.release()
        videoHelper = VideoHelper(path, width, height)
        mVideoKit?.destory()
        initVideoDecodeKit()
    }

    private val paint: Paint by lazy {
        Paint()
    }
}
