/*
 * Provides the shared base for a player that plays a list of MediaInfo items back to back as one
 * timeline, while subclasses do the actual playback through the abstract hooks. Sources enter
 * through setMediaInfoSources into one shared list, which the total-duration, position and seek
 * math all read, dividing each item's duration by its speed. A main-looper Handler runs both the
 * self-rescheduling progress timer and every listener callback, so listeners fire on the main
 * thread. Each seek raises a flag for 500 ms that suppresses progress reports.
 */
package com.jalvetec.media.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvetec.media.player.listener.OnErrorListener
import com.jalvetec.media.player.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.media.player.listener.OnPlayerStateChangedListener
import com.jalvetec.media.player.listener.OnPreparedListener
import com.jalvetec.media.player.listener.OnSeekChangeListener
import com.jalvetec.media.player.listener.OnVideoFrameRenderListener
import com.jalvetec.media.player.listener.OnVideoSizeChangeListener
import java.util.concurrent.CopyOnWriteArrayList

abstract class MultiMediaPlayer(
    protected val context: Context,
    protected val concatModel: MediaSourceConcatModel
) : IMultiMediaPlayer {

    /**
     * Rebuilt from zero on every getTotalDurationMs call, so between calls it holds the previous
     * sum.
     */
    protected var totalVideoDurationMs: Long = 0L

    protected val handler = Handler(Looper.getMainLooper())
    private val updateProgressAction = Runnable { runPlayerDurationUpdatedTimer() }
    /**
     * Starting at -1 means the first position the timer reads, even 0, counts as a change and is
     * reported.
     */
    private var lastPosition = -1L
    /**
     * Copy-on-write, so the forEach loops in the duration math walk a snapshot even if the list
     * changes during the loop.
     */
    private val mediaInfos = CopyOnWriteArrayList<MediaInfo>()
    private var isConfigured = false
    private var playerName = "DefExoPlayer"
    private var isSeeking = false
    private val seekingRunnable = Runnable {
        isSeeking = false
    }

    /**
     * Returns the live list, not a copy, so callers can change what the duration and seek math
     * see.
     */
    override fun getMediaInfos() = mediaInfos

    override fun setPlayerTrackName(name: String) {
        playerName = name
    }

    override fun getPlayerTrackName() = playerName

    fun isConfigured() = isConfigured

    override fun setMediaInfoSources(vararg concatUrls: String) {
        setMediaInfoSources(concatUrls.map {
            MediaInfo.create(it)
        })
    }

    override fun setMediaInfoSources(vararg concatMediaInfos: MediaInfo) {
        setMediaInfoSources(concatMediaInfos.toList())
    }

    override fun setMediaInfoSources(concatMediaInfoList: List<MediaInfo>) {
        // The list is cleared before the empty check, so passing an empty list leaves no items and
        // skips the subclass hook.
        mediaInfos.clear()
        if (concatMediaInfoList.isNullOrEmpty()) return
        mediaInfos.addAll(concatMediaInfoList)
        setMediaInfoSourcesInternal(concatMediaInfoList)
        // Together with prepareAsync, this lets onConfigured run at most once per instance;
        // release does not reset the flag.
        if (!isConfigured && concatMediaInfoList.isNotEmpty()) {
            onConfigured()
            isConfigured = true
        }
    }

    protected abstract fun setMediaInfoSourcesInternal(mediaInfos: List<MediaInfo>)

    override fun prepareAsync() {
        // Does nothing unless sources were set earlier and configuration has not yet happened.
        if (!isConfigured && mediaInfos.isNotEmpty()) {
            isConfigured = true
            onConfigured()
        }
    }

    protected abstract fun onConfigured()

    override fun getTotalDurationMs(): Long {
        totalVideoDurationMs = 0
        if (mediaInfos.isNotEmpty()) {
            mediaInfos.forEach {
                // Items with zero duration add nothing; e.g. 10000 ms at speed 1.0 plus 6000 ms at
                // speed 2.0 gives 10000 + 3000 = 13000.
                if (it.getDurationMs() != 0L) {
                    totalVideoDurationMs += (it.getDurationMs() * 1.0f / it.speed).toLong()
                }
            }
        }
        return totalVideoDurationMs
    }

    override fun getCurrentDurationMs(): Long {
        if (getMediaInfos().isNullOrEmpty()) return 0
        var currTimeMs = 0L
        val mediaIndex = getCurrentMediaSourcesIndex()
        val currentDuration = getCurrentDuration(mediaIndex)
        // Adds the speed-scaled lengths of all earlier items to the current item's position; e.g.
        // at index 1 after a 10000 ms item at speed 1.0, a current position of 2000 gives 12000.
        if (mediaIndex > 0) {
            for (index in mediaIndex - 1 downTo  0) {
                val mediaInfo = mediaInfos[index]
                val mediaDuration = mediaInfo.getDurationMs()
                if (mediaDuration != 0L) {
                    currTimeMs += (mediaDuration * 1.0f / mediaInfos[index].speed).toLong()
                }
            }
            currTimeMs += getCurrentDuration(mediaIndex)
        } else {
            currTimeMs = currentDuration
        }
        return currTimeMs
    }

    override fun seekTo(timeMs: Long, isExact: Boolean) {
        // The flag stays set until 500 ms after the latest seek; removing the pending runnable
        // first restarts that window on repeated seeks.
        isSeeking = true
        calcSeekTo(timeMs, isExact)
        handler.removeCallbacks(seekingRunnable)
        handler.postDelayed(seekingRunnable, 500)
    }

    override fun seekTo(mediaSourcesIndex: Int, realTimeMs: Long, isExact: Boolean) {
        isSeeking = true
        // The same value goes in as both the in-item time and the source position, so neither
        // playStartTime nor speed is applied on this path.
        seekTo(mediaSourcesIndex, realTimeMs, realTimeMs, isExact)
        handler.removeCallbacks(seekingRunnable)
        handler.postDelayed(seekingRunnable, 500)
    }

    /**
     * Maps a time on the concatenated timeline to (media index, time within that media, source seek position).
     */
    override fun getActualSeekToResult(timeMs: Long): Triple<Int, Long, Long>? {
        val mediaInfos = getMediaInfos()
        if (mediaInfos.isNullOrEmpty()) return null
        var currTimeMs = 0L

        var mediaIndex = -1
        var realTimeMs = 0L
        // Picks the first item whose cumulative scaled end is at or after timeMs; with items of
        // 10000 ms at 1.0 and 6000 ms at 2.0, timeMs 11500 passes 10000 and stops at 13000, giving
        // index 1, while exactly 10000 stays on index 0.
        for (index in mediaInfos.indices) {
            val mediaDuration = mediaInfos[index].getDurationMs()
            realTimeMs += (mediaDuration * 1.0f / mediaInfos[index].speed).toLong()
            if (mediaIndex == -1) {
                if (timeMs <= realTimeMs) {
                    mediaIndex = index
                }
            }
        }

        // A time past the end of the timeline falls onto the last item.
        if (mediaIndex == -1) {
            mediaIndex = mediaInfos.size - 1
        }

        for (index in mediaIndex - 1 downTo 0) {
            val mediaInfo = mediaInfos[index]
            val mediaDuration = mediaInfo.getDurationMs()
            currTimeMs += (mediaDuration * 1.0f / mediaInfos[index].speed).toLong()
        }

        // Converts the offset into the item back to source time by multiplying by speed; the
        // example gives (11500 - 10000) * 2.0 = 3000, then playStartTime + 3000 as the seek
        // position.
        val srcTimeMs = ((timeMs - currTimeMs) * mediaInfos[mediaIndex].speed).toLong()
        val realSeekToMs = mediaInfos[mediaIndex].playStartTime + srcTimeMs
        return Triple(mediaIndex, srcTimeMs, realSeekToMs)
    }

    private fun calcSeekTo(timeMs: Long, isExact: Boolean) {
        val result = getActualSeekToResult(timeMs) ?: return
        seekTo(result.first, result.second, result.third, isExact)
    }

    protected abstract fun seekTo(mediaIndex: Int, mediaIndexTimeMs: Long, srcTimeMs: Long, isExact: Boolean)

    /**
     * Subclasses must start this timer; after that it reschedules itself through
     * updateProgressAction.
     */
    protected fun runPlayerDurationUpdatedTimer() {
        val duration = getTotalDurationMs()
        // With a total duration of zero the method returns without rescheduling, so the timer
        // stops until called again.
        if (duration > 0) {
            if (mediaInfos.isNullOrEmpty()) return
            var position = 0L
            // While seeking, the stored position is left alone and position stays 0 for the delay
            // math below.
            if (!isSeeking) {
                position = getCurrentDurationMs()
                if (position != lastPosition) {
                    // Reports only changed positions, clamped so listeners never see current above
                    // total.
                    postPlayerDurationUpdated(if (position > duration) duration else position, duration)
                }
                lastPosition = position
            }

            handler.removeCallbacks(updateProgressAction)
            val playerState = getPlayerState()
            // The timer keeps running in every state except IDLE and COMPLETED, using a 5 ms delay
            // by default.
            if (playerState != PlayerState.IDLE && playerState != PlayerState.COMPLETED) {
                var delayMs  = 5L
                if (isPlaying() && playerState == PlayerState.READY) {
                    // Since 5 - time is always below 200, the playing branch ends up with 10 -
                    // time; e.g. position 1003 gives time 3 and a 7 ms delay.
                    val time = position % 5
                    delayMs = (5L - time)
                    if (delayMs < 200) {
                        delayMs = (10L - time)
                    }
                }
                handler.postDelayed(updateProgressAction, delayMs)
            }
        }
    }

    /**
     * Stops the timer and clears the items, but keeps the listeners, the player state and any
     * pending seek-flag reset.
     */
    override fun release() {
        handler.removeCallbacks(updateProgressAction)
        mediaInfos.clear()
    }

    private var currentState = PlayerState.IDLE

    override fun getPlayerState(): PlayerState = currentState

    protected fun postPlayerState(newState: PlayerState) {
        // The state changes at once, while the listener hears about it later on the main thread.
        currentState = newState
        handler.post { mOnPlayerStateChangedListener?.onPlayerStateChanged(this, newState) }
    }

    protected fun postPlayError(e: Throwable?) {
        handler.post { mOnErrorListener?.onError(e) }
    }

    protected fun postPrepared() {
        handler.post { mOnPreparedListener?.onPrepared(this) }
    }

    protected fun postPlayerDurationUpdated(currentDuration: Long, totalDuration: Long) {
        // Progress reports are dropped, not delayed, during the 500 ms seek window.
        if (isSeeking) return
        handler.post { mOnPlayerDurationUpdatedListener?.onProgressChanged(this, currentDuration, totalDuration) }
    }

    protected fun postVideoFrameRenderUpdated(presentationTimeUs: Long) {
        // The media index is read when the runnable runs, not when it is posted.
        handler.post { mOnVideoFrameRenderListener?.onFrameRender(this, getCurrentMediaSourcesIndex(), presentationTimeUs) }
    }

    protected fun postSeekToFinish() {
        handler.post { mOnSeekChangeListener?.onSeekFinish(this) }
    }

    protected fun postVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
        handler.post { mOnVideoSizeChangeListener?.onVideoSizeChanged(this, videoWidth, videoHeight) }
    }

    private var mOnPreparedListener: OnPreparedListener? = null
    private var mOnPlayerDurationUpdatedListener: OnPlayerDurationUpdatedListener? = null
    private var mOnPlayerStateChangedListener: OnPlayerStateChangedListener? = null
    private var mOnErrorListener: OnErrorListener? = null
    private var mOnSeekChangeListener: OnSeekChangeListener? = null
    private var mOnVideoSizeChangeListener: OnVideoSizeChangeListener? = null
    private var mOnVideoFrameRenderListener: OnVideoFrameRenderListener? = null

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

    override fun setOnVideoFrameRenderListener(listener: OnVideoFrameRenderListener) {
        mOnVideoFrameRenderListener = listener
    }

    /**
     * The post methods read listener fields when their runnables run, so callbacks posted before
     * this call are also dropped.
     */
    override fun removeAllListeners() {
        mOnPreparedListener = null
        mOnErrorListener = null
        mOnPlayerDurationUpdatedListener = null
        mOnPlayerStateChangedListener = null
        mOnVideoSizeChangeListener = null
        mOnSeekChangeListener = null
        mOnVideoFrameRenderListener = null
    }

    private var listenerLock: Any = Any()
}
