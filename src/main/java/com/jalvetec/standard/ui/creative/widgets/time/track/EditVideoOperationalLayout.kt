/*
 * A horizontally scrolling edit timeline for a video: a frame-thumbnail track, a time ruler and a
 * row of operation buttons, where scroll offset maps to playback time at one twelfth of the screen
 * width per second. Frames arrive through saveOriginVideoFrame and are kept whole, then sampled
 * into the shown list with a step that grows with playback speed, and ranges are kept or dropped
 * by the cut selection. The host registers listeners, calls setVideoTime so the track width and
 * frame count are known, drives the track during playback with updateVideoPlayStatus and
 * updateVideoPlayingProgress, and switches layouts through onVideoOperationMode. User scrolls
 * report time back through the progress listener, and edits on the selection view go out through
 * the track-operation callback.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.FrameBgBean
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.IOperationData
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.IVideoOperationMode
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.IVideoTrackOperation
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.VideoCutBean
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.VideoMusicBean
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.VideoRecordBean
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.VideoSpeedBean
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.VideoVolumeBean
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.rint
import kotlin.math.roundToInt

/**
 * Serves as the layout the host switches between modes and as the click listener for its own play
 * button.
 */
class EditVideoOperationalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IVideoOperationMode, View.OnClickListener {

    companion object {
        const val TAG = "EditVideoOperationalLayout"
        /**
         * Number of seconds that fit across the screen width; at 1080 px wide, one second spans
         * 1080 / 12 = 90 px.
         */
        const val DIVIDE_NUMBER = 12

        /**
         * Marker stored as an operation's display value when it is in use but has no text to show;
         * being non-empty, it makes getCurrentUsedOperation count that operation.
         */
        const val ONLY_VIEW_SELECTED = "only_view_selected"//只有视图被选中
    }

    private lateinit var mScrollView: HorizontalScrollView
    private lateinit var mIvVideoPlay: ImageView
    private lateinit var mTvVideoTime: TextView
    private lateinit var mTimelineView: TimelineView
    private lateinit var mRcvVideoTrack: RecyclerView
    private lateinit var mRcvAudioTrack: RecyclerView
    private lateinit var mPgbRecord: RecordProgressView
    /**
     * Frames now shown on the track, sampled from mOriginFrameList; it is handed to the adapter at
     * construction and is cleared and refilled in place before each notify.
     */
    var mData: MutableList<VideoFrameBean> = arrayListOf()
    /**
     * Full set of frames kept unsampled, so the shown list can be rebuilt for any speed or cut.
     */
    private val mOriginFrameList = arrayListOf<VideoFrameBean>()
    private lateinit var mVideoFrameAdapter: VideoFrameAdapter
    /**
     * Pixel width of the frame track, set in setVideoTime; while it is zero, the adapter callback
     * will not open the selection view.
     */
    private var mRcvVideoFrameWidth: Int = 0
    private var mRcvVideoFrameHeight: Int = 0
    private var mVideoTime: Long = 0//视频长度
    private var mPlayTime: Long = 0//当前已经播放的时间
    /**
     * Pixels per second of video; every time-to-pixel and pixel-to-time conversion in this class
     * divides or multiplies by it.
     */
    private var mUnitTimeSpace: Int = 0//一秒的单位间距
    private var isPlaying: Boolean = false
    private lateinit var mRcvVideoOperation: RecyclerView
    private lateinit var mTrackSelectedView: TrackSelectedView
    var mCurrentOperationType: OperationTypeEnum =
        OperationTypeEnum.REVIEW//当前选中的视频操作功能
    private lateinit var mVMiddle: View
    private lateinit var mOperationAdapter: AcrobatAdapter<VideoOperationBean>
    private lateinit var mVNotScroll: View
    /**
     * Horizontal scroll offset in pixels, written by the scroll listener and used as the base for
     * chain scrolling and for the selection view's offset.
     */
    private var mCurrentScrollPosition = 0//当前左右滑动的距离
    private var mCurrentSpeedVideoTotalTime = 0L//保存当前变速完成后视频的总长度
    private var mIVideoTrackOperation: IVideoTrackOperation? = null

