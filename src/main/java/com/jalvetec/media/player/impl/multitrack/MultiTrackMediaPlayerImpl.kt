/*
 * Plays one main track together with any number of background tracks, each an ExoPlayerFactory
 * player sharing the same context and concat model. The main player is created at construction and
 * answers the listeners, durations, state, volume, speed and media queries. Background players are
 * made by addBackgroundTrackMediaInfoSources and kept in backgroundPlayer. Prepare, play, pause,
 * seek, stop and release go to the main player first, then to each background player in the order
 * added. When the main player reports COMPLETED, every track is paused; background tracks are
 * reached by list index or by the first matching name.
 */
package com.jalvetec.media.player.impl.multitrack

import android.content.Context
import android.view.Surface
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.MediaSourceConcatModel
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.impl.exo.ExoPlayerFactory
import com.jalvetec.media.player.listener.OnErrorListener
import com.jalvetec.media.player.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.media.player.listener.OnPlayerStateChangedListener
import com.jalvetec.media.player.listener.OnPreparedListener
import com.jalvetec.media.player.listener.OnSeekChangeListener
import com.jalvetec.media.player.listener.OnVideoFrameRenderListener
import com.jalvetec.media.player.listener.OnVideoSizeChangeListener

class MultiTrackMediaPlayerImpl(private val context: Context, private val concatModel: MediaSourceConcatModel) :
    IMultiMediaPlayer {

    /**
     * 主轨道，必须有。多轨道的时长由主轨道决定
     */
    private var player: IMultiMediaPlayer
    /**
     * Kept only in this class and never passed to the inner player, so getPlayerTrackName returns
     * this value whatever name that player holds.
     */
    private var mainPlayerTrackName = "MainTrack"

    init {
        // The main player exists from construction on and is never replaced, not even after
        // release.
        player = createConcatMultiMediaPlayer()
    }

    private fun createConcatMultiMediaPlayer(): IMultiMediaPlayer {
        return ExoPlayerFactory().createPlayer(context, concatModel)
    }

    override fun setPlayerTrackName(name: String) {
        mainPlayerTrackName = name
    }

    override fun getPlayerTrackName(): String {
        return mainPlayerTrackName
    }

    override fun setOnPreparedListener(listener: OnPreparedListener) {
        player.setOnPreparedListener(listener)
    }

    override fun setOnPlayerDurationUpdatedListener(listener: OnPlayerDurationUpdatedListener) {
        player.setOnPlayerDurationUpdatedListener(listener)
    }

    override fun setOnVideoFrameRenderListener(listener: OnVideoFrameRenderListener) {
        player.setOnVideoFrameRenderListener(listener)
    }

    override fun setOnPlayerStateChangedListener(listener: OnPlayerStateChangedListener) {
        // Wraps the caller's listener instead of passing it through, so completion of the main
        // track can pause the other tracks before the caller hears of it.
        player.setOnPlayerStateChangedListener(object : OnPlayerStateChangedListener {
            override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
                // Only events whose source equals the main player field are passed on.
                if (this@MultiTrackMediaPlayerImpl.player == player) {
                    // On COMPLETED, pause() on this wrapper pauses the main player and every
                    // background player, and only then is COMPLETED reported to the caller.
                    if (newState == PlayerState.COMPLETED) {
                        //监听主轨道的状态，当主轨道播放结束后，其他轨道也暂停
                        this@MultiTrackMediaPlayerImpl.pause()
                    }
                    //主轨道的状态传递给外部
                    listener.onPlayerStateChanged(player, newState)
                }
            }
        })
    }

    override fun setOnVideoSizeChangeListener(listener: OnVideoSizeChangeListener) {
        player.setOnVideoSizeChangeListener(listener)
    }

    override fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        player.setOnSeekChangeListener(listener)
    }

    override fun setOnErrorListener(listener: OnErrorListener) {
        player.setOnErrorListener(listener)
    }

    override fun setMediaInfoSources(vararg concatUrls: String) {
        // Each URL becomes a MediaInfo through MediaInfo.create, in the same order, and both
        // vararg overloads end in the List overload.
        setMediaInfoSources(concatUrls.map { MediaInfo.create(it) })
    }

    override fun setMediaInfoSources(vararg concatMediaInfos: MediaInfo) {
        setMediaInfoSources(concatMediaInfos.toList())
    }

    override fun setMediaInfoSources(concatMediaInfoList: List<MediaInfo>) {
        // Sets sources on the main player only; background tracks keep their own lists.
        player.setMediaInfoSources(concatMediaInfoList)
    }

    override fun setMediaTrackEnable(track_type: Int, enable: Boolean) {
        player.setMediaTrackEnable(track_type, enable)
    }

    /**
     * Reaches every background player and leaves the main player alone, the reverse of
     * setMediaTrackEnable.
     */
    fun setBackgroundMediaTrackEnable(track_type: Int, enable: Boolean) {
        backgroundPlayer.forEach {
            it.setMediaTrackEnable(track_type, enable)
        }
    }

    override fun setSurface(surface: Surface) {
        player.setSurface(surface)

    }

    /**
     * Mute, volume and speed here affect only the main player; background tracks have their own
     * volume and mute methods.
     */
    override fun setMute(mute: Boolean) {
        player.setMute(mute)
    }

    override fun isMute(): Boolean {
        return player.isMute()
    }

    override fun setVolume(volume: Float) {
        player.setVolume(volume)
    }

    override fun setVolume(mediaSourcesIndex: Int, volume: Float) {
        player.setVolume(mediaSourcesIndex, volume)
    }

    override fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    override fun setSpeed(mediaSourcesIndex: Int, speed: Float) {
        player.setSpeed(mediaSourcesIndex, speed)
    }

    override fun getMediaInfos(): List<MediaInfo> {
        return player.getMediaInfos()
    }

    /**
     * Background players in the order they were added; the index-based methods use positions in
     * this list, which shift down when a track is removed.
     */
    private val backgroundPlayer = ArrayList<IMultiMediaPlayer>()

    init {
        backgroundPlayer.clear()
    }

    fun getBackgroundTrackCount(): Int {
        return backgroundPlayer.size
    }

    fun getBackgroundTrackMediaInfos(trackIndex: Int): List<MediaInfo> {
        // Throws IndexOutOfBoundsException for an index outside 0 until getBackgroundTrackCount(),
        // as do the other index-based methods.
        return backgroundPlayer[trackIndex].getMediaInfos()
    }

    fun addBackgroundTrackMediaInfoSources(
        backgroundTrackName: String,
        vararg concatUrls: String
    ) {
        addBackgroundTrackMediaInfoSources(backgroundTrackName, concatUrls.map {
            MediaInfo.create(it)
        })
    }

    fun addBackgroundTrackMediaInfoSources(
        backgroundTrackName: String,
        vararg concatMediaInfos: MediaInfo
    ) {
        addBackgroundTrackMediaInfoSources(backgroundTrackName, concatMediaInfos.toList())
    }

    fun addBackgroundTrackMediaInfoSources(
        backgroundTrackName: String,
        concatMediaInfoList: List<MediaInfo>
    ) {
        // The new player shares the main one's context and concat model, gets no listeners from
        // this class and is not prepared here, so call prepareAsync or prepareBackgroundTrackAsync
        // after adding it.
        val iMultiMediaPlayer = ExoPlayerFactory().createPlayer(context, concatModel)
        iMultiMediaPlayer.setPlayerTrackName(backgroundTrackName)
        iMultiMediaPlayer.setMediaInfoSources(concatMediaInfoList)
        // Names are not checked for duplicates; with two tracks of the same name, the name-based
        // methods reach only the earlier one.
        backgroundPlayer.add(iMultiMediaPlayer)
    }

    fun removeBackgroundTrack(backgroundTrackName: String) {
        findBackgroundTrackIndexByPlayerTrackName(backgroundTrackName).let {
            // An unknown name is ignored.
            if (it == -1) {
                return
            }
            // Stops the player only while it is playing, then releases it and drops it from the
            // list, so later tracks move down one index.
            if (backgroundPlayer[it].isPlaying()) {
                backgroundPlayer[it].stop()
            }
            backgroundPlayer[it].release()
            backgroundPlayer.removeAt(it)
        }
    }

    fun setBackgroundTrackMediaVolume(
        backgroundTrackName: String,
        mediaSourcesIndex: Int,
        volume: Float
    ) {
        // Looks up the name, then hands off to the index overload; an unknown name does nothing.
        findBackgroundTrackIndexByPlayerTrackName(backgroundTrackName).let {
            if (it == -1) {
                return
            }
            setBackgroundTrackMediaVolume(it, mediaSourcesIndex, volume)
        }
    }

    fun setBackgroundTrackMediaMute(backgroundTrackName: String, mute: Boolean) {
        findBackgroundTrackIndexByPlayerTrackName(backgroundTrackName).let {
            if (it == -1) {
                return
            }
            setBackgroundTrackMediaMute(it, mute)
        }
    }

    /**
     * Gives the index of the first background player with this name, or -1 if none matches.
     */
    fun findBackgroundTrackIndexByPlayerTrackName(trackName: String) =
        backgroundPlayer.indexOfFirst {
            it.getPlayerTrackName() == trackName
        }

    fun setBackgroundTrackMediaVolume(trackIndex: Int, mediaSourcesIndex: Int, volume: Float) {
        backgroundPlayer[trackIndex].setVolume(mediaSourcesIndex, volume)
    }

    fun setBackgroundTrackMediaMute(trackIndex: Int, mute: Boolean) {
        backgroundPlayer[trackIndex].setMute(mute)
    }

    fun isBackgroundTrackMediaMute(trackIndex: Int): Boolean {
        return backgroundPlayer[trackIndex].isMute()
    }

    override fun prepareAsync() {
        // Main track first, then each background track in list order; tracks added after this call
        // are not prepared by it.
        player.prepareAsync()
        prepareBackgroundTrackAsync()
    }

    fun prepareBackgroundTrackAsync() {
        backgroundPlayer.forEach {
            it.prepareAsync()
        }
    }

    override fun isPlaying(): Boolean {
        // True when any track plays, so a paused main track with a playing background track still
        // counts as playing.
        return player.isPlaying() ||
                hasChildTrackPlaying()
    }

    private fun hasChildTrackPlaying(): Boolean {
        return backgroundPlayer.any {
            it.isPlaying()
        }
    }

    override fun seekTo(timeMs: Long, isExact: Boolean) {
        player.seekTo(timeMs, isExact)
        //主轨道在seek的时候，背景轨道都精确seek到相同的时间。
        backgroundPlayer.forEach {
            // isExact applies only to the main player: seekTo(5000, false) lets the main player
            // seek loosely while each background player seeks exactly to 5000 ms.
            it.seekTo(timeMs, true)
        }
    }

    override fun seekTo(mediaSourcesIndex: Int, realTimeMs: Long, isExact: Boolean) {
        player.seekTo(mediaSourcesIndex, realTimeMs, isExact)
        backgroundPlayer.forEach {
            // Every background track gets the same source index and time, always with exact
            // seeking.
            it.seekTo(mediaSourcesIndex, realTimeMs, true)
        }
    }

    override fun getActualSeekToResult(timeMs: Long): Triple<Int, Long, Long>? {
        // Answered by the main player alone, as are the duration, index and state queries below,
        // since the main track sets the overall timing.
        return player.getActualSeekToResult(timeMs)
    }

    override fun getCurrentDuration(mediaIndex: Int): Long {
        return player.getCurrentDuration(mediaIndex)
    }

    override fun getCurrentMediaSourcesIndex(): Int {
        return player.getCurrentMediaSourcesIndex()
    }

    override fun play() {
        player.play()
        //多轨道联动。
        backgroundPlayer.forEach {
            it.play()
        }
    }

    override fun pause() {
        player.pause()
        //多轨道联动。
        backgroundPlayer.forEach {
            it.pause()
        }
    }

    override fun stop() {
        player.stop()
        backgroundPlayer.forEach {
            it.stop()
        }
    }

    override fun release() {
        // Once every player is released the list is emptied, so getBackgroundTrackCount() returns
        // 0 while the main player field still holds the released player.
        player.release()
        backgroundPlayer.forEach {
            it.release()
        }
        backgroundPlayer.clear()
    }

    override fun getCurrentDurationMs(): Long {
        return player.getCurrentDurationMs()
    }

    override fun getTotalDurationMs(): Long {
        return player.getTotalDurationMs()
    }

    override fun getPlayerState(): PlayerState? {
        return player.getPlayerState()
    }

    override fun removeAllListeners() {
        // Background players are cleared too, although this class registers its listeners only on
        // the main player.
        player.removeAllListeners()
        backgroundPlayer.forEach {
            it.removeAllListeners()
        }
    }

}
