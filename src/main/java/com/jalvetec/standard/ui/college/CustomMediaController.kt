/*
 * Wraps a video view in a custom playback controller with a large play button, a bottom bar (small
 * play button, seek bar, times, full-screen toggle), and back and share buttons, all driven by an
 * explicit State field. Player events from video_view (loading, ready, error, complete) are
 * subscribed in initView and held in compositeDisposable until onDestroy; they update state and
 * call setUiDisplayState, which picks which controls are visible. While playing, a ValueAnimator
 * refreshes the time labels and seek bar, and an Rx timer hides the bottom bar after five seconds
 * without interaction. Full screen saves the view's layout params, window flags and requested
 * orientation, and exit restores them.
 */
package com.jalvetec.standard.ui.college

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.ExoVideoView
import com.jalvetec.standard.R
import com.jalvetec.framework.utils.ext.visible
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.custom_media_controller.view.*
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click and seek-bar listener, so onClick dispatches by comparing the clicked view
 * with each child.
 */
class CustomMediaController : ConstraintLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    val TAG = "CustomMediaController"

    /**
     * INIT before a source is set, LOADING after setVideoURI, BUFFERING and PLAYING from loading
     * events, PAUSE from pause(), END on completion, ERROR on a player error; onClick and
     * onStopTrackingTouch branch on it.
     */
    enum class State { INIT, LOADING, BUFFERING, PLAYING, PAUSE, END, ERROR }

    /**
     * Coarser grouping used only to choose visible controls: PLAYING and PAUSE share one layout,
     * and ERROR and END reuse the INIT layout.
     */
    enum class UiDisplayState { INIT, LOADING, PLAYING_OR_PAUSE }

    /**
     * Snapshot taken by enterFullScreen and applied by exitFullScreen; dimensionRatio is nullable
     * because a ConstraintLayout child may have no ratio.
     */
    data class LayoutParamData(val requestedOrientation: Int,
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

    private var mUri: Uri? = null
    /**
     * Milliseconds the bottom bar stays visible after the last interaction before
     * startControllerTimer hides it.
     */
    private val CONTROLLER_SHOW_DURATION = 5000L
    internal var state: State = State.INIT
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Set by onPause and read by onResume; this class never resets it, so after the first onPause
     * each later onResume calls start().
     */
    private var pauseFlag = false
    internal var lastTime: Long = 0L//控制timer的刷新时间
    internal var mControllerDisposable: Disposable? = null//隐藏控制器的timer
    var mCurrentTime: Int = 0 //当前播放位置（毫秒）
    var mDuration = 0//播放时长
    /**
     * Video dimensions in pixels; refreshVideoSize returns early while either is 0, and
     * enterFullScreen compares them to choose orientation.
     */
    internal var videoWidth: Int = 0
    internal var videoHeight: Int = 0
    var isFinish: Boolean = false
    private var shareClick: (() -> Unit)? = null
    internal var completeCallBack: ((Boolean) -> Unit)? = null
    private var backClick: (() -> Unit)? = null
    private var playClick: (() -> Unit)? = null
    private var controllerShowCallBack: ((Boolean) -> Unit)? = null
    private var fullScreenCallBack: ((Boolean) -> Unit)? = null
    private var isFullScreen: Boolean = false
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null until the first enterFullScreen; exitFullScreen restores nothing while it is null.
     */
    private var mLayoutParamData: LayoutParamData? = null

    constructor(ctx: Context) : super(ctx) {
        initView()
    }


    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        initView()
    }

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int) : super(ctx, attr, defStyleAttr) {
        initView()
    }


    /**
     * Inflates with attachToRoot false and then adds the inflated root, so the layout sits as a
     * single child of this ConstraintLayout. Each player subscription goes into
     * compositeDisposable so onDestroy can drop them together.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_media_controller, this, false).apply {
            addView(this)
        }

        val loadingSubscribe = this.video_view.onLoadingChange().subscribe {
            // True means buffering started: the progress animator stops, so the seek bar does not
            // run ahead while the player waits.
            if (it) {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("MEDIA_INFO_BUFFERING_START")
                state = State.BUFFERING
                setUiDisplayState(UiDisplayState.LOADING)
                cancelTimer()
            } else {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("MEDIA_INFO_BUFFERING_END")
                state = State.PLAYING
                setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
                iv_play.setImageResource(R.drawable.ic_custom_play)
                iv_play_small.setImageResource(R.drawable.ic_custom_mini_play)
                // The cover shown by setCoverUrl is hidden at every buffering end.
                iv_cover.visible = false
                // needPauseWhenStart() is true while playback is started and wanted (ExoVideoView),
                // so that leads to startTimer(); otherwise a buffering end holds playback paused.
                if (video_view.needPauseWhenStart()) {
                    startTimer()
                } else {
                    pause()
                }
            }
        }
        compositeDisposable += loadingSubscribe
        // Ready events go to a separate handler that receives this controller and can therefore
        // reach its internal members.
        val readySubscribe = this.video_view.onReady().subscribe(CustomMediaControllerVideoReadyHandler(this))
        compositeDisposable += readySubscribe
        // An error returns to the INIT layout with the large play button and stops both timers, so
        // the bar neither advances nor auto-hides.
        val onErrorSubscribe = this.video_view.onError().subscribe {
            ToastUtils.show("播放失败")
            state = State.ERROR
            setUiDisplayState(UiDisplayState.INIT)
            iv_play.setImageResource(R.drawable.ic_custom_pause)
            iv_play_small.setImageResource(R.drawable.ic_custom_mini_pause)
            this.cancelTimer()
            this.cancelControllerTimer()
        }
        compositeDisposable += onErrorSubscribe
        val completeSubscribe = this.video_view.onComplete().subscribe {
            JalvetecLogger.d("setOnCompletionListener")
            state = State.END
            setUiDisplayState(UiDisplayState.INIT)
            iv_play.setImageResource(R.drawable.ic_custom_pause)
            iv_play_small.setImageResource(R.drawable.ic_custom_mini_pause)
            this.video_view.setPlayWhenReady(true)
            this.cancelTimer()
            // Runs after cancelTimer, so the labels and seek bar show the player's position at
            // completion rather than the last animator frame.
            this.updateTime()
            completeCallBack?.invoke(true)
        }
        compositeDisposable += completeSubscribe
        iv_play.setOnClickListener(this)
        iv_play_small.setOnClickListener(this)
        iv_full_screen.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        // Taps on the whole view toggle the bottom bar; see the v == this branch of onClick.
        this.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(this)
        setUiDisplayState(UiDisplayState.INIT)
    }

    /**
     * The defaults are empty lambdas, so any omitted callback becomes a no-op instead of null;
     * each call replaces all three.
     */
    fun setListener(
            completeCallBack: ((Boolean) -> Unit) = {},
            fullScreenCallBack: ((Boolean) -> Unit) = {},
            controllerShowCallBack: ((Boolean) -> Unit) = {}
    ) {
        this.completeCallBack = completeCallBack
        this.fullScreenCallBack = fullScreenCallBack
        this.controllerShowCallBack = controllerShowCallBack
    }

    /**
     * 点击事件监听
     * @param playClick () -> Unit 播放
     * @param backClick () -> Unit 返回
     * @param shareClick () -> Unit 分享
     */
    fun setClick(
            playClick: () -> Unit = {},
            backClick: () -> Unit = {},
            shareClick: () -> Unit = {}
    ) {
        this.playClick = playClick
        this.backClick = backClick
        this.shareClick = shareClick
    }

    fun setLayoutBackground(background: Drawable) {
        videoLayout.background = background
    }

    /**
     *  设置封面图片
     */
    fun setCoverUrl(coverUrl: String?) {
        // A null URL leaves the cover as it was; a non-null one shows the cover until the next
        // buffering end hides it.
        coverUrl?.run {
            iv_cover.visible = true
            context.loadImage(this, iv_cover)
        }
    }

    /**
     * A null uri stops playback and returns to the INIT layout; a non-null one shows LOADING and
     * hands the source to the player, after which loading and ready events drive the state. mUri
     * is stored either way, so start() and togglePlay() reuse it.
     */
    fun setVideoURI(uri: Uri?) {
        mUri = uri
        if (uri == null) {
            pause()
            state = State.INIT
            setUiDisplayState(UiDisplayState.INIT)
            this.cancelControllerTimer()
        }

        uri?.let {
            state = State.LOADING
            setUiDisplayState(UiDisplayState.LOADING)
            video_view.setDataSource(it)
        }
    }

    /**
     * Only iv_back's top margin changes; its other layout params stay as they are.
     */
    fun setTopViewMargin(topMargin: Int) {
        iv_back.let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = topMargin
            it.layoutParams = lp
        }
    }

    fun onResume() {
        if (pauseFlag) {
            start()
        }
    }

    /**
     * Marks that playback was paused from outside, so the next onResume restarts it.
     */
    fun onPause() {
        pauseFlag = true
        pause()
    }

    /**
     * Both timers are cancelled before the subscriptions are cleared and the player is released,
     * so no animator update or hide-timer callback runs against a released player.
     */
    fun onDestroy() {
        cancelTimer()
        cancelControllerTimer()
        compositeDisposable.clear()
        video_view.release()
    }

    /**
     * Does nothing while mUri is null. State and icons change before the player starts, updateTime
     * fills the labels immediately, and then the progress animator and the five-second hide timer
     * start.
     */
    fun start() {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("start")
        mUri?.let{
            state = State.PLAYING
            setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
            iv_play.setImageResource(R.drawable.ic_custom_play)
            iv_play_small.setImageResource(R.drawable.ic_custom_mini_play)
            video_view.setPlayWhenReady(true)
            video_view.start()
            updateTime()
            startTimer()
            startControllerTimer()
        }
    }

    /**
     * When the player reports it cannot pause, the state, icons and animator are all left
     * unchanged.
     */
    fun pause() {
        if (video_view.canPause()) {
            video_view.pause()
            state = State.PAUSE
            setUiDisplayState(UiDisplayState.PLAYING_OR_PAUSE)
            iv_play.setImageResource(R.drawable.ic_custom_pause)
            iv_play_small.setImageResource(R.drawable.ic_custom_mini_pause)
            cancelTimer()
        }
    }

    /**
     * Reads the controller's state field, not the player, so BUFFERING counts as not playing.
     */
    fun isPlaying(): Boolean {
        return state == State.PLAYING
    }

    /**
     * Dragging pauses through onPause, so pauseFlag becomes true as well; restarting the hide
     * timer keeps the bar visible while the user drags.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        this.startControllerTimer()
        this.onPause()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    /**
     * Seeks only once a source has played, paused or ended; in INIT, LOADING, BUFFERING or ERROR
     * the drag is dropped. progress is in the same millisecond unit that updateTime writes into
     * the bar from mCurrentTime.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        this.startControllerTimer()
        if (state == State.PLAYING || state == State.PAUSE || state == State.END) {
            video_view.seekTo(seekBar.progress)
            start()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    /**
     * The parameter shadows the state field, and only the layout changes here. Every branch sets
     * every control's visibility, so the result does not depend on the previous layout. After the
     * branch, full screen hides share and swaps the full-screen icon.
     */
    internal fun setUiDisplayState(state: UiDisplayState) {
        when (state) {
            UiDisplayState.INIT -> {
                bottomController.visible = true

                load_view.visible = false

                iv_play.visible = true
                iv_back.visible = true
                iv_share.visible = true

                iv_play_small.visible = false
                seekBar.visible = false
                tv_current_time.visible = false
                line.visible = false
                tv_total_time.visible = false
                iv_full_screen.visible = false
                // INIT uses a flat translucent black, while the other two states use the bar
                // drawable.
                bottomController.setBackgroundColor(Color.parseColor("#99000000"))
            }
            UiDisplayState.LOADING -> {
                bottomController.visible = true

                load_view.visible = true

                iv_play.visible = false
                iv_back.visible = true
                iv_share.visible = true

                iv_play_small.visible = true

                seekBar.visible = true
                tv_current_time.visible = true
                line.visible = true
                tv_total_time.visible = true
                iv_full_screen.visible = true

                bottomController.background = ViewUtils.getDrawable(R.drawable.custom_mediacontroller_bg)
            }
            UiDisplayState.PLAYING_OR_PAUSE -> {

                bottomController.visible = true

                load_view.visible = false
                // Also stops any view animation left on the loading indicator when it is hidden.
                load_view.clearAnimation()
                iv_play.visible = false
                iv_back.visible = true
                iv_share.visible = true

                iv_play_small.visible = true
                seekBar.visible = true
                tv_current_time.visible = true
                line.visible = true
                tv_total_time.visible = true
                iv_full_screen.visible = true
                bottomController.background = ViewUtils.getDrawable(R.drawable.custom_mediacontroller_bg)
            }
        }
        if (isFullScreen) {
            iv_share.visible = false
            iv_full_screen.setImageResource(R.drawable.ic_custom_fullscreen_small)
        } else {
            iv_full_screen.setImageResource(R.drawable.ic_custom_fullscreen)
        }
    }

    /**
     * Sizes video_view inside this view so it keeps the videoWidth:videoHeight ratio, and decides
     * which side fills the parent from the given orientation, the activity's requested orientation
     * and isFullScreen. For a 1920x1080 video the ratio string is "1920:1080". Returning while
     * either dimension is 0 also keeps the ratio divisions below from dividing by zero.
     */
    internal fun refreshVideoSize( orientation: Int = Configuration.ORIENTATION_PORTRAIT) {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("refreshVideoSize")
        if (videoWidth == 0 || videoHeight == 0) return
        val activity = getAppCompActivity(context)
        val requestedOrientation = activity?.requestedOrientation
        val layoutParams = video_view.layoutParams as ConstraintLayout.LayoutParams
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                JalvetecLogger.d("ORIENTATION_PORTRAIT")
                // The activity is forced landscape, so the video fills height and takes width
                // from its ratio.
                if (requestedOrientation != null && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                } else {
                    if (isFullScreen) {
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                        // videoLayout has no size until it is laid out, hence the post. If the
                        // container is then wider than the video, e.g. 2000x1000 (2.0) against
                        // 1920:1080 (about 1.78), filling width would overflow vertically, so the
                        // video fills height instead; the same params object is reassigned to
                        // request layout again.
                        post {
                            if (videoLayout.width > 0 && videoLayout.height > 0
                                    && (videoLayout.width.toFloat() / videoLayout.height) > videoWidth.toFloat() / videoHeight) {
                                //符合已下条件才修改布局参数
                                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                                layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                                video_view.layoutParams = layoutParams
                            }
                        }
                    } else {
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                        layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                    }
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                JalvetecLogger.d("ORIENTATION_LANDSCAPE")
                // In forced landscape the video fills height first; in full screen a later check
                // switches to filling width when the container is narrower than the video, e.g.
                // 2000x1200 (about 1.67) against 1.78.
                if (requestedOrientation != null && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                    if (isFullScreen) {
                        post {
                            if (videoLayout.width > 0 && videoLayout.height > 0
                                    && (videoLayout.width.toFloat() / videoLayout.height) < videoWidth.toFloat() / videoHeight) {
                                //符合已下条件才修改布局参数
                                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                                layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                                video_view.layoutParams = layoutParams
                            }
                        }
                    }
                } else {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    layoutParams.dimensionRatio = "$videoWidth:$videoHeight"
                }
            }
        }
        // Every branch ends with the video centred on all four parent edges, and assigning
        // layoutParams back requests the new layout.
        layoutParams.startToStart = ConstraintSet.PARENT_ID
        layoutParams.endToEnd = ConstraintSet.PARENT_ID
        layoutParams.topToTop = ConstraintSet.PARENT_ID
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
        video_view.layoutParams = layoutParams
    }


    /**
     * 更新进度条的时间使用
     */
    private fun updateTime() {
        // mDuration is only read here. With mDuration 125000 ms this gives 125 s, which is 2 min 5
        // s, shown as "02:05". Minutes are not split into hours, so 3700000 ms shows "61:40". The
        // seek bar progress is set in milliseconds.
        mCurrentTime = video_view.currentTime
        //时间变成数分秒的形式
        val totalMinute = mDuration / 1000 / 60
        val totalSecondRemained = mDuration / 1000 % 60
        val totalTimeStr = DecimalFormat("00").format(totalMinute) + ":" + DecimalFormat("00").format((totalSecondRemained).toLong())
        tv_total_time.text = totalTimeStr

        val currentMinute = mCurrentTime / 1000 / 60
        val currentSecondRemained = mCurrentTime / 1000 % 60
        val currentTimeStr = DecimalFormat("00").format(currentMinute) + ":" + DecimalFormat("00").format((currentSecondRemained).toLong())
        tv_current_time.text = currentTimeStr

        seekBar.progress = mCurrentTime
    }

    /**
     * 开始进度条滚动的计时使用
     */
    private fun startTimer() {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("startTimer")
        cancelTimer()
        if (state == State.BUFFERING) return
        mValueAnimator = ValueAnimator.ofInt(0, mDuration)
        mValueAnimator?.run {
            duration = mDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateTime()
            }
            start()
        }
    }

    /**
     * 停止进度条滚动的计时使用
     */
    private fun cancelTimer() {
        mValueAnimator?.removeAllUpdateListeners()
        mValueAnimator?.removeAllListeners()
        mValueAnimator?.cancel()
        mValueAnimator = null
    }


    /**
     * The large play button only calls playClick, while the small one toggles playback here. Back
     * first leaves full screen if it is active. Background taps are ignored in INIT, END and ERROR
     * and otherwise toggle the bottom bar. Every path, including the early return, reports the
     * click to the analytics helper.
     */
    override fun onClick(v: View) {
        if (v == iv_play) {
            playClick?.invoke()
        } else if (v == iv_play_small) {
            togglePlay()
        } else if (v == iv_full_screen) {
            toggleFullScreen()
        } else if (v == iv_back) {
            if (isFullScreen) {
                toggleFullScreen()
            } else {
                backClick?.invoke()
            }
        } else if (v == iv_share) {
            shareClick?.invoke()
        } else if (v == this) {
            if (state == State.INIT || state == State.END || state == State.ERROR) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (bottomController.visibility == VISIBLE) {
                this.cancelControllerTimer()
                hideController()
            } else {
                showController()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Restarts the hide timer on every toggle and checks the player's isPlaying rather than state.
     * When the player cannot start, the stored uri is loaded again through setVideoURI; with no
     * uri nothing happens.
     */
    private fun togglePlay() {
        this.startControllerTimer()
        if (video_view.isPlaying) {
            onPause()
        } else {
            if (video_view.canStart()) {
                start()
            } else {
                mUri?.let {
                    setVideoURI(it)
                }
            }
        }
    }

    /**
     * isFullScreen flips first because enterFullScreen, exitFullScreen, refreshVideoSize and
     * setUiDisplayState (reached through start) all read it.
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
     * Does nothing until the player reports a positive duration. Like hideController, it fires
     * controllerShowCallBack only outside full screen.
     */
    private fun showController() {
        if (video_view.duration <= 0) return

        bottomController.visible = true
        startControllerTimer()

        if (!isFullScreen) {
            controllerShowCallBack?.invoke(true)
        }
    }

    private fun hideController() {
        bottomController.visible = false
        if (!isFullScreen) {
            controllerShowCallBack?.invoke(false)
        }
    }

    /**
     * Restarts the five-second countdown: lastTime is updated, any pending timer is disposed, and
     * doOnSubscribe stores the new subscription so it can be disposed later. When the timer fires,
     * it hides the bar only if at least CONTROLLER_SHOW_DURATION ms have passed since lastTime.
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
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("time = ${System.currentTimeMillis() - lastTime}")
                    if (System.currentTimeMillis() - lastTime >= CONTROLLER_SHOW_DURATION) {
                        hideController()
                    }
                }
    }

    /**
     * Unlike disposeControllerTimer, always sets the field to null, even when the subscription was
     * already disposed.
     */
    private fun cancelControllerTimer() {
        mControllerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mControllerDisposable = null
    }

    /**
     * 如果正在计时，则打断计时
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
     * Requires the context to resolve to an AppCompatActivity with a window, because the !!
     * operators throw otherwise. It pauses, snapshots the layout params, window flags and
     * requested orientation, then sets FLAG_FULLSCREEN and forces orientation by video shape:
     * 1920x1080 gives landscape, while 1080x1920 or a square video gives portrait. This view is
     * then stretched to its parent with zero margins and no ratio before refreshVideoSize fits the
     * video.
     */
    private fun enterFullScreen() {
        if (video_view.canPause()){
            video_view.pause()
        }

        val activity = getAppCompActivity(context)!!
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams

        val videoOrientation = if (videoWidth > videoHeight) {
            Configuration.ORIENTATION_LANDSCAPE
        } else {
            Configuration.ORIENTATION_PORTRAIT
        }

        mLayoutParamData = LayoutParamData(
                activity.requestedOrientation,
                videoOrientation,
                activity.window?.attributes!!.flags,
                layoutParams.width,
                layoutParams.height,
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin,
                layoutParams.startToStart,
                layoutParams.topToTop,
                layoutParams.endToEnd,
                layoutParams.bottomToBottom,
                layoutParams.dimensionRatio
        )

        activity.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.requestedOrientation = if (videoWidth > videoHeight) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        layoutParams.topMargin = 0f.dip2px()
        layoutParams.leftMargin = 0f.dip2px()
        layoutParams.rightMargin = 0f.dip2px()
        layoutParams.bottomMargin = 0f.dip2px()
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintSet.PARENT_ID
        layoutParams.endToEnd = ConstraintSet.PARENT_ID
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        layoutParams.dimensionRatio = null
        this.layoutParams = layoutParams
        this.refreshVideoSize(videoOrientation)
        // The delay is 150 ms, so orientation change and relayout can settle; start() runs on the
        // scheduler chosen by schedule().
        Observable.timer(150, TimeUnit.MILLISECONDS).schedule().subscribe {
            this.start()
        }
    }

    /**
     * Restores only when a snapshot exists; without one it just pauses. FLAG_FULLSCREEN is cleared
     * before the saved flags are set again, so it stays on only if it was set before entering. The
     * video is then refit for the saved video orientation.
     */
    private fun exitFullScreen() {
        if (video_view.canPause()){
            video_view.pause()
        }

        val activity = getAppCompActivity(context)
        mLayoutParamData?.let {
            activity?.requestedOrientation = it.requestedOrientation
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity?.window?.setFlags(it.windowsFlags,it.windowsFlags)

            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = it.leftMargin
            layoutParams.topMargin = it.topMargin
            layoutParams.rightMargin = it.rightMargin
            layoutParams.bottomMargin = it.bottomMargin
            layoutParams.startToStart = it.startToStart
            layoutParams.topToTop = it.topToTop
            layoutParams.endToEnd = it.endToEnd
            layoutParams.bottomToBottom = it.bottomToBottom
            layoutParams.width = it.width
            layoutParams.height = it.height
            layoutParams.dimensionRatio = it.dimensionRatio
            this.layoutParams = layoutParams
            this.refreshVideoSize(it.videoOrientation)
            // Same 150 ms timer as on entering full screen: playback resumes after the restored
            // layout params are applied.
            Observable.timer(150, TimeUnit.MILLISECONDS).schedule().subscribe {
                this.start()
            }
        }
    }

    /**
     * Walks android.view.ContextThemeWrapper layers through baseContext until it finds an
     * AppCompatActivity; a null context or any other context type yields null.
     */
    private fun getAppCompActivity(context: Context?): AppCompatActivity? {
        if (context == null) {
            return null
        }
        if (context is AppCompatActivity) {
            return context
        }
        if (context is ContextThemeWrapper) {
            return getAppCompActivity(context.baseContext)
        }
        return null
    }

}
