/*
 * Runs a screen for trimming one video file to a start and end range. The path comes from the
 * intent. `initData` reads the duration and loads the player. `initView` wires the horizontal
 * scroll view, the player and the play button, then prepares the fast-seek frame decoder off the
 * main thread before the track is built. Scroll position and time are converted through
 * `mUnitTimeSpace`, the pixels per second, with time zero drawn at `curBaseX`. Dragging a handle
 * edits the single track element and reloads the player when the drag ends. Confirm either returns
 * the untouched path or asks the view model to cut, and the view model's result is passed back
 * through `setResult`.
 */
package com.jalvetec.kt.module.video_editor.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.view.MotionEvent
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ktx.immersionBar
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.unclassed.utils.media.getCorrectRotationVideoSize
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.databinding.ActivityVideoCutBinding
import com.jalvetec.kt.module.video_editor.edit.vm.VideoCutoutViewModel
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.InnerFragmentTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.SimpleTrackViewEventListener
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerEventListener
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerLayout
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerView
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackView
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackViewEventListener
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.VideoCutTrackView
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.video.fastseek.core.preview.FastSeekFrameDecoderManager
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The scroll view's touch listener handles events without calling `performClick`, so this lint
 * check is suppressed for the whole class.
 */
@SuppressLint("ClickableViewAccessibility")
class VideoCutActivity : BaseBindVMActivity<VideoCutoutViewModel, ActivityVideoCutBinding>() {
    //视频总时长
    private var mVideoTime: Long = 0
    /**
     * The `!!` is a precondition: opening this screen without a "video_path" string extra throws
     * on first access.
     */
    private val videoPath by lazy {
        intent.getStringExtra("video_path")!!
    }
    /**
     * Full length of the source file in milliseconds. It is used as the player's source length,
     * the track's maximum duration and the initial element's end time.
     */
    private var originalDurationMs: Long = 0

