/*
 * Wraps a video view in a ConstraintLayout and drives its overlay controls: play buttons, seek
 * bar, time labels, loading view, and back, share and full-screen buttons. The video view's
 * loading, ready, error and completion streams move a private State machine and pick one of three
 * UiDisplayState layouts, while a ValueAnimator refreshes the position labels during playback. A
 * separate 5-second RxJava timer auto-hides the bottom controller after the last interaction. Full
 * screen saves this view's layout params plus the activity's orientation and window flags,
 * stretches the view over its parent and restores the saved values on exit. Hosts must call
 * onResume, onPause and onDestroy from their lifecycle and register callbacks through setListener
 * and setClick.
 */
package com.jalvetec.kt.module.discovery.widget

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.getMinuteWithSecondFormat
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryCustomMediaControllerBinding
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CustomMediaController : ConstraintLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    val TAG = "CustomMediaController"
    private var isFullScreen: Boolean = false//是否全屏
    private var lastTime = 0L
    /**
     * Milliseconds the bottom controller stays visible after the last interaction before
     * startControllerTimer hides it.
     */
    private val CONTROLLER_SHOW_DURATION = 5000L
    /**
     * The callback fields stay null until setListener or setClick runs, and each is invoked with
     * ?. so events before registration are dropped.
     */
    private var completeCallBack: ((isCompleted: Boolean) -> Unit?)? = null
    private var fullScreenCallBack: ((isFullScreen: Boolean) -> Unit?)? = null

    private var controllerShowCallBack: ((isShow: Boolean) -> Unit?)? = null

    private var backClick: (() -> Unit?)? = null

    private var shareClick: (() -> Unit?)? = null

    private var playClick: (() -> Unit?)? = null

    /**
     * Created lazily by the delegate; the addView in initView is its first use, so the layout
     * exists once any constructor returns.
     */
    private val binding: KtDiscoveryCustomMediaControllerBinding by lazy(CustomMediaControllerBindingInflater(this))
    /**
     * Handle of the pending auto-hide timer, captured in doOnSubscribe so a restart or cancel can
     * dispose it before it fires.
     */
    private var mControllerDisposable: Disposable? = null
    /**
     * Snapshot written by enterFullScreen and read by exitFullScreen; exit does nothing to the
     * layout while this is null.
     */
    private var mLayoutParamData: LayoutParamData? = null

    /**
     * Playback state, separate from the UI layout; onClick, onStopTrackingTouch and startTimer all
     * branch on it.
     */
    private var state: State = State.INIT   //播放状态

    private var mUri: Uri? = null   //视频地址

    private var pauseFlag: Boolean = false  //标识播放暂停，用于activity可见性发生变化时暂停后再恢复播放

    /**
     * Set from the video view in onReady and used both as the seek bar maximum and as the animator
     * length in milliseconds.
     */
    var mDuration = 0

    var mCurrentTime = 0

    var isFinish = false

    private var videoWidth = 0

    private var videoHeight = 0

    /**
     * Holds the four video view subscriptions made in initView, and onDestroy clears them before
     * releasing the player.
     */
    private val compositeDisposable = CompositeDisposable()

    constructor(ctx: Context) : super(ctx) {
        initView()
    }

    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        initView()
    }

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int) : super(ctx, attr, defStyleAttr) {
        initView()
    }


    @SuppressLint("CheckResult")
    private fun initView() {
        addView(binding.root)

        // true marks the start of buffering: the progress animator stops so labels freeze while
        // loadView shows. false returns to PLAYING and hides the cover image.
        compositeDisposable += binding.videoView.onLoadingChange().subscribe {
            if (it) {
                JalvetecLogger.d("MEDIA_INFO_BUFFERING_START")
                state = State.BUFFERING
                setUiDisplayState(UiDisplayState.LOADING)
                cancelTimer()
            } else {
                JalvetecLogger.d("MEDIA_INFO_BUFFERING_END")
                state = State.PLAYING
                setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
                binding.ivPlay.setImageResource(R.drawable.kt_discovery_ic_custom_play)
                binding.ivPlaySmall.setImageResource(R.drawable.kt_discovery_ic_custom_mini_play)
                binding.ivCover.setVisible(false)
                if (binding.videoView.needPauseWhenStart()) {
                    startTimer()
                } else {
                    pause()
                }
            }
        }

        // Runs once the source is prepared: it reads the video size and duration, sizes the seek
        // bar, and lays out the view for the video's orientation. For example, 1920x1080 gives
        // landscape, while a square 1080x1080 falls to portrait because the test is strictly
        // greater.
        compositeDisposable += binding.videoView.onReady()
                .subscribe {
                    JalvetecLogger.d("视频宽高 w = " + binding.videoView.getVideoWidth() + ",h = " + binding.videoView.getVideoHeight())
                    setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
                    videoWidth = binding.videoView.getVideoWidth()
                    videoHeight = binding.videoView.getVideoHeight() //视频的高度
                    mDuration = binding.videoView.duration
                    binding.seekBar.max = mDuration
                    val orientation = if (videoWidth > videoHeight) ORIENTATION_LANDSCAPE else ORIENTATION_PORTRAIT
                    refreshVideoSize(orientation)
                    val onTimer = CustomMediaControllerTimerStarter(this)
                    // A tiny MICROSECONDS delay, unlike the fullscreen paths' 150 ms: it only defers
                    // to a later tick. The subscription is not tracked by compositeDisposable.
                    Observable.timer(150L, TimeUnit.MICROSECONDS).schedule().subscribe {
                        onTimer(it)
                    }
                }

        // A playback error returns to the INIT layout and stops both timers, so the controller no
        // longer auto-hides or updates.
        compositeDisposable += binding.videoView.onError()
                .subscribe {
                    ToastUtils.show("播放失败")
                    state = State.ERROR
                    setUiDisplayState(UiDisplayState.INIT)
                    binding.ivPlay.setImageResource(R.drawable.kt_discovery_ic_custom_pause)
                    binding.ivPlaySmall.setImageResource(R.drawable.kt_discovery_ic_custom_mini_pause)
                    cancelTimer()
                    cancelControllerTimer()
                }

        // On completion the state becomes END, which still allows seeking; updateTime runs once
        // more so the labels show the final position after the animator is cancelled.
        compositeDisposable += binding.videoView.onComplete()
                .subscribe {
                    JalvetecLogger.d("setOnCompletionListener")
                    state = State.END
                    setUiDisplayState(UiDisplayState.INIT)
                    binding.ivPlay.setImageResource(R.drawable.kt_discovery_ic_custom_pause)
                    binding.ivPlaySmall.setImageResource(R.drawable.kt_discovery_ic_custom_mini_pause)
                    binding.videoView.setPlayWhenReady(true)
                    cancelTimer()
                    updateTime()
                    completeCallBack?.invoke(true)
                }

        binding.ivPlay.setOnClickListener(this)
        binding.ivPlaySmall.setOnClickListener(this)
        binding.ivFullScreen.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        // Clicks on the controller itself, outside the child buttons, toggle the bottom controller
        // in onClick.
        setOnClickListener(this)

        binding.seekBar.setOnSeekBarChangeListener(this)
        setUiDisplayState(UiDisplayState.INIT)
    }


    /**
     * Any argument left out takes the named default; calling it again replaces all three callbacks
     * at once.
     */
    fun setListener(completeCallBack: (isCompleted: Boolean) -> Unit = CustomMediaControllerCompleteIgnorer, fullScreenCallBack: (isFullScreen: Boolean) -> Unit = CustomMediaControllerFullScreenIgnorer, controllerShowCallBack: (isShow: Boolean) -> Unit = CustomMediaControllerControllerShowIgnorer) {
        this.completeCallBack = completeCallBack
        this.fullScreenCallBack = fullScreenCallBack
        this.controllerShowCallBack = controllerShowCallBack
    }

    fun setClick(playClick: () -> Unit = CustomMediaControllerPlayClickIgnorer, backClick: () -> Unit = CustomMediaControllerBackClickIgnorer, shareClick: () -> Unit = CustomMediaControllerShareClickIgnorer) {
        this.playClick = playClick
        this.backClick = backClick
        this.shareClick = shareClick
    }

    fun setLayoutBackground(background: Drawable) {
        binding.videoLayout.background = background
    }

    /**
     * A null URL leaves the cover's current visibility and image unchanged; the cover is hidden
     * again when buffering ends.
     */
    fun setCoverUrl(coverUrl: String?) {
        coverUrl?.let {
            binding.ivCover.setVisible(true)
            loadImage(context, coverUrl, binding.ivCover)
        }
    }

    /**
     * A null uri stops playback and resets to INIT with no auto-hide timer. A non-null uri goes to
     * LOADING and hands the source to the video view, and onReady finishes the setup.
     */
    fun setVideoURI(uri: Uri?) {
        mUri = uri
        if (uri == null) {
            pause()
            state = State.INIT
            setUiDisplayState(UiDisplayState.INIT)
            cancelControllerTimer()
        }
        uri?.let {
            state = State.LOADING   //加载
            setUiDisplayState(UiDisplayState.LOADING)
            binding.videoView.setDataSource(uri)
        }
    }

    /**
     * Casting to this class's LayoutParams requires ivBack to sit directly in a ConstraintLayout.
     */
    fun setTopViewMargin(topMargin: Int) {
        val params = binding.ivBack.layoutParams as LayoutParams
        params.topMargin = topMargin
        binding.ivBack.layoutParams = params
    }

    /**
     * Resumes only when onPause has run before, so a first onResume before any pause does not
     * start playback.
     */
    fun onResume() {
        if (pauseFlag)
            start()
    }

    fun onPause() {
        pauseFlag = true
        pause()
    }

    /**
     * Order matters: timers stop first so no animator tick or auto-hide touches the view after the
     * player is released.
     */
    fun onDestroy() {
        cancelTimer()
        cancelControllerTimer()
        compositeDisposable.clear()
        binding.videoView.release()
    }

    /**
     * Does nothing without a uri. Otherwise it restarts the progress animator from now and resets
     * the 5-second auto-hide window.
     */
    fun start(){
        JalvetecLogger.d("start")
        if (mUri != null) {
            state = State.PLAYING   //播放中
            setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
            binding.ivPlay.setImageResource(R.drawable.kt_discovery_ic_custom_play)
            binding.ivPlaySmall.setImageResource(R.drawable.kt_discovery_ic_custom_mini_play)
            binding.videoView.setPlayWhenReady(true)
            binding.videoView.start()
            updateTime()
            startTimer()
            startControllerTimer()
        }
    }

    /**
     * When the video view reports it cannot pause, the state, icons and animator are all left as
     * they were.
     */
    fun pause(){
        if (binding.videoView.canPause()) {
            binding.videoView.pause()
            state = State.PAUSE //暂停
            setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
            binding.ivPlay.setImageResource(R.drawable.kt_discovery_ic_custom_pause)
            binding.ivPlaySmall.setImageResource(R.drawable.kt_discovery_ic_custom_mini_pause)
            cancelTimer()
        }
    }

    /**
     * Reads the controller's own state rather than asking the video view, so BUFFERING and LOADING
     * count as not playing.
     */
    fun isPlaying(): Boolean {
        return state == State.PLAYING
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    /**
     * Dragging pauses through onPause, so pauseFlag is set too, and the auto-hide window restarts
     * so the bar stays visible.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        startControllerTimer()
        onPause()
    }

    /**
     * progress is in the same units as mDuration because onReady set seekBar.max to it; a drag
     * released at 30000 of 90000 seeks to 30000. Seeking is skipped in INIT, LOADING, BUFFERING
     * and ERROR.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        startControllerTimer()
        if (state == State.PLAYING || state == State.PAUSE || state == State.END) {
            binding.videoView.seekTo(seekBar.progress.toLong())
            start()
        }
    }

    /**
     * The parameter shadows the state field, so in this method state is the UI layout, not the
     * playback state.
     */
    private fun setUiDisplayState(state: UiDisplayState) {
        when (state) {
            // INIT shows the large play button and hides the seek and time row on a translucent
            // black bar.
            UiDisplayState.INIT -> {
                binding.bottomController.setVisible(true)
                binding.loadView.setVisible(false)
                binding.ivPlay.setVisible(true)
                binding.ivBack.setVisible(true)
                binding.ivShare.setVisible(true)
                binding.ivPlaySmall.setVisible(false)
                binding.seekBar.setVisible(false)
                binding.tvCurrentTime.setVisible(false)
                binding.line.setVisible(false)
                binding.tvTotalTime.setVisible(false)
                binding.ivFullScreen.setVisible(false)
                binding.bottomController.setBackgroundColor(Color.parseColor("#99000000"))
            }
            // LOADING keeps the full control row visible and adds loadView in place of the large
            // play button.
            UiDisplayState.LOADING -> {
                binding.bottomController.setVisible(true)
                binding.loadView.setVisible(true)
                binding.ivPlay.setVisible(false)
                binding.ivBack.setVisible(true)
                binding.ivShare.setVisible(true)
                binding.ivPlaySmall.setVisible(true)
                binding.seekBar.setVisible(true)
                binding.tvCurrentTime.setVisible(true)
                binding.line.setVisible(true)
                binding.tvTotalTime.setVisible(true)
                binding.ivFullScreen.setVisible(true)
                binding.bottomController.background = ViewUtils.getDrawable(R.drawable.kt_discovery_custom_mediacontroller_bg)
            }
            UiDisplayState.PLAYING_OR_PAUSE -> {
                binding.bottomController.setVisible(true)
                binding.loadView.setVisible(false)
                binding.loadView.clearAnimation()
                binding.ivPlay.setVisible(false)
                binding.ivBack.setVisible(true)
                binding.ivShare.setVisible(true)
                binding.ivPlaySmall.setVisible(true)
                binding.seekBar.setVisible(true)
                binding.tvCurrentTime.setVisible(true)
                binding.line.setVisible(true)
                binding.tvTotalTime.setVisible(true)
                binding.ivFullScreen.setVisible(true)
                binding.bottomController.background = ViewUtils.getDrawable(R.drawable.kt_discovery_custom_mediacontroller_bg)
            }
        }

        // Applied after every layout so the full-screen icon and hidden share button stay correct
        // whichever branch ran.
        if (isFullScreen) {
            binding.ivShare.setVisible(false)
            binding.ivFullScreen.setImageResource(R.drawable.kt_discovery_ic_custom_fullscreen_small)
        } else {
            binding.ivFullScreen.setImageResource(R.drawable.kt_discovery_ic_custom_fullscreen)
        }

    }

    /**
     * A 0 width or height in ConstraintLayout means the size comes from the constraints, so the
     * side set to 0 is derived from dimensionRatio. A 1920x1080 video gives the ratio "1920:1080".
     * The method returns early until onReady has stored a non-zero size.
     */
    private fun refreshVideoSize(orientation: Int = ORIENTATION_PORTRAIT) {
        JalvetecLogger.d("refreshVideoSize")
        if (videoWidth == 0 || videoHeight == 0) return
        val appCompActivity = context.getAppCompActivity()
        val showVideoOrientation = appCompActivity?.requestedOrientation
        val lp = binding.videoView.layoutParams as LayoutParams
        when (orientation) {
            ORIENTATION_LANDSCAPE -> { //横屏
                JalvetecLogger.d("ORIENTATION_LANDSCAPE")
                // In a landscape activity the video first fits height. Once layout has measured
                // videoLayout, the posted block switches to width-fit when the container is
                // narrower than the video. A 1600x1080 layout gives 1.48 < 1.78, so it switches; a
                // 2400x1080 layout gives 2.22, so it stays.
                if (showVideoOrientation?.let { it == SCREEN_ORIENTATION_LANDSCAPE } == true) { //横屏显示
                    lp.width = 0
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.dimensionRatio = "$videoWidth:$videoHeight"
                    if (isFullScreen) {
                        post {
                            if (binding.videoLayout.width > 0 && binding.videoLayout.height > 0) {
                                val realRatio = binding.videoLayout.width.toFloat() / binding.videoLayout.height
                                val playerRatio = videoWidth.toFloat() / videoHeight
                                if (realRatio < playerRatio) { //以宽度为标准缩放
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    lp.height = 0
                                    lp.dimensionRatio = "$videoWidth:$videoHeight"
                                    binding.videoView.layoutParams = lp
                                }
                            }
                        }
                    }
                } else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.height = 0
                    lp.dimensionRatio = "$videoWidth:$videoHeight"
                }
            }
            ORIENTATION_PORTRAIT -> { //竖屏
                JalvetecLogger.d("ORIENTATION_PORTRAIT")
                if (showVideoOrientation?.let { it == SCREEN_ORIENTATION_LANDSCAPE } == true) { //横屏显示
                    lp.width = 0
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.dimensionRatio = "$videoWidth:$videoHeight"
                } else {
                    // A portrait video in full screen first fits width. If the container is wider
                    // than the video, say 1200x1600 (0.75) against 1080x1920 (0.5625), width-fit
                    // would overflow the height, so the posted block switches to height-fit.
                    if (isFullScreen) {
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.height = 0
                        lp.dimensionRatio = "$videoWidth:$videoHeight"
                        post {
                            if (binding.videoLayout.width > 0 && binding.videoLayout.height > 0) {
                                val realRatio = binding.videoLayout.width.toFloat() / binding.videoLayout.height
                                val playerRatio = videoWidth.toFloat() / videoHeight
                                if (realRatio > playerRatio) {
                                    lp.width = 0
                                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                    lp.dimensionRatio = "$videoWidth:$videoHeight"
                                    binding.videoView.layoutParams = lp
                                }
                            }
                        }
                    } else {
                        lp.width = 0
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.dimensionRatio = "$videoWidth:$videoHeight"
                    }
                }
            }
        }
        // Pinning all four sides to the parent centres the ratio-sized video inside the
        // controller.
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        binding.videoView.layoutParams = lp
    }

    /**
     * Reads the real position from the video view on each call, so the labels and seek bar follow
     * the player rather than the animator's value.
     */
    private fun updateTime() {
        mCurrentTime = binding.videoView.getCurrentTime()
        binding.tvTotalTime.text = getMinuteWithSecondFormat(mDuration.toLong())
        binding.tvCurrentTime.text = getMinuteWithSecondFormat(mCurrentTime.toLong())
        binding.seekBar.progress = mCurrentTime
    }

    /**
     * Used only as a frame ticker: its animated value is ignored, and each update just calls
     * updateTime.
     */
    private var mValueAnimator: ValueAnimator? = null

    /**
     * The animator runs for mDuration milliseconds from the moment it starts, not from the current
     * position, so it can keep ticking past the end after a resume or seek until cancelTimer runs.
     * While BUFFERING, no animator is started.
     */
    private fun startTimer() {
        JalvetecLogger.d("startTimer")
        cancelTimer()
        if (state == State.BUFFERING) {
            return
        }
        mValueAnimator = ValueAnimator.ofInt(0, mDuration)
        mValueAnimator?.let {
            it.duration = mDuration.toLong()
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { _ ->
                updateTime()
            }
            it.start()
        }
    }

    /**
     * Listeners are removed before cancel, so cancelling cannot trigger one last update.
     */
    private fun cancelTimer() {
        mValueAnimator?.removeAllUpdateListeners()
        mValueAnimator?.removeAllListeners()
        mValueAnimator?.cancel()
        mValueAnimator = null
    }

    /**
     * The back button leaves full screen first and only calls backClick when the view is already
     * inline.
     */
    override fun onClick(v: View) {
        if (v == binding.ivPlay) {
            playClick?.invoke()
        } else if (v == binding.ivPlaySmall) {
            togglePlay()
        } else if (v == binding.ivFullScreen) {
            toggleFullScreen()
        } else if (v == binding.ivBack) {
            if (isFullScreen) {
                toggleFullScreen()
            } else {
                backClick?.invoke()
            }
        } else if (v == binding.ivShare) {
            shareClick?.invoke()
        } else if (v == this) {
            // Toggling is ignored before a source is playable, after completion and after errors,
            // so the INIT layout is not hidden.
            if (state != State.INIT && state != State.END && state != State.ERROR) { //视频状态好时才能点击
                if (binding.bottomController.visibility == View.VISIBLE) {
                    cancelControllerTimer()
                    hideController()
                } else {
                    showController()
                }
            }
        }
    }

    /**
     * When the player cannot start, for example after an error, the stored uri is loaded again
     * instead.
     */
    private fun togglePlay() {
        startControllerTimer()
        if (binding.videoView.isPlaying()) {
            onPause()
        } else {
            if (binding.videoView.canStart()) {
                start()
            } else {
                mUri?.let { setVideoURI(it) }
            }
        }
    }

    /**
     * The flag flips before enter or exit runs because both paths, and refreshVideoSize inside
     * them, read isFullScreen.
     */
    private fun toggleFullScreen() {
        isFullScreen = !isFullScreen
        if (isFullScreen) {
            enterFullScreen()
        } else {
            exitFullScreen()
        }
        fullScreenCallBack?.invoke(isFullScreen)
    }

    /**
     * A duration of 0 means nothing is prepared, so the controller stays hidden.
     */
    private fun showController() {
        if (binding.videoView.duration > 0) {
            binding.bottomController.setVisible(true)
            startControllerTimer()
            if (!isFullScreen) {
                controllerShowCallBack?.invoke(true)
            }
        }
    }

    /**
     * The callback fires only inline; in full screen the host is not told about visibility
     * changes.
     */
    private fun hideController() {
        binding.bottomController.setVisible(false)
        if (!isFullScreen) {
            controllerShowCallBack?.invoke(false)
        }
    }

    /**
     * Each call moves lastTime forward and drops the previous timer, so only the latest
     * interaction counts. Started at t=0, the timer fires at t=5000, and 5000 >= 5000 hides the
     * bar.
     */
    private fun startControllerTimer() {
        lastTime = System.currentTimeMillis()
        disposeControllerTimer()
        Observable.timer(CONTROLLER_SHOW_DURATION, TimeUnit.MILLISECONDS)
                .doOnSubscribe {
                    mControllerDisposable = it
                }
                .schedule()
                .subscribe {
                    JalvetecLogger.d("time = ${System.currentTimeMillis() - lastTime}")
                    if (System.currentTimeMillis() - lastTime >= CONTROLLER_SHOW_DURATION) {
                        hideController()
                    }
                }
    }

    /**
     * Always clears the handle, even when it is already disposed.
     */
    private fun cancelControllerTimer() {
        if (mControllerDisposable != null && !mControllerDisposable!!.isDisposed) {
            mControllerDisposable!!.dispose()
        }
        mControllerDisposable = null
    }

    /**
     * Unlike cancelControllerTimer, this clears the handle only when it was still live;
     * startControllerTimer overwrites it anyway in doOnSubscribe.
     */
    private fun disposeControllerTimer() {
        mControllerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                mControllerDisposable = null
            }
        }
    }

    /**
     * Needs an AppCompatActivity host with a window: the !! operators throw otherwise. The
     * snapshot is taken before any flag, orientation or param changes, so exitFullScreen can
     * restore the inline values.
     */
    private fun enterFullScreen() {
        if (binding.videoView.canPause()) {
            binding.videoView.pause()
        }
        val appCompActivity = context.getAppCompActivity()
        val lp = layoutParams as LayoutParams
        val orientation = if (videoWidth > videoHeight) ORIENTATION_LANDSCAPE else ORIENTATION_PORTRAIT
        mLayoutParamData = LayoutParamData(
                requestedOrientation = appCompActivity?.requestedOrientation!!,
                videoOrientation = orientation,
                windowsFlags = appCompActivity.window?.attributes!!.flags,
                width = lp.width,
                height = lp.height,
                leftMargin = lp.leftMargin,
                topMargin = lp.topMargin,
                rightMargin = lp.rightMargin,
                bottomMargin = lp.bottomMargin,
                startToStart = lp.startToStart,
                topToTop = lp.topToTop,
                endToEnd = lp.endToEnd,
                bottomToBottom = lp.bottomToBottom,
                dimensionRatio = lp.dimensionRatio
        )

        //开启全屏，隐藏多余UI元素
        appCompActivity.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The activity orientation follows the video's shape, using the same strict greater-than
        // test as onReady.
        appCompActivity.requestedOrientation = if (videoWidth > videoHeight) SCREEN_ORIENTATION_LANDSCAPE else SCREEN_ORIENTATION_PORTRAIT
        lp.topMargin = dip2px(0f)
        lp.leftMargin = dip2px(0f)
        lp.rightMargin = dip2px(0f)
        lp.bottomMargin = dip2px(0f)
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // Width and height 0 with all four parent constraints and no ratio make this view fill its
        // parent.
        lp.width = 0
        lp.height = 0
        lp.dimensionRatio = null
        //将页面铺满屏幕
        layoutParams = lp
        refreshVideoSize(orientation)
        // The delay is 150 ms, so orientation change and relayout can settle before start(). It
        // is not added to compositeDisposable, so onDestroy does not cancel it.
        Observable.timer(150L, TimeUnit.MILLISECONDS).schedule().subscribe { start() }
    }

    /**
     * Playback pauses for the relayout and resumes through the delayed start, mirroring
     * enterFullScreen.
     */
    private fun exitFullScreen() {
        if (binding.videoView.canPause()) {
            binding.videoView.pause()
        }
        val appCompActivity = context.getAppCompActivity()
        mLayoutParamData?.let {
            appCompActivity?.requestedOrientation = it.requestedOrientation
            appCompActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // FLAG_FULLSCREEN is cleared first, then the saved flag bits are set again; other
            // window flags not in the snapshot are left as they are.
            appCompActivity?.window?.setFlags(it.windowsFlags, it.windowsFlags)
            val lp = layoutParams as LayoutParams
            lp.leftMargin = it.leftMargin
            lp.topMargin = it.topMargin
            lp.rightMargin = it.rightMargin
            lp.bottomMargin = it.bottomMargin
            lp.startToStart = it.startToStart
            lp.topToTop = it.topToTop
            lp.endToEnd = it.endToEnd
            lp.bottomToBottom = it.bottomToBottom
            lp.width = it.width
            lp.height = it.height
            lp.dimensionRatio = it.dimensionRatio
            layoutParams = lp
            refreshVideoSize(it.videoOrientation)
            Observable.timer(150L, TimeUnit.MILLISECONDS).schedule().subscribe { start() }
        }

    }

    // Walks the ContextThemeWrapper chain to find the hosting activity
    private fun Context?.getAppCompActivity(): AppCompatActivity? {
        if (this == null) return null
        if (this is AppCompatActivity) return this
        // Only ContextThemeWrapper layers are unwrapped; any other wrapper ends the search with
        // null.
        if (this is ContextThemeWrapper) return baseContext.getAppCompActivity()
        return null
    }

    /**
     * Holds the inline layout and window values needed to undo full screen; videoOrientation lets
     * exit recompute the video size for the inline layout.
     */
    data class LayoutParamData(
            val requestedOrientation: Int,
            val videoOrientation: Int,
            val windowsFlags: Int,
            val width: Int,
            val height: Int,
            val leftMargin: Int,
            val topMargin: Int,
            val rightMargin: Int,
            val bottomMargin: Int,
            val startToStart: Int,
            val topToTop: Int,
            val endToEnd: Int,
            val bottomToBottom: Int,
            val dimensionRatio: String?)

    /**
     * PLAYING, PAUSE and END allow seeking; INIT, END and ERROR block controller toggling on tap.
     */
    enum class State {
        INIT,       //初始化
        LOADING,    //加载中
        BUFFERING,  //缓冲中
        PLAYING,    //播放中
        PAUSE,      //暂停
        END,        //结束
        ERROR,      //错误
    }

    /**
     * Layouts chosen by setUiDisplayState; pause shares PLAYING_OR_PAUSE and differs only in the
     * play icons.
     */
    enum class UiDisplayState {
        INIT,
        LOADING,
        PLAYING_OR_PAUSE,
    }
}
