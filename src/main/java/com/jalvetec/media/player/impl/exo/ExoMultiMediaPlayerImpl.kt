/*
 * Adapts a SimpleExoPlayer to the MultiMediaPlayer contract, so that a list of MediaInfo entries
 * plays as one timeline. setMediaInfoSourcesInternal turns each entry into a clipped, silent or
 * plain progressive source and concatenates them. prepareAsync then prepares the player, or waits
 * for onConfigured if the base class is not configured yet. Player, analytics and frame-metadata
 * listeners turn ExoPlayer callbacks into postPlayerState, postVideoSizeChanged and similar
 * events. Each item's volume and speed are reapplied through tryUpdateMediaInfoInfo whenever the
 * current window changes.
 */
package com.jalvetec.media.player.impl.exo

import android.content.Context
import android.media.MediaFormat
import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.MediaSourceConcatModel
import com.jalvetec.media.player.MultiMediaPlayer
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.Utils
import com.jalvetec.xlog.JalvetecLogger

class ExoMultiMediaPlayerImpl(context: Context, concatModel: MediaSourceConcatModel) : MultiMediaPlayer(context, concatModel) {

        /**
         * Builds the progressive sources for both local and network paths, with a user-agent
         * string from Util.getUserAgent that uses "ExoPlayer" as the app name.
         */
        private val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "ExoPlayer")
        )

        /**
         * Normal speed and pitch, set once at creation and later replaced by setSpeed.
         */
        private val playbackParameters = PlaybackParameters(1f, 1f)

        private var player = createExoPlayer(context)

        /**
         * Kept separately because muting forces the ExoPlayer volume to 0, and setVolume is
         * ignored while this is true.
         */
        private var isMute = false

        /**
         * Set when prepareAsync runs before configuration is complete, so that onConfigured can
         * run the deferred prepare.
         */
        private var isWaitIsConfigured = false


        private fun createExoPlayer(context: Context):SimpleExoPlayer{
            // The player buffers at least 10 s and at most 60 s, needs 1.5 s to start playback,
            // and needs 3 s to resume after a rebuffer.
            val loadControl: LoadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(10000, 60000, 1500, 3000)
                .build()

            val renderersFactory = DefaultRenderersFactory(context)
            // Extension renderers are chosen over the platform ones when both can handle a track.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)


            val player = SimpleExoPlayer.Builder(context, renderersFactory)
                .setLooper(handler.looper)
                .setTrackSelector(DefaultTrackSelector(context))
                .setLoadControl(loadControl)
                .build()

            player.playbackParameters = playbackParameters
            // Nothing plays after prepare until play() is called.
            player.playWhenReady = false
            // Seeks land on the exact requested position by default; seekTo may switch to
            // CLOSEST_SYNC.
            player.setSeekParameters(SeekParameters.EXACT)
            if(concatModel == MediaSourceConcatModel.PAUSE_AND_RELOAD_NEXT){
                // The player pauses at every item boundary, and onPlayWhenReadyChanged then
                // applies the next item's settings and resumes.
                player.pauseAtEndOfMediaItems = true
            }
            return player
        }


    private val eventListener = object : Player.EventListener {


                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_READY) {
                        // Every transition to READY, including the one after a seek, reports the
                        // seek as finished.
                        postSeekToFinish()
                    }
                }

                override fun onPlayWhenReadyChanged(
                    playWhenReady: Boolean,
                    reason: Int
                ) {
                    // With pauseAtEndOfMediaItems, the end of an item arrives as this
                    // playWhenReady change. With 3 items ending index 1, nextIndex 2 <= lastIndex
                    // 2, so item 2's volume and speed are forced (it is not yet current) and play
                    // resumes. After index 2, nextIndex 3 > 2, so COMPLETED is posted. The return
                    // skips the PLAY/PAUSE report for this automatic pause.
                    if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM && concatModel == MediaSourceConcatModel.PAUSE_AND_RELOAD_NEXT) {
                        val nextIndex = getCurrentMediaSourcesIndex() + 1
                        if (getMediaInfos().lastIndex >= nextIndex) {
                            tryUpdateMediaInfoInfo(nextIndex, force = true)
                            play()
                        } else {
                            postPlayerState(PlayerState.COMPLETED)
                        }
                        return
                    }
                    if (playWhenReady) {
                        postPlayerState(PlayerState.PLAY)
                    } else {
                        postPlayerState(PlayerState.PAUSE)
                    }
                    runPlayerDurationUpdatedTimer()
                }

                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    // Idle and buffering states post nothing here; READY is posted here as well as
                    // triggering postSeekToFinish above.
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            postPlayerState(PlayerState.COMPLETED)
                        }
                        Player.STATE_READY -> {
                            postPlayerState(PlayerState.READY)
                        }
                    }
                    runPlayerDurationUpdatedTimer()
                }

                override fun onPositionDiscontinuity(reason: Int) {
                    super.onPositionDiscontinuity(reason)
                    // Moving into another item, whether by automatic transition or by seek,
                    // changes the current window, so that item's stored volume and speed are
                    // applied.
                    tryUpdateMediaInfoInfo(getCurrentMediaSourcesIndex())
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    // isPlaying reports false while playerError is set, and play() prepares again
                    // to clear the error.
                    postPlayError(error)
                }
            }


    private val analyticsListener = object : AnalyticsListener {
                override fun onVideoSizeChanged(
                    eventTime: AnalyticsListener.EventTime,
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    runPlayerDurationUpdatedTimer()
                    // The size is forwarded as decoded, without the rotation or pixel aspect
                    // ratio.
                    postVideoSizeChanged(width, height)
                }
            }

    private val mVideoFrameMetadataListener = object : VideoFrameMetadataListener {
                override fun onVideoFrameAboutToBeRendered(
                    presentationTimeUs: Long,
                    releaseTimeNs: Long,
                    format: Format,
                    mediaFormat: MediaFormat?
                ) {
                    // Reports each frame's presentation time in microseconds just before it is
                    // rendered.
                    postVideoFrameRenderUpdated(presentationTimeUs)
                }
            }


    /**
     * Placed after every property initializer, so all three listeners exist by the time they are
     * attached.
     */
    init {
        player.addListener(eventListener)
        player.analyticsCollector.addListener(analyticsListener)
        player.setVideoFrameMetadataListener(mVideoFrameMetadataListener)
    }


    /**
     * While the current item plays faster than 1x and the next item has a different speed, this
     * switches to the next speed once 0.5 s or less is left before playEndTime. For example,
     * playEndTime 20000 and position 19600 give (20000-19600)/1000 = 0.4, so the speed changes
     * now. Exceptions such as an index out of range are printed and ignored.
     */
    private fun tryUpdateSpeedInfoInAdvance(){
        handler.post {
            try {
                val mediaIndex = player.currentWindowIndex
                val mediaInfos = getMediaInfos()
                val mediaInfo = mediaInfos[mediaIndex]
                val curSpeed = mediaInfo.speed
                if(curSpeed > 1.0f) {
                    if(mediaIndex + 1 < mediaInfos.size) {
                        val nextSpeed = mediaInfos[mediaIndex + 1].speed
                        if(nextSpeed == curSpeed) return@post
                        //说明即将要加载下一个了
                        val curTime = player.currentPosition
                        val speedChangeTime = (mediaInfo.playEndTime - curTime) * 1f / 1000
                        JalvetecLogger.i("shouldContinueLoading: $speedChangeTime")
                        //剩余不足0.5秒时提前切换速率
                        if(speedChangeTime <= 0.5f){
                            setSpeed(nextSpeed)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Seek parameters are changed only when they differ. CLOSEST_SYNC jumps to a nearby keyframe,
     * while EXACT decodes up to the exact time.
     */
    override fun seekTo(mediaIndex: Int, mediaIndexTimeMs: Long, srcTimeMs: Long, isExact: Boolean) {
        if(isExact){
            if(player.seekParameters != SeekParameters.EXACT) {
                player.setSeekParameters(SeekParameters.EXACT)
            }
        }else{
            if(player.seekParameters == SeekParameters.EXACT) {
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            }
        }
        player.seekTo(mediaIndex, mediaIndexTimeMs)
    }

    /**
     * Divides the position in the current window by the item's speed: position 4000 ms at speed
     * 2.0 gives 2000. A position of 0 or an unknown index returns the raw position.
     */
    override fun getCurrentDuration(mediaIndex: Int): Long {
        if (player.currentPosition == 0L) return player.currentPosition

        // 变速播放时按速率修正时长
        val mediaInfo = getMediaInfo(mediaIndex) ?: return player.currentPosition
        return (player.currentPosition * 1.0f / mediaInfo.speed).toLong()
    }

    override fun getCurrentMediaSourcesIndex(): Int {
        return player.currentWindowIndex
    }

    override fun setMediaInfoSourcesInternal(mediaInfos: List<MediaInfo>) {
        // Looping needs exactly one item that is not silent, and uses REPEAT_MODE_ALL. Without a
        // loop, only an earlier ALL mode is reset to OFF.
        val hasLoop = mediaInfos.find { it.isLoop }
        if (hasLoop != null) {
            if (mediaInfos.size > 1) throw IllegalStateException("如果你使用了Loop循环播放功能,代表结尾处无限循环永远不会播放第二条MediaInfo,因此请保证只有一条含有loop的MediaInfo传入, 多条MediaInfo将会没有意义!")
            if (hasLoop.isSilence) throw IllegalStateException("空白音频(isSilence=true)的循环将没有任何意义!")
            player.repeatMode = Player.REPEAT_MODE_ALL
        } else {
            if (player.repeatMode == Player.REPEAT_MODE_ALL) player.repeatMode = Player.REPEAT_MODE_OFF
        }

        // A single network item with unknown duration is played unclipped unless it has a cut
        // range, so the player can work out the duration itself (see getTotalDurationMs).
        if(mediaInfos.isSingleNetworkMedia()){
            val mediaInfo = mediaInfos.first()
            val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
            val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(mediaInfo.path)))
            // Clip bounds are multiplied by 1000 because ClippingMediaSource takes microseconds.
            // The booleans enable the initial discontinuity, disallow dynamic clipping updates and
            // make the bounds relative to the default position.
            if (mediaInfo.hasCut()) {
                player.setMediaSource(
                    ClippingMediaSource(
                        mediaSource,
                        fixDuration(mediaInfo.playStartTime) * 1000,
                        fixDuration(mediaInfo.playEndTime) * 1000,
                        true,
                        false,
                        true
                    )
                )
            } else {
                player.setMediaSource(mediaSource)
            }
        }else{
            //防止刷新MediaInfo 会来回刷新网络播放多条相同链接的视频获取时长问题
            val mediaInfoMap = HashMap<String, Long>()
            val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
            // The cases are checked in order: silence, then network paths, then cut ranges, then
            // full-length local items.
            val mediaSources = Array<BaseMediaSource>(mediaInfos.size){
                val videoInfo = mediaInfos[it]
                val source = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(videoInfo.path)))
                when {
                    // A silent item ignores its path and lasts getDurationMs, converted to
                    // microseconds.
                    videoInfo.isSilence -> SilenceMediaSource(fixDuration(videoInfo.getDurationMs()) * 1000)
                    Utils.isNetworkMediaSource(videoInfo.path) -> {
                        if (videoInfo.hasCut()) {
                            ClippingMediaSource(
                                source,
                                fixDuration(videoInfo.playStartTime) * 1000,
                                fixDuration(videoInfo.playEndTime) * 1000,
                                true,
                                false,
                                true
                            )
                        } else {
                            // 网络视频原始时长未知时, 获取一次并强行指定视频时长
                            if (mediaInfos.isNotEmpty() && (videoInfo.originalDurationMs <= 0 || videoInfo.originalDurationMs == Long.MIN_VALUE)) {
                                // If two items share a URL and neither has a known duration, the
                                // first fetches it with Utils.getNetworkMediaDuration and caches
                                // it, and the second reuses the cached value. Either way the
                                // duration is written back onto the MediaInfo.
                                if (mediaInfoMap[videoInfo.path] == null) {
                                    val duration = Utils.getNetworkMediaDuration(videoInfo.path)
                                    videoInfo.originalDurationMs = duration
                                    mediaInfoMap[videoInfo.path] = duration
                                } else {
                                    videoInfo.originalDurationMs = mediaInfoMap[videoInfo.path]!!
                                }
                            }
                            ClippingMediaSource(
                                source,
                                0L,
                                if(videoInfo.getDurationMs() <= 0L) C.TIME_END_OF_SOURCE else fixDuration( videoInfo.getDurationMs()) * 1000,
                                true,
                                false,
                                true
                            )
                        }
                    }
                    videoInfo.hasCut() -> {
                        ClippingMediaSource(
                            source,
                            fixDuration(videoInfo.playStartTime) * 1000,
                            fixDuration(videoInfo.playEndTime) * 1000,
                            true,
                            false,
                            true
                        )
                    }
                    else -> {
                        ClippingMediaSource(
                            source,
                            0L,
                            fixDuration(videoInfo.getDurationMs()) * 1000,
                            true,
                            false,
                            true
                        )
                    }
                }
            }
            // Concatenation keeps window index equal to list index, which
            // getCurrentMediaSourcesIndex and getMediaInfo depend on.
            val mediaSourceMerge = ConcatenatingMediaSource(*mediaSources)
            player.setMediaSource(mediaSourceMerge)
        }
        // Applies the starting item's volume and speed right after the sources are replaced.
        tryUpdateMediaInfoInfo(getCurrentMediaSourcesIndex())
    }


    private fun List<MediaInfo>.isSingleNetworkMedia():Boolean{
        // An originalDurationMs below 0 marks the duration as unknown. Such an item is played
        // unclipped, and getTotalDurationMs later fills in the duration.
        return size == 1 && Utils.isNetworkMediaSource(get(0).path) && get(0).originalDurationMs < 0
    }

    override fun onConfigured() {
        // Runs only a prepare that was deferred by an earlier prepareAsync call.
        if(isWaitIsConfigured) prepareAsync()
    }



    override fun prepareAsync() {
        super.prepareAsync()
        if (isConfigured()) {
            // Empty media infos throw only once configured; before that, the call is just
            // deferred.
            if (getMediaInfos().isEmpty()) throw IllegalArgumentException("videoInfos is null, please call setVideoInfoSources")
            isWaitIsConfigured = false
            try {
                player.prepare()
                // Posted as soon as prepare() returns, not when the player reaches READY.
                postPrepared()
            } catch (e: Exception) {
                postPlayError(e)
            }
        } else {
            //尚未配置完成, 等到 onConfigured 时再准备
            isWaitIsConfigured = true
        }
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying && player.playerError == null
    }


    override fun play() {
        // After an error the player must be prepared again before it can play. PLAY is posted at
        // once, without waiting for the callback.
        if(player.playerError != null) player.prepare()
        player.play()
        postPlayerState(PlayerState.PLAY)
    }

    override fun pause() {
        player.pause()
        postPlayerState(PlayerState.PAUSE)
    }

    override fun stop() {
        // Posts no state, unlike pause.
        player.playWhenReady = false
        player.stop()
    }

    override fun release() {
        super.release()
        // Each of stop and release is wrapped separately, so a failure in stop still lets release
        // run. The outer runCatching swallows any remaining failure.
        runCatching {
            player.analyticsCollector.removeListener(analyticsListener)
            kotlin.runCatching { player.stop() }
            kotlin.runCatching { player.release() }
            player.clearVideoFrameMetadataListener(mVideoFrameMetadataListener)
        }.onFailure {
            //do not crash
        }
    }

    override fun setMediaTrackEnable(track_type: Int, enable: Boolean) {
        (player.trackSelector as? DefaultTrackSelector)?.run {
            val tempParams = this.parameters.buildUpon()
            for (i in 0 until player.rendererCount) {
                val rendererType = player.getRendererType(i)
                if (rendererType == track_type) tempParams.setRendererDisabled(i, !enable)
            }
            setParameters(tempParams)
        }
    }

    override fun setSurface(surface: Surface) {
        // Invalid surfaces are ignored, keeping the previous one.
        if (!surface.isValid) return
        player.setVideoSurface(surface)
    }

    override fun isMute(): Boolean {
        return isMute
    }

    override fun setMute(mute: Boolean) {
        this.isMute = mute
        if(mute){
            player.volume = 0f
        }else{
            // Unmuting restores the current item's stored volume instead of a value saved at mute
            // time.
            tryUpdateMediaInfoInfo(getCurrentMediaSourcesIndex())
        }
    }

    override fun setVolume(volume: Float) {
        // Volume changes are dropped while muted, so they do not override the muted 0.
        if(isMute()) return
        player.volume = volume
    }

    override fun setVolume(mediaSourcesIndex: Int, volume: Float) {
        // A speed of -1 leaves the speed unchanged.
        tryUpdateMediaInfoInfo(mediaSourcesIndex, volume, -1f)
    }


    private fun getMediaInfo(mediaSourcesIndex:Int): MediaInfo? {
        // An index out of range throws inside runCatching and yields null.
        return kotlin.runCatching {
            val mediaInfos = getMediaInfos()
            if(mediaInfos.isEmpty()) return@runCatching null
            return@runCatching getMediaInfos()[mediaSourcesIndex]
        }.getOrNull()
    }

    /**
     * A negative volume or a speed of 0 or less means leave unchanged. After applying the given
     * values, the item's volume and speed go to the ExoPlayer only when the index is the current
     * window, or when force is set.
     */
    private fun tryUpdateMediaInfoInfo(mediaSourcesIndex:Int, volume:Float = -1f, speed: Float = -1f, force:Boolean = false){
        getMediaInfo(mediaSourcesIndex)?.run {
            if(volume >= 0) setVolume(volume)
            if(speed > 0) setSpeed(speed)
            if(getCurrentMediaSourcesIndex() == mediaSourcesIndex || force){
                this@ExoMultiMediaPlayerImpl.setVolume(this@run.volume)
                this@ExoMultiMediaPlayerImpl.setSpeed(this@run.speed)
            }
        }
    }


    override fun setSpeed(speed: Float) {
        // The one-argument PlaybackParameters keeps the pitch at 1.
        player.playbackParameters = PlaybackParameters(speed)
    }

    override fun setSpeed(mediaSourcesIndex: Int, speed: Float) {
        tryUpdateMediaInfoInfo(mediaSourcesIndex, speed = speed)
    }


    /**
     * When the base total is negative and the list is a single network item of unknown duration,
     * ExoPlayer's duration is copied into totalVideoDurationMs and the MediaInfo once it is
     * positive, which excludes C.TIME_UNSET. This call still returns the negative value.
     */
    override fun getTotalDurationMs(): Long {
        // duration 修正
        val specialDuration = super.getTotalDurationMs()
        if(specialDuration < 0){
            val videoInfos = getMediaInfos()
            if(videoInfos.isSingleNetworkMedia()){
                val totalDuration = player.duration
                if(totalDuration > 0L){
                    totalVideoDurationMs = totalDuration
                    videoInfos.firstOrNull()?.originalDurationMs = totalDuration
                }
            }
        }
        return specialDuration
    }


        /**
         * Clamps negatives to 0: -1 gives 0 and 5000 stays 5000.
         */
        private fun fixDuration(originalDuration: Long): Long {
            if(originalDuration < 0) return 0
            return originalDuration
        }



    }
