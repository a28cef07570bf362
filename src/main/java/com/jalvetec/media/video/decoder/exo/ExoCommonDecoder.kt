/*
 * Wraps an ExoPlayer instance as a BaseDecoder and turns its callbacks into decoder states,
 * playing flags and position ticks for an event listener. init must run first, because it creates
 * the main-thread coroutine scope that setDatasource and seek use, prepares the player and
 * attaches the shared listener. Control calls must come from the main thread, and require throws
 * IllegalArgumentException otherwise. While playing, an Rx timer samples the player position on
 * the main thread at a rate taken from the frame rate that parserVideoMeta records once the player
 * is ready.
 */
package com.jalvetec.media.video.decoder.exo

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jalvetec.media.video.decoder.base.BaseDecoder
import com.jalvetec.media.video.decoder.utils.State
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses can override onStateChange, onPlayingChange and onTimeUpdate to intercept events
 * before they are forwarded to mEventListener.
 */
open class ExoCommonDecoder(context: Context) : BaseDecoder() {

    /**
     * Built in the constructor, but scope is only assigned in init, so setDatasource and seek
     * depend on init having run.
     */
    internal val mSimpleExoPlayer = SimpleExoPlayer.Builder(context).build()

    private var mTimeDisposable: Disposable? = null

    /**
     * Lets only one seek wait for readiness at a time; a call made while it is true returns at
     * once without seeking.
     */
    internal val mIsSeeking = AtomicBoolean(false)

    /**
     * Written by the timer on the main thread and read by getCurrTimeMs from any thread; it keeps
     * the last sampled position.
     */
    @Volatile
    protected var mCurrTime: Long = 0L

    /**
     * Cached copy of player.isPlaying, so isPlaying() can be read off the main thread.
     */
    @Volatile
    protected var mIsPlaying = false

    override fun init() {
        scope = CoroutineScope(Job() + Dispatchers.Main)
        mSimpleExoPlayer.prepare()
        mSimpleExoPlayer.addListener(mExoListener)
    }

