/*
 * Shows a video element as a drawable. setDataSource reads the file's duration, rotation and size,
 * prepares the buffer canvas and matrix, gets a decoder from IllustrateCacheMgr for the video
 * type, and loads a thumbnail through Glide. render draws the thumbnail until the decoder is
 * playing this file, then draws the decoder's buffer bitmap, all under mSyncLock. mCurrTime, fed
 * by the decoder listener, lets start() resume where playback last reported. The playback methods
 * do nothing until setDataSource has assigned mExoPlayer.
 */
package com.jalvetec.video.module.creative.core.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.Size

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.media.video.decoder.exo.ExoGLDecoder
import com.jalvetec.media.video.decoder.inf.IDecodeEventListener
import com.jalvetec.media.video.decoder.utils.State
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import com.jalvetec.xlog.JalvetecLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * videoType is the only input to IllustrateCacheMgr.getPlayer, so it decides which decoder this
 * drawable drives.
 */
class IllustrateVideoDrawable(private val videoType: IllustrateCacheMgr.VideoType): BaseIllustrateDrawable() {
    private val mSyncLock = Object()
    /**
     * Last position in ms reported by the decoder. It is reset to 0 on Ended, so the next start()
     * seeks back to the beginning.
     */
    private var mCurrTime = 0L
    private val mVideoMatrix = Matrix()

    private var mVideoDurationSec = 0f
    //播放器要渲染的空画布里 视频的宽高(取决于视频宽高大小，并且有旋转角度的话是宽高互换)
    private var mVideoW = 0f
    private var mVideoH = 0f

    private val mDecoderListener = object : IDecodeEventListener {
        override fun onError() {
            super.onError()
        }

        override fun onTimeUpdate(timeMs: Long) {
            super.onTimeUpdate(timeMs)
            mCurrTime = timeMs
        }

        override fun onPlayingChange() {
            super.onPlayingChange()
        }

        override fun onReady() {
            super.onReady()
        }

        override fun onPlayStateChange(state: State) {
            super.onPlayStateChange(state)
            if(state == State.Ended) {
                mCurrTime = 0L
            }
        }
    }

    /**
     * Written on Dispatchers.Default in setDataSource and read from render and Main-dispatcher
     * calls.
     */
    @Volatile
    private var mExoPlayer: ExoGLDecoder? = null
    /**
     * Filled asynchronously by the Glide callback, so it can still be null or stale while render
     * runs.
     */
    var mThumbBitmap: Bitmap? = null