    /**
     * Play listener receives the new playing state; the progress listener receives the play time
     * in milliseconds and the current mode.
     */
    private var mOnVideoPlayListener: ((Boolean) -> Unit)? = null
    private var mOnVideoPlayProgressListener: ((Long, OperationTypeEnum) -> Unit)? = null
    fun addOnVideoPlayListener(
        videoPlayListener: ((Boolean) -> Unit)?,
        videoPlayProgressListener: ((Long, OperationTypeEnum) -> Unit)?
    ) {
        mOnVideoPlayListener = videoPlayListener
        mOnVideoPlayProgressListener = videoPlayProgressListener
    }

    private var mOnVideoOperationListener: ((OperationTypeEnum) -> Unit)? = null
    fun addOnVideoOperationListener(videoOperationListener: ((OperationTypeEnum) -> Unit)?) {
        mOnVideoOperationListener = videoOperationListener
    }

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // With no attributes, as when only a context is given, nothing is inflated or bound.
        attrs ?: return
        val localDisplayMetrics = DisplayMetrics()
        (Utils.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            localDisplayMetrics
        )
        mUnitTimeSpace = localDisplayMetrics.widthPixels / DIVIDE_NUMBER
        LayoutInflater.from(context)
            .inflate(R.layout.layout_edit_video_operational, this, true)

