/*
 * Hosts a GLVideoSurfaceView that fills this layout and drives a multi-track media player that
 * renders into it. The constructor builds the player and registers its listeners, but the player
 * gets its surface and is prepared only when the render surface reports creation. Exact seeks are
 * gated by seekTime, which seekTo sets and the player's seek-finish callback clears, so dragging
 * does not queue a seek for every position. changeVideoRatio sizes the surface view and builds a
 * scale matrix from the measured view and video dimensions.
 */
package com.jalvetec.kt.module.video_editor.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Surface
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.listenViewSize
import com.jalvetec.media.player.GLVideoSurfaceView
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.media.player.impl.multitrack.MultiTrackMediaPlayerImpl
import com.jalvetec.media.player.listener.OnMediaPlayerListener
import com.jalvetec.media.player.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.media.player.listener.OnPlayerStateChangedListener
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt

class VideoCutPlayerView: ConstraintLayout {

    private val glVideoSurfaceView: GLVideoSurfaceView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        glVideoSurfaceView = GLVideoSurfaceView(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A constraint id of 0 is ConstraintLayout's PARENT_ID, so all four edges are pinned to
        // this layout and the surface stays centred when changeVideoRatio shrinks it.
        params.topToTop = 0
        params.bottomToBottom = 0
        params.leftToLeft = 0
        params.rightToRight = 0
        glVideoSurfaceView.layoutParams = params

        addView(glVideoSurfaceView)

        // onMediaPlayerListener and onSurfaceListener are property initializers, which Kotlin runs
        // before this constructor body, so they are already non-null when registered here.
        initVideoPlayer()
        glVideoSurfaceView.setOnRenderSurfaceCreateListener(onSurfaceListener)
        // -1 means no exact seek is in flight, and isSeeking and seekTo both read this value.
        seekTime = AtomicLong(-1)
    }

    private var player: MultiTrackMediaPlayerImpl? = null
    private var seekTime: AtomicLong
    /**
     * Read only by the duration callback: while true, progress updates are not passed on.
     */
    private var isForceExactFrame: Boolean = false

    private fun initVideoPlayer() {
        player = MediaPlayerFactory.createMultiTrackMediaPlayer(context)
            .apply {
                setPlayerTrackName("TRACK_MAIN")
                setOnPreparedListener(onMediaPlayerListener)
                setOnVideoSizeChangeListener(onMediaPlayerListener)
                setOnErrorListener(onMediaPlayerListener)
                setOnSeekChangeListener(onMediaPlayerListener)
            }
    }