    override suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean) {
        withContext(Dispatchers.Default) {
            mResourcePath = file
            mVideoDurationSec = VideoDemuxer.getVideoDurationSec(file)
            val rotation = VideoDemuxer.getRotation(file)
            val wh = VideoDemuxer.getVideoSize(file)
            var w = wh.width
            var h = wh.height
            // A 90 or 270 degree rotation swaps the sides. For example, 1920x1080 with rotation 90
            // becomes 1080x1920.
            if ((rotation == 90) || (rotation == 270)) {
                val temp = w
                w = h
                h = temp
            }
            val changeSize = Size(w, h)
            JalvetecLogger.d("设置视频$file,width ${changeSize.width},height ${changeSize.height}")
            calcVideoMatrix(changeSize)
            JalvetecLogger.d("exoPlayer是否为空？${mExoPlayer == null}")
            // A null context throws here, after mResourcePath, duration, size and matrix have
            // already been updated.
            if(context == null) throw IllegalArgumentException("context不能为空")
            mExoPlayer = IllustrateCacheMgr.getPlayer(videoType)
        }

        val player = mExoPlayer
        // With no player from the cache, neither the thumbnail nor the data source is set.
        if(player == null) return
        player.setEventListener(mDecoderListener)
        JalvetecLogger.d("当前播放器${player.videoInfo?.filePath} - $file")
        // If the player already holds this file, its source is not set again, so its current
        // content is kept. The thumbnail is reloaded only when the source changes or the cached
        // bitmap is invalid.
        val hasSetContent = player.videoInfo?.filePath == file
        if(!hasSetContent || !mThumbBitmap.isValidate()) {
            loadVideoThumb(context, file)
        }
        if(!hasSetContent) {
            //之前没被设置过内容，现在需要setDataSource
            JalvetecLogger.d("数据源有变化$file")
            withContext(Dispatchers.Main) {
                player.setDatasource(file)
            }
        }
    }

    private fun loadVideoThumb(context: Context?, file: String) {
        // Glide decodes the file into a Bitmap off the caller's flow. mThumbBitmap keeps its old
        // value until onResourceReady runs.
        Glide.with(context!!).asBitmap().load(file).into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                JalvetecLogger.d("bitmap是否有效？"+resource.isValidate() + " "+file)
                mThumbBitmap = resource
            }

            // Clearing the load leaves mThumbBitmap as it is.
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    //根据视频的原始宽高和播放器里的宽高做成一个变量，计算matrix时会用到
    private fun calcVideoMatrix(videoSize: Size) {
        mVideoW = videoSize.width.toFloat()
        mVideoH = videoSize.height.toFloat()
        // If the buffer canvas is w×h, say 1080×1920, the two translations are +(540,960) and
        // −(540,960). They cancel, leaving only a rotation by mRotation about the canvas center.
        initBufferCanvas(mVideoW.toInt(), mVideoH.toInt())
        // Without a buffer canvas the matrix is neither reset nor rebuilt.
        mBufferCanvas?.let { parentCanvas ->
            mVideoMatrix.reset()
            val parentCanvasCenterX = parentCanvas.width / 2f
            val parentCanvasCenterY = parentCanvas.height / 2f
            val childMatrixCenterX = mVideoW / 2f
            val childMatrixCenterY = mVideoH / 2f
            //先进行旋转，然后把元素中心点移动到父元素的中心点 然后再移动到父元素的原点
            mVideoMatrix.preRotate(
                mRotation,
                parentCanvasCenterX,
                parentCanvasCenterY
            )
            mVideoMatrix.preTranslate(
                parentCanvasCenterX,
                parentCanvasCenterY
            )
            mVideoMatrix.preTranslate(-childMatrixCenterX, -childMatrixCenterY)
        }
        JalvetecLogger.d("计算matrix ${mVideoW}x$mVideoH")
    }

    override fun render(canvas: Canvas, matrix: Matrix?) {
        synchronized(mSyncLock) {
            mExoPlayer?.let { player ->
                val isTargetVideo = player.videoInfo?.filePath == mResourcePath && player.isPlaying()
//                mThumbBitmap bitmap获取宽高为0表示无效,是无效状态
                val cacheBitmap = mThumbBitmap
                // The thumbnail stands in whenever this video isn't playing. With a null matrix
                // nothing is drawn at all.
                if(cacheBitmap != null
                    && cacheBitmap.isValidate()
                    && !isTargetVideo
                    && matrix != null) {
                    canvas.drawBitmap(cacheBitmap, matrix, null)
                }
                val tempBuffer = player.getBufferBitmap()
                if (tempBuffer != null) {
                    //拷贝内容到当前渲染帧
                    if(isTargetVideo && matrix != null) {
                        canvas.drawBitmap(tempBuffer, matrix, null)
                    }
                }
            }
            // Wakes any thread waiting on mSyncLock after every render call, even when there is no
            // player.
            mSyncLock.notifyAll()
        }
    }

    override fun getWidth() = mVideoW

    override fun getHeight() = mVideoH

    fun getBufferCanvasWidth(): Float {
        // Returns 0 when no buffer canvas has been created.
        return mBufferCanvas?.width?.toFloat() ?: 0F
    }

    fun getBufferCanvasHeight(): Float {
        return mBufferCanvas?.height?.toFloat() ?: 0F
    }

    suspend fun pause() {
        withContext(Dispatchers.Main) {
            JalvetecLogger.d("调用pause ${mExoPlayer?.isPlaying()}")
            mExoPlayer?.apply {
                // Detaching the listener first stops later time updates from overwriting
                // mCurrTime, so start() can seek back to the paused position.
                setEventListener(null)
                pause()
            }
        }
    }

    suspend fun start() {
        withContext(Dispatchers.Main) {
            val player = mExoPlayer?: return@withContext
            JalvetecLogger.d("调用start，当前时间$mCurrTime - ${player.getCurrTimeMs()}")
            // Seeks before reattaching the listener, so playback resumes from the stored
            // mCurrTime.
            player.seek(mCurrTime)
            player.setEventListener(mDecoderListener)
            player.start()
        }
    }

    fun isPlaying() = mExoPlayer?.isPlaying() ?: false

    fun togglePlay() {
        // Chooses pause or start from the player's state at the moment the launched block runs.
        IllustrateMgr.launch {
            mExoPlayer ?: return@launch
            if(isPlaying()) {
                pause()
            } else {
                start()
            }
        }
    }

    fun setVolume(volume: Float){
        JalvetecLogger.d("设置视频音量$volume")
        mExoPlayer?.setVolume(volume)
    }

    /**
     * Seconds, read once by setDataSource. It stays 0 before that call.
     */
    fun getVideoDurationSec() = mVideoDurationSec

    fun setLoop(isLoop: Boolean) {
        mExoPlayer?.setVideoLoop(isLoop)
    }
}
