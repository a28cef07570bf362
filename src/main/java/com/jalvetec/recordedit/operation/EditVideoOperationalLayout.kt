/*
 * Maps playback time to horizontal scroll position for a video editing timeline and drives the
 * editing actions on it: selecting, splitting, deleting and dragging video clips. One second of
 * video takes a fixed share of the screen width, so the scroll container's scrollX is converted to
 * and from milliseconds, and the result is kept in mPlayTime. Each scroll change updates the time
 * text, the play-progress listener and the track layout's indicator. TrackManagerLayout reports
 * selection, drag and edge-trim gestures back through a TrackManagerEventListener, and this view
 * forwards them as paired prepare/finish event codes. initView runs from the constructor and must
 * have layout attributes, and initPreviewData must run before the other track operations because
 * it installs the video track and listeners.
 */
package com.jalvetec.recordedit.operation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.recordedit.R
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.recordedit.data.VideoTrackElement
import com.jalvetec.recordedit.data.VideoTrackGroup
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.recordedit.ext.getTimeFormat
import com.jalvetec.recordedit.manager.EditVideoInfoMgr
import com.jalvetec.recordedit.widget.SubtitleTrackView
import com.jalvetec.recordedit.widget.TrackManagerEventListener
import com.jalvetec.recordedit.widget.TrackManagerLayout
import com.jalvetec.recordedit.widget.TrackManagerView
import com.jalvetec.recordedit.widget.TrackView
import com.jalvetec.recordedit.widget.VideoTrackView
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 * 可操作的轨道view
 */
class EditVideoOperationalLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IVideoOperationMode {

    /**
     * Selects which bottom editing panel is active; only VIDEO changes what
     * autoSelectCurrentElement does.
     */
    enum class BottomPlanType {
        VIDEO, MUSIC, RECORD, SUBTITLE
    }

    /**
     * The EVENT_* codes come in prepare/finish pairs and are passed to
     * videoTrackEditChangeListener before and after each edit.
     */
    companion object {
        const val TAG = "EditVideoOperationalLayout"
        //一屏宽度切分的数量
        const val DIVIDE_NUMBER = 12

        const val EVENT_PREPARE_DELETE_VIDEO = 1
        const val EVENT_FINISH_DELETE_VIDEO = 2

        const val EVENT_PREPARE_SPLIT_VIDEO = 3
        const val EVENT_FINISH_SPLIT_VIDEO = 4
        /**
         * Ratio of a frame cell's height to one second's width; with a 1080 px screen the height
         * is 1080 / 12 * 1.4 = 126 px.
         */
        const val ITEM_WIDTH_MULTIPLE = 1.4f

        const val EVENT_PREPARE_DRAG_VIDEO = 5
        const val EVENT_FINISH_DRAG_VIDEO = 6

        const val EVENT_PREPARE_CLIP_VIDEO = 7
        const val EVENT_FINISH_CLIP_VIDEO = 8

    }

    /**
     * 在不同的操作模式下 开启的功能
     */
    private var mTrackFunction = 0


    /**
     * 当前操作模式
     */
    var mCurrentOperationType: OperationTypeEnum = OperationTypeEnum.REVIEW

    /**
     * Horizontal scroller whose scrollX is the single source of the current play time.
     */
    private lateinit var mScrollView: HorizontalScrollContainerView

    /**
     * 时间轴view
     */
    private lateinit var mTimelineView: TimelineView
    /**
     * Center marker view; only its margins are set, in intoReviewMode.
     */
    private lateinit var mVMiddle: View

    //视频帧区域的 宽高
    private var mRcvVideoFrameWidth = 0
    /**
     * Derived from the screen width in initView and not from the layout.
     */
    private var mRcvVideoFrameHeight = 0

    /**
     * Optional label that shows "played / total" text, rewritten on every scroll and on every
     * total-time change.
     */
    private var mTvVideoTime: TextView? = null
    /**
     * Total timeline duration in ms; scrollPosition2Time snaps to it near the end.
     */
    private var mVideoTime = 0L //视频的总时间 毫秒


    /**
     * 用户操作的layout容器
     */
    private lateinit var mTrackManagerLayoutVideo: TrackManagerLayout

    /**
     * 底部的操作界的类型
     */
    private var bottomPlanType: BottomPlanType? = null

    /**
     * 长按出现幽灵 原始的高度
     */
    private var originMarginTop = 0;

    private var originElement: VideoTrackElement? = null

    /**
     * 每1s占用的像素
     */
    private var mUnitTimeSpace = 0

    /*播放的时间  毫秒为单位*/
    private var mPlayTime = 0L

    /**
     * Only cancelled on detach; nothing here assigns it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Set from outside via updateVideoPlayStatus; while true, scroll changes are not reported to
     * the progress listener, and a drag on the scroller clears it.
     */
    private var isPlaying = false
    //距离父加布局的一半距离  为配合零点
    private var curBaseX = 0

    /**
     * Receives false when the user drags the scroller during playback.
     */
    private var mOnVideoPlayListener: ((play: Boolean) -> Unit)? = null
    /**
     * Both listeners are replaced together, and passing null clears them.
     */
    fun addOnVideoPlayListener(videoPlayListener: ((play: Boolean) -> Unit)?, videoPlayProgressListener: ((byUser: Boolean, seekEnd: Boolean, videoPlayTime: Long, operationType: OperationTypeEnum) -> Unit)?) {
        mOnVideoPlayListener = videoPlayListener
        mOnVideoPlayProgressListener = videoPlayProgressListener
    }

    private var mOnVideoPlayProgressListener: ((byUser: Boolean, seekEnd: Boolean, videoPlayTime: Long, operationType: OperationTypeEnum) -> Unit)? = null
    /**
     * Receives the time in ms under the dragged edge indicator, from autoScroll's
     * onIndicateChange.
     */
    var cutBarChangeListener: ((clipTime: Long) -> Unit)? = null

