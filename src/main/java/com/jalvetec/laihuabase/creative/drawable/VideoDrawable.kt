/*
 * Renders a video sprite by writing decoded frames into fullImageDrawable and painting from there,
 * with a wipe effect in static mode while the write enter animation applies. createContent builds
 * a VideoHelper for the cached local file and blocks briefly on preLoad to fetch an initial frame.
 * startDecode drives a separate VideoDecodeKit: it subscribes to its buffered frames and arms a
 * timer that rewinds the kit once the sprite's play time has elapsed. mIsStarted and mIsPause
 * track this playback across pause and resume, and mRenderLock keeps frame updates from io threads
 * apart from drawing. destory disposes both subscriptions and releases both decoders.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.PointF

import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.drawable.path.WipeTool
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.video.media.VideoDecodeKit
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class VideoDrawable(sprite: VideoSprite):
        BaseDrawable(sprite), SpriteRenderer.HandDraw{

    private var mDisposed: Disposable? = null

    private var mBufferDisposed: Disposable? = null


    /**
     * Set by pauseDecode; a later non-seek startDecode clears it and arms a new stop timer for the
     * remaining time.
     */
    @Volatile
    private var mIsPause = AtomicBoolean(false)

    /**
     * True from a decoder start until the stop timer fires or an error occurs; while it is true, a
     * non-seek startDecode only handles resuming.
     */
    @Volatile
    private var mIsStarted = AtomicBoolean(false)

    /**
     * Scaled by one million to match the microsecond timers: endTime 5 and startTime 2 give
     * 3000000, and a negative span gives 0.
     */
    private val mPlayTime:Long
     get() {
         val playTime = sprite.localData.endTime - sprite.startTime
         return if (playTime < 0)
             0
         else 1000000L*playTime.toLong()
     }


    val width = sprite.localData.viewbox.width().toInt()

    val height = sprite.localData.viewbox.height().toInt()

    private var fullImageDrawable = FullImageDrawable(width, height)

    private var isLoadFirstFrame =false

    var drawType = DrawType.Video

    private var videoHelper: VideoHelper? = null

    fun preLoad() = preLoad(0f)

    override fun preLoad(progress: Float, isFromSeek:Boolean): Completable {
       return if (staticMode && fullImageDrawable.isEmptyBitmap() && isLoadFirstFrame) {
            Completable.complete()
        } else {
           when {
                renderStatus != SpriteRenderStatus.Drawing -> Completable.complete()
                videoHelper == null -> Completable.complete()
                else -> {
                    // Static mode always loads the first frame; otherwise the time is the duration
                    // scaled by progress.
                    val playProgress = if (staticMode) 0f else progress
                    val time = (getDuration() * playProgress).toLong()
                    try {
                        videoHelper!!.preLoad(time, staticMode, isFromSeek){
                            this.fullImageDrawable.setImage(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Completable.complete()
                    }
                }
            }
        }
    }

    override fun createContent(): Boolean {
        sprite.createContent()
        initVideoHelper()
        return videoHelper != null
    }

    private var wipeTool = WipeTool(sprite)

    private val viewBox = sprite.localData.viewbox

    private val path
        get() = CacheMgr.getFileLocalFilePath(sprite.url)

   fun getDuration(): Long {
       return if (renderStatus != SpriteRenderStatus.Drawing) 0L
       else videoHelper?.duration ?: 0
   }

    override fun startDecode(progress: Float,isFromSeek:Boolean) {
        val playProgress = if (staticMode) 0f else progress
        // mtime is compared with mPlayTime and used in a microsecond delay. Example: a duration of
        // 4000 at progress 0.5 gives 2000000.
        val mtime = ((getDuration() * 1000) * playProgress).toLong()
        if (mtime>=mPlayTime){//时间大于等于播放时间，不需要处理
            return
        }
        // When already started, a call that is not a seek only re-arms the stop timer after a
        // pause; otherwise it does nothing.
        if (mIsStarted.get()&&!isFromSeek){
            //暂停后继续播放时，重新计时自动停止
            if (mIsPause.get()) {
                mIsPause.set(false)
                Observable.timer(mPlayTime-mtime, TimeUnit.MICROSECONDS)
                        .observeOn(Schedulers.io())
                        .doOnSubscribe {
                            this.mDisposed = it
                        }
                        .subscribe {
                            mVideoKit.resetToStartPosition()
                            this.mIsStarted.set(false)
                            this.mDisposed = null
                            JalvetecLogger.i("", "=======播放器自动停止，播放情况下")
                        }
            }
            return
        }

       if (staticMode && fullImageDrawable.isEmptyBitmap() && isLoadFirstFrame) {
            return
        }
        if(renderStatus != SpriteRenderStatus.Drawing){
            return
        }

        if (videoHelper==null){
            return
        }
        try {
            fullImageDrawable?.clearBitmap()
            mIsStarted.set(true)
            // A status of 1 subscribes to buffered frames, then seeks and starts the kit; other
            // statuses fetch a single frame for a seek or just seek.
            if (mVideoKit.getCurrentStatus() == 1) {
                mBufferDisposed = mVideoKit.onBufferReady()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            // Shares the lock with drawImage so a frame is not replaced while it
                            // is being painted.
                            synchronized(mRenderLock){
                                if (it.second!=null){
                                    fullImageDrawable.setImage(it.second!!)
                                }
                            }
                        },{
                            // Clearing both flags lets the next startDecode go through the full
                            // start path again.
                            it.printStackTrace()
                            mIsStarted.set(false)
                            mIsPause.set(false)
                        })
                mVideoKit.seekTo(mtime)
                mVideoKit.start()
                JalvetecLogger.i("", "====解码器第一次启动")
            } else if (isFromSeek){//滑动时候手动取帧
                mVideoKit.getFrame(mtime)
                JalvetecLogger.i("", "====解码器手动滑动取帧")
            }else {
                mVideoKit.seekTo(mtime)
                JalvetecLogger.i("", "====解码器解码状态下跳帧")
            }
            if (isFromSeek){
                // A seek cancels the pending stop timer so the new timer is measured from the new
                // position.
                cancelDispose()
            }
            // After the remaining play time the kit is rewound and marked stopped, which ends
            // playback at the sprite's end time.
            Observable.timer(mPlayTime-mtime, TimeUnit.MICROSECONDS)
                    .observeOn(Schedulers.io())
                    .doOnSubscribe {
                        this.mDisposed = it
                    }
                    .subscribe {
                        mVideoKit.resetToStartPosition()
                        this.mIsStarted.set(false)
                        this.mDisposed = null
                        JalvetecLogger.i("", "=======播放器自动停止,正常情况下=path="+path)
                    }

        } catch (e: Exception) {
            e.printStackTrace()
            mIsStarted.set(false)
        }
    }

   override fun pauseDecode(){
       // Cancelling the timer keeps it from firing during the pause; resuming through startDecode
       // schedules a new one.
       cancelDispose()
       mVideoKit.pause()
       mIsPause.set(true)
   }


    override fun resumDecode() {
        mVideoKit.resume()
        JalvetecLogger.i("","======视频重新播放：resumDecode()")
    }

    override fun getFrame(progress: Float,fromSeek: Boolean){
        mVideoKit.run {
            val playProgress = if (staticMode) 0f else progress
            // Uses the same scaling as startDecode; the fromSeek argument is not used.
            getFrame((this@VideoDrawable.getDuration() * 1000 * playProgress).toLong())
        }
    }
    private fun cancelDispose() {
        if (mDisposed != null && !mDisposed!!.isDisposed) {
            mDisposed!!.dispose()
            mDisposed = null
        }
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {

        if (staticMode) {
            // During the write enter animation the wipe tool decides what part of the image is
            // drawn through the callback.
            if (wipeTool.isWriteEnterAnim(progress, renderType)) {
                wipeTool.progress = progress
                wipeTool.drawWipeEffect(canvas) {
                    drawImage(it)
                }
            } else {
                drawImage(canvas)
            }
        } else {
            drawImage(canvas)
        }
    }

    private fun initVideoHelper() {
        // Any earlier helper is released first. If the file is missing or has no valid track,
        // videoHelper stays null and createContent's result reflects that.
        videoHelper?.release()
        videoHelper = null
        if (!FileTools.exists(path)) {
            return
        }
        if (!VideoDemuxer.checkTrackAvailable(path)) {
            JalvetecLogger.e("文件" + path + "轨道无效")
            return
        }
        videoHelper?.apply {
            this.release()
            videoHelper = null
        }
        videoHelper = VideoHelper(path, width, height, isLooper = false)
        JalvetecLogger.i("", "=====initVideoHelper=videoHelper路径="+ path)
        try {
            // blockingGet returns an error instead of throwing, so it is rethrown here; an error
            // or the three-second limit ends in the catch, leaving videoHelper null and
            // createContent returning false.
            preLoad().blockingGet(3, TimeUnit.SECONDS)?.let { throw Exception(it) }
        } catch (e:Exception) {
            e.printStackTrace()
            videoHelper?.release()
            videoHelper = null
        }
    }

    private fun drawImage(canvas: Canvas) {
        // Alpha is copied at every draw so changes to the sprite's alpha show on the next frame.
        fullImageDrawable.alpha = alpha
        synchronized(mRenderLock) {
            fullImageDrawable.renderImage(canvas)
        }
    }

    /**
     * Created on first use with the current local path.
     */
    private val mVideoKit:VideoDecodeKit by lazy {
        VideoDecodeKit(Injection.getAppInject().application,path).also {
            it.enableRestart(true)
        }
    }

    private val mRenderLock = Object()

    fun release() {
        videoHelper?.release()
        mVideoKit.destory()
    }

    override fun updatePoint(point: PointF) {
        // Before the write enter animation finishes, the wipe tool moves the point; otherwise it
        // is placed at the centre of the view box.
        if (progress < 1 && sprite.enterEffect?.type == ValueOf.ElementsAniType.write) {
            wipeTool.updatePoint(point)
        } else {
            point.x = viewBox.width() / 2
            point.y = viewBox.height() / 2
        }
    }

    override fun onSourceChange() {
        // Going back to Init before reloading makes getDuration, preLoad and startDecode skip work
        // until drawing starts again.
        renderStatus = SpriteRenderStatus.Init
        tryLoadMaterialResource()
    }

    override fun destory() {
        // Disposes the stop timer and the buffer subscription before releasing both decoders.
        cancelDispose()
        mBufferDisposed?.dispose()
        mBufferDisposed = null
        videoHelper?.release()
        videoHelper = null
        mVideoKit.destory()
    }

    enum class DrawType {
        Image, Video
    }

}