    override fun initVM(): VideoCutoutViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory())[VideoCutoutViewModel::class.java]
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isApplyRxBus = true
        activityConfig.keepScreenOn = true
        activityConfig.isPermissions = true
    }

    override fun initData() {
        // The file gets a single source entry covering the whole file, from 0 to
        // `originalDurationMs`.
        originalDurationMs = VideoDemuxer.getVideoDurationMs(videoPath)
        val videoSourceList = arrayListOf<MediaInfo>()
        videoSourceList.add(
            MediaInfo(
                videoPath,
                originalDurationMs,
                1f,
                1f,
                0,
                originalDurationMs
            )
        )
        layout.pvCutPlayer.setVideoTrackSources(videoSourceList)
        setVideoTime(originalDurationMs)
        updateVideoPlayingProgress(0)
        // "max_duration" may be stored as an Int or a Long. `getIntExtra` returns the -1 default
        // when the value isn't an Int, and only then is the Long read. Without the extra, the
        // limit stays at `Long.MAX_VALUE`.
        if (intent.hasExtra("max_duration")) {
            val tempDuration = intent.getIntExtra("max_duration", -1)
            maxCutDuration = if (tempDuration == -1) intent.getLongExtra(
                "max_duration",
                Long.MAX_VALUE
            ) else tempDuration.toLong()
        }
    }

    override fun initView() {
        immersionBar {
            titleBar(R.id.clTop)
            statusBarColor(R.color.kt_edit_video_C_1F1F1F)
            statusBarDarkFont(true)
        }
        calcOriginRatio()
        // Twelve seconds span one screen width. For example, on a 1080-pixel screen one second is
        // 90 px, and time zero sits at `curBaseX` = 540 px.
        mUnitTimeSpace = ScreenUtils.getScreenWidth(Utils.getApplication()) / 12
        curBaseX = ScreenUtils.getScreenWidth(Utils.getApplication()) / 2f
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(screenSizePoint)
        JalvetecLogger.i("屏幕大小  $screenSizePoint")

        layout.activityVideoCutBack.setOnClickListener {
            finish()
        }
        // Any drag over the scroll view stops playback. The listener returns false so the scroll
        // view still receives the event and scrolls.
        layout.activityVideoCutScroll.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (isPlaying) {
                        isPlaying = !isPlaying
                    }
                }
            }
            // Runs on every touch event, so the player and the play button both follow `isPlaying`
            // after a drag has cleared it.
            if (isPlaying) {
                layout.pvCutPlayer.play()
            } else {
                layout.pvCutPlayer.pause()
            }
            updateVideoPlayStatus(isPlaying)
            false
        }
        // Each scroll change becomes the current play time. For example, with 90 px per second,
        // scrollX 450 gives 5000 ms.
        layout.activityVideoCutScroll.setOnScrollChangeListenerCompat { scrollX,
                                                                        touchControl,
                                                                        autoScroll ->
            mCurrentScrollPosition = scrollX
            mPlayTime = scrollPosition2Time(mCurrentScrollPosition)
            // Seeks only while paused and while `touchIndicate()` reports no handle touch. During
            // playback, the scroll is itself being driven by the player.
            if (!isPlaying && (!layout.activityVideoCutTrackMgr.touchIndicate() || !layout.activityVideoCutTrackMgr.touchIndicate()) && !layout.pvCutPlayer.isPlaying()) {
                layout.pvCutPlayer.seekTo(mPlayTime, touchControl, autoScroll)
            }
            videoTrackView?.invalidate()
        }
        // While playing and not under the user's finger, the scroll view follows playback. The
        // scroll listener above then updates `mPlayTime` without seeking back.
        layout.pvCutPlayer.setOnPlayerDurationUpdatedListener { currentTime, _ ->
            if (!layout.activityVideoCutScroll.isTouchControl() &&
                layout.pvCutPlayer.isPlaying()
            ) {
                //这里滑动到精准的位置
                updateVideoPlayingProgress(currentTime)
            }
        }
        // Finishing playback resets the play button. The button handler below checks this state to
        // restart from the beginning.
        layout.pvCutPlayer.setOnPlayerStateChangedListener { playStatus ->
            JalvetecLogger.i("playStatusChange:$playStatus")
            this@VideoCutActivity.videoPlayerState = playStatus
            if (videoPlayerState == PlayerState.COMPLETED) {
                updateVideoPlayStatus(false)
            }
        }
        // Toggles play and pause. After playback has completed, pressing play seeks to 0 first, so
        // the video replays instead of staying at its end.
        layout.clVideoPlayRevokeReserve.ivVideoPlay.setOnClickListener {
            isPlaying = !isPlaying
            layout.clVideoPlayRevokeReserve.ivVideoPlay.isSelected = isPlaying
            if (isPlaying) {
                //如果是播放完成了,就重新播放
                if (videoPlayerState == PlayerState.COMPLETED) {
                    layout.pvCutPlayer.seekTo(0, true, false)
                }
                layout.pvCutPlayer.play()
            } else {
                layout.pvCutPlayer.pause()
            }
        }
        // Loads the video into the shared fast-seek frame decoder on a background coroutine. The
        // decoder is started only if loading initialized it.
        launchIO {
            FastSeekFrameDecoderManager.manager.importVideosInitialize(
                this@VideoCutActivity,
                listOf(videoPath),
                VideoCutActivityPreloadFailureLogger,
                VideoCutActivityPreloadProgressLogger
            )
            if (FastSeekFrameDecoderManager.manager.isInitialized()) {
                FastSeekFrameDecoderManager.manager.start()
            }
            // Track setup touches views, so it is posted back to the main thread after the decoder
            // work finishes.
            launchUI(VideoCutActivityVideoTrackInitializer(this@VideoCutActivity))
        }
    }

    private var videoPlayerState: PlayerState? = null
    /**
     * Builds one track holding one element that spans the whole file. It selects that element so
     * its trim handles show, and blocks moving it and deselecting it by tapping empty space.
     */
    fun initVideoTrack() {
        val videoTrackGroup = VideoTrackGroup()
        val videoTrackElement =
            VideoTrackElement(videoPath, 0, 0, originalDurationMs)
        videoTrackGroup.elementList.add(videoTrackElement)
        val videoTrackView = VideoCutTrackView(this)

        videoTrackView.setData(videoTrackGroup)
        this.videoTrackView = videoTrackView
        layout.activityVideoCutTrackMgr.setTrackMaxDuration(originalDurationMs)

        layout.activityVideoCutTrackMgr.addTrack(videoTrackView)
        layout.activityVideoCutTrackMgr.alignBase(curBaseX.toInt())
        layout.activityVideoCutTrackMgr.selectElement(videoTrackView, videoTrackElement)
        layout.activityVideoCutTrackMgr.clickEmptyCancelSel = false
        //不允许移动元素
        layout.activityVideoCutTrackMgr.enableMoveElement = false
        // Scrolling is capped at the pixel length of the full video, so the scroll position can't
        // go past its end.
        val totalVideoScrollX = layout.activityVideoCutTrackMgr.timeToPixel(originalDurationMs)
        layout.activityVideoCutScroll.maxScrollX = totalVideoScrollX.toInt()
        // Each handle gets its own listener object from `autoScroll()`, so each one keeps its own
        // `touchRectLocation`.
        layout.activityVideoCutTrackMgr.locationChangeLeft = autoScroll()
        layout.activityVideoCutTrackMgr.locationChangeRight = autoScroll()
        layout.activityVideoCutTrackMgr.trackManagerEventListener = getTrackManagerLayout()
        videoTrackView.eventListener = trackViewEventListener
        // Visible time range for the track view. The content x at the left screen edge is scrollX
        // - `curBaseX`. For example, scrollX 900 with base 540 gives 360 px, and the range ends
        // one view width later. Both ends are converted by `pixelToTime`.
        videoTrackView.getVisibilityTime = {
            val startVisibilityTime =
                layout.activityVideoCutScroll.scrollX - curBaseX
            val rightVisibilityTime =
                startVisibilityTime + layout.activityVideoCutScroll.measuredWidth
            val startTime =
                layout.activityVideoCutTrackMgr.pixelToTime(startVisibilityTime)
            val endTime =
                layout.activityVideoCutTrackMgr.pixelToTime(rightVisibilityTime)
            startTime..endTime
        }
        layout.activityVideoCutConfirm.round(4f, getResColor(com.jalvetec.kt.module.base.R.color.C_FA531C))
        layout.activityVideoCutConfirm.setOnClickListener {
            // Reads the current trim from the track view rather than from the player, so it
            // reflects the latest handle positions.
            val trackData = videoTrackView.trackData
            if (trackData.elementList.isEmpty()) {
                ToastUtils.show("没有视频数据")
                return@setOnClickListener
            }
            val videoTrackElement = trackData.elementList[0] as VideoTrackElement
            // A trim longer than `maxCutDuration` is refused, and the limit is shown in whole
            // seconds.
            if (videoTrackElement.playDuration() > maxCutDuration) {
                ToastUtils.show("视频不能超过${(maxCutDuration / 1000).toInt()}s")
                return@setOnClickListener
            }
            val mediaInfoList = trackData.dataConvertToMediaInfo()
            if (mediaInfoList.isNotEmpty()) {
                val playMediaInfo = mediaInfoList.first()
                // An untrimmed selection at speed 1 needs no cutting. The original path and its
                // duration in seconds go straight to the result observer.
                if (playMediaInfo.playEndTime - playMediaInfo.playStartTime == playMediaInfo.originalDurationMs && playMediaInfo.speed == 1f) {
                    mViewModel.videoCutPathObserver.value =
                        Pair(first = videoPath, playMediaInfo.originalDurationMs / 1000f)
                    return@setOnClickListener
                }
                // Start and end are converted from track milliseconds to source seconds by
                // multiplying by speed. For example, 2000 ms at speed 1 gives 2.0 s.
                mViewModel.requestVideoCutout(
                    videoPath,
                    playMediaInfo.playStartTime * playMediaInfo.speed / 1000f,
                    playMediaInfo.playEndTime * playMediaInfo.speed / 1000f
                )
            }
        }
        // Fills the selected-duration label for the first time. Later updates come from
        // `trackViewEventListener` when a handle moves.
        updateVideoTotalTime(videoTrackElement)
    }

    private fun updateVideoPlayStatus(playStatus: Boolean) {
        isPlaying = playStatus
        layout.clVideoPlayRevokeReserve.ivVideoPlay.isSelected = isPlaying
    }

    /**
     *  设置为原视频比例
     */
    private fun calcOriginRatio() {
        val size = getCorrectRotationVideoSize(videoPath)
        layout.pvCutPlayer.changeVideoRatio(
            2,
            size.width,
            size.height
        )
    }

    /**
     * Converts scroll pixels to milliseconds. A result within 6 ms of `mVideoTime` snaps to it
     * exactly, so scrolling to the end reports the full duration despite rounding.
     */
    private fun scrollPosition2Time(scrollX: Int): Long {
        val videoTime = ((scrollX.toFloat() / mUnitTimeSpace) * 1000).toLong()

        return if (abs(mVideoTime - videoTime) <= 6) {
            mVideoTime
        } else {
            videoTime
        }
    }

    /**
     * The inverse of `scrollPosition2Time`. For example, 2500 ms at 90 px per second scrolls to
     * 225 px. The scroll triggers the scroll listener, which updates `mPlayTime`.
     */
    private fun updateVideoPlayingProgress(time: Long) {
        val scrollX = (time / 1000f * mUnitTimeSpace).toInt()
        layout.activityVideoCutScroll.smoothScrollTo(scrollX, 0)
        JalvetecLogger.d("EditVideoOperationalLayout", "time = $time    scrollX = $scrollX")
    }

    private fun setVideoTime(videoTime: Long) {
        mVideoTime = videoTime
        layout.activityVideoCutTimeline.setData(mVideoTime)
        updateTotalVideoTimeText(videoTime)
    }

    //更新视频长度
    private fun updateTotalVideoTimeText(totalDurationMs: Long) {
        // Shows the full source length. The selected length goes to `tvVideoTime` in
        // `updateVideoTotalTime`.
        layout.clVideoPlayRevokeReserve.tvTotalTime.text =
            String.format(getS(R.string.video_total_time_format), getTotalTimeString(totalDurationMs.toInt()))
    }

    override fun onPause() {
        super.onPause()
        layout.pvCutPlayer.pause()
    }

    /**
     * Releases the player and stops the shared fast-seek decoder that was started in `initView`.
     */
    override fun onDestroy() {
        super.onDestroy()
        layout.pvCutPlayer.release()
        FastSeekFrameDecoderManager.manager.stopAndRelease()
    }

    //时间格式化
    private fun getTotalTimeString(totalTime: Int): String {
        // Under one minute, the time is shown in seconds truncated to one decimal. For example,
        // 12345 ms gives 123 tenths, shown as "12.3s". Longer times use `getTimeFormat`.
        return if (totalTime < 60000) {
            String.format("%.1fs", (totalTime / 1000f * 10).toInt() / 10f)
        } else {
            totalTime.toLong().getTimeFormat()
        }
    }

    /**
     * The UI state drives the loading dialog. A non-null `errorCode` is shown as a toast.
     */
    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            if (it.errorCode != null) {
                toastS(it.errorCode ?: -1)
            }
        }
        // Fires for both the unchanged path and a finished cut. It returns the path, the duration
        // in seconds and the upload checkbox state, then closes the screen.
        mViewModel.videoCutPathObserver.observe(this) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("AUDIO_PATH", it.first)
                putExtra("KEY_VIDEO_DURATION", it.second)
                putExtra("KEY_NEED_UPLOAD", layout.cb.isChecked)
            })
            finish()
        }
    }

    /**
     * Builds the listener for a trim handle. While the handle is dragged, it scrolls the view when
     * the finger nears a screen edge. When the drag ends, it centers the view on the handle.
     */
    private fun autoScroll(): TrackManagerLayout.IndicateChangeListener {
        return object : TrackManagerLayout.IndicateChangeListener {
            private var maxScrollSpeed = 60f
            private var touchRectLocation = 0f
            override fun onIndicateStart(trackManagerLayout: TrackManagerLayout) {

            }

            override fun onIndicateEnd(
                trackManagerLayout: TrackManagerLayout,
                indicateType: TrackManagerLayout.IndicateType
            ) {
                layout.activityVideoCutTimeline.cleanIndicateTime()
                // The timeline's indicator label is cleared before this check, so it disappears
                // even when no element is selected.
                if (videoTrackView?.curSelectElement() == null) {
                    return
                }
                val selectElement = videoTrackView?.curSelectElement() ?: return
                val screenXBase = screenSizePoint.x * 0.5f
                val xy = intArrayOf(0, 0)
                layout.activityVideoCutTrackMgr.getLocationOnScreen(xy)
                // The anchor is 2 px inside the element: right of the start or left of the end.
                val anchorPoint = when (indicateType) {
                    TrackManagerLayout.IndicateType.LEFT ->
                        layout.activityVideoCutTrackMgr.timeToPixel(selectElement.startTime()) + 2
                    TrackManagerLayout.IndicateType.RIGHT ->
                        layout.activityVideoCutTrackMgr.timeToPixel(selectElement.endTime()) - 2
                }
                // The handle's screen x is the track manager's screen x plus the anchor plus
                // `curBaseX`. The scroll moves by that value minus half the screen width, which
                // puts the handle at the center.
                val curLocationX = xy[0] + (anchorPoint + curBaseX)
                val needMove = curLocationX - screenXBase
                val moveDistance = needMove.toInt()
                if (moveDistance != 0) {
                    JalvetecLogger.i("需要移动 $needMove")
                    layout.activityVideoCutScroll.smoothScrollBy(moveDistance, 0)
                    layout.activityVideoCutTrackMgr.onSmoothScrollExecute()
                }
            }

            override fun onIndicateChange(
                trackManagerLayout: TrackManagerLayout,
                locationX: Float,
                btnWidth: Float
            ) {
                // `locationX` is in track manager coordinates and is turned into a screen x below
                // for the edge checks.
                touchRectLocation = locationX
                val screenPoint = intArrayOf(0, 0)
                layout.activityVideoCutTrackMgr.getLocationOnScreen(screenPoint)
                val leftLocationLimit = screenSizePoint.x * 0.2f
                val screenTouchLocation = screenPoint[0] + locationX
                // Dragging inside the left 20% of the screen scrolls left by the overshoot, capped
                // at 60 px per event. For example, on a 1080 px screen the limit is 216, so a
                // touch at 150 gives -66, capped to -60.
                if (screenTouchLocation < leftLocationLimit) {
                    val overStep = screenTouchLocation - leftLocationLimit
                    JalvetecLogger.i("越过左边限定的位置 $overStep")
                    //左边滚动
                    val scrollLeft = max(overStep, -maxScrollSpeed)
                    layout.activityVideoCutScroll.smoothScrollBy(scrollLeft.toInt(), 0)
                }
                // The same rule applies past 80% of the width, scrolling right by at most 60 px.
                val rightLocationLimit = screenSizePoint.x * 0.8f
                if (screenTouchLocation > rightLocationLimit) {
                    val overStep = screenTouchLocation - rightLocationLimit
                    JalvetecLogger.i("越过右边限定的位置 $overStep")
                    //右边滚动
                    val scrollTop = min(overStep, maxScrollSpeed)
                    layout.activityVideoCutScroll.smoothScrollBy(scrollTop.toInt(), 0)
                }
                // Subtracting `curBaseX` turns the touch x into track content x, which is then
                // converted to time.
                val contentLocation = locationX - curBaseX
                val indicateTime = layout.activityVideoCutTrackMgr.pixelToTime(contentLocation)
                JalvetecLogger.i("触摸点在屏幕中的位置 $screenTouchLocation  在父view中的位置 $locationX 时间$indicateTime")
                val time = (indicateTime / 1000f).toInt()
                // The indicator shows only even seconds, so odd values round up. For example, 3 s
                // shows as 4.
                if (time % 2 == 0) {
                    layout.activityVideoCutTimeline.showIndicateTime(time)
                } else {
                    layout.activityVideoCutTimeline.showIndicateTime(time + 1)
                }
            }
        }
    }

    /**
     * Keeps the selected-duration label current while either handle is dragged.
     */
    private val trackViewEventListener: TrackViewEventListener =
        object : SimpleTrackViewEventListener() {
            override fun onChangeEndTime(
                element: TrackElement,
                formEndTime: Long,
                toEndTime: Long
            ) {
                super.onChangeEndTime(element, formEndTime, toEndTime)
                updateVideoTotalTime(element)
            }

            override fun onChangeStartTime(
                element: TrackElement,
                formStartTime: Long,
                toStartTime: Long
            ) {
                super.onChangeStartTime(element, formStartTime, toStartTime)
                updateVideoTotalTime(element)
            }
        }

    /**
     * Precondition: the element must be an `InnerFragmentTrackElement`, or the cast throws.
     */
    private fun updateVideoTotalTime(videoTrackElement: TrackElement) {
        layout.clVideoPlayRevokeReserve.tvVideoTime.text =
            String.format(getS(R.string.video_total_time_format), getTotalTimeString((videoTrackElement as InnerFragmentTrackElement).durationMs.toInt()))
    }

    /**
     * Most track manager callbacks do nothing. Only start-handle and end-handle edits change the
     * scroll limits or the player.
     */
    private fun getTrackManagerLayout(): TrackManagerEventListener {
        return object : TrackManagerEventListener {
            override fun onTrackDurationChange(
                trackManagerLayout: TrackManagerLayout,
                totalDurationMs: Long
            ) {
            }

            override fun onEmptyTouchEvent(trackManagerLayout: TrackManagerLayout) {
            }

            override fun onSelElement(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleElement: TrackElement
            ) {
            }

            override fun onCancelSelElement(
                trackManagerView: TrackManagerView,
                trackView: TrackView
            ) {
            }

            override fun onMoveElement(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleTrackElement: TrackElement
            ) {

            }

            override fun onChangeStartTime(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleTrackElement: TrackElement,
                formStartTime: Long,
                toStartTime: Long
            ) {
                // While the start handle is dragged, the lower scroll limit is removed.
                // `onFinishChangeStartTime` restores it to 0.
                layout.activityVideoCutScroll.minScrollX = Int.MIN_VALUE
            }

            override fun onChangeEndTime(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleTrackElement: TrackElement,
                formEndTime: Long,
                toEndTime: Long
            ) {

            }

            /**
             * When a drag ends, the trimmed sources are pushed to the player before the scroll
             * floor is reset.
             */
            override fun onFinishChangeStartTime() {
                updateVideoToPlayer()
                layout.activityVideoCutScroll.minScrollX = 0
            }

            override fun onFinishChangeEndTime() {
                updateVideoToPlayer()
            }
        }
    }

    /**
     * Replaces the player's sources with the track's current trim, at `mPlayTime`. It does nothing
     * until `initVideoTrack` has set the track view.
     */
    private fun updateVideoToPlayer() {
        val videoTrackView = this.videoTrackView ?: return
        layout.pvCutPlayer.replaceVideoTrackSources(
            mPlayTime,
            videoTrackView.trackData.dataConvertToMediaInfo()
        )
    }

    /**
     * Screen x where time zero is drawn. It is half the screen width and is set in `initView`.
     */
    private var curBaseX = 0f

    /**
     * Display size in pixels, filled in `initView`. The handle listeners use it for the edge
     * limits and centering.
     */
    private val screenSizePoint: Point = Point()

    /**
     * Last scrollX reported by the scroll view.
     */
    private var mCurrentScrollPosition = 0

    //当前播放时间
    private var mPlayTime: Long = 0

    //刻度用的
    private var mUnitTimeSpace = 0

    /**
     * Play intent shared by the touch listener, the play button and `updateVideoPlayStatus`. It
     * can differ from `pvCutPlayer.isPlaying()`.
     */
    private var isPlaying = false

    /**
     * Longest allowed trim in milliseconds. It stays unlimited unless the "max_duration" extra
     * sets it.
     */
    private var maxCutDuration: Long = Long.MAX_VALUE

    /**
     * Null until `initVideoTrack` runs, so the callbacks that use it guard with `?.` or return
     * early.
     */
    private var videoTrackView: VideoCutTrackView? = null
}