    private var mOnVideoOperationListener: ((operationType: OperationTypeEnum) -> Unit)? = null
    fun addOnVideoOperationListener(videoOperationListener: ((operationType: OperationTypeEnum) -> Unit)?) {
        mOnVideoOperationListener = videoOperationListener
    }



    //用户操作相关的
    var videoTrackEditChangeListener: ((Int, TrackView) -> Unit)? = null

    /**
     * Receives the selected element, or null when the selection is cancelled.
     */
    var elementSelectedListener: ((trackElement: TrackElement?) -> Unit)? = null

    fun setVideoTimeTextView(view: TextView) {
        mTvVideoTime = view
    }

    /**
     * Lazy, so the same VideoTrackView instance is the one given data, added to the layout and
     * focused.
     */
    private val videoTrackView by lazy {
        VideoTrackView(context)
    }

    /**
     * Only its visibility is toggled, by updateTrackElementSelectedFunction type 0.
     */
    private val subtitleTrackView by lazy {
        SubtitleTrackView(context)
    }

    /**
     * 回由于scrollView 只能执行一个 smoothScroll方法 以至于 自动滚动的时候尽量使用 hScrollViewSmoothScrollTo ByX方法
     */
    internal fun autoScroll(
            showTimeIndicator: Boolean,
    ): TrackManagerLayout.IndicateChangeListener {
        // Any edge within 20% of either screen side scrolls the view by the overshoot; with a 1080
        // px screen, a screen x of 100 gives a flow of 100 - 216 = -116, which scrolls 116 px
        // left.
        return object : TrackManagerLayout.IndicateChangeListener {
            /**
             * Last reported indicator x, in the layout's coordinates.
             */
            var touchRectLocation = 0f
            override fun onIndicateStart(trackManagerLayout: TrackManagerLayout) {}
            override fun onIndicateChange(trackManagerLayout: TrackManagerLayout, locationX: Float, btnWidth: Float) {
                touchRectLocation = locationX
                //触摸点在父view 上的位置
                var rawX = locationX
                //得到幽灵触摸点 在屏幕上的位置
                val nums = intArrayOf(0, 0)
                // Converts the layout-local x to a screen x by adding the layout's on-screen left.
                trackManagerLayout.getLocationOnScreen(nums)
                val limitX = screenSizePoint.x * 0.2f
                var screenX = nums[0] + rawX
                if (screenX < limitX) {
                    //已经超过屏幕左边界了
                    val flow = screenX - limitX
                    JalvetecLogger.i("越过左边限定的位置 $flow")
                    mScrollView.smoothScrollBy(flow.toInt(), 0)
                }
                if (screenX > screenSizePoint.x * 0.8f) {
                    //已经超过屏幕右边界了
                    val flow = screenX - screenSizePoint.x * 0.8f
                    JalvetecLogger.i("越过右边限定的位置 $flow")
                    mScrollView.smoothScrollBy(flow.toInt(), 0)
                }
                //获取 对应的指针上的时间
                val pixelToTime = trackManagerLayout.pixelToTime(rawX-curBaseX)
                cutBarChangeListener?.invoke(pixelToTime)
                JalvetecLogger.i("触摸点在屏幕中的位置 $screenX  在父view中的位置 $rawX 时间$pixelToTime")
                if (showTimeIndicator) {
                    // Odd seconds round up to the next even second, for example 3500 ms gives 3
                    // and shows 4, so the indicator only shows even values.
                    val seconds = (pixelToTime / 1000f).toInt()
                    if (seconds % 2 == 0) {
                        mTimelineView.showIndicateTime(seconds)
                    } else {
                        mTimelineView.showIndicateTime(seconds + 1)
                    }
                }
            }

            /**
             * On release, scrolls so that the dragged edge of the selected element sits at the
             * screen center.
             */
            override fun onIndicateEnd(trackManagerLayout: TrackManagerLayout, indicateType: TrackManagerLayout.IndicateType) {
                mTimelineView.cleanIndicateTime()

                //需要移动 则更新scrollView 的scrollX
                //看向应用的元素是那个位置
                if (curSelElement != null) {
                    val element = curSelElement!!
                    val endFlag = screenSizePoint.x * 0.5f
                    val nums = intArrayOf(0, 0)
                    trackManagerLayout.getLocationOnScreen(nums)
                    // The left edge is moved 2 px inward and the right edge 2 px inward, which
                    // keeps the play time inside the element; curBaseX, the layout's screen x and
                    // the half screen width turn the pixel into a scroll delta.
                    var appleTime = when (indicateType) {
                        TrackManagerLayout.IndicateType.LEFT -> {
                            trackManagerLayout.timeToPixel(element.startTime()) + 2
                        }
                        TrackManagerLayout.IndicateType.RIGHT -> {
                            trackManagerLayout.timeToPixel(element.endTime()) - 2
                        }
                    } + curBaseX - endFlag + nums[0]

                    // A delta of 0 px skips the scroll.
                    if (appleTime.toInt() != 0) {
                        JalvetecLogger.i("需要移动 $appleTime")
                        hScrollViewSmoothScrollByX(appleTime.toInt())
                    }
                }
            }
        }
    }

    /**
     * Both helpers tell the track layout that a programmatic smooth scroll has started, so they
     * are the paths to use for automatic scrolling.
     */
    private fun hScrollViewSmoothScrollToX(scrollX: Int) {
        mScrollView.smoothScrollTo(scrollX, 0)
        mTrackManagerLayoutVideo.onSmoothScrollExecute()
    }

    private fun hScrollViewSmoothScrollByX(scrollX: Int) {
        mScrollView.smoothScrollBy(scrollX, 0)
        mTrackManagerLayoutVideo.onSmoothScrollExecute()
    }

    //屏幕大小对象
    private val screenSizePoint = Point()

