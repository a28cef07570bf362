/*
 * Shows a multi-track player's main video on a GL surface view, sized inside a coloured background
 * frame. Construction inflates the layout, creates the player and only then registers the surface
 * listener, so the player gets its output surface and starts preparing once the GL surface exists.
 * Playback, source and seek calls all pass through the nullable player. When the player reports a
 * video size, the background is sized to the project ratio from EditVideoInfoMgr after the parent
 * is laid out, and the video view is then fitted inside the background after the background's own
 * layout pass.
 */
package com.jalvetec.recordedit.play.preview

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.recordedit.databinding.RecordeditModuleLayoutEditMultitrackVideoplayerBinding
import com.jalvetec.recordedit.manager.EditVideoInfoMgr
import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.recordedit.play.ExoMultiMediaPlayerImpl
import com.jalvetec.recordedit.play.GLVideoSurfaceView
import com.jalvetec.recordedit.play.IMultiMediaPlayer
import com.jalvetec.recordedit.play.listener.OnMediaPlayerListener
import com.jalvetec.recordedit.play.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.recordedit.play.listener.OnPlayerStateChangedListener
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt

class EditMultiTrackVideoPlayerView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Track names; of these, only TRACK_MAIN is given to the player in this class.
     */
    companion object {
        const val TRACK_MAIN = "TRACK_MAIN"
        const val TRACK_BG_RECORD = "TRACK_BG_RECORD"
        const val TRACK_BG_MUSIC = "TRACK_BG_MUSIC"
    }

    /**
     * Inflated without a parent, so the root has no layout params until initView adds it to this
     * layout.
     */
    private val binding =
        RecordeditModuleLayoutEditMultitrackVideoplayerBinding.inflate(layoutInflater)

    private var player: ExoMultiMediaPlayerImpl? = null

    private var isForceExactFrame = false

    /**
     * Only surface creation acts; the destroy and size-change callbacks do nothing here.
     */
    private val onSurfaceListener = object : GLVideoSurfaceView.OnRenderSurfaceCreateListener {
        override fun surfaceCreated(surface: Surface?) {
            surface?.let { player?.setSurface(it) }
            // prepareAsync runs even when the surface is null, since only setSurface is guarded.
            player?.prepareAsync()
        }

        override fun surfaceDestroyed() {

        }

        override fun surfaceChanged(width: Int, height: Int) {

        }

    }

    private val onMediaPlayerListener = object : OnMediaPlayerListener() {
        override fun onVideoSizeChanged(player: IMultiMediaPlayer, videoWidth: Int, videoHeight: Int) {
            // The ratio pair is passed as first = ratioW and second = ratioH, with the current
            // fill type and colour.
            with(EditVideoInfoMgr.ratio) {
                changeBackgroundStyle(
                    EditVideoInfoMgr.fillType,
                    EditVideoInfoMgr.bgColor,
                    first,
                    second,
                    videoWidth,
                    videoHeight
                )
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        // Reopens the seek gate that seekTo closes by recording seekTime.
        override fun onSeekFinish(player: IMultiMediaPlayer) {
            this@EditMultiTrackVideoPlayerView.onSeekFinish()
        }

    }


    init {
        initView()
    }

    private fun initView() {
        // addView without params gives the root this layout's default LayoutParams, which the cast
        // below relies on before stretching the root to fill.
        addView(binding.root)
        binding.root.apply {
            (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_PARENT
            }.let {
                this.layoutParams = it
            }
        }
        // The player must exist before the surface listener is set, because surfaceCreated hands
        // the surface to it.
        initVideoPlayer()
        binding.glSurfaceView.setOnRenderSurfaceCreateListener(onSurfaceListener)
    }

    private fun initVideoPlayer() {
        player = ExoMultiMediaPlayerImpl(context).apply {
            setPlayerTrackName(TRACK_MAIN)
            setOnPreparedListener(onMediaPlayerListener)
            setOnVideoSizeChangeListener(onMediaPlayerListener)
            setOnErrorListener(onMediaPlayerListener)
            setOnSeekChangeListener(onMediaPlayerListener)
        }
    }


    /**
     * The lambda only receives the new state; nothing is registered while player is null.
     */
    fun setOnPlayerStateChangedListener(listener: (PlayerState) -> Unit) {
        player?.setOnPlayerStateChangedListener(object : OnPlayerStateChangedListener {
            override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
                listener.invoke(newState)
            }
        })
    }

    fun setOnPlayerDurationUpdatedListener(listener: (Long, Long) -> Unit) {

        player?.setOnPlayerDurationUpdatedListener(object : OnPlayerDurationUpdatedListener {
            override fun onProgressChanged(
                player: IMultiMediaPlayer, currentDuration: Long, totalDuration: Long
            ) {
                // Progress reaches the caller only while isForceExactFrame is false.
                if (!isForceExactFrame) {
                    listener.invoke(currentDuration, totalDuration)
                }
            }
        })
    }

    /**
     * Falls back to 0 when there is no player.
     */
    fun getVideoTrackCurrentMediaSourcesIndex():Int{
        var index = 0
        player?.let {
            index = it.currentMediaSourcesIndex
        }
        return index
    }

    fun setVideoTrackSpeed(sourcesIndex: Int, speed: Float) {
        player?.setSpeed(sourcesIndex,speed)
    }

    fun setVideoTrackVolume(mediaSourcesIndex: Int, volume:Float){
        player?.setVolume(mediaSourcesIndex,volume)
    }

    fun setVideoTrackMute(mute: Boolean) {
        player?.isMute = mute
    }

    fun setVideoTrackSources(concatMediaInfoList:List<VideoInfoModel>){
        player?.setMediaInfoSources(concatMediaInfoList)
    }

    /**
     * New sources are set and prepared first, then the seek restores the position on the new list.
     */
    fun replaceVideoTrackSources(seekTimeMs: Long, newConcatMediaInfoList:List<VideoInfoModel>) {
        player?.apply {
            setMediaInfoSources(newConcatMediaInfoList)
            prepareAsync()
            seekTo(seekTimeMs, true)
        }
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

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

    /**
     * -1 means no gated seek is in flight; any other value is the target of the last accepted
     * seek.
     */
    private val seekTime = AtomicLong(-1L)

    fun isSeeking(): Boolean {
        return seekTime.get() != -1L
    }

    /**
     * Example: a drag sends 1000 (accepted, gate closes), 1200 (dropped while 1000 is pending),
     * then 1500 with isScrollFinish true (accepted anyway), so the final drag position is never
     * lost.
     */
    fun seekTo(timeMs: Long, isScrollFinish: Boolean, isFling: Boolean = false) {
        if (isFling) {
            // Fling seeks bypass the gate and leave seekTime untouched, and pass false rather than
            // true as the second argument.
            player?.seekTo(timeMs, false)
        } else {
            if (seekTime.get() == -1L || isScrollFinish) {
                seekTime.set(timeMs)
                player?.seekTo(timeMs, true)
            } else {
                // Intermediate drag positions are discarded while an earlier seek has not
                // finished.
                return
            }
        }
    }

    private fun onSeekFinish() {
        seekTime.set(-1L)
    }

    fun changeBackgroundColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        binding.ivVideoBackground.setBackgroundColor(Color.parseColor(color))
    }

    fun changeBackgroundStyle(
        fillType: Int,
        color: String,
        ratioW: Int,
        ratioH: Int,
        videoWidth: Int,
        videoHeight: Int
    ) {
        // Measured sizes are read only after the parent's next layout pass, so they are not zero
        // on first use.
        listenViewSize(binding.viewParent) {
            val width = binding.viewParent.measuredWidth
            val height = binding.viewParent.measuredHeight
            changeBackgroundColor(color)
            // A square ratio takes the parent width for both sides, whatever the parent height is.
            if (ratioW == ratioH) {
                //1:1的宽高比，宽高都取父布局的宽度
                binding.ivVideoBackground.apply {
                    val param = layoutParams
                    param.width = width
                    param.height = param.width
                    layoutParams = param
                }
            } else if (ratioW < ratioH) {
                //高大于宽，将高设为最大值，按比例算出宽
                binding.ivVideoBackground.apply {
                    val param = layoutParams
                    // Example: ratio 9:16 with a parent height of 1600 gives width 9 * 1600 / 16 =
                    // 900 by integer division.
                    param.width = (ratioW * height) / ratioH
                    param.height = height
                    layoutParams = param
                }
            } else {
                //宽大于高，将宽设为最大值，按比例算出高
                binding.ivVideoBackground.apply {
                    val param = layoutParams
                    // Example: ratio 16:9 with a parent width of 1080 gives height 9720 / 16 =
                    // 607, truncated from 607.5.
                    param.height = (ratioH * width) / ratioW
                    param.width = width
                    layoutParams = param
                }
            }
            binding.ivVideoBackground.apply {
                // The video is fitted only after the background has been laid out at its new size,
                // so changeVideoRatio reads the updated measurements.
                listenViewSize(this) {
                    try {
                        changeVideoRatio(fillType, videoWidth, videoHeight)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Only failures in changeVideoRatio are caught; they are logged and
                        // reported to Bugly with the video size.
                        CrashReport.postCatchedException(java.lang.RuntimeException(
                            "更新比例发生异常" + ",size " + "$videoWidth" + "x" + "$videoHeight" + "," + e.localizedMessage
                        ))
                    }
                }
            }
        }
    }

    /**
     * One-shot: the listener removes itself after its first call, so each call runs its block
     * once.
     */
    private fun listenViewSize(view: View, listener: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                listener.invoke()
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Forces a layout pass so the global layout callback fires even when nothing else changed.
        view.requestLayout()
    }

    /**
     * 以背景视图宽高为标准
     */
    fun changeVideoRatio(fillType: Int, videoWidth: Int, videoHeight: Int) {
        val parentWidth = binding.ivVideoBackground.measuredWidth
        val parentHeight = binding.ivVideoBackground.measuredHeight

        val matrix = Matrix()
        // This is the same params object the view holds; it is assigned back at the end to apply
        // the changes.
        val param = binding.glSurfaceView.layoutParams
        /**
         * 两个场景下需增加判断处理。
         * 1.手机为横屏，录制视频为横屏时。以宽为参照值进行计算，导致高大于屏幕高的异常情况.
         * 2.手机为竖屏，录制视频为竖屏时。以高为标准，宽大于屏幕宽的情况
         * */
        val isHThanW = parentWidth > parentHeight && videoWidth > videoHeight
        // Background landscape and video landscape, the case where fitting by width can overflow
        // the height.
        val isWThanH = parentWidth < parentHeight && videoWidth <= videoHeight
        // First pass: a landscape video fills the background width, any other fills its height.
        if (videoWidth > videoHeight) {
            param.width = parentWidth
            val scaleHeight = (videoHeight * 1f / videoWidth)
            param.height = (parentWidth * scaleHeight).roundToInt()
        } else {
            param.height = parentHeight
            val scaleWidth = (videoWidth * 1f / videoHeight)
            param.width = (parentHeight * scaleWidth).roundToInt()
        }
        // The first pass sizes by the video's long side only. When the background is portrait and
        // the video portrait or square, that pass can come out wider than the background, so it is
        // refitted by width here.
        if (isWThanH && param.width > parentWidth) {
            param.width = parentWidth
            val scaleHeight = (videoHeight * 1f / videoWidth)
            param.height = (parentWidth * scaleHeight).roundToInt()
        }
        // Example: background 1920x1000, video 1280x720; the first pass gives 1920x1080, which
        // overflows, so it becomes 1000 high and round(1000 * 1.7778) = 1778 wide.
        if (isHThanW && param.height > parentHeight) {
            param.height = parentHeight
            val scaleWidth = (videoWidth * 1f / videoHeight)
            param.width = (parentHeight * scaleWidth).roundToInt()
        }
        // With fill type 2 the matrix stays identity, so the fitted size from above is shown as
        // is.
        if (fillType == 2) {
            val scaleX = 1f
            matrix.postScale(
                scaleX, 1f
            )
        } else {  /*多出黑边时铺满并按比例缩放*/
            // Example: background 1080x1350, video 1920x1080; the fit is 1080x608, so the view
            // grows to 1080x1350 and scaleX = round(1350 * 1.7778) / 1080 = 2400 / 1080 ≈ 2.22,
            // restoring the video's aspect around the centre.
            if(param.height < parentHeight) {
                param.height = parentHeight
                param.width = parentWidth
                val scaleWidth = videoWidth * 1f / videoHeight
                val scaleX = (parentHeight * scaleWidth).roundToInt() * 1f / parentWidth
                matrix.postScale(
                    scaleX, 1f, param.width / 2f, param.height / 2f
                )
            }else if(param.width < parentWidth) {
                // Example: background 1080x1350, video 720x1280; the fit is 759x1350, so the view
                // grows to 1080x1350 and scaleY = 1920 / 1350 ≈ 1.42 about the centre.
                param.width = parentWidth
                param.height = parentHeight
                val scaleHeight = videoHeight * 1f / videoWidth
                val scaleY = (parentWidth * scaleHeight).roundToInt() * 1f / parentHeight
                matrix.postScale(
                    1f, scaleY, param.width / 2f, param.height / 2f
                )
            }
        }
        // Reassigning the params makes the view lay out again with the new size before the
        // transform is applied.
        binding.glSurfaceView.layoutParams = param
        binding.glSurfaceView.setTransform(matrix)
    }
}
