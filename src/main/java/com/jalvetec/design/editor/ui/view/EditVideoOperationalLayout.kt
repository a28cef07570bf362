/*
 * A horizontal video-editing timeline that keeps a strip of thumbnail frames, a time ruler and a
 * trim selector in step with scrolling and playback. Scroll offset and time convert both ways at a
 * fixed width per second, a twelfth of the screen width. Scrolling reports a play time to the
 * host, and playback progress scrolls the strip back. The host hands over the full frame list and
 * the duration first. The visible strip is then rebuilt from that list by sampling with a stride
 * scaled by speed and narrowed to the trimmed range, while trim-handle drags update the cut
 * percentages, the clip length and an edge auto-scroll.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ui.adapter.VideoFrameAdapter
import com.jalvetec.design.editor.ui.enums.OperationTypeEnum
import com.jalvetec.design.editor.ui.listener.IOperationData
import com.jalvetec.design.editor.ui.listener.IVideoOperationMode
import com.jalvetec.design.editor.ui.listener.IVideoTrackOperation
import com.jalvetec.design.editor.ui.uibean.VideoCutBean
import com.jalvetec.design.editor.ui.uibean.VideoFrameBean
import com.jalvetec.design.editor.ui.utils.EditVideoInfoMgr
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.saveDecimal
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 * 视频编辑操作界面
 */
class EditVideoOperationalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), IVideoOperationMode {

    /**
     * DIVIDE_NUMBER sets how many one-second units span the screen width. GET_VIDEO_FRAME_INTERVAL
     * is the base stride used when sampling the stored frames.
     */
    companion object {
        const val TAG = "EditVideoOperationalLayout"
        const val DIVIDE_NUMBER = 12
        const val GET_VIDEO_FRAME_INTERVAL = 7  //获取视频帧
        const val ONLY_VIEW_SELECTED = "only_view_selected"
    }

    /**
     * Views are bound in initView only when attributes are present. A layout created in code
     * without attributes leaves these lateinit views unset, so later calls that touch them throw.
     */
    private lateinit var mScrollView: HorizontalScrollContainerView
    private lateinit var mTimelineView: TimelineView
    private var mRcvVideoTrack: RecyclerView? = null
    private lateinit var mTrackSelectedView: TrackSelectedView
    private lateinit var mTrackManagerLayout: TrackManagerLayout
    private lateinit var mVMiddle: View
    /**
     * Total duration in milliseconds. It drives the strip width, the clip-length label and the end
     * snap in scrollPosition2Time.
     */
    private var mVideoTime: Long = 0
    /**
     * Pixels per second of video, the screen width divided by DIVIDE_NUMBER; a 1080 px screen
     * gives 90.
     */
    private var mUnitTimeSpace: Int = 0

    private lateinit var mVideoFrameAdapter: VideoFrameAdapter

    /**
     * Receives each scroll-driven position change as a play time, with the current operation type,
     * but only while not playing.
     */
    private var mOnVideoPlayProgressListener: ((
        isHorizontalScroll: Boolean,
        isScrollCycle: Boolean,
        curTime: Long,
        videoOperationMode: OperationTypeEnum
    ) -> Unit)? = null
    private var mOnScrollViewMoveListener: ((
        isScroll: Boolean
    ) -> Unit)? = null
    private var mIVideoTrackOperation: IVideoTrackOperation? = null
    private var mOnVideoOperationListener: ((videoOperationMode: OperationTypeEnum) -> Unit)? =
        null
    /**
     * Strip width in pixels, computed from mVideoTime in setVideoTime. It is also the scrollable
     * width and the right edge handed to the trim selector.
     */
    private var mRcvVideoFrameWidth: Int = 0
    private var mRcvVideoFrameHeight: Int = 0
    private var mPlayTime: Long = 0
    /**
     * refreshVideoFrameTrack reads this to pick the speed for a rebuild; CHANGE_SPEED selects the
     * temporary speed.
     */
    var mCurrentOperationType: OperationTypeEnum = OperationTypeEnum.REVIEW
    /**
     * While true, scroll changes still update the position and time but aren't reported, so
     * playback-driven scrolling doesn't feed back into the player.
     */
    private var isPlaying = false
    private var mCurrentScrollPosition = 0
    /**
     * The adapter holds this same list, so it is changed in place and followed by a notify call
     * rather than replaced.
     */
    var mData: MutableList<VideoFrameBean> = mutableListOf()
    /**
     * Rebuilds always index into this list, so its order defines the indices that cut fractions
     * map onto.
     */
    private var mOriginFrameList =
        mutableListOf<VideoFrameBean>()  //用于存储原声的视频帧，很多操作都用到原生视频帧
    /**
     * Filled once in initView. The handle listeners measure their edge and center thresholds
     * against its width.
     */
    private val screenSizePoint = Point()