    /**
     * Under one minute, the time is truncated to tenths, for example 12345 ms gives t0 = 123 and
     * "12.3s"; otherwise getTimeFormat is used.
     */
    private fun getTotalTimeString(totalTime: Int): String {
        return if (totalTime < 60000) {
            val t0 = (totalTime / 1000f * 10).toInt()
            String.format("%.1fs", t0 / 10f)
        } else {
            totalTime.toLong().getTimeFormat()
        }
    }

    /**
     * Runs before any other method, so the lateinit views exist once it returns with attributes.
     */
    init {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Linear mapping: with 90 px per second, scrollX 450 gives 450 / 90 * 1000 = 5000 ms;
     * mUnitTimeSpace must be non-zero, or the float division yields Infinity.
     */
    fun scrollPosition2Time(scrollX: Int): Long {
        var curProgress = (scrollX / mUnitTimeSpace.toFloat() * 1000).toLong()
        // A result within 6 ms of the total returns the total, for example 9995 against 10000
        // returns 10000, so the end time can be reached.
        return if (abs(mVideoTime - curProgress) <= 6) mVideoTime else curProgress//解决scrollView 不能滑动到mScrollView最大值地方特殊处理
    }

    //当前播放的位置的回调接口 触发者有两者   主要有两者 一个为 timeView 的scroll引起的 另一个为调用 updateVideoPlayingProgress的方法进行的
    //当由timeView 引起的scroll事件  不做mScrollView的scrollTo 触发的 因为 两者的最小滑动单位不一样 会造成双向行程事件
    private var mCurrentScrollPosition = 0
    /**
     * Without attrs it returns at once, leaving the lateinit views unset, and any later call that
     * reads them throws UninitializedPropertyAccessException.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        //没有属性时不做初始化
        if (attrs == null) return
        //每1s占用的像素 为屏幕宽度的 1/DIVIDE_NUMBER
        mUnitTimeSpace = ScreenUtils.getScreenWidth(Utils.application) / DIVIDE_NUMBER
        //初始化view
        LayoutInflater.from(context).inflate(R.layout.recordedit_module_layout_edit_video_operational, this, true)
        // The ids below must exist in the inflated layout, or findViewById returns null into the
        // non-null lateinit fields.
        mScrollView = findViewById(R.id.operation_scrollView)

        mTimelineView = findViewById(R.id.timeline)
        mVMiddle = findViewById(R.id.vMiddle)

        mTrackManagerLayoutVideo = findViewById(R.id.layout_video_operation_track_group_video)

        // Must run after mVMiddle is assigned, because it edits that view's layout params.
        intoReviewMode()
        // Height of one frame cell: the width of one second times ITEM_WIDTH_MULTIPLE.
        mRcvVideoFrameHeight = (ScreenUtils.getScreenWidth(Utils.application) / DIVIDE_NUMBER.toFloat() * ITEM_WIDTH_MULTIPLE).toInt()

        // Every scroll, whether from a user drag or a programmatic one, recomputes mPlayTime here,
        // so other methods read the time from this callback and not from their own arithmetic.
        mScrollView.setOnScrollChangeListenerCompat { scrollX, clampedX, clampedY ->
            mCurrentScrollPosition = scrollX
            mPlayTime = scrollPosition2Time(mCurrentScrollPosition)
            //更新 当前播放进度
            mTvVideoTime?.let {
                // The format string takes the current time and the total, in that order.
                it.text = String.format(getS(R.string.recordedit_module_video_play_time_format), mPlayTime.getTimeFormat(), mVideoTime.getTimeFormat())
            }
            // Progress is reported only when not playing and when the track layout is not touching
            // an indicator, so an edge drag does not also seek.
            if (!isPlaying) {
                //当不在播放中的时候才能通知到 scroll的变化 主要是为了更新那边的indicate 触发某一帧图片的显示
                if (!mTrackManagerLayoutVideo.touchIndicate()) {
                    // The two scroll flags are forwarded as the listener's first two arguments.
                    mOnVideoPlayProgressListener?.invoke(clampedX, clampedY, mPlayTime, mCurrentOperationType)
                }
            }
            //刷新轨道的 indicate 位置
            mTrackManagerLayoutVideo.onPreviewTimeChangeTo(mPlayTime,
                    mScrollView.isTouchControl || clampedY
            )
            //触发所有的轨道 看看是否有 需要更新
            videoTrackView.newShowRange()
        }
        // Returning false leaves the touch to the scroll view's own handling; a move during
        // playback only flips the play state and notifies the listener.
        mScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE && isPlaying) {
                isPlaying = false
                mOnVideoPlayListener?.invoke(isPlaying)
            }
            false
        }
        //获取屏幕的大小 供 autoScroll 使用
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The stored screen size is the one autoScroll's 20% and 80% limits use, read once at
        // init.
        windowManager.defaultDisplay.getSize(screenSizePoint)
        JalvetecLogger.i("屏幕大小  $screenSizePoint")
    }

    /**
     * Reports whether the scroller is currently driven by the user's finger.
     */
    fun isTouchControlNow(): Boolean {
        return mScrollView.isTouchControl
    }

    /**
     * Lays clips end to end: durations 3000 and 5000 give elements 0–3000 and 3000–8000, with max
     * duration 8000.
     */
    fun initPreviewData() {
        val videoTrackGroup = VideoTrackGroup()
        var start = 0L
        EditVideoInfoMgr.getVideoTrackPlayerList().forEach {
            val videoTrackElement = VideoTrackElement(it.path, 0, start, start + it.durationMs.toInt())
            videoTrackGroup.elementList.add(videoTrackElement)
            start += it.durationMs.toInt()
        }
        videoTrackView.setData(videoTrackGroup)
        mTrackManagerLayoutVideo.addTrack(videoTrackView)
        // trackManagerLayoutListener is a getter that builds a new listener on each read, so this
        // single read is the instance that stays installed.
        mTrackManagerLayoutVideo.trackManagerEventListener = trackManagerLayoutListener
        mTrackManagerLayoutVideo.setTrackMaxDuration(start)

        // Both edge handles share the same auto-scroll behavior and show the time indicator.
        mTrackManagerLayoutVideo.locationChangeLeft = autoScroll(true)
        mTrackManagerLayoutVideo.locationChangeRight = autoScroll(true)

        //初始化原始的高度 为了 重置
        val marginLayoutParams = mTrackManagerLayoutVideo.layoutParams
        // Saves the layout's starting top margin so it can be restored later; the cast requires
        // MarginLayoutParams.
        if (marginLayoutParams != null) {
            originMarginTop = (marginLayoutParams as ViewGroup.MarginLayoutParams).topMargin
        }
    }

    /**
     * Rebuilds the same end-to-end clip list as initPreviewData, but neither adds the track nor
     * installs listeners, so it relies on initPreviewData having run first.
     */
    fun resetData() {
        val videoTrackGroup = VideoTrackGroup()
        var start = 0L
        EditVideoInfoMgr.getVideoTrackPlayerList().forEach {
            val videoTrackElement = VideoTrackElement(it.path, 0, start, start + it.durationMs.toInt())
            videoTrackGroup.elementList.add(videoTrackElement)
            start += it.durationMs.toInt()
        }
        videoTrackView.setData(videoTrackGroup)
        mTrackManagerLayoutVideo.setTrackMaxDuration(start)
        invalidate()
    }

    //region 关于用户操作的轨道监听关联的方法
    //设置监听事件
    private var curSelTrackView: TrackView? = null
    /**
     * Updated only by onSelElement and onCancelSelElement, and read by the delete, index and
     * auto-scroll code.
     */
    private var curSelElement: TrackElement? = null
    private val trackManagerLayoutListener get() = object : TrackManagerEventListener {
        // The prepare callbacks use curSelTrackView!!, so they throw if the layout reports a drag
        // or trim before any onSelElement.
        override fun onPreMoveElement(curSleTrackElement: TrackElement) {
            videoTrackEditChangeListener?.invoke(EVENT_PREPARE_DRAG_VIDEO, curSelTrackView!!)
        }

        // Finish events fire only for a video track, while prepare events fire for any selected
        // track.
        override fun onFinishMoveElement(curSleTrackElement: TrackElement) {
            if (curSelTrackView is VideoTrackView) {
                videoTrackEditChangeListener?.invoke(EVENT_FINISH_DRAG_VIDEO, curSelTrackView!!)
            }
        }

        override fun onChangeStartTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formStartTime: Long, toStartTime: Long) {
        }

        override fun onChangeEndTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formEndTime: Long, toEndTime: Long) {
        }


