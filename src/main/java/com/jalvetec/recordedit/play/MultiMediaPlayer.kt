/*
 * Plays a list of MediaInfo clips as one timeline, where each clip takes up its durationMs divided
 * by its speed. Subclasses load the clips in setMediaInfoSourcesInternal, set themselves up once
 * in onConfigured, and move within one clip through the protected seekTo. This class converts
 * between a timeline position and a clip index plus in-clip time. Progress is polled on a
 * main-looper handler that also delivers every listener callback. A seek mutes progress reports
 * for 500 ms.
 */
package com.jalvetec.recordedit.play

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.recordedit.play.listener.OnErrorListener
import com.jalvetec.recordedit.play.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.recordedit.play.listener.OnPlayerStateChangedListener
import com.jalvetec.recordedit.play.listener.OnPreparedListener
import com.jalvetec.recordedit.play.listener.OnSeekChangeListener
import com.jalvetec.recordedit.play.listener.OnVideoSizeChangeListener
import com.jalvetec.video.module.creative.core.record.MediaInfo
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.CopyOnWriteArrayList

abstract class MultiMediaPlayer(protected val context: Context) : IMultiMediaPlayer {

    /**
     * Set by the public seekTo and cleared by seekingRunnable 500 ms after the latest seek; while
     * true, progress is neither read nor reported.
     */
    private var isSeeking = false
    /**
     * Written as a side effect of the totalDurationMs getter; the timer sends this cached value to
     * the listener.
     */
    private var totalVideoDurationMs: Long = 0

    protected val handler = Handler(Looper.getMainLooper())
    private val updateProgressAction = Runnable { runPlayerDurationUpdatedTimer() }
    /**
     * Starts at -1, so a first polled position of 0 still counts as a change and is reported.
     */
    private var lastPosition = -1L
    private var mOnVideoSizeChangeListener: OnVideoSizeChangeListener? = null
    private val mediaInfos = CopyOnWriteArrayList<MediaInfo>()
    private var playerName = "DefExoPlayer"
    private var mOnErrorListener: OnErrorListener? = null
    private var mOnPreparedListener: OnPreparedListener? = null
    private var mOnPlayerStateChangedListener: OnPlayerStateChangedListener? = null
    private var mOnPlayerDurationUpdatedListener: OnPlayerDurationUpdatedListener? = null
    private var mOnSeekChangeListener: OnSeekChangeListener? = null
    private val seekingRunnable = Runnable { isSeeking = false }
    private var currentState: PlayerState = PlayerState.IDLE
    /**
     * Shared by setMediaInfoSources and prepareAsync so that onConfigured runs at most once,
     * whichever path comes first.
     */
    var isConfigured = false
        private set

    override fun getMediaInfos() = mediaInfos

    override fun setPlayerTrackName(name: String) {
        this.playerName = name
    }

    override fun getPlayerTrackName(): String {
        return playerName
    }

    @Throws(IllegalArgumentException::class)
    override fun setMediaInfoSources(concatMediaInfoList: List<MediaInfo>) {
        // Clearing first means an empty list just drops the old clips, and the subclass is not
        // called.
        mediaInfos.clear()
        if (concatMediaInfoList.isNotEmpty()) {
            mediaInfos.addAll(concatMediaInfoList)
            setMediaInfoSourcesInternal(concatMediaInfoList)
            // All clips with zero duration give a total of 0, so the clips are dropped again and
            // onConfigured is skipped, although the subclass has already received them.
            if (totalDurationMs == 0L) {
                mediaInfos.clear()
                return
            }

            if (!isConfigured && concatMediaInfoList.isNotEmpty()) {
                onConfigured()
                isConfigured = true
            }
        }
    }

    protected abstract fun setMediaInfoSourcesInternal(mediaInfos: List<MediaInfo>)
    protected abstract fun onConfigured()