    /**
     * One listener for the player's lifetime; it maps the four ExoPlayer playback states onto
     * State values.
     */
    private val mExoListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            JalvetecLogger.d("播放器状态发生变化 $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    updateState(State.Buffering)
                }
                Player.STATE_READY -> {
                    // Metadata is read before Ready is published, so listeners reacting to onReady
                    // see the size, duration and fps.
                    parserVideoMeta()
                    updateState(State.Ready)
                    mEventListener?.onReady()
                }
                Player.STATE_IDLE -> updateState(State.Idle)
                Player.STATE_ENDED -> updateState(State.Ended)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            JalvetecLogger.d("解码视频失败:${error.localizedMessage}")
            updateState(State.Error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            mIsPlaying = mSimpleExoPlayer.isPlaying
            onPlayingChange()
        }

    }

    private fun checkMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    internal suspend fun setMediaItem(mediaItem: MediaItem, scope: CoroutineScope) {
        require(checkMainThread()) { "必须在主线程调用" }
        // The loader is the block that runs on the Default dispatcher; the caller suspends until
        // it returns, and the main-thread check runs before the switch.
        withContext(Dispatchers.Default, ExoCommonDecoderMediaItemLoader(scope, mediaItem, this))
    }

    override suspend fun setDatasource(uri: Uri) {
        val mediaItem = MediaItem.fromUri(uri)
        setMediaItem(mediaItem, scope)
    }

    override suspend fun setDatasource(file: String) {
         // Failures thrown while building or loading the item are caught here and reported through
         // onError instead of reaching the caller.
         try {
             val mediaItem = MediaItem.fromUri(file)
             mVideoInfo.filePath = file
             setMediaItem(mediaItem, scope)
         }catch (e: Exception) {
             e.printStackTrace()
             mEventListener?.onError()
         }
    }

    private fun parserVideoMeta() {
        val videoSize = mSimpleExoPlayer.videoSize
        mVideoInfo.width = videoSize.width
        mVideoInfo.height = videoSize.height
        mVideoInfo.durationMs = mSimpleExoPlayer.duration
        // Without a video format, fps and rotation keep whatever values they had before.
        val videoFormat = mSimpleExoPlayer.videoFormat ?: return
        mVideoInfo.fps = videoFormat.frameRate
        mVideoInfo.rotation = videoFormat.rotationDegrees
    }

    override fun start() {
        require(checkMainThread()) { "必须在主线程调用" }
        // After the end is reached, the position is rewound to 0 so that play starts from the
        // beginning.
        if (mState == State.Ended) {
            JalvetecLogger.d("当前已经播放结束了，重新播放")
            mSimpleExoPlayer.seekTo(0)
        }
        mSimpleExoPlayer.play()
        startTimeUpdate()
    }


    override fun pause() {
        require(checkMainThread()) { "必须在主线程调用" }
        mSimpleExoPlayer.pause()
        stopTimeUpdate()
        JalvetecLogger.d("调用Pause $mCurrTime")
    }

    override fun stop() {
        require(checkMainThread()) { "必须在主线程调用" }
        // Pausing first also disposes the position timer before the player is stopped.
        pause()
        mSimpleExoPlayer.stop()
    }

    override fun release() {
        require(checkMainThread()) { "必须在主线程调用" }
        stopTimeUpdate()
        mSimpleExoPlayer.release()
        mSimpleExoPlayer.removeListener(mExoListener)
        // Cancelling the scope also drops any seek launch that has not yet run.
        scope.cancel()
    }

    override suspend fun seek(timeMs: Long) {
        // An atomic check-and-set means that of two concurrent callers only one goes on, and the
        // other returns without waiting.
        if (!mIsSeeking.compareAndSet(false, true)) return
        withContext(Dispatchers.Default) {
            // Suspends until the player is ready again at the new position
            suspendCoroutine<Unit> { cont ->
                val exoListener = object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // Removing the listener before resuming keeps later Ready
                                // transitions from firing it again.
                                mSimpleExoPlayer.removeListener(this)
                                cont.resume(Unit)
                                mIsSeeking.set(false)
                            }
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        super.onPlayerError(error)
                        // The listener removes itself on error as well.
                        mSimpleExoPlayer.removeListener(this)
                        cont.resumeWithException(error)
                        mIsSeeking.set(false)
                    }
                }
                // Player calls are posted to the main thread through scope, and the listener is
                // attached before seekTo so the Ready that follows the seek is not missed.
                scope.launch(Dispatchers.Main) {
                    mIsSeeking.set(true)
                    mSimpleExoPlayer.addListener(exoListener)
                    mSimpleExoPlayer.seekTo(timeMs)
                }
            }
        }
    }

    override fun setSeekParams(params: SeekParameters) {
        require(checkMainThread()) { "必须在主线程调用" }
        mSimpleExoPlayer.setSeekParameters(params)
    }

    override fun getCurrTimeMs(): Long {
        return mCurrTime
    }

    override fun setSurface(surface: Surface?) {
        require(checkMainThread()) { "必须在主线程调用" }
        mSimpleExoPlayer.setVideoSurface(surface)
    }

    private fun updateState(newState: State) {
        mState = newState
        onStateChange()
    }

    open fun onStateChange() {
        mEventListener?.onPlayStateChange(mState)
    }

    open fun onPlayingChange() {
        mEventListener?.onPlayingChange()
    }

    open fun onTimeUpdate(timeMs: Long) {
        mEventListener?.onTimeUpdate(timeMs)
    }

    private fun startTimeUpdate() {
        // The period is one frame: at 30 fps, 1000 / 30 = 33.3, truncated to 33 ms between
        // samples.
        val step = 1000.0f / mVideoInfo.fps
        // Any previous subscription is disposed first, so calling start twice without a pause in
        // between leaves only one timer running.
        stopTimeUpdate()
        mTimeDisposable = Observable.interval(0, step.toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks are skipped while buffering or paused, so mCurrTime holds the last
                // position sampled during playback.
                if (mSimpleExoPlayer.isPlaying) {
                    mCurrTime = mSimpleExoPlayer.currentPosition
                    onTimeUpdate(mCurrTime)
                }
            }
    }

    private fun stopTimeUpdate() {
        mTimeDisposable?.dispose()
    }

    override fun isPlaying(): Boolean {
        return mIsPlaying
    }

    override fun setVolume(volume: Float) {
        require(checkMainThread()) { "必须在主线程调用" }
        mSimpleExoPlayer.volume = volume
    }

    /**
     * The position timer is not disposed here; its ticks are skipped while the player is not
     * playing.
     */
    override fun reset() {
        require(checkMainThread()) { "必须在主线程调用" }
        mSimpleExoPlayer.pause()
        mSimpleExoPlayer.seekTo(0)
    }

    override fun setVideoLoop(loop: Boolean) {
        require(checkMainThread()) { "必须在主线程调用" }
        // REPEAT_MODE_ALL loops a single item, so the player does not reach STATE_ENDED while
        // looping.
        mSimpleExoPlayer.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }
}