        override fun onPreChangeStartTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formStartTime: Long, toStartTime: Long) {
            videoTrackEditChangeListener?.invoke(EVENT_PREPARE_CLIP_VIDEO, curSelTrackView!!)
        }

        override fun onPreChangeEndTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formEndTime: Long, toEndTime: Long) {
            videoTrackEditChangeListener?.invoke(EVENT_PREPARE_CLIP_VIDEO, curSelTrackView!!)
        }

        override fun onFinishChangeStartTime() {
            if (curSelTrackView is VideoTrackView) {
                videoTrackEditChangeListener?.invoke(EVENT_FINISH_CLIP_VIDEO, curSelTrackView!!)
            }
        }

        override fun onFinishChangeEndTime() {
            if (curSelTrackView is VideoTrackView) {
                videoTrackEditChangeListener?.invoke(EVENT_FINISH_CLIP_VIDEO, curSelTrackView!!)
            }
        }

        // Only the video layout's total drives the total time and the scroll limit; for example
        // 8000 ms at 90 px per second caps scrollX at 720.
        override fun onTrackDurationChange(trackManagerLayout: TrackManagerLayout, totalDurationMs: Long) {
            if (trackManagerLayout == mTrackManagerLayoutVideo) {
                mCurrentSpeedVideoTotalTime = totalDurationMs
                setVideoTime(mCurrentSpeedVideoTotalTime)
                val maxScrollX = mTrackManagerLayoutVideo.timeToPixel(totalDurationMs).toInt()
                //更新最大的滚动距离
                mScrollView.maxScrollX = maxScrollX
            }
        }

        override fun onEmptyTouchEvent(trackManagerLayout: TrackManagerLayout) {
        }

        // If the play time lies outside the selected element, it scrolls 10 ms inside the nearer
        // edge, so the play time ends up within the element.
        override fun onSelElement(trackManagerView: TrackManagerView, trackView: TrackView, curSleElement: TrackElement) {
            curSelTrackView = trackView
            curSelElement = curSleElement
            JalvetecLogger.i("onSelElement $trackManagerView")
            //需要判断当前轴是否在指定的范围内 不然的话 需要主动移动轴的位置
            if (mPlayTime < curSleElement.startTime()) {
                //要把轴的位置移动到 最前面去
                val timeToPixel = mTrackManagerLayoutVideo.timeToPixel(curSleElement.startTime() + 10L).toInt()
                hScrollViewSmoothScrollToX(timeToPixel)
            } else if (mPlayTime > curSleElement.endTime()) {
                //要把轴的位置移动到 最后面去
                val timeToPixel = mTrackManagerLayoutVideo.timeToPixel(curSleElement.endTime() - 10L).toInt()
                hScrollViewSmoothScrollToX(timeToPixel)
            }
            //如果是视频类型 则 走视频的面板
            if (curSleElement is VideoTrackElement) {
                // Type 1 focuses the video track, which disables every other track in the layout.
                updateTrackElementSelectedFunction(1, "", curSleElement)
                //设置底部面板类型为视频类型
                setBottomPlanType(BottomPlanType.VIDEO)
            }


            // Called after the panel and focus updates, so listeners see the new panel type.
            elementSelectedListener?.invoke(curSleElement)


            if (curSleElement is VideoTrackElement) {
                mTrackManagerLayoutVideo.clickEmptyCancelSel = false
            } else {
                mTrackManagerLayoutVideo.clickEmptyCancelSel = false
            }
        }

        // Clears both selection fields, so later delete or index calls see no selection.
        override fun onCancelSelElement(trackManagerView: TrackManagerView, trackView: TrackView) {
            curSelTrackView = null
            curSelElement = null

            elementSelectedListener?.invoke(null)
        }

        /**
         * 用于修改指示器的类容
         */
        private val indicatorProxyFun by lazy {
            // Lazily built once per listener object, without the time indicator.
            autoScroll(false)
        }

        // During a long-press drag of a video clip, it feeds the clip's center pixel into the
        // auto-scroll logic, for example animated times 2000 and 6000 give 4000 ms, which lets the
        // view follow the dragged clip.
        override fun onMoveElement(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement) {
            if (curSleTrackElement is VideoTrackElement) {
                if (trackView is VideoTrackView && trackView.enterLongPress) {
                    //显示切割线
                    val newEnd = (curSleTrackElement.startTimeAnim() + curSleTrackElement.endTimeAnim()) / 2f
                    //根据时间得到 对应的位置
                    val newX = trackView.timeToPixel(newEnd.toLong()) + curBaseX
                    // The 100f width argument is not read by autoScroll's onIndicateChange.
                    indicatorProxyFun.onIndicateChange(mTrackManagerLayoutVideo, newX, 100f)
                }

            }
        }
    }

    /**
     * 将左右边界移动到 指定的元素
     * @param index 元素的index
     * @param frameOffset 左右边界的位置 如果不传 或者 -1 则移动到元素开始的位置
     */
    fun smoothToPosition(index: Int, frameOffset: Int = -1) {
        // With the default -1, it scrolls to the element's computed start; otherwise it scrolls to
        // the given pixel offset; either way the element at index is then selected.
        if (frameOffset == -1) {
            //遍历得到 之前的元素的总时长
            val elementList = mTrackManagerLayoutVideo.trackList()[0].trackData.elementList
            // Sums the durations before index and adds 10 ms to land inside the element, for
            // example 3000 + 4000 + 10 = 7010 ms for index 2; index must be within the first
            // track's list, or elementList[index] throws.
            val totalDuration = elementList.take(index).fold(0L) { acc: Long, trackElement: TrackElement ->
                acc + trackElement.durationMs
            } + 10L
            //目标元素的开始位置
            val dstx = mTrackManagerLayoutVideo.timeToPixel(totalDuration).toInt()
            hScrollViewSmoothScrollToX(dstx)
            //刚好选中指定的对象
            mTrackManagerLayoutVideo.selectElement(mTrackManagerLayoutVideo.trackList()[0], elementList[index])
        } else {
            //移动到指定的位置
            hScrollViewSmoothScrollToX(frameOffset)
            //刚好选中指定的对象
            mTrackManagerLayoutVideo.selectElement(mTrackManagerLayoutVideo.trackList()[0], mTrackManagerLayoutVideo.trackList()[0].trackData.elementList[index])
        }

    }
    //endregion

    /**
     * 视频总时长
     */
    fun setVideoTime(videoTime: Long) {
        // Also resets the timeline's data, so TimelineView always shows this total.
        mVideoTime = videoTime
        mTvVideoTime?.text = String.format(getS(R.string.recordedit_module_video_play_time_format), mPlayTime.getTimeFormat(), mVideoTime.getTimeFormat())
        mTimelineView.setData(mVideoTime)
        // Splits whole seconds from the remainder to keep precision, for example 12345 ms at 90 px
        // per second gives 90 * 12 + 90 * 0.345 = 1111 px.
        mRcvVideoFrameWidth =
                ((mUnitTimeSpace * (mVideoTime / 1000) + mUnitTimeSpace * ((mVideoTime % 1000) / 1000f))).toInt()
    }

    /**
     * 进入 评审模式
     * 调整中线的边距
     */
    private fun intoReviewMode() {
        // Review mode fixes the center line's margins at 25dp top and 18dp bottom.
        mCurrentOperationType = OperationTypeEnum.REVIEW
        val lp = mVMiddle.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(0, getDpInt(25f), 0, getDpInt(18f))
        mVMiddle.layoutParams = lp
    }

    /**
     * Only changes the mode value; no layout is touched.
     */
    private fun intoPlayBackMode() {
        mCurrentOperationType = OperationTypeEnum.PLAY_BACK
    }

    /**
     * Set from onTrackDurationChange and passed straight on to setVideoTime.
     */
    private var mCurrentSpeedVideoTotalTime = 0L
    /**
     * 更新播放状态
     * @param isPlaying true 开始播放 false 结束播放
     */
    fun updateVideoPlayStatus(isPlaying: Boolean) {
        // Affects only whether scroll changes reach the progress listener and whether a drag stops
        // playback.
        this.isPlaying = isPlaying
    }

    /**
     * Converts time to scroll pixels, for example 2500 ms at 90 px per second gives 225, and
     * scrolls there; the scroll callback then derives mPlayTime back from the pixel, not from
     * time.
     */
    fun updateVideoPlayingProgress(time: Long) {
        JalvetecLogger.d("time = $time")
        val scrollX = (time / 1000.0f * mUnitTimeSpace).toInt()
        JalvetecLogger.d("scrollX = $scrollX")
        //更新 当前播放进度
        mScrollView.smoothScrollTo(scrollX, 0)
    }

    /**
     * 设置底部的操作面板的类型
     * @param bottomPlanType 底部面板的类型
     * @param autoSelectElement 是否自动选置当前的视频
     */
    fun setBottomPlanType(bottomPlanType: BottomPlanType?, autoSelectElement: Boolean = false) {
        // The type is stored even when no auto-select is asked for, and later deletions use it.
        this.bottomPlanType = bottomPlanType
        if (autoSelectElement) {
            autoSelectCurrentElement()
        }
    }

    /**
     * 自动选中当前的元素
     * 1、在进行底部面板切换的时候调用
     * 2、删除之后会自动选中视频轴中光标所在的片段
     * 3、等等一些需要更新面板的操作也会调用
     */
    private fun autoSelectCurrentElement() {
        // Only VIDEO acts: it selects the clip of the first video track that contains mPlayTime,
        // and if none contains it nothing is selected.
        when (this.bottomPlanType) {
            BottomPlanType.VIDEO -> {
                //如果当前方案是基于视频的，则自动选中视频层对应 当前光标位置的视频片段 以便删除
                val firstOrNull = mTrackManagerLayoutVideo.trackList().firstOrNull { it is VideoTrackView }
                if (firstOrNull != null) {
                    //得到对应时间所在的 视频 轨道数组中的视频片段 目前应该只有一个
                    firstOrNull.trackData.findElementByTime(mPlayTime)?.let {
                        mTrackManagerLayoutVideo.selectElement(firstOrNull, it)
                        return
                    }
                }


            }
            BottomPlanType.MUSIC -> {
            }
            BottomPlanType.RECORD -> {
            }
            BottomPlanType.SUBTITLE -> {
            }
            else -> {

            }
        }
    }



    /**
     * 在当前播放位置分割选中的视频片段
     * @param limit 分割点离片段首尾太近时 是否提示并放弃
     * @return 被分割片段的索引 失败返回 -1
     */
    fun clipVideo(limit: Boolean = true): Int {
        // Splits the selected video clip at mPlayTime and returns the original clip's index, or -1
        // after showing a toast on failure.
        val trackList = mTrackManagerLayoutVideo.trackList()
        if (trackList.isEmpty()) {
            ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_1)
            return -1
        }

        //当前播放的位置 即要分割的位置
       val num= mPlayTime

        //取最后一条视频轨道
        var videoTrackView = trackList.lastOrNull { it is VideoTrackView }
        // The last video track in the list is the one split.
        if (videoTrackView == null) {
            ToastUtils.show("未找到视频轨道")
            return -1
        }
        val videoTrackViewFunction = videoTrackView as VideoTrackView

        val trackElement = videoTrackViewFunction.curSelectElement()
        if (trackElement == null) {
            ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_not_select_0)
            return -1
        } else {
            // A selected element of another type cannot be split, so it returns -1.
            if (trackElement !is VideoTrackElement) {
                ToastUtils.show("未知的分割数据")
                return -1
            } else {
                val togo = num

                // The play time must lie inside the selected clip, with both ends counted as
                // inside.
                if (togo < trackElement.startTime() || togo > trackElement.endTime()) {
                    ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_not_inner)
                    return -1
                } else {
                    //开始分割跟着播放的时间走，目前不支持任意点

                    //看看能不能分割成功 离片段的首尾太近则无法分割
                    if ((togo <= trackElement.startTime() + trackElement.intervalMin && trackElement.startTime() <= togo)
                            || (togo <= trackElement.endTime() && trackElement.endTime() - trackElement.intervalMin <= togo)
                    ) {
                        // A split within intervalMin of either end is refused when limit is true;
                        // when limit is false, the clip's index is returned and no split is made,
                        // for example a clip of 2000–8000 with intervalMin 500 and a time of 2300.
                        if (limit) {
                            ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_too_short)
                            return -1
                        } else {
                            return  videoTrackViewFunction.trackData.elementList.indexOf(trackElement)
                        }
                    }
                }

                // The prepare event precedes any change to the data; if a validity check below
                // fails, the matching finish event is never sent.
                videoTrackEditChangeListener?.invoke(EVENT_PREPARE_SPLIT_VIDEO, videoTrackView)


                // Copies compute both halves; the original object stays in the list and is trimmed
                // later, so references to it stay valid.
                val firstHalf = (trackElement.deepCopy() as VideoTrackElement).apply {
                    trySetEndTime(togo)
                    // The source end equals the source start plus the timeline duration times the
                    // speed; for example durationMs 3000 at speed 2 ends 6000 ms after the play
                    // start.
                    setPlayEndTime(playStartTime() + (durationMs * playSpeed).toLong())
                    if (!checkValid()) {
                        ToastUtils.show("数据有误,分割失败1")
                        JalvetecLogger.e("数据有误,分割失败1 $this  ")
                        return -1
                    }
                }


                // The second half starts exactly where the first ends, on both the timeline and
                // the source.
                val secondHalf = (trackElement.deepCopy() as VideoTrackElement).apply {
                    trySetStartTime(firstHalf.endTime())
                    setPlayStartTime(firstHalf.playEndTime())


                    if (!checkValid()) {
                        ToastUtils.show("数据有误,分割失败2")
                        JalvetecLogger.e("数据有误,分割失败2 ${trackElement} ${this} ")
                        return -1
                    }
                }

                // The source end is set before the timeline end, which mirrors the order used on
                // firstHalf.
                trackElement.setPlayEndTime(firstHalf.playEndTime())
                trackElement.trySetEndTime(firstHalf.endTime())

                JalvetecLogger.i("分割后的片段 \n1:$trackElement \n2:$secondHalf ")


                // The second half is inserted directly after the original, which keeps the list in
                // time order.
                val indexOf = videoTrackViewFunction.trackData.elementList.indexOf(trackElement)
                val index = indexOf + 1
                videoTrackViewFunction.trackData.elementList.add(index, secondHalf)


                // Redraws the track from its changed data before the finish event fires.
                mTrackManagerLayoutVideo.updateTrack(videoTrackView)
                videoTrackEditChangeListener?.invoke(EVENT_FINISH_SPLIT_VIDEO, videoTrackView)


                //自动滚动一下
                mScrollView.smoothScrollBy(2, 0)


                // Returns the index of the first half, not of the new clip.
                return indexOf
            }
        }
    }

    /**
     * 为添加视频分割选中的视频片段
     * 分割点离片段首尾太近且 limit 为 false 时 改在离首尾 intervalMin 的位置分割
     * @return first 为片段的索引 second 为 2 表示分割成功 -1 表示失败
     */
    fun clipVideoForAddVideo(limit: Boolean = true): Pair<Int, Int> {
        // Same split as clipVideo, but when limit is false a point too close to an end moves to
        // intervalMin from that end rather than giving up; it returns the index of the first half
        // with 2 on success.
        val trackList = mTrackManagerLayoutVideo.trackList()
        if (trackList.isEmpty()) {
            ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_1)
            return Pair(-1, -1)
        }

        //当前播放的位置 即要分割的位置
        var togo = mPlayTime

        //取最后一条视频轨道
        val videoTrackView = trackList.lastOrNull { it is VideoTrackView }
        if (videoTrackView == null) {
            ToastUtils.show("未找到视频轨道")
            return Pair(-1, -1)
        }
        val videoTrackViewFunction = videoTrackView as VideoTrackView

        val trackElement = videoTrackViewFunction.curSelectElement()
        if (trackElement == null) {
            ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_not_select_0)
            return Pair(-1, -1)
        }
        if (trackElement !is VideoTrackElement) {
            ToastUtils.show("未知的分割数据")
            return Pair(-1, -1)
        }
        // A time outside the clip fails before any snapping.
        if (togo < trackElement.startTime() || togo > trackElement.endTime()) {
            ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_not_inner)
            return Pair(-1, -1)
        }

        // Stays -1 unless the split point was snapped; failures after snapping report it as the
        // first value.
        var originIndex = -1
        // For example, a clip of 2000–8000 with intervalMin 500 and a time of 2300 is near the
        // start and snaps to 2500; a time of 7800 snaps to 7500.
        val nearStart = togo <= trackElement.startTime() + trackElement.intervalMin && trackElement.startTime() <= togo
        if (nearStart || (togo <= trackElement.endTime() && trackElement.endTime() - trackElement.intervalMin <= togo)) {
            if (limit) {
                ToastUtils.show(R.string.recordedit_module_video_edit_split_fail_too_short)
                return Pair(-1, -1)
            }
            originIndex = videoTrackViewFunction.trackData.elementList.indexOf(trackElement)
            //离首尾太近 移到最近的可分割位置
            togo = if (nearStart) {
                trackElement.startTime() + trackElement.intervalMin
            } else {
                trackElement.endTime() - trackElement.intervalMin
            }
        }

        // The steps from here match clipVideo's split, except that the track is not updated here.
        videoTrackEditChangeListener?.invoke(EVENT_PREPARE_SPLIT_VIDEO, videoTrackView)

        // The source end is derived from the new duration times playSpeed, as in clipVideo.
        val firstHalf = (trackElement.deepCopy() as VideoTrackElement).apply {
            trySetEndTime(togo)
            setPlayEndTime(playStartTime() + (durationMs * playSpeed).toLong())
            if (!checkValid()) {
                ToastUtils.show("数据有误,分割失败1")
                JalvetecLogger.e("数据有误,分割失败1 $this  ")
                return Pair(originIndex, -1)
            }
        }

        // The start and source start are continuous with the first half.
        val secondHalf = (trackElement.deepCopy() as VideoTrackElement).apply {
            trySetStartTime(firstHalf.endTime())
            setPlayStartTime(firstHalf.playEndTime())
            if (!checkValid()) {
                ToastUtils.show("数据有误,分割失败2")
                JalvetecLogger.e("数据有误,分割失败2 ${trackElement} ${this} ")
                return Pair(originIndex, -1)
            }
        }

        // Trims the original in place to become the first half.
        trackElement.setPlayEndTime(firstHalf.playEndTime())
        trackElement.trySetEndTime(firstHalf.endTime())

        JalvetecLogger.i("分割后的片段 \n1:$trackElement \n2:$secondHalf ")

        // The second half is inserted right after the original.
        val indexOf = videoTrackViewFunction.trackData.elementList.indexOf(trackElement)
        videoTrackViewFunction.trackData.elementList.add(indexOf + 1, secondHalf)

        videoTrackEditChangeListener?.invoke(EVENT_FINISH_SPLIT_VIDEO, videoTrackView)

        //自动滚动一下
        mScrollView.smoothScrollBy(2, 0)

        // The 2 in the second value marks a successful split.
        return Pair(indexOf, 2)
    }

    private var trackTimeInStartChangeSpeed: Long? = null

    fun getPlayTime(): Long {
        return mPlayTime
    }

    /**
     * 处理模式之间的切换
     */
    override fun onVideoOperationMode(operationData: IOperationData) {
        // Only REVIEW and PLAY_BACK switch mode; other types are ignored.
        when (operationData.getOperationType()) {
            /**
             * 评审进入的时候都需要做的事情
             */
            OperationTypeEnum.REVIEW -> {
                intoReviewMode()
            }
            /**
             * 回放模式需要做的事情
             */
            OperationTypeEnum.PLAY_BACK -> {
                intoPlayBackMode()
            }

            else -> {
            }
        }
    }

    /**
     * Sets the base offset to half the measured width, for example 1080 gives 540, and pushes it
     * to the track layout only when it changes, which avoids realigning on every measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth != 0) {
            //校准 指针与 父类的中间位置
            val correctBaseX = measuredWidth / 2
            if (curBaseX != correctBaseX) {
                curBaseX = correctBaseX
                mTrackManagerLayoutVideo.alignBase(curBaseX)
            }

        }
    }



    /**
     * Type 0 hides the subtitle track and type 1 focuses the video track; any other value only
     * stores the type.
     */
    fun updateTrackElementSelectedFunction(type: Int = 1, elementId: String? = null, videoTrackElement: VideoTrackElement? = null) {
        mTrackFunction = type
        when (mTrackFunction) {
            0 -> {
                //当前锁定为 字幕编辑 时 隐藏字幕轨道
                subtitleTrackView.setTrackVisibility(false)
            }
            1 -> {
                //锁定为视频编辑类型 只启用视频轨道
                focusOneTrack(videoTrackView)
            }
        }

    }

    /**
     * 取消当前选中的视频数据
     */
    private fun cancelSelectVideoData() {
        // Cancels the selection on the first video track, if that track has one selected.
        val trackList = mTrackManagerLayoutVideo.trackList()
        val videoTrackWillDisableTag = trackList.find { it is VideoTrackView }
        videoTrackWillDisableTag?.let { videoTrackWillDisable ->
            videoTrackWillDisable as VideoTrackView
            videoTrackWillDisable.curSelectElement()?.let {
                mTrackManagerLayoutVideo.cancelSelectElement(videoTrackWillDisable, it)
            }
        }
    }

    /**
     * 关闭除了当前选中的轨道
     */
    private fun focusOneTrack(trackView: TrackView) {
        // Track identity decides the result: the given track is enabled and every other track is
        // disabled.
        val trackList = mTrackManagerLayoutVideo.trackList()
        trackList.forEach {
            if (trackView == it) {
                mTrackManagerLayoutVideo.enableTrack(it)
            } else {
                mTrackManagerLayoutVideo.disableTrack(it)
            }
        }

    }


    /**
     * 显示所有的轨道
     */
    private fun enableAllTrack() {
        // Re-enables every track that focusOneTrack may have disabled.
        val trackList = mTrackManagerLayoutVideo.trackList()
        trackList.forEach {
            mTrackManagerLayoutVideo.enableTrack(it)
        }
    }

    fun getCurrentSelectElement(): TrackElement? {
        return curSelElement
    }

    /**
     * 查找元素所在的轨道
     */
    private fun findTrackByElement(element: TrackElement): TrackView? {
        // Returns the first track whose list contains the element, by equals, or null.
        return mTrackManagerLayoutVideo.trackList().firstOrNull { it.trackData.elementList.contains(element) }
    }

    /**
     * 判断当前选择的 视频是否可以被删除
     * 返回空表示 可以 否则表示 不可以
     */
    fun canDelCurrentSelVideo(): String? {
        // Returns null when deletion is allowed; otherwise it returns a message: no selection, the
        // clip's track not found, an empty list, or a single remaining clip.
        if (curSelTrackView is VideoTrackView && curSelElement is VideoTrackElement) {

            val lastElement = findTrackByElement(curSelElement as VideoTrackElement)
            lastElement?.let {
                if (it.trackData.elementList.isEmpty()) {
                    return "没有视频可删除"
                } else if (it.trackData.elementList.size == 1) {
                    return "无法删除最后一条视频"
                } else {
                    return null
                }
            }
            return "未找到对应的视频"


        } else {
            return "请选中要删除的视频"
        }
    }


    /**
     * 删除当前选定的视频
     */
    fun deleteCurrentSelVideo() {
        // Deletion needs a selected video clip on a video track and at least two clips in that
        // track.
        JalvetecLogger.i("deleteCurrentSelVideo ${(curSelElement?.hashCode()) ?: 0}")
        if (curSelTrackView is VideoTrackView && curSelElement is VideoTrackElement) {

            val lastElement = findTrackByElement(curSelElement as VideoTrackElement)
            lastElement?.let {
                val elementList = it.trackData.elementList
                if (elementList.size == 1) {

                    ToastUtils.show("无法删除最后一条视频")
                    return
                }



                // The prepare and finish events carry the owning track, not the element.
                videoTrackEditChangeListener?.invoke(EVENT_PREPARE_DELETE_VIDEO, lastElement)


                // After removal the remaining clips are re-sorted and the track redrawn, which
                // should shrink maxScrollX through onTrackDurationChange.
                mTrackManagerLayoutVideo.delElement(it, curSelElement!!)
                (lastElement as VideoTrackView).newSortElement()
                mTrackManagerLayoutVideo.updateTrack(lastElement)
                mTrackManagerLayoutVideo.requestLayout()
                //删除后 maxScrollX 可能变小 如果 scrollX 超出了范围 则滚动到最右边并选中最后一个片段
                val scrollx = mScrollView.scrollX
                // If the old scroll position is now past the end, it scrolls to the end and
                // selects the last clip.
                if (scrollx > mScrollView.maxScrollX) {
                    //比最大的滚动距离都要大 移到 最右边位置
                    hScrollViewSmoothScrollToX(mScrollView.maxScrollX)
                    //刚好选中指定的对象
                    mTrackManagerLayoutVideo.selectElement(lastElement, elementList[elementList.lastIndex])
                }

                // With the VIDEO panel active, this reselects the clip under the play time.
                autoSelectCurrentElement()

                videoTrackEditChangeListener?.invoke(EVENT_FINISH_DELETE_VIDEO, lastElement)
            }

        } else {
            ToastUtils.show("请选中要删除的视频")
        }
    }


    /**
     * 播放状态发行改变了
     * 播放的时候禁止触摸轨道
     */
    fun onVideoPlayStateChange(newState:PlayerState){
        // Any state other than PLAY turns track touch back on.
        when(newState){
            PlayerState.PLAY->{
                mTrackManagerLayoutVideo.setEnableTouch(false)
            }
            else->{
                mTrackManagerLayoutVideo.setEnableTouch(true)
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any animation still running when the view leaves the window.
        animator?.cancel()
    }

    /**
     * 如果是视频轨道 则 返回当前选中元素在 0号索引轨道数组中的索引位置
     * 不是视频轨道时返回0
     */
    fun getCurrentTrakElementIndex(): Int {
        // Reads track 0, which throws if there are no tracks; it returns -1 when the selection is
        // not in that track.
        val trackView = mTrackManagerLayoutVideo.trackList()[0]
        if (trackView is VideoTrackView) {
            return trackView.trackData.elementList.indexOf(curSelElement)
        }
        return 0
    }


    /**
     * 获取当前轨道的滚动条位置
     * 取的是 scrollview的
     */
    fun getCurrentFramOffset(): Int {
        // The raw scroll pixel, which smoothToPosition accepts back as frameOffset.
        return mScrollView.scrollX
    }

    /**
     * Takes an operation and returns without doing anything.
     */
    fun notifyOperationFunction(operationData: IOperationData) {
    }

}