        mIvVideoPlay = findViewById(R.id.ivVideoPlay)
        mTvVideoTime = findViewById(R.id.tvVideoTime)
        mScrollView = findViewById(R.id.scrollView)
        mTimelineView = findViewById(R.id.timeline)
        mRcvVideoTrack = findViewById(R.id.rcvVideoTrack)
        (mRcvVideoTrack.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mRcvAudioTrack = findViewById(R.id.rcvAudioTrack)
        mTrackSelectedView = findViewById(R.id.trackSelectedView)
        mRcvVideoOperation = findViewById(R.id.rcvVideoOperation)
        mPgbRecord = findViewById(R.id.pgbRecord)
        mVMiddle = findViewById(R.id.vMiddle)
        mVNotScroll = findViewById(R.id.vNoScroll)

        mIvVideoPlay.setOnClickListener(this)

        // The review layout is applied before the adapters exist, since it only touches layout
        // params, scroll and visibility.
        intoReviewMode()

        val localDisplayMetrics1 = DisplayMetrics()
        (Utils.application.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager).defaultDisplay.getMetrics(localDisplayMetrics1)
        // Frame height is 1.4 times one second's width; at 1080 px, 90 * 1.4 gives 126 px.
        this.mRcvVideoFrameHeight = (localDisplayMetrics1.widthPixels.toFloat() / 12 * 1.4f).toInt()
        // The bind callback places the selection view over the track only in cut mode, once the
        // track width is known and while the selection is hidden, so later binds do not place it
        // again.
        this.mVideoFrameAdapter = VideoFrameAdapter(
            context,
            mData,
            mRcvVideoFrameHeight,
            { itemPosition: Int ->
                if (mCurrentOperationType == OperationTypeEnum.CUT && mRcvVideoFrameWidth != 0 && mTrackSelectedView.visibility == View.GONE) {
                    getVideoTrackPosition()
                }
            },
            { _, _ -> }
        )
        mRcvVideoTrack.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRcvVideoTrack.adapter = mVideoFrameAdapter

        // The scroll-change listener exists only from API 23, so on older devices scrolling
        // updates neither the play time nor the time label.
        if (Build.VERSION.SDK_INT >= 23) {
            mScrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // The selection view draws against the scrolled track, so it is given each new
                    // offset.
                    mCurrentScrollPosition = scrollX
                    mTrackSelectedView.setParentScrollX(mCurrentScrollPosition)
                    // Offset to milliseconds: at 90 px per second, scrollX 45 gives 45 / 90 * 1000
                    // = 500 ms; the next step snaps to the full length when within 6 ms, so the
                    // end of the track reads as the full duration.
                    mPlayTime = (mCurrentScrollPosition.toFloat() / mUnitTimeSpace * 1000).toLong()
                    //与总时长相差很小时直接视为播放到末尾
                    mPlayTime = if (abs(mVideoTime - mPlayTime) <= 6) mVideoTime else mPlayTime
                    mTvVideoTime.text =
                        String.format(
                            getS(R.string.video_play_time_format),
                            getTimeFormat(mPlayTime),
                            getTimeFormat(mVideoTime)
                        )
                    // During playback the time comes from updateVideoPlayingProgress, so only
                    // scrolls made while paused are reported to the progress listener.
                    if (!isPlaying) {
                        mOnVideoPlayProgressListener?.invoke(mPlayTime, mCurrentOperationType)
                    }
                }
            })
        }

        mScrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                //拖动轨道时暂停播放
                if (event.action == MotionEvent.ACTION_MOVE && isPlaying) {
                    // Only a drag pauses; a tap does not, and the play listener is told the new
                    // state.
                    isPlaying = false
                    mOnVideoPlayListener?.invoke(isPlaying)
                }
                // Returning false leaves the event to the scroll view so the drag still scrolls.
                return false
            }
        })

        mTrackSelectedView.setOnChangeListener(object : TrackSelectedView.OnChangeListener {
            override fun onValueChange(startPCT: Float, endPCT: Float, area: Int) {
                JalvetecLogger.d(
                    "EditVideoOperationalLayout",
                    "startPCT = $startPCT -- endPCT = $endPCT -- area = $area"
                )
                // Forwards the selection's start and end fractions and its area unchanged.
                mIVideoTrackOperation?.onVideoCutOperation(startPCT, endPCT, area)
            }
        })

        mTrackSelectedView.addOnChainScrollListener(object : TrackSelectedView.OnChainScrollListener {
            override fun onChainScroll(scrollX: Int) {
                // Chain scroll gives an offset relative to the current position, so the target is
                // the stored offset plus that amount.
                mScrollView.smoothScrollTo(mCurrentScrollPosition + scrollX, 0)
            }
        })

        //消费点击事件
        this.mVNotScroll.setOnClickListener { }

        // Builds the operation button row after all views are bound.
        initOperation()
    }

    //控制操作功能集
    private fun initOperation() {
        // The order added here is the order of the buttons; CHANGE_COVER and PLAY_BACK have
        // layouts below but no button.
        val list = arrayListOf<VideoOperationBean>()
        list.add(
            VideoOperationBean(
                getS(R.string.video_cut),
                R.drawable.ic_video_cut,
                OperationTypeEnum.CUT
            )
        )
        list.add(
            VideoOperationBean(
                getS(R.string.change_speed),
                R.drawable.ic_video_change_speed,
                OperationTypeEnum.CHANGE_SPEED
            )
        )
        list.add(
            VideoOperationBean(
                getS(R.string.video_change_bg),
                R.drawable.ic_video_change_bg,
                OperationTypeEnum.VIDEO_FRAME_BG
            )
        )
        list.add(
            VideoOperationBean(
                getS(R.string.video_volume),
                R.drawable.ic_video_change_volume,
                OperationTypeEnum.VIDEO_VOLUME
            )
        )
        list.add(
            VideoOperationBean(
                getS(R.string.add_music),
                R.drawable.ic_video_add_music,
                OperationTypeEnum.ADD_MUSIC
            )
        )
        list.add(
            VideoOperationBean(
                getS(R.string.add_record),
                R.drawable.ic_video_add_record,
                OperationTypeEnum.ADD_RECORD
            )
        )
        // The adapter's click handler only reports the tapped type to the host.
        this.mOperationAdapter = this.getOperationFunctionAdapter()
        (mRcvVideoOperation.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mRcvVideoOperation.adapter = mOperationAdapter
        mRcvVideoOperation.layoutManager = LinearLayoutManager(
            mRcvVideoOperation.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Each bean starts without a value; notifyOperationFunction fills values in later.
        mOperationAdapter.setData(list)
    }

    //初始化各项操作的监听
    fun initListener(iVideoTrackOperation: IVideoTrackOperation) {
        // Receives cut edits from the selection view; until set, those edits are dropped.
        mIVideoTrackOperation = iVideoTrackOperation
    }

    //设置当前轨道长度
    fun setVideoTime(videoTime: Long) {
        // Stores the length in milliseconds, then refreshes the label, ruler and track width from
        // it.
        mVideoTime = videoTime
        mTvVideoTime.text =
            String.format(
                getS(R.string.video_play_time_format),
                getTimeFormat(mPlayTime),
                getTimeFormat(mVideoTime)
            )
        mTimelineView.setData(mVideoTime)
        val layoutParams = mRcvVideoTrack.layoutParams as LayoutParams
        // Track width for the length: 2500 ms at 90 px per second gives 90 * 2 + 90 * 0.5 = 225
        // px.
        mRcvVideoFrameWidth =
            (mUnitTimeSpace * (mVideoTime / 1000) + mUnitTimeSpace * ((mVideoTime % 1000).toFloat() / 1000)).toInt()
        layoutParams.width = mRcvVideoFrameWidth
        mRcvVideoTrack.layoutParams = layoutParams
    }

    /**
     * 选择时间段，跟据倍速查找预览图
     */
    fun showAllVideoFrame(cutStart: Float, cutEnd: Float, area: Int, speed: Float) {
        // Nothing changes until original frames exist.
        if (mOriginFrameList.size <= 0) {
            return
        }
        mData.clear()
        var indexStart = 0
        var indexEnd = mOriginFrameList.size - 1
        val originSize = mOriginFrameList.size
        // Sampling step in original frames: speed 1 keeps every 7th frame, speed 2 every 14th,
        // speed 0.5 every 3rd, since 0.5 * 7 = 3.5 is truncated.
        val ttt = (speed * 7).toInt()

        // A full-range selection samples every frame range regardless of area.
        if (cutStart == 0f && cutEnd == 1f) {
            for (index in indexStart..indexEnd step ttt) {
                mData.add(mOriginFrameList[index])
            }
        } else {
            // Fractions map to indices, start rounded down and end to nearest: with 101 frames,
            // 0.25 and 0.5 give indices 25 and 50.
            indexStart = floor((cutStart * (originSize - 1)).toDouble()).toInt()
            indexEnd = rint((cutEnd * (originSize - 1)).toDouble()).toInt()
            // Area 1 keeps only frames inside the selection; any other area keeps the parts before
            // and after it and drops the middle.
            if (area == 1) {
                for (index in indexStart..indexEnd step ttt) {
                    mData.add(mOriginFrameList[index])
                }
            } else {
                if (indexStart > 0) {
                    for (index in 0..indexStart step ttt) {
                        mData.add(mOriginFrameList[index])
                    }
                    // Makes the part before the cut end exactly on the cut start frame even when
                    // the step skips over it.
                    if (mData.last().timestamp != mOriginFrameList[indexStart].timestamp) {
                        mData.add(mOriginFrameList[indexStart])
                    }
                }
                if (indexEnd < originSize - 1) {
                    for (index in indexEnd until originSize step ttt) {
                        mData.add(mOriginFrameList[index])
                    }
                    // Likewise makes the part after the cut end on the very last frame.
                    if (mData.last().timestamp != mOriginFrameList[originSize - 1].timestamp) {
                        mData.add(mOriginFrameList[originSize - 1])
                    }
                } else {
                    // When the cut reaches the end, nothing follows it, so the tail top-up below
                    // starts from the cut start frame.
                    indexEnd = indexStart
                }
            }
        }
        // Tops the list up to the count mVideoTime needs, taking frames backwards from indexEnd.
        addLastFrame(indexEnd)
        mVideoFrameAdapter.notifyDataSetChanged()
    }

    fun setAllVideoFrame(data: List<VideoFrameBean>) {
        mData.clear()
        mData.addAll(data)
        mVideoFrameAdapter.notifyDataSetChanged()
    }

    fun setVideoFrame(data: List<VideoFrameBean>) {
        // Index of the last item before the append, or -1 when the list was empty.
        val itemIndex = mData.size - 1
        mData.addAll(data)
        if (itemIndex < 0) {
            mVideoFrameAdapter.notifyDataSetChanged()
        } else {
            // Rebinds from the old last item through the new ones: 5 items plus 3 gives itemIndex
            // 4 and count 8 - 4 = 4.
            mVideoFrameAdapter.notifyItemRangeChanged(itemIndex, mData.size - itemIndex)
        }
    }

    fun saveCurrentSpeedVideoTotalTime(time: Long) {
        mCurrentSpeedVideoTotalTime = time
    }

    fun getCurrentSpeedVideoTotalTime() = mCurrentSpeedVideoTotalTime

    /**
     * Replaces the originals and rebuilds the shown list from them; an empty input leaves the
     * shown list as it was.
     */
    fun saveOriginVideoFrame(data: List<VideoFrameBean>) {
        mOriginFrameList.clear()
        mOriginFrameList.addAll(data)
        val indexEnd = mOriginFrameList.size - 1
        if (indexEnd < 0) {
            return
        }
        // True means the list was already rebuilt and notified; otherwise only the tail top-up
        // runs, and the adapter is notified only when frames were due.
        if (!refreshVideoFrameTrack()) {
            if (addLastFrame(indexEnd)) {
                mVideoFrameAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Null when no frames are shown.
     */
    fun getCurrentFirstFrame(): VideoFrameBean? {
        return if (mData.isNotEmpty()) {
            mData.first()
        } else null
    }

    fun getOriginVideoFrame() = mOriginFrameList

    //直接使用末尾的预览图
    private fun addLastFrame(endIndex: Int): Boolean {
        // Frame count needed is one per 1.4 s of mVideoTime, rounded up, minus what is shown: 7000
        // ms gives ceil(5) = 5, so with 3 shown, 2 are due. Returns true when any were due.
        var refreshEnd = false
        val originSize = mOriginFrameList.size
        val endSize = ceil(mVideoTime.toFloat() / 1000 / 1.4).toInt() - mData.size
        if (endSize > 0) {
            refreshEnd = true
        }
        // Takes frames 7 apart going back from endIndex; indices outside the list are skipped, so
        // fewer than endSize may be added while the result is still true.
        for (index in 0 until endSize) {
            val end = endIndex - index * 7
            if (end >= 0 && originSize > end) {
                mData.add(mOriginFrameList[end])
            }
        }
        return refreshEnd
    }

    //刷新视频轨道预览图
    private fun refreshVideoFrameTrack(): Boolean {
        //如果是变速功能需要走变速刷新预览图流程
        if (mCurrentOperationType == OperationTypeEnum.CHANGE_SPEED) {
            // In change-speed mode the pending tempSpeed is used, so the track previews a speed
            // before it becomes currSpeed.
            showAllVideoFrame(
                EditVideoInfoMgr.cuteInfo.start,
                EditVideoInfoMgr.cuteInfo.end,
                EditVideoInfoMgr.cuteInfo.area,
                EditVideoInfoMgr.tempSpeed
            )
            return true
        }
        // A non-default current speed also needs a full rebuild.
        if (EditVideoInfoMgr.currSpeed != 1f) {
            showAllVideoFrame(
                EditVideoInfoMgr.cuteInfo.start,
                EditVideoInfoMgr.cuteInfo.end,
                EditVideoInfoMgr.cuteInfo.area,
                EditVideoInfoMgr.currSpeed
            )
            return true
        }
        // With speed 1 but a cut set, the list is rebuilt, yet false is returned, so the caller
        // also runs its own tail top-up.
        if (EditVideoInfoMgr.cuteInfo.start != 0f || EditVideoInfoMgr.cuteInfo.end != 1f) {
            showAllVideoFrame(
                EditVideoInfoMgr.cuteInfo.start,
                EditVideoInfoMgr.cuteInfo.end,
                EditVideoInfoMgr.cuteInfo.area,
                EditVideoInfoMgr.currSpeed
            )
        }
        return false
    }

    fun clearVideoFrame() {
        mData.clear()
        mVideoFrameAdapter.notifyDataSetChanged()
    }

    /**
     * Places the selection view over the track from the track's on-screen corner plus the stored
     * width and frame height, then passes the scroll offset. A given cut bean restores its earlier
     * start, end and area; without one the selection keeps its own values.
     */
    private fun getVideoTrackPosition(videoCutBean: VideoCutBean? = null) {
        val point = IntArray(2)
        mRcvVideoTrack.getLocationOnScreen(point)
        JalvetecLogger.d("EditVideoOperationalLayout", "mRcvVideoTrack.width = $mRcvVideoFrameWidth")
        JalvetecLogger.d("EditVideoOperationalLayout", "mRcvVideoTrack.height = $mRcvVideoFrameHeight")
        JalvetecLogger.d("EditVideoOperationalLayout", "point = ${point[0]} -- ${point[1]}")
        mTrackSelectedView.visibility = VISIBLE
        mTrackSelectedView.setInitPoint(
            point[0],
            point[1],
            point[0] + mRcvVideoFrameWidth,
            point[1] + mRcvVideoFrameHeight
        )
        mTrackSelectedView.setParentScrollX(mCurrentScrollPosition)
        videoCutBean ?: return
        mTrackSelectedView.setCurrentCutPosition(
            videoCutBean.startPCT,
            videoCutBean.endPCT,
            videoCutBean.area
        )
    }

    //预览模式
    private fun intoReviewMode() {
        // A left margin of half the screen width puts the track start at the horizontal center
        // when the offset is zero; review uses a 75 dp top margin and 25 dp above and below the
        // middle view. The record bar, selection and blocking view are hidden and the play button
        // shown.
        mCurrentOperationType = OperationTypeEnum.REVIEW
        val layoutParams = mRcvVideoTrack.layoutParams as LayoutParams
        val displayMetrics = DisplayMetrics()
        (Utils.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        layoutParams.setMargins(
            displayMetrics.widthPixels / 2,
            (Utils.application.resources.displayMetrics.density * 75f).toInt(),
            0,
            0
        )
        mRcvVideoTrack.layoutParams = layoutParams
        val middleParams = mVMiddle.layoutParams as LayoutParams
        middleParams.setMargins(
            0,
            (Utils.application.resources.displayMetrics.density * 25f).roundToInt(),
            0,
            (25f * Utils.application.resources.displayMetrics.density).roundToInt()
        )
        mVMiddle.layoutParams = middleParams
        mScrollView.smoothScrollTo(0, 0)
        mPgbRecord.visibility = GONE
        mTrackSelectedView.visibility = GONE
        mIvVideoPlay.visibility = VISIBLE
        mVNotScroll.visibility = GONE
    }

    //进入操作模式的通用布局
    private fun intoOperationMode() {
        // Shared layout for every editing mode: the same half-width left margin, a 15 dp top
        // margin, and a 152 dp bottom margin on the middle view, then scroll back to zero. It sets
        // neither the mode nor visibilities; each caller does.
        val layoutParams = mRcvVideoTrack.layoutParams as LayoutParams
        val displayMetrics = DisplayMetrics()
        (Utils.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        layoutParams.setMargins(
            displayMetrics.widthPixels / 2,
            (Utils.application.resources.displayMetrics.density * 15f).toInt(),
            0,
            0
        )
        mRcvVideoTrack.layoutParams = layoutParams
        val middleParams = mVMiddle.layoutParams as LayoutParams
        middleParams.setMargins(
            0,
            (25 * Utils.application.resources.displayMetrics.density).roundToInt(),
            0,
            (152 * Utils.application.resources.displayMetrics.density).roundToInt()
        )
        mVMiddle.layoutParams = middleParams
        mScrollView.smoothScrollTo(0, 0)
    }

    /**
     * Order matters: the type must be CUT before the rebuild, and the track width and length must
     * be set before the frames are sampled and the selection is placed.
     */
    private fun intoCutMode(videoCutBean: VideoCutBean? = null) {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.CUT
        // Sizes the track to the speed-adjusted length; showAllVideoFrame's tail top-up and
        // getVideoTrackPosition both read the values set here.
        setVideoTime(mCurrentSpeedVideoTotalTime)
        showAllVideoFrame(0f, 1f, 1, EditVideoInfoMgr.currSpeed)
        mRcvVideoTrack.measuredHeight
        mRcvVideoTrack.measuredWidth
        getVideoTrackPosition(videoCutBean)
        mTrackSelectedView.visibility = VISIBLE
    }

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

    /**
     * Recording uses the full length for the progress bar, starts it at zero, hides the play
     * button and shows the blocking view.
     */
    private fun intoRecordMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.ADD_RECORD
        mPgbRecord.visibility = VISIBLE
        mPgbRecord.setTime(mVideoTime)
        mPgbRecord.updateProgress(0)
        mIvVideoPlay.visibility = GONE
        mVNotScroll.visibility = VISIBLE
    }

    private fun intoAddMusicMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.ADD_MUSIC
    }

    /**
     * Syncs state from the player without calling the play listener, unlike onClick.
     */
    fun updateVideoPlayStatus(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        mIvVideoPlay.isSelected = this.isPlaying
    }

    fun updateVideoPlayingProgress(time: Long) {
        JalvetecLogger.d("EditVideoOperationalLayout", "time = $time")
        // Inverse of the scroll mapping: 2500 ms at 90 px per second gives 225 px.
        val scrollX = (time / 1000f * mUnitTimeSpace).toInt()
        JalvetecLogger.d("EditVideoOperationalLayout", "scrollX = $scrollX")
        mScrollView.smoothScrollTo(scrollX, 0)
        if (mCurrentOperationType == OperationTypeEnum.ADD_RECORD) {
            // The record bar takes the pixel offset, not the time.
            mPgbRecord.updateProgress(scrollX)
        }
    }

    /**
     * Toggles local state first, so the listener receives the new state.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.ivVideoPlay) {
            isPlaying = !isPlaying
            findViewById<ImageView>(R.id.ivVideoPlay).isSelected = isPlaying
            mOnVideoPlayListener?.invoke(isPlaying)
        }
        // Every click, not only the play button's, is passed to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The selection view is shown only in cut mode or after the bind callback opens it.
     */
    fun isSelectedTrack(): Boolean {
        return mTrackSelectedView.visibility == VISIBLE
    }

    private fun cancelSelectedTrack() {
        mTrackSelectedView.visibility = GONE
    }

    fun setTrackSelectedArea(area: Int) {
        mTrackSelectedView.setArea(area)
    }

    /**
     * Tapping a button only reports its type; the layout changes when the host calls
     * onVideoOperationMode.
     */
    private fun getOperationFunctionAdapter(): AcrobatAdapter<VideoOperationBean> {
        return AcrobatAdapter {
            item {
                resId = R.layout.item_video_operation
                onClick { _, data, _ ->
                    mOnVideoOperationListener?.invoke(data.enum)
                }
            }
        }
    }

    //刷新对应操作功能的显示值
    fun notifyOperationFunction(operationData: IOperationData) {
        // Updates every bean whose type matches and rebinds just that row.
        mOperationAdapter.getOriginData().forEachIndexed { index, bean ->
            if (bean.enum == operationData.operationType) {
                mOperationAdapter.getOriginData()[index].value = getOperationValue(operationData)
                mOperationAdapter.notifyItemChanged(index)
            }
        }
    }

    //获取当前已使用的操作功能名称
    fun getCurrentUsedOperation(): List<String> {
        // Collects the names of buttons with a non-empty value, joins them with commas, then
        // splits them; with none in use the result is a list holding one empty string.
        var operations = ""
        mOperationAdapter.getOriginData().forEach { bean ->
            if (!bean.value.isNullOrEmpty()) {
                operations += if (operations.isEmpty()) bean.name else ",${bean.name}"
            }
        }
        return operations.split(",")
    }

    /**
     * Display text per type: speed 1.5 gives "1.5x", a 16f by 9f pair gives "16:9", volume 80
     * gives "80%"; a full-range cut or an empty URL gives "", which marks the operation unused.
     * Each branch casts to its bean class, so the data must match its operationType.
     */
    private fun getOperationValue(operationData: IOperationData): String {
        return when (operationData.operationType) {
            OperationTypeEnum.CUT -> {
                val bean = operationData as VideoCutBean
                if (bean.startPCT == 0f && bean.endPCT == 1f) "" else ONLY_VIEW_SELECTED
            }
            OperationTypeEnum.CHANGE_SPEED -> {
                "${(operationData as VideoSpeedBean).speed}x"
            }
            OperationTypeEnum.VIDEO_FRAME_BG -> {
                val bean = operationData as FrameBgBean
                "${bean.pair.first.toInt()}:${bean.pair.second.toInt()}"
            }
            OperationTypeEnum.VIDEO_VOLUME -> {
                "${(operationData as VideoVolumeBean).volume}%"
            }
            OperationTypeEnum.ADD_RECORD -> {
                if ((operationData as VideoRecordBean).recordUrl.isEmpty()) "" else ONLY_VIEW_SELECTED
            }
            OperationTypeEnum.ADD_MUSIC -> {
                if ((operationData as VideoMusicBean).musicUrl.isEmpty()) "" else ONLY_VIEW_SELECTED
            }
            else -> ""
        }
    }

    /**
     * Switches to the layout for the requested mode; only the cut branch uses the data beyond its
     * type, and unlisted types leave the layout unchanged.
     */
    override fun onVideoOperationMode(operationData: IOperationData) {
        when (operationData.operationType) {
            OperationTypeEnum.REVIEW -> intoReviewMode()
            OperationTypeEnum.CUT -> intoCutMode(operationData as VideoCutBean)
            OperationTypeEnum.CHANGE_SPEED -> intoChangeSpeedMode()
            OperationTypeEnum.VIDEO_FRAME_BG -> intoFrameBgMode()
            OperationTypeEnum.VIDEO_VOLUME -> intoVideoVolume()
            OperationTypeEnum.CHANGE_COVER -> intoChangeCoverMode()
            OperationTypeEnum.PLAY_BACK -> intoPlayBackMode()
            OperationTypeEnum.ADD_RECORD -> intoRecordMode()
            OperationTypeEnum.ADD_MUSIC -> intoAddMusicMode()
            else -> {
            }
        }
    }
}
