/*
 * A ConstraintLayout that plays a main video track, plus optional recording and music background
 * tracks, through one multi-track player, and overlays fast-seek preview frames while the user
 * scrubs. The constructor creates the player and hooks the GL surface so that preparation starts
 * once a surface exists. If the shared frame decoder manager is initialized, it is started and
 * every decoded Bitmap is drawn into the preview view. seekTo drops intermediate exact seeks while
 * one is pending, and onSeekFinish clears that state. previewSeekTo maps timeline time to a source
 * path and its original index, then asks the decoder for that frame. The preview is shown on pause
 * or completion while the decoder runs, and hidden on play or when it would show a different
 * video.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Surface
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.video_editor.edit.databinding.LayoutEditMultitrackVideoplayerBinding
import com.jalvetec.media.player.GLVideoSurfaceView
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.media.player.impl.multitrack.MultiTrackMediaPlayerImpl
import com.jalvetec.media.player.listener.OnMediaPlayerListener
import com.jalvetec.media.player.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.media.player.listener.OnPlayerStateChangedListener
import com.jalvetec.media.video.fastseek.core.preview.FastSeekFrameDecoderManager
import com.jalvetec.media.video.fastseek.core.preview.IFastSeekFrameDecoderManager
import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.atomic.AtomicLong

/**
 * 多轨视频播放器，支持拖动时显示快速预览帧
 *
 * 1.支持play，pause功能
 * 2.拥有MAIN，BG_RECORD，BG_MUSIC三条track
 */