    /**
     * Configures only when clips are loaded and setup has not happened yet; otherwise it does
     * nothing.
     */
    override fun prepareAsync() {
        if (!isConfigured && mediaInfos.isNotEmpty()) {
            isConfigured = true
            onConfigured()
        }
    }

    /**
     * Clips of 10000 ms at speed 2 and 6000 ms at speed 1 give 5000 + 6000 = 11000. Zero-length
     * clips are skipped.
     */
    override val totalDurationMs: Long get() {
        totalVideoDurationMs = 0L
        if (mediaInfos.isNotEmpty()) {
            for (info in mediaInfos) {
                if (info.durationMs == 0L) continue
                totalVideoDurationMs += (info.durationMs * 1f / info.speed).toLong()
            }
        }
        return totalVideoDurationMs
    }

    /**
     * Adds the timeline length of every clip before the current one to the time reported for the
     * current clip. With clip 0 at 10000 ms and speed 2 and current index 1, the result is 5000
     * plus getCurrentDuration(1).
     */
    override fun getCurrentDurationMs(): Long {
        val list = getMediaInfos().takeIf { it.isNotEmpty() } ?: return 0L
        var timeMs = 0L
        val mediaIndex = currentMediaSourcesIndex
        //获取当前片段已经播放的时长
        val mediaIndexTimeMs = getCurrentDuration(mediaIndex)
        if (mediaIndex > 0) { //历史片段不等于当前片段时
            //1 消除0
            //2 把一个段视频的时长计算在内
            for (index in mediaIndex - 1 downTo 0) {
                val mediaInfo = list[index]
                if (mediaInfo.durationMs == 0L) continue
                timeMs += (mediaInfo.durationMs * 1f / mediaInfo.speed).toLong()
            }
            return timeMs + getCurrentDuration(mediaIndex)
        }
        return mediaIndexTimeMs
    }

    override fun seekTo(timeMs: Long, isExact: Boolean) {
        isSeeking = true
        calcSeekTo(timeMs, isExact)
        handler.removeCallbacks(seekingRunnable)
        handler.postDelayed(seekingRunnable, 500)
    }

    /**
     * Picks the first clip whose cumulative end reaches timeMs. With [10000 ms at speed 2, 6000 ms
     * at speed 1] and timeMs 7000, the ends are 5000 and 11000, so it picks clip 1 and the offset
     * is 7000 - 5000 = 2000.
     */
    private fun calcSeekTo(timeMs: Long, isExact: Boolean) {
        val list = getMediaInfos().takeIf { it.isNotEmpty() } ?: return
        var time = 0L
        var mediaIndex = -1
        var index = 0
        for (mediaInfo in list) {
            val durationMs = (mediaInfo.durationMs * 1f / mediaInfo.speed).toLong()
            time += durationMs
            if (mediaIndex == -1 && timeMs <= time) {
                mediaIndex = index
            }
            ++index
        }

        // Only a timeMs beyond the total length reaches this, and it is mapped onto the last clip.
        if (mediaIndex == -1) {
            mediaIndex = list.size - 1
        }
        //总时长 修改后 加速或减速后的时常
        var totalTimeMs = 0L
        for (indexF in mediaIndex - 1 downTo 0) {
            val mediaInfo = list[indexF]
            totalTimeMs += (mediaInfo.durationMs * 1.0f / mediaInfo.speed).toLong()
        }
        var realTimeMs = timeMs - totalTimeMs
        // Turns timeline time back into source time for that clip: 2000 ms at speed 2 becomes 4000
        // ms of source.
        realTimeMs = (realTimeMs * list[mediaIndex].speed).toLong()
        JalvetecLogger.i("calcSeekTo:$mediaIndex realTimeMs=$realTimeMs   timeMs=$timeMs")
        // The same source offset is passed as both the in-clip time and the source time.
        seekTo(mediaIndex, realTimeMs, realTimeMs, isExact)
    }

