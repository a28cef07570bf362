/*
 * Wraps an ExoVideoView in a ConstraintLayout with play, pause, full-screen, seek bar, time
 * labels, loading spinner and cover image, and drives them from the player's RxJava events. The
 * error, completion, loading and ready events update `state`, which later gates seeking and the
 * controller's button choice. While playing, a linear ValueAnimator ticks updateTime every frame
 * to refresh the labels, the seek bar and the progress callback. A separate 3-second Rx timer
 * auto-hides the bottom controller and is restarted on each interaction. The host must call
 * onDestroy to stop both timers, drop the subscriptions and release the player.
 */
package com.jalvetec.laihuabase.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.getMinuteWithSecondFormat
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.kt.module.base.databinding.VideoControllerLayoutBinding
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class JalveTecMediaController : ConstraintLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr)

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int) : super(ctx, attr, defStyleAttr)

    val TAG: String = JalveTecMediaController::class.java.simpleName
    /**
     * Auto-hide delay in milliseconds, used both as the timer length and as the minimum idle time
     * before hiding.
     */
    private val CONTROLLER_SHOW_DURATION = 3000L
    //全屏还是半屏样式
    var isFullScreen = false
    var uri: Uri? = null
    var state = State.INIT

    private lateinit var videoView: ExoVideoView
    private lateinit var videoLayout: ConstraintLayout
    private var fullScreenFunction: OnFullScreenChangeListener? = null
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Duration in milliseconds, as shown by its use as the animator duration and as the seek bar
     * max passed straight to seekTo.
     */
    var mDuration = 0
    var mValueAnimator: ValueAnimator? = null
    /**
     * Holds the four player-event subscriptions from initView; cleared only in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The pending auto-hide timer, set through doOnSubscribe so it can be disposed before
     * completing.
     */
    private var controllerDisposable: Disposable? = null
    /**
     * Time of the latest controller interaction; the auto-hide timer hides only if at least
     * CONTROLLER_SHOW_DURATION has passed since then.
     */
    var lastTime = 0L

    private lateinit var btnPlay: ImageView
    private lateinit var btnFullScreen: ImageView
    private lateinit var btnPause: ImageView
    private lateinit var loadView: ProgressBar
    private lateinit var currentTimeTv: TextView
    private lateinit var line: TextView
    private lateinit var totalTimeTv: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var ivCover: ImageView
    private lateinit var bottomController: ViewGroup

    /**
     * The setter touches the time views, so it relies on initView having run; the default value is
     * assigned without calling the setter.
     */
    var isNeedShowTime: Boolean = true
        set(value) {
            if (value) {
                currentTimeTv.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                totalTimeTv.visibility = View.VISIBLE
            } else {
                currentTimeTv.visibility = View.GONE
                line.visibility = View.GONE
                totalTimeTv.visibility = View.GONE
            }
            field = value
        }

    /**
     * Enable full screen player.
     */
    var enableFullScreen = true
        set(value) {
            // Only a real change touches the button, so setting the default true again does
            // nothing.
            if (field != value) {
                btnFullScreen.visibility = if (value) VISIBLE else GONE
                field = value
            }
        }

    /**
     * Receives (current, duration) in milliseconds on every updateTime call.
     */
    private var progressUpdateCallback: ((Long, Long) -> Unit)? = null

    enum class State {
        INIT, LOADING, BUFFERING, PLAYING, PAUSE, END, ERROR
    }

    /**
     * Runs after every property initializer above, so compositeDisposable and the listener fields
     * exist when initView subscribes.
     */
    init {
        initView()
    }

    private fun initView() {
        // Inflated without attaching so the views can be bound first; the root is added with
        // addView once subscriptions are in place.
        val binding = VideoControllerLayoutBinding.inflate(getLayoutInflater(), this, false)
        videoLayout = binding.videoLayout
        videoView = binding.videoView
        btnPlay = binding.btnPlay
        btnPause = binding.btnPause
        loadView = binding.loadview
        btnFullScreen = binding.btnFullScreen
        currentTimeTv = binding.currentTimeTv
        totalTimeTv = binding.totalTimeTv
        seekBar = binding.seekBar
        ivCover = binding.ivCover
        bottomController = binding.bottomController
        line = binding.line
        // On a playback error both timers stop, so no further progress ticks or auto-hide happen
        // until playback restarts.
        compositeDisposable += videoView.onError().subscribe {
            ToastUtils.show("播放失败")
            state = State.ERROR
            cancelControllerTimer()
            cancelTimer()
        }
        // On completion the progress animator stops and one final updateTime pins the labels and
        // seek bar to the end position before the cover is shown again.
        compositeDisposable += videoView.onComplete().subscribe {
            JalvetecLogger.d("setOnCompletionListener")
            setPlayWhenReady(true)
            showPlayButton()
            state = State.END
            cancelTimer()
            updateTime()
            loadView.visibility = View.GONE
            ivCover.visibility = View.VISIBLE
        }
        // 播放过程中的监听
        compositeDisposable += videoView.onLoadingChange().subscribe {
            // True means buffering began: progress ticking stops and the spinner shows; state
            // BUFFERING also makes startTimer return early.
            if (it) {
                JalvetecLogger.d("MEDIA_INFO_BUFFERING_START")
                state = State.BUFFERING
                hidePlayController()
                cancelTimer()
                loadView.visibility = View.VISIBLE
            } else {
                JalvetecLogger.d("MEDIA_INFO_BUFFERING_END")
                state = State.PLAYING
                ivCover.visibility = View.GONE
                // When needPauseWhenStart returns true the progress animator starts; otherwise the
                // player is paused through onPause.
                if (videoView.needPauseWhenStart()) {
                    startTimer()
                } else {
                    onPause()
                }
                loadView.visibility = View.GONE
            }
        }
        // 视频开始播放的监听
        compositeDisposable += videoView.onReady().subscribe {
            JalvetecLogger.d("视频宽高 w = ${videoView.getVideoWidth()},h = ${videoView.getVideoHeight()}")
            loadView.clearAnimation()
            loadView.visibility = View.INVISIBLE
            videoWidth = videoView.getVideoWidth()
            videoHeight = videoView.getVideoHeight()
            mDuration = videoView.duration
            seekBar.max = mDuration
            refreshVideoSize()
        }
        addView(binding.root)

        btnPlay.setOnClickListener(this)
        btnPause.setOnClickListener(this)
        btnFullScreen.setOnClickListener(this)
        // Clicks on the whole view toggle the bottom controller in onClick.
        setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(this)

        btnPlay.visibility = View.VISIBLE
        loadView.visibility = View.GONE
    }

    fun setCoverUrl(coverUrl: String) {
        ivCover.visibility = View.VISIBLE
        loadImage(context, coverUrl, ivCover)
    }

    fun setLayoutBackground(background: Drawable) {
        videoLayout.background = background
    }

    fun onDestroy() {
        cancelTimer()
        cancelControllerTimer()
        compositeDisposable.clear()
        videoView.release()
    }

    /**
     * 调整大小，在视频onPrepared的时候调用
     */
    fun refreshVideoSize(orientation: Int = Configuration.ORIENTATION_PORTRAIT) {
        JalvetecLogger.d("refreshVideoSize")
        // Size is unknown until onReady, so an earlier call leaves the layout unchanged and does
        // not schedule start().
        if (videoWidth == 0 || videoHeight == 0) {
            return
        }
        val params = videoView.layoutParams as ConstraintLayout.LayoutParams
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                JalvetecLogger.d("ORIENTATION_PORTRAIT")
                videoView.layoutParams.height = 0
                videoView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The ratio string is built from the video size, e.g. a 1920x1080 video gives
                // "W,1080:1920"; landscape uses the "H," prefix with the same numbers.
                params.dimensionRatio = "W,$videoHeight:$videoWidth"
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                JalvetecLogger.d("ORIENTATION_LANDSCAPE")
                videoView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                videoView.layoutParams.width = 0
                params.dimensionRatio = "H,$videoHeight:$videoWidth"
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        videoView.layoutParams = params

        // start() is called 150 ms later on the main thread, after the new layout params are
        // applied.
        Observable.timer(150, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { start() }
    }

    /**
     * 刷新时间显示与进度条
     */
    private fun updateTime() {
        // Reads the position from the player rather than from the animator value, so the labels
        // follow real playback even if animator time drifts.
        val currentTime = videoView.getCurrentTime()
        totalTimeTv.text = getMinuteWithSecondFormat(mDuration.toLong())
        currentTimeTv.text = getMinuteWithSecondFormat(currentTime.toLong())
        seekBar.progress = currentTime
        progressUpdateCallback?.invoke(currentTime.toLong(), mDuration.toLong())
    }

    fun setVideoURI(uri: Uri?) {
        this.uri = null
        if (uri != null) {
            state = State.LOADING
            btnPlay.visibility = View.GONE
            loadView.visibility = View.VISIBLE
            videoView.setDataSource(uri)
        }
    }

    fun onPause() {
        // Does nothing when the player cannot pause, leaving state and the animator unchanged.
        if (this::videoView.isInitialized && videoView.canPause()) {
            videoView.pause()
            state = State.PAUSE
            cancelTimer()
        }
    }

    /**
     * 设置是否第一帧播放就直接播放
     *
     * @param playReady
     */
    fun setPlayWhenReady(playReady: Boolean) {
        videoView.setPlayWhenReady(playReady)
    }

    /**
     * With no stored uri this plays directly and starts the progress animator; otherwise it
     * reloads the source through setVideoURI.
     */
    fun start() {
        JalvetecLogger.d("start")
        if (uri == null) {
            setPlayWhenReady(true)
            videoView.start()
            updateTime()
            startTimer()
            state = State.PLAYING
        } else {
            setVideoURI(uri)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    /**
     * Touching the seek bar resets auto-hide and pauses, which also stops progress ticks so they
     * do not overwrite the thumb while dragging.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        timerController()
        onPause()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        timerController()
        // Seeking is skipped in INIT, LOADING, BUFFERING and ERROR, where no position can be
        // sought yet.
        if (state != State.PLAYING && state != State.PAUSE && state != State.END) return
        // The seek bar max equals mDuration, so progress is a position in milliseconds passed
        // straight to seekTo.
        videoView.seekTo(seekBar.progress.toLong())
        start()
    }

    override fun onClick(v: View) {
        if (v === btnPlay) {
            togglePlayStateUi()
        } else if (v === btnPause) {
            togglePlayStateUi()
        } else if (v === btnFullScreen) {
            // Switching size pauses playback first; leaving full screen hides the time labels
            // again only if isNeedShowTime is false.
            isFullScreen = !isFullScreen
            if (videoView.canPause()) videoView.pause()
            if (isFullScreen) {
                currentTimeTv.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                totalTimeTv.visibility = View.VISIBLE
            } else {
                if (!isNeedShowTime) {
                    currentTimeTv.visibility = View.GONE
                    line.visibility = View.GONE
                    totalTimeTv.visibility = View.GONE
                }
            }
            JalvetecLogger.d("fullScreen is ${if (fullScreenFunction == null) "NULL" else "NOT NULL"}")
            // The listener, if set, performs the actual layout switch; this view only flips the
            // flag and the labels.
            fullScreenFunction?.onFullScreenChange(isFullScreen)
        } else {
            if (v === this) {
                // Tapping while the controller is visible cancels the pending auto-hide and hides
                // at once.
                if (bottomController.visibility == View.VISIBLE) {
                    cancelControllerTimer()
                    hideController()
                } else {
                    showController()
                }
            }
        }
    }

    /**
     * Goes through the button's click path so the flag, pause and listener call stay in one place.
     */
    fun toggleFullScreen() {
        btnFullScreen.performClick()
    }

    private fun togglePlayStateUi() {
        timerController()
        // Three cases: playing pauses, a startable player resumes, and otherwise the stored uri,
        // if any, is reloaded.
        if (videoView.isPlaying()) {
            btnPlay.visibility = View.VISIBLE
            btnPause.visibility = View.GONE
            this.onPause()
        } else if (videoView.canStart()) {
            btnPlay.visibility = View.GONE
            btnPause.visibility = View.VISIBLE
            start()
        } else if (uri != null) setVideoURI(uri)
    }

    fun clickFullScreenBtn() {
        btnFullScreen.performClick()
    }

    fun setOnFullScreenChangeSize(changeSize: OnFullScreenChangeListener) {
        fullScreenFunction = changeSize
    }

    interface OnFullScreenChangeListener {
        fun onFullScreenChange(isFullScreen: Boolean)
    }

    /**
     * 展示播放控制器，一旦开始播放就可以调用
     */
    private fun showController() {
        // A zero duration means the media is not ready, so the controller stays hidden.
        if (videoView.duration > 0) {
            bottomController.visibility = View.VISIBLE
            // The play or pause button is chosen only in states where playback has begun; other
            // states keep the current buttons.
            if (state == State.PLAYING || state == State.PAUSE || state == State.END) {
                if (videoView.isPlaying()) {
                    showPauseButton()
                } else {
                    showPlayButton()
                }
            }
            timerController()
        }
    }

    /**
     * 取消计时器，防止重复开启
     */
    private fun disController() {
        // Nulls the field only if the timer was still pending, unlike cancelControllerTimer which
        // always nulls it.
        controllerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                controllerDisposable = null
            }
        }
    }

    /**
     * 控制控制器的自动隐藏，添加与播放控制器交互则重置计时
     */
    private fun timerController() {
        // Each call restarts the 3-second window: an interaction at 0 ms followed by another at
        // 2000 ms hides the controller at about 5000 ms, not 3000 ms.
        lastTime = System.currentTimeMillis()
        disController()
        Observable.timer(CONTROLLER_SHOW_DURATION, TimeUnit.MILLISECONDS)
                .doOnSubscribe { controllerDisposable = it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    JalvetecLogger.d("time = ${System.currentTimeMillis() - lastTime}")
                    // The check guards against a timer that fires after lastTime was moved forward
                    // without the timer being replaced.
                    if (System.currentTimeMillis() - lastTime >= CONTROLLER_SHOW_DURATION) {
                        hideController()
                    }
                }
    }

    private fun hideController() {
        bottomController.visibility = View.GONE
        hidePlayController()
    }

    private fun hidePlayController() {
    }

    private fun showPlayButton() {
        btnPlay.visibility = View.VISIBLE
        btnPause.visibility = View.GONE
    }

    private fun showPauseButton() {
        btnPlay.visibility = View.GONE
        btnPause.visibility = View.VISIBLE
    }

    val isPlaying: Boolean
        get() = state == State.PLAYING

    private fun startTimer() {
        JalvetecLogger.d("startTimer")
        cancelTimer()
        // cancelTimer runs first, so a BUFFERING state leaves no animator at all until buffering
        // ends.
        if (state == State.BUFFERING) return
        // The animator is used only as a per-frame tick: each frame calls updateTime, for
        // mDuration milliseconds counted from this start.
        mValueAnimator = ValueAnimator.ofInt(0, mDuration).apply {
            duration = mDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { updateTime() }
            start()
        }
    }

    private fun cancelControllerTimer() {
        if (controllerDisposable != null && !controllerDisposable!!.isDisposed) {
            controllerDisposable!!.dispose()
        }
        controllerDisposable = null
    }

    private fun cancelTimer() {
        mValueAnimator?.apply {
            // Listeners are removed before cancel so no last update reaches updateTime.
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        mValueAnimator = null
    }

    fun setProgressUpdateCallback(callback: (Long, Long) -> Unit) {
        progressUpdateCallback = callback
    }

}
