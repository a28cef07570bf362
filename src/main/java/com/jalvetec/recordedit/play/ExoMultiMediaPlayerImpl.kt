/*
 * Plays a list of MediaInfo clips back to back on one SimpleExoPlayer, clipping each to its cut
 * range and applying that clip's own volume and speed when it becomes current. The player runs on
 * the looper of the handler inherited from MultiMediaPlayer and pauses at the end of every item.
 * The event listener then moves to the next item and restarts playback, or posts COMPLETED after
 * the last. Player events become PlayerState, prepared, seek-finished and video-size callbacks
 * through the base class's post methods. prepareAsync waits for onConfigured when the base class
 * is not configured yet, and per-item volume and speed live in the MediaInfo objects, pushed to
 * the player by tryUpdateMediaInfoInfo.
 */
package com.jalvetec.recordedit.play

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.video.module.creative.core.record.MediaInfo
import com.jalvetec.xlog.JalvetecLogger

class ExoMultiMediaPlayerImpl(context: Context) : MultiMediaPlayer(context) {

    /**
     * Set when prepareAsync runs before the base class is configured, so onConfigured can retry
     * the prepare; cleared once prepare actually runs.
     */
    private var isWaitIsConfigured = false

    override var isMute: Boolean = false
        set(value) {
            // The field is assigned before the volume update because setVolume(Float) returns
            // early while isMute is true; unmuting would otherwise leave the volume at zero.
            field = value
            if (value) {
                player.volume = 0.0f
            } else {
                tryUpdateMediaInfoInfo(currentMediaSourcesIndex)
            }
        }

    private val dataSourceFactory: DefaultDataSourceFactory
    private lateinit var player: SimpleExoPlayer

    private val eventListener = object : Player.EventListener{
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            when (reason) {
                // Reached because setPauseAtEndOfMediaItems(true) pauses at every item boundary,
                // so playback continues only through the code below.
                Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {
                    // move on to the next media item, or finish when this was the last one
                    val nextIndex = currentMediaSourcesIndex + 1
                    // With three items lastIndex is 2: ending item 1 gives nextIndex 2 and plays
                    // on, while ending item 2 gives nextIndex 3 and posts COMPLETED.
                    if (getMediaInfos().lastIndex >= nextIndex) {
                        // force applies the next item's volume and speed even if
                        // currentMediaSourcesIndex still reports the item that just ended.
                        tryUpdateMediaInfoInfo(nextIndex, force = true)
                        play()
                    } else {
                        postPlayerState(PlayerState.COMPLETED)
                    }
                }
                else -> {
                    // Any other reason is mapped straight from playWhenReady to PLAY or PAUSE.
                    if (playWhenReady) {
                        postPlayerState(PlayerState.PLAY)
                    } else {
                        postPlayerState(PlayerState.PAUSE)
                    }
                }
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Runs the base class's duration timer on every state change, whatever the new state
            // is.
            runPlayerDurationUpdatedTimer()
            when (playbackState) {
                Player.STATE_ENDED -> {
                    postPlayerState(PlayerState.COMPLETED)
                }
                Player.STATE_READY -> {
                    // A READY arriving after completion is not posted, so it cannot overwrite
                    // COMPLETED.
                    if (getPlayerState() != PlayerState.COMPLETED) {
                        postPlayerState(PlayerState.READY)
                    }
                }
                else -> {}
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            // A discontinuity, such as a seek or item transition, can change the current window,
            // so that item's stored volume and speed are reapplied.
            tryUpdateMediaInfoInfo(currentMediaSourcesIndex)
        }

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (state == Player.STATE_READY) {
                // Reaching READY is treated as the end of a pending seek.
                postSeekToFinish()
            }
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            videoWidth: Int,
            videoHeight: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            JalvetecLogger.i("onVideoSizeChanged: ")
            postVideoSizeChanged(videoWidth, videoHeight)
        }
    }

    /**
     * Normal speed and pitch as the starting parameters.
     */
    private val playbackParameters = PlaybackParameters(1.0f, 1.0f)

