/*
 * Wraps an ExoVideoView in a full-screen player with a cover image, a bottom controller and a
 * hot-number badge. The init block subscribes to the video's ready, started, complete and error
 * streams on the main thread; each one updates the views and then calls the matching optional
 * listener. setVideoUrl connects the loading publisher before it sets the data source, start plays
 * the video and restarts the controller timer, and onDestroy tears everything down.
 * compositeDisposable and loadingDisposable are internal so the helper classes can share them.
 * onDestroy must be the last call on the player.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.widget.FrameLayout
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.utils.ext.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The full-screen video player view: an ExoVideoView (the served ExoPlayer) under a cover, a
 * bottom controller with play button, seek bar and time, and a hot-number badge. The controller
 * shows for five seconds after each touch (see [FullScreenMediaPlayerControllerTimer]).
 */
class FullScreenMediaPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the four init subscriptions. Once onDestroy disposes it, RxJava disposes at once
     * anything added to it later.
     */
    internal val compositeDisposable: CompositeDisposable by lazy(FullScreenMediaPlayerCompositeDisposableFactory)
    /**
     * Written from outside this class through internal access; the ready handler disposes it.
     */
    internal var loadingDisposable: Disposable? = null
    /**
     * Each lazy is given a factory object. The binding is first read in init, so it is inflated
     * during construction.
     */
    private val binding by lazy(FullScreenMediaPlayerBindingInflater(this))
    private val controllerEngine by lazy(FullScreenMediaPlayerControllerTimer(this))
    private val loadingPublisher by lazy(FullScreenMediaPlayerLoadingDelayPublisher(this))

    /**
     * Kept so that loadCover can reload the cover again from onResume.
     */
    private var cover: String? = null
    private var isFullPlay = false
    private var fitVideo = false
    /**
     * A null listener is skipped by the ?.invoke calls, so any listener left unset does nothing.
     */
    private var onControllerVisibleChange: ((Boolean) -> Unit)? = null
    private var onFullScreenChangeSize: (() -> Unit)? = null
    private var onReady: ((Int, Int) -> Unit)? = null
    private var onStart: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null

    init {
        val video = binding.videoExo
        // Setting the seek bar's max to the duration puts progress in the same units as seekTo.
        // For example, with a duration of 30000, dragging to the middle gives progress 15000, and
        // that is passed to seekTo.
        video.onReady().observeOn(AndroidSchedulers.mainThread()).subscribe({
            loadingDisposable?.dispose()
            binding.loadView.setVisible(false)
            binding.fullScreenSeekBar.max = video.duration
            onReady?.invoke(video.getVideoWidth(), video.getVideoHeight())
        }, FullScreenMediaPlayerErrorPrinter).let { compositeDisposable.add(it) }
        video.onStarted().observeOn(AndroidSchedulers.mainThread()).subscribe({
            binding.ivControlPlay.isSelected = true
            binding.ivFullVideoCover.setVisible(false)
            onStart?.invoke()
        }, FullScreenMediaPlayerErrorPrinter).let { compositeDisposable.add(it) }
        // Only the play button is reset here; the cover is not shown again when playback ends.
        video.onComplete().observeOn(AndroidSchedulers.mainThread()).subscribe({
            binding.ivControlPlay.isSelected = false
            onEnd?.invoke()
        }, FullScreenMediaPlayerErrorPrinter).let { compositeDisposable.add(it) }
        video.onError().observeOn(AndroidSchedulers.mainThread()).subscribe({
            binding.fullScreenErrorLayout.setVisible(true)
        }, FullScreenMediaPlayerErrorPrinter).let { compositeDisposable.add(it) }
        // onPause() here resolves to the member function, not to the nullable listener property of
        // the same name. The property is reached only through ?.invoke inside that function.
        binding.ivControlPlay.setOnClickListener { if (video.isPlaying()) onPause() else start() }
        binding.ivFullscreen.setOnClickListener { onFullScreenChangeSize?.invoke() }
        binding.fullScreenSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check means only a drag seeks; progress set by code does not seek.
                if (fromUser) seekTo(progress.toLong())
            }
            // The controller timer is stopped while the bar is being dragged and restarted on
            // release, so the controller stays up during a drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) = controllerEngine.cancel()
            override fun onStopTrackingTouch(seekBar: SeekBar) = controllerEngine.start()
        })
        setOnClickListener { if (controllerEngine.isRunning) controllerEngine.cancel() else controllerEngine.start() }
    }

    /** Shows or hides the bottom controller and tells the listener. */
    fun setControllerVisible(visible: Boolean) {
        binding.bottomController.setVisible(visible)
        onControllerVisibleChange?.invoke(visible)
    }

    fun setVideoUrl(uri: Uri) {
        // The publisher is connected before the data source is set, so it is already running when
        // the ready event disposes loadingDisposable.
        binding.loadView.setVisible(false)
        loadingPublisher.connect()
        binding.videoExo.setDataSource(uri)
    }

    fun setCover(url: String?) {
        cover = url
        loadCover()
    }

    /** The cover, blurred in its middle band, stays until playback starts. */
    internal fun loadCover() {
        // A null or empty cover returns early and leaves the current cover view as it is.
        if (cover.isNullOrEmpty()) return
        binding.ivFullVideoCover.setVisible(true)
        // also passes the new RequestOptions to FullScreenMediaPlayerCoverBlur to be configured
        // before it is applied.
        Glide.with(this).load(cover).apply(RequestOptions().also(FullScreenMediaPlayerCoverBlur))
            .into(binding.ivFullVideoCover)
    }

    fun setFullPlay(fullPlay: Boolean) { isFullPlay = fullPlay }

    fun setHotNumberEnable(enable: Boolean) = binding.llHotLayout.setVisible(enable)

    fun setHotNumber(number: Long) { binding.tvHotNum.text = number.toString() }

    fun showBackBtn(show: Boolean) = binding.ivFullscreenPull.setVisible(show)

    fun setFullScreenBtnStatus(fullScreen: Boolean) { binding.ivFullscreen.isSelected = fullScreen }

    fun setFitVideo(fit: Boolean) { fitVideo = fit }

    /** Whether the full-screen button shows (the export-save screen's player shows it). */
    var isFullScreenBtnShow: Boolean
        get() = binding.ivFullscreen.visibility == VISIBLE
        set(show) = binding.ivFullscreen.setVisible(show)

    /** The playing video's own width and height. */
    val videoSize: Size get() = Size(binding.videoExo.getVideoWidth(), binding.videoExo.getVideoHeight())

    /** Sizes the player to the given width and height (the video's ratio fitted to the screen). */
    fun changeVideoRadio(width: Int, height: Int) {
        // Assigning layoutParams back triggers a new layout; changing the fields alone would not.
        // This needs the view to already have layout params.
        layoutParams = layoutParams.also { it.width = width; it.height = height }
    }

    fun setMaskViewShow(show: Boolean) = binding.maskView.setVisible(show)

    fun setBottomControllShow(show: Boolean) = binding.bottomController.setVisible(show)

    fun setOnControllerVisibleChange(listener: (Boolean) -> Unit) { onControllerVisibleChange = listener }

    fun setOnFullScreenChangeSize(listener: () -> Unit) { onFullScreenChangeSize = listener }

    fun setOnReady(listener: (Int, Int) -> Unit) { onReady = listener }

    fun setOnStart(listener: () -> Unit) { onStart = listener }

    fun setOnPause(listener: () -> Unit) { onPause = listener }

    fun setOnEnd(listener: () -> Unit) { onEnd = listener }

    fun seekTo(ms: Long) = binding.videoExo.seekTo(ms)

    fun seekTo(ms: Int) = seekTo(ms.toLong())

    fun getCurrentTime(): Int = binding.videoExo.getCurrentTime()

    /**
     * Starting the timer here brings the controller up each time playback starts.
     */
    fun start() {
        binding.videoExo.start()
        controllerEngine.start()
    }

    /**
     * Pausing leaves the controller timer running.
     */
    fun onPause() {
        binding.videoExo.pause()
        binding.ivControlPlay.isSelected = false
        onPause?.invoke()
    }

    /** Back on screen, the cover shows again over the paused frame until playback restarts. */
    fun onResume() {
        if (!binding.videoExo.isPlaying()) loadCover()
    }

    /**
     * The timer is cancelled and the subscriptions are disposed before the release, so no callback
     * touches the released video.
     */
    fun onDestroy() {
        controllerEngine.cancel()
        compositeDisposable.dispose()
        binding.videoExo.release()
    }
}