    fun setOnPlayerStateChangedListener(listener: (state: PlayerState) -> Unit) {
        player?.setOnPlayerStateChangedListener(object : OnPlayerStateChangedListener {
            override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
                listener(newState)
            }
        })
    }

    fun setOnPlayerDurationUpdatedListener(listener: (currentDuration: Long, totalDuration: Long) -> Unit) {
        player?.setOnPlayerDurationUpdatedListener(object : OnPlayerDurationUpdatedListener {
            override fun onProgressChanged(
                player: IMultiMediaPlayer,
                currentDuration: Long,
                totalDuration: Long
            ) {
                if (!isForceExactFrame){
                    listener(currentDuration, totalDuration)
                }
            }
        })
    }

    fun setVideoTrackSources(concatMediaInfoList: List<MediaInfo>) {
        player?.setMediaInfoSources(concatMediaInfoList)
    }

    fun replaceVideoTrackSources(seekTimeMs: Long, newConcatMediaInfoList: List<MediaInfo>) {
        player?.setMediaInfoSources(newConcatMediaInfoList)
        player?.prepareAsync()
        // Order matters: the new sources are set and prepared before the exact seek, so playback
        // resumes at seekTimeMs; seekTime is left untouched.
        player?.seekTo(seekTimeMs, true)
    }

    fun isPlaying() = player?.isPlaying() ?: false

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
    }

    fun isSeeking() = seekTime.get() != -1L

    /**
     * A fling seeks non-exactly and never marks a pending seek. Otherwise a drag to 1000 sets
     * seekTime and seeks exactly, a drag to 1200 before onSeekFinish is dropped, and a finished
     * scroll at 1500 seeks even while one is pending.
     */
    fun seekTo(timeMs: Long, isScrollFinish: Boolean, isFling: Boolean = false) {
        if (isFling) {
            player?.seekTo(timeMs, false)
        } else if (seekTime.get() == -1L || isScrollFinish) {
            seekTime.set(timeMs)
            player?.seekTo(timeMs, true)
        }
    }

    private val onMediaPlayerListener = object : OnMediaPlayerListener() {
        override fun onSeekFinish(player: IMultiMediaPlayer) {
            onSeekFinish()
        }

        override fun onVideoSizeChanged(player: IMultiMediaPlayer, width: Int, height: Int) {
        }

    }


    private val onSurfaceListener = object : GLVideoSurfaceView.OnRenderSurfaceCreateListener {

        override fun surfaceChanged(width: Int, height: Int) {
        }

        // The player is prepared only once it has a surface to render into.
        override fun surfaceCreated(surface: Surface) {
            player?.setSurface(surface)
            player?.prepareAsync()
        }

        override fun surfaceDestroyed() {
        }
    }


    private fun onSeekFinish() {
        seekTime.set(-1)
    }

    /**
     * Any exception from the sizing is discarded. For example, a 0x0 video gives 0/0 = NaN, and
     * roundToInt throws on NaN.
     */
    fun changeVideoRatio(fillType: Int, videoWidth: Int, videoHeight: Int) {
        this.listenViewSize {
            try {
                changeVideoRatioAfterSize(fillType, videoWidth, videoHeight)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Fits the video inside the view by its longer side, then (unless fillType is 2) enlarges the
     * surface to the full view and scales one axis about the centre to restore the aspect ratio.
     */
    private fun changeVideoRatioAfterSize(fillType: Int, videoWidth: Int, videoHeight: Int) {
        val w = measuredWidth
        val h = measuredHeight

        val matrix = Matrix()

        val params = glVideoSurfaceView.layoutParams

        //按最长的一个边对齐
        val enableMinW =
            measuredWidth < measuredHeight && videoWidth < videoHeight //视图与视频均为竖屏
        // Both flags are false when the view and the video differ in orientation or when either is
        // square.
        val enableMinH =
            measuredWidth > measuredHeight && videoWidth > videoHeight //视图与视频均为横屏

        //找到最长的边，然后宽高自适应播放
        if (videoWidth > videoHeight) {
            //视频是横屏，宽度满屏，高度按比例
            params.width = measuredWidth
            // View 1080x1920, video 1920x1080: width 1080, height 1080*0.5625 = 607.5, rounded to
            // 608.
            params.height = (measuredWidth * (videoHeight * 1.0f / videoWidth)).roundToInt()
        } else {
            //视频是竖屏，高度满屏，宽度按比例
            params.height = measuredHeight
            params.width = (measuredHeight * (videoWidth * 1.0f / videoHeight)).roundToInt()
        }

        //超出视图时，按照较窄的边进行对齐，另一边根据比例自适应

        if (enableMinW && params.width > measuredWidth) {
            params.width = measuredWidth
            params.height = (measuredWidth * (videoHeight * 1.0f / videoWidth)).roundToInt()
        }

        if (enableMinH && params.height > measuredHeight) {
            params.height = measuredHeight
            params.width = (measuredHeight * (videoWidth * 1.0f / videoHeight)).roundToInt()
        }

        // The matrix stays identity and the fitted size from above is kept.
        if (2 == fillType) {
            //拉伸铺满
            matrix.postScale(1F, 1F)
        } else {
            // Continuing 1080x1440 in a 1080x1920 view: the surface becomes 1080x1920 and x scales
            // by round(1920*0.75)/1080 = 1.333, so the 3:4 ratio is kept and the sides are
            // cropped.
            if (params.height < measuredHeight) {
                //横屏视频，宽度固定，调整高度
                params.height = measuredHeight
                params.width = w

                matrix.postScale(
                    (measuredHeight * (videoWidth * 1.0f / videoHeight)).roundToInt() * 1.0f / measuredWidth,
                    1F,
                    params.width / 2F,
                    params.height / 2F
                )
            } else if (params.width < measuredWidth) {
                //竖屏视频，高度固定，调整宽度
                params.width = measuredWidth
                params.height = h
                matrix.postScale(
                    1F,
                    (measuredWidth * (videoHeight * 1.0f / videoWidth)).roundToInt() * 1.0f / measuredHeight,
                    params.width / 2F,
                    params.height / 2F
                )
            }
        }

        // The params object came from the view's own layoutParams and was changed in place, so it
        // is assigned back here, and the matrix is applied at the same time.
        glVideoSurfaceView.layoutParams = params
        glVideoSurfaceView.setTransform(matrix)
    }
}