    init {
        dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer"))
        val exoPlayer = createExoPlayer(context)
        player = exoPlayer
        // Only the analytics listener is removed again in release.
        player.addListener(eventListener)
        player.analyticsCollector.addListener(analyticsListener)
    }

    private fun createExoPlayer(context: Context): SimpleExoPlayer {
        val defaultRenderersFactory = DefaultRenderersFactory(context)
        // Extension decoders are preferred over platform ones when both are available.
        defaultRenderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        return SimpleExoPlayer.Builder(context, defaultRenderersFactory)
            .setLooper(handler.looper)
            .setTrackSelector(DefaultTrackSelector(context))
            .setLoadControl(ExoLoadControl())
            .build().also {
                it.setPlaybackParameters(playbackParameters)
                it.playWhenReady = false
                it.setSeekParameters(SeekParameters.EXACT)
                // Pausing at item ends is what triggers the manual advance in
                // onPlayWhenReadyChanged.
                it.setPauseAtEndOfMediaItems(true)
            }
    }

    // switches to the next item's speed shortly before the current fast-forwarded item ends
    private fun tryUpdateSpeedInfoInAdvance() {
        // Posted to the handler so the player is read on its own looper.
        handler.post {
            try {
                val currentIndex = player.currentWindowIndex
                val currentMediaInfo = getMediaInfos()[currentIndex]
                val currentMediaInfoSpeed = currentMediaInfo.speed
                // Only fast-forwarded items matter; it also returns for the last item or when the
                // next item has the same speed.
                if (currentMediaInfoSpeed <= 1.0f) {
                    return@post
                }
                val nextIndex = currentIndex + 1
                if (nextIndex >= getMediaInfos().size) {
                    return@post
                }
                val nextMediaInfo = getMediaInfos()[nextIndex]
                val nextMediaInfoSpeed = nextMediaInfo.speed
                if (nextMediaInfoSpeed == currentMediaInfoSpeed) {
                    return@post
                }
                val currentTimeMs = player.currentPosition
                // For example, playEndTime 10000 and position 9600 give 0.4 seconds, which is
                // within 0.5, so the next item's speed is applied early.
                val remainingSecond = (currentMediaInfo.playEndTime - currentTimeMs) * 1.0f / 1000
                JalvetecLogger.i("shouldContinueLoading: $remainingSecond")
                if (remainingSecond <= 0.5f) {
                    setSpeed(nextMediaInfoSpeed)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onConfigured() {
        // Prepares only if prepareAsync was requested before configuration finished.
        if (isWaitIsConfigured) {
            prepareAsync()
        }
    }

    override fun prepareAsync() {
        super.prepareAsync()
        if (isConfigured) {
            if (getMediaInfos().isEmpty()) {
                // An empty media list throws instead of preparing a player with nothing to play.
                throw IllegalArgumentException("videoInfos is null, please call setVideoInfoSources")
            }
            isWaitIsConfigured = false
            try {
                player.prepare()
            } catch (e: Exception) {
                postPlayError(e)
            }
            postPrepared()
            return
        }
        isWaitIsConfigured = true
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.playWhenReady = false
        player.stop()
    }

    override fun release() {
        super.release()
        try {
            // If the listener cannot be removed, the method returns without stopping or releasing
            // the player.
            player.analyticsCollector.removeListener(analyticsListener)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            player.stop()
        } catch (e: Exception) {
        }
        try {
            player.release()
        } catch (e: Exception) {
        }
    }

    @Throws(IllegalArgumentException::class)
    override fun setSurface(surface: Surface) {
        // An invalid surface is ignored and the currently attached surface stays in use.
        if (!surface.isValid) {
            return
        }
        player.setVideoSurface(surface)
    }

    override fun setVolume(volume: Float) {
        // While muted, every volume request is dropped, including the per-item volume reapplied by
        // tryUpdateMediaInfoInfo.
        if (isMute) {
            return
        }
        player.volume = volume
    }

    override fun setVolume(mediaSourcesIndex: Int, volume: Float) {
        // Stores the volume on that item; it reaches the player only if the item is current.
        tryUpdateMediaInfoInfo(mediaSourcesIndex, volume)
    }

    override fun setSpeed(mediaSourcesIndex: Int, speed: Float) {
        tryUpdateMediaInfoInfo(mediaSourcesIndex, speed = speed)
    }

    override fun setSpeed(speed: Float) {
        // Replaces the parameters with this speed at normal pitch.
        player.setPlaybackParameters(PlaybackParameters(speed))
    }

    private fun getMediaInfo(mediaSourcesIndex: Int): MediaInfo? {
        // runCatching turns an empty list or an out-of-range index into null instead of an
        // exception.
        return runCatching {
            getMediaInfos().takeIf { it.isNotEmpty() }?.get(mediaSourcesIndex)
        }.getOrNull()
    }

    /**
     * The -1 defaults mean leave unchanged: volume is stored when at least 0, so 0 can silence an
     * item, while speed needs a value above 0.
     */
    private fun tryUpdateMediaInfoInfo(index: Int, volume: Float = -1.0f, speed: Float = -1.0f, force: Boolean = false) {
        getMediaInfo(index)?.also {
            if (volume >= 0.0f) {
                it.volume = volume
            }
            if (speed > 0.0f) {
                it.speed = speed
            }
            // Stored values reach the player only for the current item, or for any item when force
            // is set.
            if (currentMediaSourcesIndex == index || force) {
                setVolume(it.volume)
                setSpeed(it.speed)
            }
        }
    }

    override fun setMediaInfoSourcesInternal(mediaInfos: List<MediaInfo>) {
        // Each item becomes a progressive source clipped in microseconds, so a playStartTime of
        // 2000 ms becomes 2000000 µs; uncut items are clipped to 0 through durationMs.
        val list = mediaInfos.map {
            val toUri = Uri.parse(it.path)
            val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(toUri))
            if (it.hasCut())
                ClippingMediaSource(factory, it.playStartTime * 1000L, it.playEndTime * 1000L, true, false, true)
            else
                ClippingMediaSource(factory, 0, it.durationMs * 1000L, true, false, true)
        }
        // The window index in this concatenation equals the index into getMediaInfos(), which
        // currentMediaSourcesIndex and getMediaInfo rely on.
        val concatenatingMediaSource = ConcatenatingMediaSource(*list.toTypedArray())
        player.setMediaSource(concatenatingMediaSource)
        // Applies the current item's stored volume and speed at once.
        tryUpdateMediaInfoInfo(currentMediaSourcesIndex)
    }

    override fun seekTo(mediaIndex: Int, mediaIndexTimeMs: Long, srcTimeMs: Long, isExact: Boolean) {
        if (isExact) {
            // Seek parameters change only when they differ from the requested mode: EXACT for
            // exact seeks, CLOSEST_SYNC otherwise.
            if (player.seekParameters != SeekParameters.EXACT) {
                player.setSeekParameters(SeekParameters.EXACT)
            }
        } else {
            if (player.seekParameters == SeekParameters.EXACT) {
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            }
        }
        // mediaIndexTimeMs is a position inside that item's window.
        player.seekTo(mediaIndex, mediaIndexTimeMs)
    }

    override fun getCurrentDuration(mediaIndex: Int) : Long {
        // Divides the position by the item's speed, so 4000 ms at speed 2.0 gives 2000. A zero
        // position is returned as is, and the raw position is used when there is no info for the
        // index.
        return if (player.currentPosition == 0L) player.currentPosition else getMediaInfo(mediaIndex)?.let {
            (player.currentPosition * 1.0f / it.speed).toLong()
        } ?: player.currentPosition
    }

    override val currentMediaSourcesIndex: Int
        get() {
            // The current window in the concatenated source, which also indexes getMediaInfos().
            return player.currentWindowIndex
        }
}