    /**
     * Current trim range as fractions from 0 to 1. The selector updates it and forbiddenScroll
     * reads it.
     */
    private var mStartPCT = 0f
    private var mEndPCT = 1f
    /**
     * Set from mRcvVideoFrameWidth in initScrollViewPosition.
     */
    private var mScrollWidth = 0
    /**
     * Speed-adjusted total duration, which intoCutMode applies as the timeline length.
     */
    private var mCurrentSpeedVideoTotalTime: Long = 0

    init {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Replaces any earlier pair of scroll callbacks; passing null clears one.
     */
    public fun addOnVideoPlayListener(
        onScrollViewMoveListener: ((Boolean) -> Unit)?,
        videoPlayProgressListener: ((
            isHorizontalScroll: Boolean,
            isScrollCycle: Boolean,
            curTime: Long,
            videoOperationMode: OperationTypeEnum
        ) -> Unit)?
    ) {
        mOnScrollViewMoveListener = onScrollViewMoveListener
        mOnVideoPlayProgressListener = videoPlayProgressListener
    }

    fun addOnVideoOperationListener(videoOperationListener: ((videoOperationMode: OperationTypeEnum) -> Unit)?) {
        mOnVideoOperationListener = videoOperationListener
    }

    fun addOnVideoTrackChangeListener(listener: IVideoTrackOperation) {
        this.mIVideoTrackOperation = listener
    }

    /**
     * Frame height and unit width both derive from screen width; 1080 / 12 * 1.4 gives 126 px
     * rows.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null) {
            return
        }
        mUnitTimeSpace = getScreenWidth() / DIVIDE_NUMBER
        LayoutInflater.from(context).inflate(R.layout.d_layout_edit_video_operational, this, true)
        mScrollView = findViewById(R.id.scrollView)
        mTimelineView = findViewById(R.id.timeline)
        mRcvVideoTrack = findViewById(R.id.rcvVideoTrack)
        (mRcvVideoTrack?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mTrackSelectedView = findViewById(R.id.trackSelectedView)
        mVMiddle = findViewById(R.id.vMiddle)
        mTrackManagerLayout = findViewById(R.id.layout_video_operation_track_group)

        mRcvVideoFrameHeight = (getScreenWidth() / DIVIDE_NUMBER.toFloat() * 1.4f).toInt()

        mVideoFrameAdapter = VideoFrameAdapter(
            context, mData,
            mRcvVideoFrameHeight,
            EditVideoOperationalLayoutFrameClickListener,
            EditVideoOperationalLayoutFrameChildClickListener
        )

        if (mRcvVideoTrack != null) {
            mRcvVideoTrack!!.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mRcvVideoTrack!!.adapter = mVideoFrameAdapter
        }

        // Each scroll records the offset and syncs the selector first, so its handles stay aligned
        // with the strip even when nothing is reported.
        mScrollView.setOnScrollChangeListenerCompat { scrollX, isHorizontalScroll, isScrollCycle ->
            mCurrentScrollPosition = scrollX
            mTrackSelectedView.setParentScrollX(mCurrentScrollPosition)
            mPlayTime = scrollPosition2Time(mCurrentScrollPosition)
            if (!isPlaying) {
                // When touchIndicate returns true the play-progress callback is skipped. The
                // handle listeners built by autoScroll report their own time through
                // cutBarChangeListener.
                val selectedIndicate = mTrackSelectedView.touchIndicate()
                if (!selectedIndicate) {
                    mOnVideoPlayProgressListener?.invoke(isHorizontalScroll, isScrollCycle, mPlayTime, mCurrentOperationType)
                }
            }
        }

        var x1 = 0f
        val touch = ViewConfiguration.get(context).getScaledTouchSlop()
        // Returning false leaves the event to the scroll view, so this listener only observes;
        // each move reports that the user is scrolling.
        mScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                x1 = event.x
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                mOnScrollViewMoveListener?.invoke(true)
            }
            false
        }

        // The cut is forwarded to the track listener before the local percentages and the clip
        // label are updated.
        mTrackSelectedView.setOnChangeListener(object : TrackSelectedView.OnChangeListener {
            override fun onValueChange(startPCT: Float, endPCT: Float, area: Int) {
                mIVideoTrackOperation?.onVideoCutOperation(startPCT, endPCT, area)
                mStartPCT = startPCT
                mEndPCT = endPCT
                updateClipDuration(startPCT, endPCT)
            }
        })

        mTrackSelectedView.addOnChainScrollListener(object : TrackSelectedView.OnChainScrollListener {
            override fun onChainScroll(scrollX: Int) {
                // Scrolls relative to the offset last recorded by the scroll listener, not the
                // view's live scrollX.
                mScrollView.smoothScrollTo(mCurrentScrollPosition + scrollX, 0)
            }
        })

        // Each handle gets its own listener instance, so each one keeps its own last touch
        // position.
        mTrackSelectedView.locationChangeLeft = autoScroll(true)
        mTrackSelectedView.locationChangeRight = autoScroll(false)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(screenSizePoint)
        JalvetecLogger.i("屏幕大小  $screenSizePoint")
    }


    /**
     * For a left move this is true once scrollX has reached the cut end: with width 1125 and end
     * 0.8, at 900 or more. For a right move it is true while scrollX is at or below the cut start.
     */
    private fun forbiddenScroll(isLeft: Boolean): Boolean {
        if (mRcvVideoTrack == null) {
            return false
        }
        if (isLeft) {
            val x = (mScrollWidth * mEndPCT).toInt()
            return x <= mScrollView.scrollX
        } else {
            val x = (mScrollWidth * mStartPCT).toInt()
            return x >= mScrollView.scrollX
        }
    }

    /**
     * Clip length in seconds from the selected fraction of the total; start 0.2 and end 0.7 over
     * 10000 ms give 5.0 before saveDecimal(1).
     */
    private fun updateClipDuration(startPCT: Float, endPCT: Float) {
        val intervalTime = ((endPCT - startPCT) * mVideoTime / 1000).saveDecimal(1)
        mTrackSelectedView.setClipTime(intervalTime)
    }

    /**
     * Maps scroll pixels to milliseconds at mUnitTimeSpace per second, so 450 px at 90 px/s is
     * 5000 ms. Results within 6 ms of the total snap to it, so 5000 against a 5004 ms video
     * returns 5004.
     */
    fun scrollPosition2Time(scrollX: Int): Long {
        var time = (scrollX.toFloat() / mUnitTimeSpace * 1000).toLong()
        if (abs(mVideoTime - time) <= 6) {
            //允许的误差范围值
            time = mVideoTime
        }
        return time
    }

    /**
     * Keeps a dragged handle between 20% and 80% of the screen width by scrolling the strip by the
     * overshoot. On a 1080 px screen the bounds are 216 and 864 px. A handle at 150 px scrolls by
     * -66, and one at 950 px scrolls by +86.
     */
    private fun autoScroll(isLeft: Boolean): TrackSelectedView.IndicateChangeListener {
        return object : TrackSelectedView.IndicateChangeListener {
            var touchRectLocation = 0f
            override fun onIndicateChange(locationX: Float, btnWidth: Float) {
                touchRectLocation = locationX

                val location = intArrayOf(0, 0)
                mTrackSelectedView.getLocationOnScreen(location)

                val l = screenSizePoint.x * 0.2f

                // The handle's screen position is the selector's left edge plus the handle offset
                // inside it.
                val change = location[0] + locationX
                if (change < l) {
                    val extraPixe = (change - l)
                    JalvetecLogger.i("越过左边限定的位置 $extraPixe")
                    mScrollView.smoothScrollBy(extraPixe.toInt(), 0)
                }
                if (change > screenSizePoint.x * 0.8f) {
                    val extraPixe = (change - screenSizePoint.x * 0.8f)
                    JalvetecLogger.i("越过右边限定的位置 $extraPixe")
                    mScrollView.smoothScrollBy(extraPixe.toInt(), 0)
                }
                // The handle offset minus its button width is treated as a scroll offset for the
                // time conversion.
                val time = scrollPosition2Time((locationX - btnWidth).toInt())

                cutBarChangeListener?.invoke(time)

                // Only even seconds are labelled, so odd values round down: 5300 ms gives 5, which
                // is shown as 4.
                var level: Int = (time / 1000f).toInt()
                if (level % 2 == 0) {
                    mTimelineView.showIndicateTime(level)
                } else {
                    level -= 1
                    mTimelineView.showIndicateTime(level)
                }
            }

            override fun onIndicateStart() {
            }

            /**
             * On release the ruler label is cleared and the last handle position is centered; a
             * handle at 700 px on a 1080 px screen scrolls by 160.
             */
            override fun onIndicateEnd() {
                mTimelineView.cleanIndicateTime()

                // 将滑块滚动到屏幕中间
                val location = intArrayOf(0, 0)
                mTrackSelectedView.getLocationOnScreen(location)
                val l = screenSizePoint.x * 0.5f

                val change = (location[0] + touchRectLocation - l).toInt()
                if (change == 0) {
                    return
                }


                mScrollView.smoothScrollBy(change, 0)
            }
        }
    }

    /**
     * Receives the time under a trim handle on each drag step.
     */
    var cutBarChangeListener: ((time: Long) -> Unit)? = null

    public fun initListener(
        iVideoTrackOperation: IVideoTrackOperation,
    ) {
        this.mIVideoTrackOperation = iVideoTrackOperation
    }

    /**
     * A 12500 ms video at 90 px/s gives 12 * 90 + 0.5 * 90 = 1125 px. The layoutParams cast
     * requires the track view to be bound.
     */
    public fun setVideoTime(videoTime: Long) {
        this.mVideoTime = videoTime
        //width = videoTime / 1000 * 单位时间的距离，得到时间的整数部分乘以，然后加上小数部分距离
        mTimelineView.setData(mVideoTime)
        val layoutParams = mRcvVideoTrack?.layoutParams as ViewGroup.LayoutParams
        mRcvVideoFrameWidth = ((mVideoTime / 1000) * mUnitTimeSpace + ((mVideoTime % 1000) / 1000f * mUnitTimeSpace)).toInt()
        layoutParams.width =
            mRcvVideoFrameWidth
        mRcvVideoTrack?.layoutParams = layoutParams
    }

    /**
     * 用于变速的视频帧更新，增加倍速属性，来决定展示视频帧的多少
     * 加载默认的 视频帧截取
     * 1. 加载全部视频帧 剪辑开始 0 剪辑结束 1
     * 2. 加载静帧 剪辑开始 结束除以 area，0 表示剪辑开始之前 1 表示剪辑结束之后
     */
    fun showAllVideoFrame(cutStart: Float, cutEnd: Float, area: Int, speed: Float) {
        // An empty origin list leaves mData and the adapter untouched.
        if (mOriginFrameList.size <= 0) {
            return
        }
        mData.clear()
        var frameEndIndex = mOriginFrameList.size - 1
        val frameCount = mOriginFrameList.size
        // The stride grows with speed: 7 at 1x, 14 at 2x and 3 at 0.5x. Kotlin's step needs a
        // positive value, so a speed below 1/7 makes these ranges throw.
        val step = (GET_VIDEO_FRAME_INTERVAL * speed).toInt()
        if (cutStart == 0f && cutEnd == 1f) {
            //重置为全部视频帧
            for (index in 0..frameEndIndex step step) {
                mData.add(mOriginFrameList[index])
            }
        } else {
            // With 101 frames, a start of 0.25 floors to index 25 and an end of 0.7 rounds to
            // index 70.
            val frameStartIndex = Math.floor(((frameCount - 1) * cutStart).toDouble()).toInt()
            frameEndIndex = Math.rint(((frameCount - 1) * cutEnd).toDouble()).toInt()

            if (area == 1) {
                for (index in frameStartIndex..frameEndIndex step step) {
                    mData.add(mOriginFrameList[index])
                }
            } else {
                //area为0的情况，优先展示两边的部分
                if (frameStartIndex > 0) {
                    // Each outer side ends with its boundary frame when the stride skipped it;
                    // frames are compared by timestamp.
                    for (index in 0..frameStartIndex step step) {
                        mData.add(mOriginFrameList[index])
                    }
                    if (mData.last().timestamp != mOriginFrameList[frameStartIndex].timestamp) {
                        mData.add(mOriginFrameList[frameStartIndex])
                    }
                }
                if (frameEndIndex < frameCount - 1) {
                    for (index in frameEndIndex until frameCount step step) {
                        mData.add(mOriginFrameList[index])
                    }
                    if (mData.last().timestamp != mOriginFrameList[frameCount - 1].timestamp) {
                        mData.add(mOriginFrameList[frameCount - 1])
                    }
                } else {
                    // When nothing lies after the cut, the padding in addLastFrame counts back
                    // from the start index instead.
                    frameEndIndex = frameStartIndex
                }
            }
        }
        // Padding runs before the single notify, and only then is the strip scrolled to the cut
        // start.
        addLastFrame(frameEndIndex)
        mVideoFrameAdapter.notifyDataSetChanged()
        initScrollViewPosition(cutStart)

    }

    private fun initScrollViewPosition(cutStart: Float) {
        val manager = mRcvVideoTrack ?: return
        // Taken from the width last set through setVideoTime, which intoCutMode calls before this,
        // since the laid-out width may not reflect it yet.
        mScrollWidth = mRcvVideoFrameWidth
        // With width 1125 and cutStart 0.2 the strip scrolls to 225; any start of 0 or less resets
        // it to 0.
        if (cutStart > 0) {
            val v: Int = (mScrollWidth * cutStart).toInt()
            mScrollView.scrollX = v
        } else {
            mScrollView.scrollX = 0
        }
    }

    fun setAllVideoFrame(data: MutableList<VideoFrameBean>) {
        mData.clear()
        mData.addAll(data)
        mVideoFrameAdapter.notifyDataSetChanged()
    }


    fun setVideoFrame(data: MutableList<VideoFrameBean>) {
        // Appended items are inserted after the old last item; an empty list falls back to a
        // full refresh.
        val start = mData.size - 1
        // With 5 shown items and 3 new ones, start is 4, so 3 items are inserted from position 5.
        mData.addAll(data)
        if(start<0){
            mVideoFrameAdapter.notifyDataSetChanged()
        }else {
            mVideoFrameAdapter.notifyItemRangeInserted(start + 1, mData.size - start - 1)
        }
    }

    //用于保存变速后的，全部视频时长，用于全时长帧的展示（绘制）
    fun saveCurrentSpeedVideoTotalTime(totalTime: Long) {
        // intoCutMode later applies this value as the timeline duration.
        mCurrentSpeedVideoTotalTime = totalTime
    }

    fun getCurrentSpeedVideoTotalTime(): Long {
        return mCurrentSpeedVideoTotalTime
    }

    //保存原声视频帧
    fun saveOriginVideoFrame(data: MutableList<VideoFrameBean>) {
        // The rebuild path notifies the adapter itself. Otherwise the strip is padded from the
        // last index, with a notify only when padding was needed.
        mOriginFrameList.clear()
        mOriginFrameList.addAll(data)

        val frameCount = mOriginFrameList.size - 1
        if (frameCount >= 0) {
            if (!refreshVideoFrameTrack()) {
                if (addLastFrame(frameCount)) {
                    mVideoFrameAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun getCurrentFirstFrame(): VideoFrameBean? {
        return if (mData.isNotEmpty()) {
            mData.first()
        } else {
            null
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes also change what later rebuilds
     * sample.
     */
    fun getOriginVideoFrame(): MutableList<VideoFrameBean> {
        return mOriginFrameList
    }

    /**
     * Pads mData up to ceil(seconds / 1.4) items, appending origin frames counted back from
     * frameEndIndex in steps of 7. A 14000 ms video gives 10, so with 7 shown it tries
     * frameEndIndex, -7 and -14, skipping indices outside the list. It returns whether padding was
     * wanted, even if no index was in range.
     */
    private fun addLastFrame(frameEndIndex: Int): Boolean {
        val frameCount = mOriginFrameList.size
        val frameSize = Math.ceil((mVideoTime.toFloat() / 1000) / 1.4).toInt()
        val diffSize = frameSize - mData.size
        for (index in 0 until diffSize) {
            val indexFrame = frameEndIndex - index * 7
            if (indexFrame in 0 until frameCount) {
                mData.add(mOriginFrameList[indexFrame])
            }
        }
        return diffSize > 0
    }

    /**
     * Returns true when showAllVideoFrame ran and has already notified the adapter.
     */
    private fun refreshVideoFrameTrack(): Boolean {
        if (mCurrentOperationType == OperationTypeEnum.CHANGE_SPEED) {
            showAllVideoFrame(
                EditVideoInfoMgr.getCuteInfo().start, EditVideoInfoMgr.getCuteInfo().end, EditVideoInfoMgr.getCuteInfo().area, EditVideoInfoMgr.getTempSpeed()
            )
            return true
        }
        // At 1x an untrimmed range keeps the current frames. A trimmed range is rebuilt but false
        // is still returned, so saveOriginVideoFrame may pad afterwards too.
        if (EditVideoInfoMgr.getCurrSpeed() == 1f) {
            //使用默认的视频帧，无需处理
            if (EditVideoInfoMgr.getCuteInfo().start != 0f || EditVideoInfoMgr.getCuteInfo().end != 1f) {
                showAllVideoFrame(
                    EditVideoInfoMgr.getCuteInfo().start, EditVideoInfoMgr.getCuteInfo().end, EditVideoInfoMgr.getCuteInfo().area, EditVideoInfoMgr.getCurrSpeed()
                )
            }
            return false
        } else {
            showAllVideoFrame(
                EditVideoInfoMgr.getCuteInfo().start, EditVideoInfoMgr.getCuteInfo().end, EditVideoInfoMgr.getCuteInfo().area, EditVideoInfoMgr.getCurrSpeed()
            )
            return true
        }
    }

    fun clearVideoFrame() {
        mData.clear()
        mVideoFrameAdapter.notifyDataSetChanged()
    }

    /**
     * Hands the selector the strip's screen rectangle, using the computed width and height rather
     * than measured sizes, then restores the handles when a cut is given.
     */
    private fun getVideoTrackPosition(videoCutBean: VideoCutBean? = null) {
        val point = intArrayOf(0, 0)
        mRcvVideoTrack?.getLocationOnScreen(point)
        JalvetecLogger.d(TAG, "mRcvVideoTrack.width = $mRcvVideoFrameWidth")
        JalvetecLogger.d(TAG, "mRcvVideoTrack.height = $mRcvVideoFrameHeight")
        JalvetecLogger.d(TAG, "point = " + point[0] + " -- " + point[1])
        mTrackSelectedView.visibility = View.VISIBLE

        //将控件的位置范围传递给裁剪控件
        mTrackSelectedView.setInitPoint(
            point[0].toFloat(), point[1].toFloat(),
            (point[0] + mRcvVideoFrameWidth).toFloat(),
            (point[1] + mRcvVideoFrameHeight).toFloat()
        )

        mTrackSelectedView.setParentScrollX(mCurrentScrollPosition)
        if (null != videoCutBean) {
            mTrackSelectedView.setCurrentCutPosition(
                videoCutBean.startPCT,
                videoCutBean.endPCT,
                videoCutBean.area
            )
        }
    }

    /**
     * setVideoTime with the speed-adjusted total runs before showAllVideoFrame, so the scroll
     * position uses the new width. Frames are always rebuilt with area 1, and the selector is
     * offset 40 dp from the left.
     */
    fun intoCutMode(videoCutBean: VideoCutBean) {
        val layoutParams = mTrackSelectedView.layoutParams as LayoutParams
        val margin = getDp2PxInt(40f)
        layoutParams.setMargins(margin, 0, 0, 0)
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.CUT
        setVideoTime(mCurrentSpeedVideoTotalTime)
        //进入剪辑界面，默认显示静帧视频帧
        showAllVideoFrame(
            videoCutBean.startPCT, videoCutBean.endPCT, 1, EditVideoInfoMgr.getCurrSpeed()
        )
        val viewHeight = mRcvVideoTrack?.measuredHeight ?: 0
        val viewWidth = mRcvVideoTrack?.measuredWidth ?: 0
        getVideoTrackPosition(videoCutBean)
        mTrackSelectedView.visibility = View.VISIBLE
    }

    /**
     * Each mode entry only records the operation type, which later rebuilds and progress callbacks
     * read.
     */
    private fun intoChangeSpeedMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.CHANGE_SPEED
    }

    private fun intoFrameBgMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.VIDEO_FRAME_BG
    }

    private fun intoVideoVolume() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.VIDEO_VOLUME
    }

    private fun intoChangeCoverMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.CHANGE_COVER
    }

    private fun intoPlayBackMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.PLAY_BACK
    }

    private fun intoAddMusicMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.ADD_MUSIC
    }

    private fun intoOperationMode() {
    }

    fun updateVideoPlayStatus(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    /**
     * The reverse of scrollPosition2Time: 2500 ms at 90 px/s scrolls to 225 px, and the scroll
     * listener stays quiet while isPlaying is set.
     */
    fun updateVideoPlayingProgress(timeMillis: Long) {
        JalvetecLogger.d("time = $timeMillis")
        val scrollX = (timeMillis / 1000f * mUnitTimeSpace).toInt()
        JalvetecLogger.d("scrollX = $scrollX")
        mScrollView.smoothScrollTo(scrollX, 0)
    }

    /**
     * Selector visibility stands for whether a track is selected.
     */
    fun isSelectedTrack(): Boolean {
        return mTrackSelectedView.visibility == VISIBLE
    }

    private fun cancelSelectedTrack() {
        mTrackSelectedView.visibility = View.GONE
    }

    fun setTrackSelectedArea(area: Int) {
        mTrackSelectedView.setArea(area)
    }

    override fun onVideoOperationMode(operationData: IOperationData) {
    }

    /**
     * Last half-width applied, so the margins change only when the width does.
     */
    private var curBaseX = 0
    /**
     * The strip and track group are offset by half the layout width, so time 0 starts at the
     * horizontal center; a 1080 px width gives a 540 px margin. Requesting layout only on a
     * changed base keeps this from re-running endlessly.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //FirstDraw
        if (measuredWidth == 0) return
        val baseX = measuredWidth / 2
        if (curBaseX == baseX) return
        curBaseX = baseX
        //Set left margin
        mTrackManagerLayout.alignBase(baseX)
        mRcvVideoTrack?.run {
            val lp = layoutParams as MarginLayoutParams
            lp.leftMargin = baseX
            this@EditVideoOperationalLayout.requestLayout()
        }

    }
}