open class FastSeekMultiTrackVideoPlayerView constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Track names: TRACK_MAIN names the player's own track, and the two background names are the
     * keys used to add and remove those tracks.
     */
    companion object {
        const val TRACK_MAIN = "TRACK_MAIN"
        const val TRACK_BG_RECORD = "TRACK_BG_RECORD"
        const val TRACK_BG_MUSIC = "TRACK_BG_MUSIC"
    }

    private val onMediaPlayerListener = object : OnMediaPlayerListener() {
        override fun onVideoSizeChanged(player: IMultiMediaPlayer, videoWidth: Int, videoHeight: Int) {
            this@FastSeekMultiTrackVideoPlayerView.onVideoSizeChanged(videoWidth, videoHeight)
            // Resolves the video now shown to its original index and stores it in exoVideoIndex;
            // the preview is shown only if the decoder is on that same video, playback is paused
            // and the decoder is running.
            val mediaInfo = player.getMediaInfos().get(player.getCurrentMediaSourcesIndex())
            originalVideoIndexMap[mediaInfo.path]?.let {
                exoVideoIndex = it
                fm?.let {
                    if (exoVideoIndex == it.getCurrentVideoIndex() && !isPlaying()) {
                        if (this@FastSeekMultiTrackVideoPlayerView.fm?.isRunning() == true) {
                            binding.glFastFramePreview.setVisible(true)
                        }
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        // Ends the pending exact seek so the next scroll seekTo can issue a new one.
        override fun onSeekFinish(player: IMultiMediaPlayer) {
            this@FastSeekMultiTrackVideoPlayerView.onSeekFinish()
        }
    }

    private val binding = LayoutEditMultitrackVideoplayerBinding.inflate(this.getLayoutInflater(), this, true)
    private var player: MultiTrackMediaPlayerImpl? = null
    /**
     * Maps each path to its position in the list passed to setVideoTrackSources; a duplicate path
     * keeps its last index, and replaceVideoTrackSources leaves the map unchanged.
     */
    private val originalVideoIndexMap: HashMap<String, Int> = hashMapOf()
    /**
     * -1 means no exact seek is pending; otherwise it holds the target time in ms.
     */
    private var seekTime: AtomicLong = AtomicLong(-1)
    /**
     * Original index of the video the player last reported a size for; -1 until the first report.
     */
    private var exoVideoIndex = -1
    private var fm: IFastSeekFrameDecoderManager? = null
    private var isForceExactFrame = false

    init {
        initView()
    }

    private fun initView() {
        initVideoPlayer()
        binding.glSurfaceView.setOnRenderSurfaceCreateListener(object : GLVideoSurfaceView.OnRenderSurfaceCreateListener {
            // The player gets its output surface only here, and prepareAsync follows so that
            // preparation starts after the surface is attached.
            override fun surfaceCreated(surface: Surface) {
                this@FastSeekMultiTrackVideoPlayerView.player?.setSurface(surface)
                this@FastSeekMultiTrackVideoPlayerView.player?.prepareAsync()
            }

            override fun surfaceChanged(width: Int, height: Int) {

            }

            override fun surfaceDestroyed() {

            }

        })
    }

    protected open fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {

    }

    protected open fun onDurationChanged(time: Long) {

    }

    private fun initVideoPlayer() {
        this.player = MediaPlayerFactory.createMultiTrackMediaPlayer(context).apply {
            setPlayerTrackName(TRACK_MAIN)
            setOnPreparedListener(onMediaPlayerListener)
            setOnVideoSizeChangeListener(onMediaPlayerListener)
            setOnErrorListener(onMediaPlayerListener)
            setOnSeekChangeListener(onMediaPlayerListener)
        }
        // Without an initialized shared manager, fm stays null and no preview frames are decoded
        // or drawn.
        if (FastSeekFrameDecoderManager.manager.isInitialized()) {
            fm = FastSeekFrameDecoderManager.manager
            JalvetecLogger.i("prepareDecoder: ")
            fm?.start()
            var currentBitmap: Bitmap? = null
            // Non-Bitmap frame data is ignored; each Bitmap is drawn into the preview view as it
            // arrives.
            fm?.setOnSeekToPreviewFrameChangeListener { index, time, data ->
                val bitmap = data as? Bitmap ?: return@setOnSeekToPreviewFrameChangeListener
                if (currentBitmap?.width != bitmap.width && currentBitmap?.height != bitmap.height) {
                    currentBitmap = Bitmap.createBitmap(
                        bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
                    )
                }
                binding.glFastFramePreview.drawBitmap(bitmap)
            }
        }
    }

    /**
     * 设置player状态监听
     */
    fun setOnPlayerStateChangedListener(listener: (PlayerState) -> Unit) {
        // The caller's listener runs first, and preview visibility follows: hidden on PLAY, shown
        // on PAUSE or COMPLETED only while the decoder runs.
        this.player?.setOnPlayerStateChangedListener(object : OnPlayerStateChangedListener {
            override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
                listener(newState)
                when (newState) {
                    PlayerState.PLAY -> {
                        binding.glFastFramePreview.setVisible(false)
                    }
                    PlayerState.PAUSE -> {
                        if (fm?.isRunning() == true) {
                            binding.glFastFramePreview.setVisible(true)
                        }
                    }
                    PlayerState.COMPLETED -> {
                        if (fm?.isRunning() == true) {
                            binding.glFastFramePreview.setVisible(true)
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * 设置player播放器进度监听
     */
    fun setOnPlayerDurationUpdatedListener(listener: (Long, Long) -> Unit) {
        this.player?.setOnPlayerDurationUpdatedListener(object : OnPlayerDurationUpdatedListener {
            override fun onProgressChanged(player: IMultiMediaPlayer, currentDuration: Long, totalDuration: Long) {
                // Progress reaches the caller only when isForceExactFrame is false, but
                // onDurationChanged is called on every update.
                if (!isForceExactFrame) {
                    listener(currentDuration, totalDuration)
                }
                this@FastSeekMultiTrackVideoPlayerView.onDurationChanged(currentDuration)
            }
        })
    }

    /**
     * 获取主轨 currentMediaSourcesIndex
     */
    fun getVideoTrackCurrentMediaSourcesIndex(): Int {
        // Returns 0 when there is no player.
        return this.player?.getCurrentMediaSourcesIndex() ?: 0
    }

    fun setVideoTrackSpeed(sourcesIndex: Int, speed: Float) {
        this.player?.setSpeed(sourcesIndex, speed)
    }

    /**
     * 设置主轨音量
     */
    fun setVideoTrackVolume(mediaSourcesIndex:Int, volume: Float) {
        this.player?.setVolume(mediaSourcesIndex,volume)
    }

    /**
     * 设置主轨静音
     */
    fun setVideoTrackMute(mute: Boolean) {
        this.player?.setMute(mute)
    }


    /**
     * 设置主轨视频文件集
     */
    fun setVideoTrackSources(concatMediaInfoList: List<MediaInfo>) {
        this.player?.setMediaInfoSources(concatMediaInfoList)
        // Records each path's list position, which previewSeekTo later passes to the frame decoder
        // as its video index.
        concatMediaInfoList.forEachIndexed { index, mediaInfo ->
            originalVideoIndexMap[mediaInfo.path] = index
        }
    }

    /**
     * 替换主轨视频文件集，并Seek到指定时间
     */
    fun replaceVideoTrackSources(seekTimeMs: Long, newConcatMediaInfoList: List<MediaInfo>) {
        this.player?.setMediaInfoSources(newConcatMediaInfoList)
        this.player?.prepareAsync()
        // isScrollFinish = true makes this exact seek go through even if another seek is still
        // pending.
        seekTo(seekTimeMs, true)
    }

    /**
     * 删除录音轨文件
     */
    fun removeRecordTrackSource() {
        this.player?.removeBackgroundTrack(TRACK_BG_RECORD)
    }

    /**
     * 设置录音轨文件
     */
    fun setRecordTrackSource(mediaInfo: MediaInfo) {
        // Removing first means a second call replaces the recording track instead of adding beside
        // it.
        removeRecordTrackSource()
        this.player?.addBackgroundTrackMediaInfoSources(TRACK_BG_RECORD, listOf(mediaInfo))
        this.player?.prepareBackgroundTrackAsync()
    }

    /**
     * 删除背景音轨文件
     */
    fun removeMusicTrackSource() {
        this.player?.removeBackgroundTrack(TRACK_BG_MUSIC)
    }

    /**
     * 设置背景音轨文件
     */
    fun setMusicTrackSource(mediaInfo: MediaInfo) {
        // Same replace-then-prepare order as the recording track.
        removeMusicTrackSource()
        this.player?.addBackgroundTrackMediaInfoSources(TRACK_BG_MUSIC, listOf(mediaInfo))
        this.player?.prepareBackgroundTrackAsync()
    }

    fun isPlaying(): Boolean {
        return this.player?.isPlaying() ?: false
    }

    /**
     * 播放
     */
    fun play() {
        this.player?.play()
    }

    /**
     * 暂停
     */
    fun pause() {
        this.player?.pause()
    }

    /**
     * 停止
     */
    fun stop() {
        this.player?.stop()
    }

    /**
     * 释放,销毁
     */
    fun release() {
        this.player?.release()
        // Stops the shared manager singleton, even when this view never picked it up as fm.
        FastSeekFrameDecoderManager.manager.stopAndRelease()
    }

    /**
     * player是否正在Seek
     */
    fun isSeeking() = seekTime.get() != -1L

    /**
     * 根据Seek时间(ms)，计算出实际Seek的结果(Index及时间)
     */
    fun getActualSeekToResult(timeMs: Long): Triple<Int, Long, Long>? {
        // The caller reads first as the video index and third as the seek time in ms inside that
        // video.
        return this.player?.getActualSeekToResult(timeMs)
    }

    /**
     * player Seek到具体时间
     */
    fun seekTo(timeMs: Long, isScrollFinish: Boolean, isFling: Boolean = false) {
        // A fling issues a non-exact seek on every call and leaves seekTime alone. Otherwise an
        // exact seek goes out only when none is pending or the scroll has finished. For example,
        // seekTo(1000, false) seeks, seekTo(1200, false) is dropped until onSeekFinish, and
        // seekTo(1500, true) is always sent.
        if (isFling) {
            this.player?.seekTo(timeMs, false)
        } else {
            if (seekTime.get() == -1L || isScrollFinish) {
                seekTime.set(timeMs)
                this.player?.seekTo(timeMs, true)
            }
        }
        // Subclasses are notified of the requested time even when the seek itself was dropped.
        onDurationChanged(timeMs)
    }

    fun previewSeekTo(seekTimeMs: Long) {
        // A null fm gives null here, not false, so the method carries on, and the fm calls below
        // do nothing.
        if (fm?.isRunning() == false) {
            binding.glFastFramePreview.setVisible(false)
            return
        }
        // For example, a result of (1, _, 2000) takes the path at index 1 of the player's current
        // list, looks up its original index, and asks the decoder to seek to 2000 × 1000 =
        // 2,000,000.
        getActualSeekToResult(seekTimeMs)?.let {
            val videoIndex = it.first
            val seekTime = it.third
            player?.getMediaInfos()?.get(videoIndex)?.let { mediaInfo ->
                originalVideoIndexMap[mediaInfo.path]?.let { originalVideoIndex ->
                    fm?.seekTo(originalVideoIndex, seekTime * 1000L)
                    // Hides the preview when scrubbing into a video other than the one the player
                    // last reported, so a frame from another video is not shown over it.
                    if (exoVideoIndex != -1 && originalVideoIndex != exoVideoIndex) {
                        binding.glFastFramePreview.setVisible(false)
                    }
                }
            }
        }
    }

    private fun onSeekFinish() {
        // Marks that no exact seek is pending (see seekTime).
        seekTime.set(-1L)
    }

    protected open fun setTransform(matrix: Matrix) {
        // Both views get the same matrix so the preview frame lines up with the rendered video.
        getSurfaceView().setTransform(matrix)
        binding.glFastFramePreview.setTransform(matrix)
    }

    protected open fun getViewParent(): ConstraintLayout {
        return binding.viewParent
    }

    /**
     * 获取视频背景View
     */
    open fun getBackgroundView(): View {
        return binding.ivVideoBackground;
    }

    /**
     * 获取opengl渲染surface
     */
    protected open fun getSurfaceView(): GLVideoSurfaceView {
        return binding.glSurfaceView
    }
}