    protected abstract fun seekTo(mediaIndex: Int, mediaIndexTimeMs: Long, srcTimeMs: Long, isExact: Boolean)

    protected fun runPlayerDurationUpdatedTimer() {
        val totalDuration = totalDurationMs

        if (totalDuration == 0L) {
            return
        }
        val list = mediaInfos
        if (list.isEmpty()) {
            return
        }
        var position = 0L
        if (!isSeeking) {
            position = getCurrentDurationMs()
            if (position != lastPosition) {
                // The totalDurationMs call above has just refreshed totalVideoDurationMs, so the
                // value sent is current.
                postPlayerDurationUpdated(position, totalVideoDurationMs)
            }
            lastPosition = position
        }
        // Removing before reposting keeps only one timer pending. Reaching IDLE or COMPLETED ends
        // the loop until something calls this again.
        handler.removeCallbacks(updateProgressAction)
        val playerState = getPlayerState()
        if (playerState == PlayerState.IDLE || playerState == PlayerState.COMPLETED) {
            return
        }
        // When paused or not READY, it polls every 5 ms. While playing, 5 - position % 5 is always
        // 1..5, so the branch below always applies and gives 6..10 ms; at position 1237 that is 10
        // - 2 = 8 ms.
        val delayMs = if (!isPlaying() || playerState != PlayerState.READY) {
            // if refresh position in 5 frames
            5
        } else {
            var remainingMs = (5 - (position % 5)).toInt()
            if (remainingMs < 200) {
                remainingMs = 10 - (position % 5).toInt()
            }
            remainingMs
        }
        handler.postDelayed(updateProgressAction, delayMs.toLong())
    }

    /**
     * Stops the progress loop and drops the clips.
     */
    override fun release() {
        handler.removeCallbacks(updateProgressAction)
        mediaInfos.clear()
    }

    override fun getPlayerState() = currentState
    /**
     * The state is stored at once, so getPlayerState shows it before the posted listener call
     * runs.
     */
    protected fun postPlayerState(newState: PlayerState) {
        currentState = newState
        handler.post { mOnPlayerStateChangedListener?.onPlayerStateChanged(this, newState) }
    }

    protected fun postPlayError(e: Throwable?) {
        // A null throwable posts a callback that does nothing.
        handler.post { e?.let { mOnErrorListener?.onError(it) } }
    }

    protected fun postPrepared() {
        handler.post { mOnPreparedListener?.onPrepared(this) }
    }

    private fun postPlayerDurationUpdated(currentDuration: Long, totalDuration: Long) {
        // isSeeking is checked when the callback is posted, not when it runs.
        if (isSeeking) return
        handler.post {
            mOnPlayerDurationUpdatedListener?.onProgressChanged(this, currentDuration, totalDuration)
        }
    }

    protected fun postSeekToFinish() {
        handler.post {
            mOnSeekChangeListener?.onSeekFinish(this)
        }
    }

    protected fun postVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
        handler.post { mOnVideoSizeChangeListener?.onVideoSizeChanged(this, videoWidth, videoHeight) }
    }

    /**
     * Each setter replaces the single stored listener of its kind.
     */
    override fun setOnPreparedListener(listener: OnPreparedListener) {
        mOnPreparedListener = listener
    }

    override fun setOnPlayerDurationUpdatedListener(listener: OnPlayerDurationUpdatedListener) {
        mOnPlayerDurationUpdatedListener = listener
    }

    override fun setOnPlayerStateChangedListener(listener: OnPlayerStateChangedListener) {
        mOnPlayerStateChangedListener = listener
    }

    override fun setOnErrorListener(listener: OnErrorListener) {
        mOnErrorListener = listener
    }

    override fun setOnVideoSizeChangeListener(listener: OnVideoSizeChangeListener) {
        mOnVideoSizeChangeListener = listener
    }

    override fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        mOnSeekChangeListener = listener
    }
}
