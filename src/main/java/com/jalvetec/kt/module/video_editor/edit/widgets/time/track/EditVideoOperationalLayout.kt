/*
 * Hosts the timeline editing panel of the video editor: a horizontal scroll container that holds a
 * time ruler, a video track layout and a subtitle track layout, plus a play button, time labels, a
 * row of editing tabs and a list of operation items. The scroll position is what sets the preview
 * time. Each scroll change becomes mPlayTime through mUnitTimeSpace pixels per second, and that
 * time goes to the time label, to the progress listener and to both track layouts. Selecting an
 * element in one track layout clears the selection in the other, scrolls the element under the
 * preview line and rebuilds the operation list for that track type. A center button splits the
 * selected clip at mPlayTime, or adds or edits a subtitle there. initView only does its work when
 * an attribute set is passed, so the lateinit views are bound only when the layout is inflated
 * from XML.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creative.core.model.bean.SubtitleEditBean
import com.jalvetec.kt.module.entity.local.video_editor.FrameBgBean
import com.jalvetec.kt.module.entity.local.video_editor.IOperationData
import com.jalvetec.kt.module.entity.local.video_editor.OperationDataType
import com.jalvetec.kt.module.entity.local.video_editor.OperationTypeEnum
import com.jalvetec.kt.module.entity.local.video_editor.VideoMusicBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoOperationBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoRecordBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoVolumeBean
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.databinding.LayoutEditVideoOperationalBinding
import com.jalvetec.kt.module.video_editor.edit.widgets.adapter.OperationFunctionAdapter
import com.jalvetec.recordedit.operation.HorizontalScrollContainerView
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.IVideoOperationMode
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.IVideoTrackOperation
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.VideoOperationFunctionLayout
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.VideoSpeedBean
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.SubtitleTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.SubtitleTrackGroup
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.ElementEventListener
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.SubtitleTrackView
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerEventListener
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerLayout
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerView
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackView
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.VideoTrackView
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.kt.module.video_editor.subtitle.showEditSubtitle
import com.jalvetec.laihuabase.base.VHItemClickListener
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.RecordProgressView
import com.jalvetec.laihuabase.widget.TimelineView
import com.jalvetec.media.player.PlayerState
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 * Implements IVideoOperationMode so the host can switch the panel's mode from operation data, and
 * receives its own button taps through onClick.
 */
class EditVideoOperationalLayout : ConstraintLayout, IVideoOperationMode, View.OnClickListener {
    /**
     * The scroll listener reads this to decide whether the track layouts should treat the current
     * scroll as user driven and refresh their preview-based state at scroll end.
     */
    fun isTouchControlNow(): Boolean {
        return mScrollView.isTouchControl
    }

    /**
     * Multiplier applied to one second's width to get the frame row height in initView. For
     * example, a 1080px wide screen gives 1080 / 12 * 1.4 = 126px.
     */
    private val ITEM_WIDTH_MULTIPLE = 1.4f

    /**
     * Pixel width the whole video would span on the timeline, recomputed by setVideoTime from
     * mVideoTime and mUnitTimeSpace.
     */
    private var mRcvVideoFrameWidth = 0
    private var mRcvVideoFrameHeight = 0      //视频帧布局的高度

    private lateinit var mScrollView: HorizontalScrollContainerView
    private lateinit var mTimelineView: TimelineView
    private lateinit var mPgbRecord: RecordProgressView
    private lateinit var mIvVideoPlay: ImageView
    private lateinit var mTvVideoTime: TextView
    private lateinit var mTvTotalTime: TextView
    private lateinit var mVMiddle: View
    private lateinit var mVNotScroll: View

    private var mIVideoTrackOperation: IVideoTrackOperation? = null
    private lateinit var mOperationAdapter: OperationFunctionAdapter
    private lateinit var layout: LayoutEditVideoOperationalBinding

    /**
     * Pixels per second of timeline, set once in initView as screen width / DIVIDE_NUMBER, so one
     * screen width shows 12 seconds; a 1080px screen gives 90. It stays 0 when the view is built
     * without attributes.
     */
    private var mUnitTimeSpace = 0

    private var mVideoTime = 0L     //视频的总长度（毫秒）

    private var mCurrentScrollPosition = 0  //当前scrollView的滚动位置
    private var mPlayTime = 0L      //当前播放时间（毫秒）

    /**是否正在播放*/
    private var isPlaying = false

    /**
     * mTrackManagerLayout holds the subtitle track and mTrackManagerLayoutVideo holds the video
     * track. Both get the same preview time and maximum duration, and the selection listener keeps
     * only one of them holding a selection at a time.
     */
    private lateinit var mTrackManagerLayout: TrackManagerLayout
    private lateinit var mTrackManagerLayoutVideo: TrackManagerLayout

    /**
     * Last drawable set on the center button icon. updateCenterOperationIcon compares against it
     * so the same image is not reloaded on every scroll tick.
     */
    private var operationIconResId = 0
    private lateinit var mSplitVideoBtn: View

    /**
     * Active tab. It chooses the center button's look and action and what autoSelectCurrentElement
     * picks. It is null after the finish button is tapped.
     */
    private var bottomPlanType: BottomPlanType? = null

    /**
     * Passed to the progress listener on each scroll, and checked by updateVideoPlayingProgress to
     * decide whether the record progress bar also advances.
     */
    var mCurrentOperationType: OperationTypeEnum = OperationTypeEnum.REVIEW

    /**
     * Items shown in the operation row. updateTrackElementSelectedFunction clears and rebuilds it,
     * and updateSpeedText patches its speed item in place.
     */
    private val mOperationList = ArrayList<VideoOperationBean>()

    /**
     * Created on first use. initView fills it with one element per player clip and adds it to the
     * video track layout.
     */
    private val videoTrackView: VideoTrackView by lazy(EditVideoOperationalLayoutVideoTrackView(context))

    /**
     * Receives scroll-derived preview times. It is not called while playing, or while either track
     * layout reports that a trim indicator is touched.
     */
    private var mOnVideoPlayProgressListener: ((isTouchControl: Boolean, isScrollControl: Boolean, curEditPreviewTime: Long, curOperationType: OperationTypeEnum) -> Unit)? =
        null

    private var mOnVideoPlayListener: ((isPlaying: Boolean) -> Unit)? = null
    private var mOnVideoOperationListener: ((operationType: OperationTypeEnum) -> Unit)? = null

    /**
     * Top margin of the video track layout, read at the end of initView. The function-panel show
     * and hide animations move between this value and a raised one.
     */
    private var originMarginTop: Int = 0


    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Every constructor ends here. Because initView skips its whole body when the attribute set is
     * null, instances created in code have no bound views.
     */
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context,
        set,
        defStyleAttr
    ) {
        initView(context, set, defStyleAttr)
    }

    /**
     * Replaces both play listeners rather than adding to them; passing null clears a listener.
     */
    fun addOnVideoPlayListener(
        videoPlayListener: ((isPlaying: Boolean) -> Unit)?,
        videoPlayProgressListener: ((isTouchControl: Boolean, isScrollControl: Boolean, curEditPreviewTime: Long, curOperationType: OperationTypeEnum) -> Unit)?
    ) {
        mOnVideoPlayListener = videoPlayListener
        mOnVideoPlayProgressListener = videoPlayProgressListener
    }

    fun addOnVideoOperationListener(videoOperationListener: ((operationType: OperationTypeEnum) -> Unit)?) {
        mOnVideoOperationListener = videoOperationListener
    }

    fun addOnSubtitleSelectedListener(listener: ((id: String?) -> Unit)?) {
        mOnSubtitleSelectedListener = listener
    }

    fun addOnSubtitleEditListener(listener: (() -> Unit)?) {
        mOnSubtitleEditListener = listener
    }

    /**
     * Display size filled in initView. autoScroll uses its width for the 20% and 80% edge limits,
     * and the indicator-end recentering uses 50%.
     */
    private val screenSizePoint = Point()

    /**
     * Builds a new listener object on each call; initView installs one on each track layout.
     * Callbacks tell the two layouts apart by comparing identity against the fields.
     */
    private fun getTrackManagerLayoutListener(): TrackManagerEventListener {
        return object : TrackManagerEventListener {
            override fun onSelElement(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleElement: TrackElement
            ) {
                // The selection is stored first, because updateSpeedText and the center icon logic
                // below read curSelElement.
                curSelTrackView = trackView
                curSelElement = curSleElement
                JalvetecLogger.i("onSelElement $trackManagerView")
                if (mTrackManagerLayoutVideo === trackManagerView) {
                    //选中视频轨道时，取消字幕轨道的选中
                    mTrackManagerLayout.cancelCurSelElement()
                } else if (mTrackManagerLayout === trackManagerView) {
                    //选中字幕轨道时，取消视频轨道的选中
                    mTrackManagerLayoutVideo.cancelCurSelElement()
                }


                //位置不在手机中心， 模拟自动滚动过去
                if (mPlayTime < curSleElement.startTime()) {
                    //选中指示器的的起始点在当前预览位置之右边
                    val pixel = mTrackManagerLayout.timeToPixel(curSleElement.startTime() + 10)
                    // Scrolls 10ms inside the element so the preview lands within it rather than
                    // on its border. For example, an element starting at 5000ms while the preview
                    // sits at 2000ms scrolls to the pixel of 5010ms.
                    hScrollViewSmoothScrollToX(pixel.toInt())

                } else if (mPlayTime > curSleElement.endTime()) {
                    //选中指示器的的终止点在当前预览位置之左边
                    val pixel = mTrackManagerLayout.timeToPixel(curSleElement.endTime() - 10)
                    hScrollViewSmoothScrollToX(pixel.toInt())
                }

                // A subtitle selection publishes its id, switches the operation row to subtitle
                // items (type 2) and sets the subtitle tab. A video selection fills in that clip's
                // speed text and switches to video items (type 1).
                if (curSleElement is SubtitleTrackElement) {
                    EditVideoInfoMgr.setCurSelSubtitleData(curSleElement.id)
                    mOnSubtitleSelectedListener?.invoke(curSleElement.id)
                    updateTrackElementSelectedFunction(2, curSleElement.id)
                    updateCenterOperationIcon()
                    setBottomPlanType(BottomPlanType.SUBTITLE)
                } else if (curSleElement is VideoTrackElement) {
                    updateSpeedText()
                    updateTrackElementSelectedFunction(1, "", curSleElement)
                    updateCenterOperationIcon()
                    setBottomPlanType(BottomPlanType.VIDEO)
                }

                // Fires after the track-specific updates, so listeners already see the new
                // operation row and tab.
                elementSelectedListener?.invoke(curSleElement)
                if (curSleElement is VideoTrackElement) {
                    mTrackManagerLayout.clickEmptyCancelSel = false
                    mTrackManagerLayoutVideo.clickEmptyCancelSel = false
                } else {
                    mTrackManagerLayout.clickEmptyCancelSel = false
                    mTrackManagerLayoutVideo.clickEmptyCancelSel = false
                }
            }

            override fun onCancelSelElement(
                trackManagerView: TrackManagerView,
                trackView: TrackView
            ) {
                // Clears the stored selection. Only a subtitle track cancel resets the shared
                // subtitle selection and the operation row; every cancel blanks the speed text.
                curSelTrackView = null
                curSelElement = null
                if (trackView is SubtitleTrackView) {
                    EditVideoInfoMgr.setCurSelSubtitleData(null)
                    mOnSubtitleSelectedListener?.invoke(null)
                    updateTrackElementSelectedFunction(2, null)
                }
                elementSelectedListener?.invoke(null)
                updateSpeedText()
            }


            override fun onMoveElement(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleTrackElement: TrackElement
            ) {
                // Copies the element's new bounds into the shared selected subtitle data so the
                // editor state follows a drag. Video element moves are not mirrored here.
                if (curSleTrackElement is SubtitleTrackElement) {
                    EditVideoInfoMgr.curSelSubtitleData?.apply {
                        playStartTime = curSleTrackElement.startTime()
                        playEndTime = curSleTrackElement.endTime()
                    }
                }

            }

            override fun onChangeStartTime(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleTrackElement: TrackElement,
                formStartTime: Long,
                toStartTime: Long
            ) {
                // Same bounds sync as onMoveElement, run while the start handle of a subtitle is
                // dragged.
                if (curSleTrackElement is SubtitleTrackElement) {
                    EditVideoInfoMgr.curSelSubtitleData?.apply {
                        playStartTime = curSleTrackElement.startTime()
                        playEndTime = curSleTrackElement.endTime()
                    }
                }

            }

            override fun onChangeEndTime(
                trackManagerView: TrackManagerView,
                trackView: TrackView,
                curSleTrackElement: TrackElement,
                formEndTime: Long,
                toEndTime: Long
            ) {
                // Same bounds sync as onMoveElement, run while the end handle of a subtitle is
                // dragged.
                if (curSleTrackElement is SubtitleTrackElement) {
                    EditVideoInfoMgr.curSelSubtitleData?.apply {
                        playStartTime = curSleTrackElement.startTime()
                        playEndTime = curSleTrackElement.endTime()
                    }
                }
            }

            /**
             * A tap on empty space in one layout clears the selection held by the other layout.
             */
            override fun onEmptyTouchEvent(trackManagerLayout: TrackManagerLayout) {
                if (mTrackManagerLayoutVideo === trackManagerLayout) {
                    mTrackManagerLayout.cancelCurSelElement()
                } else if (mTrackManagerLayout === trackManagerLayout) {
                    mTrackManagerLayoutVideo.cancelCurSelElement()
                }
            }

            override fun onTrackDurationChange(
                trackManagerLayout: TrackManagerLayout,
                totalDurationMs: Long
            ) {
                // Only duration changes from the video layout count. The new length becomes the
                // video time, caps the subtitle layout's duration, and limits scrolling to that
                // duration's pixel width.
                if (trackManagerLayout === mTrackManagerLayoutVideo) {
                    mCurrentSpeedVideoTotalTime = totalDurationMs
                    setVideoTime(mCurrentSpeedVideoTotalTime)
                    mTrackManagerLayout.setTrackMaxDuration(totalDurationMs)
                    val pixel = mTrackManagerLayoutVideo.timeToPixel(totalDurationMs)
                    mScrollView.maxScrollX = pixel.toInt()
                    // The total-time label changes only for the video layout, which also changes
                    // the stored length.
                    updateTotalVideoTimeText(totalDurationMs)
                }
            }

            /**
             * Reports a finished trim only when the selected track is the video track; the tag
             * string names the edit for the listener.
             */
            override fun onFinishChangeStartTime() {
                val trackView = curSelTrackView
                if (trackView is VideoTrackView) {
                    videoTrackEditChangeListener?.invoke(
                        "改变开始时间",
                        trackView
                    )
                }
            }

            override fun onFinishChangeEndTime() {
                val trackView = curSelTrackView
                if (trackView is VideoTrackView) {
                    videoTrackEditChangeListener?.invoke(
                        "改变结束时间",
                        trackView
                    )
                }
            }

        }
    }

    private fun updateTotalVideoTimeText(totalDurationMs: Long) {
        mTvTotalTime.text = String.format(getS(R.string.video_total_time_format), getTotalTimeString(totalDurationMs.toInt()))
    }

    /**
     * Sets the speed item's value to the selected video clip's speed text, or to blank when no
     * video clip is selected, and redraws only that item. It does nothing when the current list
     * has no speed item, as with the subtitle list.
     */
    private fun updateSpeedText() {
        val bean: VideoOperationBean? = mOperationList.find { it.enum === OperationTypeEnum.CHANGE_SPEED }
        bean?.let {
            val curSleElement = curSelElement
            if (curSleElement is VideoTrackElement) {
                bean.value = curSleElement.getSpeedFormatText()
                mOperationAdapter.notifyItemChanged(mOperationList.indexOf(bean))
            }else{
                bean.value = ""
                mOperationAdapter.notifyItemChanged(mOperationList.indexOf(bean))
            }
        }
    }

    /**
     * Under one minute it shows seconds truncated to one decimal: 12345ms gives 123.45, then 123,
     * then "12.3s". One minute and longer uses the shared time format.
     */
    private fun getTotalTimeString(totalTime: Int): String {
        if (totalTime < 60 * 1000) {
            return String.format("%.1fs", (totalTime / 1000f * 10).toInt() / 10f)
        }
        return totalTime.toLong().getTimeFormat()
    }


    /**
     * Converts scroll pixels to milliseconds and snaps to the video end when within 6ms, so float
     * rounding cannot leave the end unreachable. For example, at 90px/s a scrollX of 450 gives
     * 5000ms.
     */
    fun scrollPosition2Time(scrollX: Int): Long {
        return (scrollX.toFloat() / mUnitTimeSpace * 1000).toLong()
            .apply {
                if (Math.abs(mVideoTime - this) <= 6) {
                    return mVideoTime
                }
            }
    }


    /**
     * Listener for dragging a trim indicator. It keeps the dragged edge between 20% and 80% of the
     * screen width by scrolling, reports the edge's time offset from the center line, and shows a
     * ruler mark.
     */
    private fun autoScroll(isLeft: Boolean): TrackManagerLayout.IndicateChangeListener {
        return object : TrackManagerLayout.IndicateChangeListener {

            var touchRectLocation = 0f
            override fun onIndicateChange(
                trackManagerLayout: TrackManagerLayout,
                locationX: Float,
                btnWidth: Float
            ) {
                touchRectLocation = locationX
                val intArray = intArrayOf(0, 0)
                trackManagerLayout.getLocationOnScreen(intArray)
                val limitX = screenSizePoint.x * 0.2f
                // Indicator x in screen coordinates: the layout's screen left plus the indicator's
                // local x.
                val totalX = intArray[0] + locationX
                //当前选中指示器的的尾坐标小于左边界
                if (totalX < limitX) {
                    // The result is negative past the left limit, so the scroll moves back. For
                    // example, totalX 150 on a 1080px screen (limit 216) scrolls by -66.
                    val diff = totalX - limitX
                    JalvetecLogger.i("越过左边限定的位置 $diff")
                    mScrollView.smoothScrollBy(diff.toInt(), 0)
                }
                //当前选中指示器的的头坐标大于右边界
                if (totalX > screenSizePoint.x * 0.8f) {
                    val diff = totalX - screenSizePoint.x * 0.8f
                    JalvetecLogger.i("越过右边限定的位置 $diff")
                    mScrollView.smoothScrollBy(diff.toInt(), 0)
                }
                // baseX is the center line set in onMeasure, so this gives the indicator's time
                // measured from the preview position.
                val diffTime = trackManagerLayout.pixelToTime(locationX - baseX)
                cutBarChangeListener?.invoke(
                    diffTime
                )
                JalvetecLogger.i("触摸点在屏幕中的位置 $totalX  在父view中的位置 $locationX 时间$diffTime")
                // Ruler marks appear only on even seconds. An even value is shown as it is and the
                // method returns; an odd one is shown one higher. For example, 3400ms gives 3, so
                // 4 is shown.
                val time = (diffTime / 1000f).toInt().apply {
                    if (this % 2 == 0) {
                        mTimelineView.showIndicateTime(this)
                        return
                    }
                }
                mTimelineView.showIndicateTime(time + 1)
            }

            override fun onIndicateStart(trackManagerLayout: TrackManagerLayout) {

            }

            /**
             * After release it clears the ruler mark and, if an element is selected, scrolls so
             * the trimmed edge, 2px inside the element, sits at the screen center.
             */
            override fun onIndicateEnd(
                trackManagerLayout: TrackManagerLayout,
                indicateType: TrackManagerLayout.IndicateType
            ) {
                mTimelineView.cleanIndicateTime()
                if (curSelElement == null) return
                val limitX = screenSizePoint.x * 0.5f
                val intArray = intArrayOf(0, 0)
                trackManagerLayout.getLocationOnScreen(intArray)
                //尾部
                val blockTailOffsetXinScreen = when (indicateType) {
                    TrackManagerLayout.IndicateType.LEFT -> {
                        2 + trackManagerLayout.timeToPixel(curSelElement!!.startTime())
                    }
                    TrackManagerLayout.IndicateType.RIGHT -> {
                        trackManagerLayout.timeToPixel(curSelElement!!.endTime()) - 2
                    }
                } + baseX + intArray[0] - limitX
                // The value above is the edge's pixel in the layout plus baseX and the layout's
                // screen left, minus half the screen width. Its integer part is how far to scroll
                // so the edge meets the center, and zero means no scroll.
                val diff = blockTailOffsetXinScreen.toInt()
                if (diff != 0) {
                    JalvetecLogger.i("需要移动 $blockTailOffsetXinScreen")
                    hScrollViewSmoothScrollByX(diff)
                }
            }

        }
    }


    /**
     * Seeds the row with the default video items and wires up the adapter. A tap only forwards the
     * item's type to the operation listener.
     */
    private fun initOperation() {
        mOperationList.add(
            VideoOperationBean(
                getS(R.string.volume),
                R.drawable.ic_edit_video_volume,
                OperationTypeEnum.VIDEO_VOLUME
            )
        )
        mOperationList.add(
            VideoOperationBean(
                getS(R.string.change_speed),
                R.drawable.ic_edit_video_speed,
                OperationTypeEnum.CHANGE_SPEED
            )
        )
        mOperationList.add(
            VideoOperationBean(
                getS(R.string.auto_subtitle),
                R.drawable.ic_edit_video_subtitle,
                OperationTypeEnum.AUTO_SUBTITLE,
                tipsResId = R.drawable.ic_edit_video_try_use
            )
        )
        mOperationList.add(
            VideoOperationBean(
                getS(R.string.delete),
                R.drawable.ic_edit_video_delete,
                OperationTypeEnum.VIDEO_DELETE
            )
        )
        mOperationAdapter = OperationFunctionAdapter(context)

        mOperationAdapter.addOnItemClickListener(object : VHItemClickListener<VideoOperationBean> {
            override fun onItemClick(t: VideoOperationBean) {
                mOnVideoOperationListener?.invoke(t.enum)
            }

            override fun onItemClickViewClick(t: VideoOperationBean, id: Int) {

            }

        })

        // Change animations are turned off so that notifyItemChanged from updateSpeedText redraws
        // an item in place, without a crossfade.
        val simpleItemAnimator = layout.rvVideoOperation.itemAnimator as SimpleItemAnimator
        simpleItemAnimator.supportsChangeAnimations = false

        layout.rvVideoOperation.apply {
            adapter = mOperationAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        }
        mOperationAdapter.addData(mOperationList)


    }


    fun initListener(iVideoTrackOperation: IVideoTrackOperation) {
        mIVideoTrackOperation = iVideoTrackOperation
    }


    /**
     * 设置视频总长度
     * @param videoTime 视频总长度（毫秒）
     */
    fun setVideoTime(videoTime: Long) {
        // Updates the time label, the ruler and the computed width together. onTrackDurationChange
        // also calls this when clips change length.
        mVideoTime = videoTime
        mTvVideoTime.text =
            String.format(getS(R.string.video_play_time_format), mPlayTime.getTimeFormat(), mVideoTime.getTimeFormat())
        mTimelineView.setData(mVideoTime)
        // Whole seconds plus the fractional second, in pixels. For example, 12500ms at 90px/s
        // gives 90 * 12 + 90 * 0.5 = 1125.
        mRcvVideoFrameWidth = ((mUnitTimeSpace * (mVideoTime / 1000)).toFloat() + mUnitTimeSpace * ((mVideoTime % 1000).toFloat() / 1000)).toInt()
        updateTotalVideoTimeText(videoTime)

    }

    /**
     * Restores the default look: play button visible, record bar and the blocking overlay hidden,
     * and the middle view's margins reset.
     */
    private fun intoReviewMode() {
        mCurrentOperationType = OperationTypeEnum.REVIEW
        (mVMiddle.layoutParams as LayoutParams).setMargins(0, getDp2pxInt(25), 0, getDp2pxInt(18))
        // Assigning the params object again makes the view apply the changed margins.
        mVMiddle.layoutParams = mVMiddle.layoutParams
        mPgbRecord.visibility = View.GONE
        mIvVideoPlay.visibility = View.VISIBLE
        mVNotScroll.visibility = View.GONE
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
     * Shows the record bar sized to the full video length and starting from zero. It also hides
     * the play button and shows the overlay, whose empty click listener consumes taps on the
     * timeline.
     */
    private fun intoRecordMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.ADD_RECORD
        mPgbRecord.visibility = View.VISIBLE
        mPgbRecord.setTime(mVideoTime)
        mPgbRecord.updateProgress(0)
        mIvVideoPlay.visibility = View.GONE
        mVNotScroll.visibility = View.VISIBLE
    }

    private fun intoAddMusicMode() {
        intoOperationMode()
        mCurrentOperationType = OperationTypeEnum.ADD_MUSIC

    }

    private fun intoOperationMode() {
    }

    /**
     * Sets the play state coming from the player without calling the play listener, unlike the
     * button tap in onClick.
     */
    fun updateVideoPlayStatus(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        mIvVideoPlay.isSelected = this.isPlaying
    }


    /**
     * Drives the scroll from player time. The scroll listener then updates mPlayTime, but it skips
     * the progress callback because isPlaying is true. In record mode the bar receives the pixel
     * offset, not the time.
     */
    fun updateVideoPlayingProgress(time: Long) {
        JalvetecLogger.d("time = $time")
        (time.toFloat() / 1000 * mUnitTimeSpace).toInt().let {
            JalvetecLogger.d("scrollX = $it")
            mScrollView.smoothScrollTo(it, 0)
            if (mCurrentOperationType == OperationTypeEnum.ADD_RECORD)
                mPgbRecord.updateProgress(it)
        }
    }

    /**
     * With autoSelectElement set, it also selects the element under the preview after the center
     * button has been updated.
     */
    private fun setBottomPlanType(bottomPlanType: BottomPlanType?, autoSelectElement: Boolean = false) {
        this.bottomPlanType = bottomPlanType
        updateCenterOperationIcon()
        if (autoSelectElement) {
            autoSelectCurrentElement()
        }
    }

    enum class BottomPlanType {
        VIDEO, MUSIC, RECORD, SUBTITLE,
    }


    /**
     * Order matters here. Views are bound before intoReviewMode and the listeners are wired up.
     * The video track data is built from the player list before the tracks are added, and each
     * layout gets its event listener before its maximum duration is set.
     */
    private fun initView(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) {
        if (set != null) {
            mUnitTimeSpace = ScreenUtils.getScreenWidth(Utils.getApplication()) / DIVIDE_NUMBER
            layout = LayoutEditVideoOperationalBinding.inflate(LayoutInflater.from(context), this, true)

            mIvVideoPlay = findViewById(R.id.ivVideoPlay)
            mTvVideoTime = findViewById(R.id.tvVideoTime)
            mTvTotalTime = findViewById(R.id.tvTotalTime)
            mScrollView = findViewById(R.id.scrollView)
            mTimelineView = findViewById(R.id.timeline)
            mPgbRecord = findViewById(R.id.pgbRecord)
            mVMiddle = findViewById(R.id.vMiddle)
            mVNotScroll = findViewById(R.id.vNoScroll)

            mTrackManagerLayout =
                findViewById(R.id.layout_video_operation_track_group)

            mTrackManagerLayoutVideo =
                findViewById(R.id.layout_video_operation_track_group_video)


            mSplitVideoBtn =
                findViewById(R.id.layout_video_operation_center_btn)
            mIvVideoPlay.setOnClickListener(this@EditVideoOperationalLayout)
            layout.tvEditVideo.setOnClickListener(this@EditVideoOperationalLayout)
            layout.tvEditSubtitle.setOnClickListener(this@EditVideoOperationalLayout)
            layout.tvEditMusic.setOnClickListener(this@EditVideoOperationalLayout)
            layout.tvEditRecord.setOnClickListener(this@EditVideoOperationalLayout)
            layout.tvEditFinish.setOnClickListener(this@EditVideoOperationalLayout)
            mSplitVideoBtn.setOnClickListener(this@EditVideoOperationalLayout)


            layout.tvEditFinish.round(4F, Color.parseColor("#FF2D2D2D"))

            intoReviewMode()

            mRcvVideoFrameHeight =
                (ScreenUtils.getScreenWidth(Utils.getApplication()).toFloat() / DIVIDE_NUMBER * ITEM_WIDTH_MULTIPLE).toInt()
            // Every scroll, whether from touch, fling, code or the player, recomputes mPlayTime,
            // updates the label, and passes the new time to both track layouts and the center
            // button.
            mScrollView.setOnScrollChangeListenerCompat { _scrollX, touchControl, scrollControl ->

                mCurrentScrollPosition = _scrollX
                mPlayTime = scrollPosition2Time(mCurrentScrollPosition)

                mTvVideoTime.text = String.format(getS(R.string.video_play_time_format), mPlayTime.getTimeFormat(), mVideoTime.getTimeFormat())
                // Position callbacks are held back while playing, because the player is what
                // drives the scroll then, and also while either track layout reports a touched
                // indicator.
                if (!isPlaying && !(mTrackManagerLayout.touchIndicate() || mTrackManagerLayoutVideo.touchIndicate())) {
                    mOnVideoPlayProgressListener?.invoke(
                        touchControl,
                        scrollControl,
                        mPlayTime,
                        mCurrentOperationType
                    )
                }
                // The track layouts refresh their preview-based state at scroll end in three
                // cases: a finger controls the view, the scroll is code driven, or it is within
                // 300ms after a split.
                val updatePreviewTimeOnScrollEnd = isTouchControlNow() || scrollControl || autoSelectElementOnCallScroll
                mTrackManagerLayoutVideo.onPreviewTimeChangeTo(
                    mPlayTime,
                    updatePreviewTimeOnScrollEnd
                )
                mTrackManagerLayout.onPreviewTimeChangeTo(
                    mPlayTime,
                    updatePreviewTimeOnScrollEnd
                )

                updateCenterOperationIcon()
                videoTrackView.newShowRange()
            }

            // A drag while playing pauses playback by telling the play listener. Returning false
            // lets the scroll view still handle the event.
            mScrollView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_MOVE && isPlaying) {
                    isPlaying = false
                    mOnVideoPlayListener?.invoke(isPlaying)
                }
                false
            }

            mVNotScroll.setOnClickListener { }

            initOperation()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getSize(screenSizePoint)
            JalvetecLogger.i("屏幕大小  $screenSizePoint")

            // Lays the clips end to end. Each element runs from the running total to that total
            // plus its duration: clips of 3000ms and 5000ms give 0 to 3000 and 3000 to 8000, and
            // totalTime ends at 8000.
            var totalTime = 0L
            val videoTrackGroup = VideoTrackGroup()
            EditVideoInfoMgr.getVideoTrackPlayerList().forEach {
                val trackElement = VideoTrackElement(
                    it.path,
                    0L,
                    totalTime,
                    totalTime + it.getDurationMs().toInt()
                )
                videoTrackGroup.elementList.add(trackElement)
                totalTime += it.getDurationMs().toInt()
            }
            videoTrackView.setData(videoTrackGroup)

            mTrackManagerLayoutVideo.addTrack(videoTrackView)
            mTrackManagerLayout.addTrack(subtitleTrackView)

            addOnSubtitleListener()

            // Each layout gets its own listener instance; the listeners keep no state of their
            // own.
            mTrackManagerLayoutVideo.trackManagerEventListener = getTrackManagerLayoutListener()
            mTrackManagerLayout.trackManagerEventListener = getTrackManagerLayoutListener()
            mTrackManagerLayoutVideo.setTrackMaxDuration(totalTime)
            mTrackManagerLayout.setTrackMaxDuration(totalTime)
            mTrackManagerLayout.heightLeastFillParent = true

            // Elements can be trimmed with the indicators but cannot be dragged along the track.
            mTrackManagerLayout.enableMoveElement = false
            mTrackManagerLayoutVideo.enableMoveElement = false

            mTrackManagerLayout.locationChangeLeft = autoScroll(isLeft = true)
            mTrackManagerLayout.locationChangeRight = autoScroll(isLeft = false)
            mTrackManagerLayoutVideo.locationChangeLeft = autoScroll(isLeft = true)
            mTrackManagerLayoutVideo.locationChangeRight = autoScroll(isLeft = false)

            // Saves the initial top margin as the resting value for the function-panel animations.
            mTrackManagerLayoutVideo.layoutParams?.let {
                it as ViewGroup.MarginLayoutParams
                originMarginTop = it.topMargin
            }
        }
    }

    /**
     * Set true for 300ms after a split, so the 2px nudge that follows is treated by the track
     * layouts as a scroll that should refresh.
     */
    private var autoSelectElementOnCallScroll = false

    override fun onClick(v: View?) {
        when (v?.id) {
            // Toggles the local flag and icon, then notifies the listener. The player's real state
            // comes back separately through updateVideoPlayStatus and onVideoPlayStateChange.
            R.id.ivVideoPlay -> {
                isPlaying = !isPlaying
                mIvVideoPlay.isSelected = isPlaying
                mOnVideoPlayListener?.invoke(isPlaying)
            }
            // Each tab sets the bottom type with auto-select, which picks the element under the
            // preview, then notifies the host with the matching operation.
            R.id.tvEditVideo -> {
                setBottomPlanType(BottomPlanType.VIDEO, true)
                mOnVideoOperationListener?.invoke(OperationTypeEnum.SELECT_VIDEO)
                updateSpeedText()
            }
            R.id.tvEditSubtitle -> {
                setBottomPlanType(BottomPlanType.SUBTITLE, true)
                mOnVideoOperationListener?.invoke(OperationTypeEnum.SELECT_SUBTITLE)
            }
            R.id.tvEditMusic -> {
                setBottomPlanType(BottomPlanType.MUSIC, true)
                mOnVideoOperationListener?.invoke(OperationTypeEnum.ADD_MUSIC)
            }
            R.id.tvEditRecord -> {
                setBottomPlanType(BottomPlanType.RECORD, true)
                mOnVideoOperationListener?.invoke(OperationTypeEnum.ADD_RECORD)
            }
            // Leaves element editing. It clears the selection on whichever track type was active,
            // hides the operation row and the center button, re-enables all tracks and shows the
            // tab row again.
            R.id.tvEditFinish -> {
                if (mTrackFunction == 1) {
                    cancelSelectVideoData()
                    mTrackManagerLayoutVideo.cancelCurSelElement()
                    updateTrackElementSelectedFunction(0)
                } else if (mTrackFunction == 2) {
                    EditVideoInfoMgr.setCurSelSubtitleData(null)
                    mTrackManagerLayout.cancelCurSelElement()
                    mOnSubtitleSelectedListener?.invoke(null)
                    updateTrackElementSelectedFunction(0)
                }
                mTrackFunction = 0
                setBottomPlanType(null)
                enableAllTrack()
                mSplitVideoBtn.setVisible(false)
                layout.rvVideoOperation.visibility = View.INVISIBLE
                layout.tvEditFinish.visibility = View.INVISIBLE
                layout.flowLayer1.visibility = View.VISIBLE
            }
            R.id.layout_video_operation_center_btn -> {
                onClickCenterOperationIcon()
            }
        }
    }

    /**
     * Runs on every scroll. Text, padding and icon are only set when they differ from what is
     * shown, so repeated calls cost little.
     */
    private fun updateCenterOperationIcon() {
        if (bottomPlanType === BottomPlanType.VIDEO) {
            mSplitVideoBtn.setVisible(true)
            if (layout.layoutVideoOperationSplitVideoTv.text.toString() != resources.getString(R.string.cut)) {
                layout.layoutVideoOperationSplitVideoTv.setText(R.string.cut)
                layout.layoutVideoOperationSplitVideoTv.setPadding(0, 0, 0, 0)
                layout.layoutVideoOperationSplitVideoTv.setTextSize(10f)
            }
            if(R.drawable.ic_video_cut_split!=operationIconResId){
                operationIconResId = R.drawable.ic_video_cut_split
                layout.layoutVideoOperationSplitVideoIcon.setImageResource(R.drawable.ic_video_cut_split)
            }
            layout.layoutVideoOperationSplitVideoIcon.setVisible(true)


        } else if (bottomPlanType === BottomPlanType.SUBTITLE) {
            mSplitVideoBtn.setVisible(true)
            // With no subtitle track present, the button stays hidden whatever the tab.
            val findLast = mTrackManagerLayout.trackList().find { it is SubtitleTrackView }
            if (findLast == null) {
                mSplitVideoBtn.setVisible(false)
                return
            }
            if(R.drawable.ic_video_cut_edit_subtitle!=operationIconResId){
                operationIconResId = R.drawable.ic_video_cut_edit_subtitle
                layout.layoutVideoOperationSplitVideoIcon.setImageResource(R.drawable.ic_video_cut_edit_subtitle)
            }
            val trackView = findLast as SubtitleTrackView

            if (trackView.trackData.findElementByTime(mPlayTime) == null) {
                if (layout.layoutVideoOperationSplitVideoTv.text.toString() != resources.getString(R.string.video_edit_split_add_subtitle)) {
                    layout.layoutVideoOperationSplitVideoTv.setText(R.string.video_edit_split_add_subtitle)
                    layout.layoutVideoOperationSplitVideoTv.setPadding(getDpInt(4f), 0, 0, 0)
                    layout.layoutVideoOperationSplitVideoTv.setTextSize(11f)
                    // Passing no id leaves the delete item disabled, since no subtitle sits under
                    // the preview.
                    updateTrackElementSelectedFunction(2)
                }
                layout.layoutVideoOperationSplitVideoIcon.setVisible(false)

            } else {
                if (layout.layoutVideoOperationSplitVideoTv.text.toString() != resources.getString(com.jalvetec.kt.module.base.R.string.common_edit)) {
                    layout.layoutVideoOperationSplitVideoTv.setPadding(0, 0, 0, 0)
                    layout.layoutVideoOperationSplitVideoTv.setText(com.jalvetec.kt.module.base.R.string.common_edit)
                    layout.layoutVideoOperationSplitVideoTv.setTextSize(10f)
                    // Any non-empty string enables the delete item; the value is not used as an id
                    // here.
                    updateTrackElementSelectedFunction(2, "id")
                }
                layout.layoutVideoOperationSplitVideoIcon.setVisible(true)
            }

        } else {
            mSplitVideoBtn.setVisible(false)
        }

    }

    /**
     * For video it picks the clip that contains mPlayTime and does nothing in a gap. For subtitles
     * it uses the nearest element, so one is chosen even between subtitles.
     */
    fun autoSelectCurrentElement() {
        if (bottomPlanType === BottomPlanType.VIDEO) {
            mTrackManagerLayoutVideo.trackList().find { it is VideoTrackView }?.let {
                val videoTrackElement = it.trackData.findElementByTime(mPlayTime)
                if (videoTrackElement != null) {
                    mTrackManagerLayoutVideo.selectElement(it, videoTrackElement)
                }
            }
        } else if (bottomPlanType === BottomPlanType.SUBTITLE) {
            autoSelectSubtitleElement()

        }
    }

    private fun autoSelectSubtitleElement() {
        mTrackManagerLayout.trackList().find { it is SubtitleTrackView }?.let {
            val subtitleTrackElement = it.trackData.findProximateElement(mPlayTime)
            if (subtitleTrackElement != null) {
                mTrackManagerLayout.selectElement(it, subtitleTrackElement)
            }
        }
    }

    private fun onClickCenterOperationIcon() {
        if (bottomPlanType === BottomPlanType.VIDEO) {
            onClickSplitVideo()
        } else if (bottomPlanType === BottomPlanType.SUBTITLE) {
            onClickEditAddSubtitle()
        }
    }

    /**
     * Splits the selected clip at mPlayTime into two adjacent elements. The original is shortened
     * to end there, and a copy that starts there is inserted right after it.
     */
    private fun onClickSplitVideo() {
        val findLast = mTrackManagerLayoutVideo.trackList()
        if (findLast.isEmpty()) {
            ToastUtils.showAndCancelLast(R.string.video_edit_split_fail_1)
            return
        }

        val selTrackView = findLast.findLast { it is VideoTrackView }
        if (selTrackView == null) {
            ToastUtils.showAndCancelLast("未找到视频轨道")
            return
        }
        val videoTrackView = selTrackView as VideoTrackView


        val curSelectElement = videoTrackView.curSelectElement()
        if (curSelectElement == null) {
            ToastUtils.showAndCancelLast(R.string.video_edit_split_fail_not_select_0)
            return
        }
        if (curSelectElement !is VideoTrackElement) {
            ToastUtils.showAndCancelLast("未知的分割数据")
            return
        }
        val videoTrackElement = curSelectElement
        // Rejects a preview time outside the clip, then one within intervalMin of either edge, so
        // that neither part ends up too short.
        if (mPlayTime < videoTrackElement.startTime() || mPlayTime > videoTrackElement.endTime()) {
            ToastUtils.showAndCancelLast(R.string.video_edit_split_fail_not_inner)
            return
        }
        if (mPlayTime <= videoTrackElement.startTime() + videoTrackElement.intervalMin ||
            mPlayTime >= videoTrackElement.endTime() - videoTrackElement.intervalMin
        ) {
            ToastUtils.showAndCancelLast(R.string.video_edit_split_fail_too_short)
            return
        }
        // The first part ends at the preview time. Its source end is its source start plus
        // durationMs times the speed; for example, 3000ms of a 2x clip covers 6000ms of source.
        val deepCopy1 = videoTrackElement.deepCopy() as VideoTrackElement
        deepCopy1.setEndTime(mPlayTime)
        val trackElementDuration =
            deepCopy1.durationMs * deepCopy1.playSpeed
        deepCopy1.setPlayEndTime(deepCopy1.playStartTime() + trackElementDuration.toLong())


        if (!deepCopy1.checkValid()) {
            ToastUtils.showAndCancelLast("数据有误,分割失败1")
            JalvetecLogger.e("数据有误,分割失败1 $deepCopy1  ")
            return
        }


        // The second part starts on the track and in the source where the first part ends, and
        // keeps the original end.
        val deepCopy2 = videoTrackElement.deepCopy() as VideoTrackElement
        deepCopy2.setStartTime(deepCopy1.endTime())
        deepCopy2.setPlayStartTime(deepCopy1.playEndTime())

        if (!deepCopy2.checkValid()) {
            ToastUtils.showAndCancelLast("数据有误,分割失败2")
            JalvetecLogger.e("数据有误,分割失败2 $videoTrackElement $deepCopy2 ")
            return
        }

        // The original element object is trimmed in place rather than replaced, so its list
        // position stays the same; only then is the copy inserted after it.
        videoTrackElement.setPlayEndTime(deepCopy1.playEndTime())
        videoTrackElement.setEndTime(deepCopy1.endTime())


        JalvetecLogger.i("分割后的片段 \n1:$videoTrackElement \n2:$deepCopy2 ")

        val trackLocation =
            videoTrackView.trackData.elementList.indexOf(videoTrackElement)
        videoTrackView.trackData.elementList.add(trackLocation + 1, deepCopy2)

        mTrackManagerLayoutVideo.updateTrack(selTrackView)
        videoTrackEditChangeListener?.invoke(
            "分割了一段视频",
            selTrackView
        )

        autoSelectElementOnCallScroll = true
        postDelayed({
            try {
                autoSelectElementOnCallScroll = false
            } catch (e: Exception) {
            }
        }, 300)

        // Nudging the scroll by 2px fires the scroll listener while the flag is set, so the track
        // layouts refresh against the new elements.
        mScrollView.scrollBy(2, 0)
    }

    /**
     * When a subtitle lies under mPlayTime, it opens the editor passing 1 with that subtitle's id,
     * text and bounds. Otherwise it asks the group for an insert slot and passes 2 with the slot's
     * bounds and its first value, and does nothing when no slot is found. The view's context must
     * be a FragmentActivity.
     */
    private fun onClickEditAddSubtitle() {
        val findLast = mTrackManagerLayout.trackList().find { it is SubtitleTrackView }
        if (findLast == null) {
            return
        }
        val subtitleTrackView = findLast as SubtitleTrackView
        val subtitleTrackData =
            subtitleTrackView.trackData.findElementByTime(mPlayTime)
        if (subtitleTrackData != null) {
            val subtitleTrackElement = subtitleTrackData as SubtitleTrackElement
            val subtitleEditBean = SubtitleEditBean(
                subtitleTrackElement.id,
                subtitleTrackElement.text,
                1,
                null,
                null,
                subtitleTrackElement.startTime(),
                subtitleTrackElement.endTime()
            )
            mOnSubtitleEditListener?.invoke()
            (context as FragmentActivity).showEditSubtitle(subtitleEditBean)
        } else {
            val subtitleTrackGroup =
                subtitleTrackView.trackData
            val findAddElement = subtitleTrackGroup.findAddElement(mPlayTime, mVideoTime)
            if (findAddElement != null) {
                val bean = SubtitleEditBean(
                    "",
                    "",
                    2,
                    null,
                    null,
                    findAddElement.second.startTime(),
                    findAddElement.second.endTime(),
                    findAddElement.first
                )
                mOnSubtitleEditListener?.invoke()
                (context as FragmentActivity).showEditSubtitle(bean)
            }
        }
    }

    fun getPlayTime() = mPlayTime

    /**
     * Sets the shown value of the item with the data's type to the text from getOperationValue.
     */
    fun notifyOperationFunction(operationData: IOperationData) {
        mOperationAdapter.setOperationValue(
            operationData.getOperationType(),
            getOperationValue(operationData)
        )

    }

    /**
     * Formats by type: speed as "1.5x", frame ratio from the pair's integer parts (9.0 and 16.0
     * give "9:16"), volume as "80%". Record and music return ONLY_VIEW_SELECTED when a URL is set
     * and blank otherwise. The data object must be of the class that matches its type, or the cast
     * throws.
     */
    private fun getOperationValue(operationData: IOperationData) =
        when (operationData.getOperationType()) {
            OperationTypeEnum.CHANGE_SPEED -> {
                (operationData as VideoSpeedBean).let {
                    "${it.speed}x"
                }
            }
            OperationTypeEnum.VIDEO_FRAME_BG -> {
                (operationData as FrameBgBean).let {
                    "${it.pair.first.toInt()}:${it.pair.second.toInt()}"
                }
            }
            OperationTypeEnum.VIDEO_VOLUME -> {
                (operationData as VideoVolumeBean).let { "${it.volume}%" }
            }

            OperationTypeEnum.ADD_RECORD -> {
                (operationData as VideoRecordBean).let {
                    if (it.recordUrl.isEmpty()) {
                        ""
                    } else ONLY_VIEW_SELECTED
                }
            }
            OperationTypeEnum.ADD_MUSIC -> {
                (operationData as VideoMusicBean).let {
                    if (it.musicUrl.isEmpty()) {
                        ""
                    } else ONLY_VIEW_SELECTED
                }

            }
            else -> ""
        }

    /**
     * Maps each operation type to its mode method; any other type leaves the mode unchanged.
     */
    override fun onVideoOperationMode(operationData: IOperationData) {
        val operationType = operationData.getOperationType()
        when (operationType) {
            OperationTypeEnum.CHANGE_SPEED -> intoChangeSpeedMode()
            OperationTypeEnum.VIDEO_FRAME_BG -> intoFrameBgMode()
            OperationTypeEnum.VIDEO_VOLUME -> intoVideoVolume()
            OperationTypeEnum.ADD_RECORD -> intoRecordMode()
            OperationTypeEnum.ADD_MUSIC -> intoAddMusicMode()
            OperationTypeEnum.REVIEW -> intoReviewMode()
            OperationTypeEnum.CHANGE_COVER -> intoChangeCoverMode()
            OperationTypeEnum.PLAY_BACK -> intoPlayBackMode()
            else -> {
            }
        }
    }


    /**
     * Half the measured width, which is the x of the center line where the preview time sits.
     */
    private var baseX: Int = 0

    /**
     * Aligns both track layouts and the record bar to the center line whenever the width changes.
     * A zero width is skipped so the layouts are not aligned to 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth == 0) return
        val baseX = measuredWidth / 2
        if (this.baseX != baseX) {
            this.baseX = baseX
            mTrackManagerLayout.alignBase(baseX)
            mTrackManagerLayoutVideo.alignBase(baseX)
            val layoutParams = layout.pgbRecord.layoutParams
            (layoutParams as? MarginLayoutParams)?.let {
                it.leftMargin = baseX
                layout.pgbRecord.layoutParams = it
            }
        }
    }


    // 0: 无选中轨道, 1: 视频轨道, 2: 字幕轨道
    private var mTrackFunction: Int = 0
    /**
     * Rebuilds the operation row for the track type and shows it in place of the tabs. Type 0
     * hides the subtitle track and leaves the list empty. Type 1 builds the video items with the
     * clip's volume and speed texts and disables the other tracks. Type 2 shows the subtitle track
     * with recognize and delete items, and delete is enabled only for a non-empty elementId.
     */
    fun updateTrackElementSelectedFunction(
        type: Int = 1,
        elementId: String? = null,
        videoTrackElement: VideoTrackElement? = null
    ) {
        mTrackFunction = type
        mOperationList.clear()
        when (type) {
            0 -> {
                subtitleTrackView.setTrackVisibility(false)
            }
            1 -> {
                mOperationList.add(
                    VideoOperationBean(
                        getS(R.string.volume),
                        R.drawable.ic_edit_video_volume,
                        OperationTypeEnum.VIDEO_VOLUME,
                        value = videoTrackElement?.getVideoVolumeText()
                    )
                )
                mOperationList.add(
                    VideoOperationBean(
                        getS(R.string.change_speed),
                        R.drawable.ic_edit_video_speed,
                        OperationTypeEnum.CHANGE_SPEED,
                        value = videoTrackElement?.getVideoSpeedText()
                    )
                )
                // VIP status chooses the subtitle item's badge. The router path must resolve to a
                // WidgetProvide, or the cast throws.
                val isVip =
                    (ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr().isVIP(
                        AccountUtils.getUserId()
                    )
                mOperationList.add(
                    VideoOperationBean(
                        getS(R.string.auto_subtitle),
                        R.drawable.ic_edit_video_subtitle,
                        OperationTypeEnum.AUTO_SUBTITLE,
                        tipsResId = if (isVip) com.jalvetec.kt.module.base.R.drawable.icon_material_vip else R.drawable.ic_edit_video_try_use
                    )
                )
                mOperationList.add(
                    VideoOperationBean(
                        getS(R.string.delete),
                        R.drawable.ic_edit_video_delete,
                        OperationTypeEnum.VIDEO_DELETE
                    )
                )
                focusOneTrack(videoTrackView)
            }
            2 -> {
                subtitleTrackView.setTrackVisibility(true)
                mOperationList.add(
                    VideoOperationBean(
                        getS(R.string.auto_identify),
                        R.drawable.ic_edit_video_function_auto_identify,
                        OperationTypeEnum.ADD_SUBTITLE,
                        tipsResId = com.jalvetec.kt.module.base.R.drawable.ic_auto_identify_tips
                    )
                )
                mOperationList.add(
                    VideoOperationBean(
                        getS(R.string.delete),
                        R.drawable.ic_edit_video_delete,
                        OperationTypeEnum.DELETE_SUBTITLE,
                        !elementId.isNullOrEmpty(),
                        unEnableResId = R.drawable.ic_edit_funciton_delete_unenable
                    )
                )
                val findLast =
                    mTrackManagerLayout.trackList().find { it is SubtitleTrackView }
                if (findLast != null) {
                    focusOneTrack(findLast)
                }
            }

        }

        mOperationAdapter.clearData()
        mOperationAdapter.addData(mOperationList)
        mOperationAdapter.notifyDataSetChanged()
        layout.flowLayer1.visibility = View.GONE
        layout.rvVideoOperation.visibility = View.VISIBLE
        layout.tvEditFinish.visibility = View.VISIBLE
    }

    /**
     * Called with the selected element, or with null when a selection is cancelled.
     */
    var elementSelectedListener: ((trackElement: TrackElement?) -> Unit)? = null

    private var mOnSubtitleSelectedListener: ((id: String?) -> Unit)? = null

    private var mOnSubtitleEditListener: (() -> Unit)? = null

    /**
     * Receives the dragged indicator's time offset from the center line during a trim.
     */
    var cutBarChangeListener: ((time: Long) -> Unit)? = null

    /**
     * Called after edits that change the video track: trims, split, speed, volume and delete. The
     * tag describes the edit.
     */
    var videoTrackEditChangeListener: ((tag: String, trackView: TrackView) -> Unit)? = null

    /**
     * Keeps the shared subtitle selection in step with the subtitle track's own events. A double
     * tap also opens the editor using the stored subtitle data.
     */
    private fun addOnSubtitleListener() {
        subtitleTrackView.addOnElementEventListener(object : ElementEventListener {
            override fun onSelectSubtitle(id: String) {
                EditVideoInfoMgr.setCurSelSubtitleData(id)
            }

            override fun onDoubleTapSubtitle(id: String) {
                mOnSubtitleEditListener?.invoke()
                EditVideoInfoMgr.setCurSelSubtitleData(id)
                EditVideoInfoMgr.curSelSubtitleData?.let {
                    val bean = SubtitleEditBean(it.id, it.text, 1, null, null, it.playStartTime, it.playEndTime)
                    (context as FragmentActivity).showEditSubtitle(bean)
                }
            }

            override fun onCancelSelectSubtitle() {
                EditVideoInfoMgr.setCurSelSubtitleData(null)
            }

        })
    }

    /**
     * Replaces all subtitles, then selects the one nearest mPlayTime.
     */
    fun addSubtitleData(data: List<SubtitleTrackElement>) {
        subtitleTrackView.refreshAllData(data)
        autoSelectSubtitleElement()
    }

    private val subtitleTrackView: SubtitleTrackView by lazy(EditVideoOperationalLayoutSubtitleTrackView(context))

    /**
     * Cancels the video track's own selection, and does nothing when there is no video track or no
     * selected element.
     */
    private fun cancelSelectVideoData() {
        val videoTrackView = mTrackManagerLayoutVideo.trackList()
            .find { it is VideoTrackView } ?: return
        val element = (videoTrackView as VideoTrackView).curSelectElement() ?: return
        mTrackManagerLayoutVideo.cancelSelectElement(videoTrackView, element)
    }

    fun refreshSubtitleTrackText(id: String, subtitleText: String) {
        val trackView = mTrackManagerLayout.trackList().findLast { it is SubtitleTrackView }
        if (trackView == null) {
            ToastUtils.showAndCancelLast("未找到字幕轨道")
            return
        }
        val subtitleTrackView: SubtitleTrackView = trackView as SubtitleTrackView
        subtitleTrackView.refreshData(id, subtitleText)
    }

    /**
     * A null or empty id clears the subtitle selection. Otherwise it selects the matching element
     * when the track has one.
     */
    fun selectSubtitleData(id: String?) {
        val subtitleTrackView1 = mTrackManagerLayout.trackList().findLast { it is SubtitleTrackView }
        subtitleTrackView1?.let {
            val selectedData = (it as SubtitleTrackView).selectedData(id)
            if (id.isNullOrEmpty()) {
                //取消选中
                mTrackManagerLayout.cancelCurSelElement()
                return@let
            }
            if (selectedData != null) {
                mTrackManagerLayout.selectElement(it, selectedData)
            }
        }
    }

    /**
     * Deletes the subtitle track's currently selected element, then refreshes the center button,
     * since the preview may now lie in a gap.
     */
    fun deleteSubtitleData(id: String? = null) {
        val subtitleTrackView1 = mTrackManagerLayout.trackList().findLast { it is SubtitleTrackView }
        if (subtitleTrackView1 == null) {
            ToastUtils.showAndCancelLast("未找到字幕轨道")
            return
        }
        val subtitleTrackView: SubtitleTrackView = subtitleTrackView1 as SubtitleTrackView
        val curSelElement = subtitleTrackView.getCurSelElement()
        if (curSelElement != null) {
            mTrackManagerLayout.delElement(subtitleTrackView, curSelElement)
            updateCenterOperationIcon()
        }
    }


    /**
     * Inserts at index and selects the new element, which through onSelElement syncs the shared
     * data and the operation row.
     */
    fun addSubtitleData(data: SubtitleTrackElement, index: Int) {
        val trackView = mTrackManagerLayout.trackList().findLast { it is SubtitleTrackView }
        if (trackView == null) {
            ToastUtils.showAndCancelLast("未找到字幕轨道")
            return
        }
        val subtitleTrackView: SubtitleTrackView = trackView as SubtitleTrackView
        subtitleTrackView.addData(index, data)
        mTrackManagerLayout.selectElement(subtitleTrackView, data)

    }


    /**
     * Enables only the given track across both layouts and disables every other track, comparing
     * with equality.
     */
    private fun focusOneTrack(trackView: TrackView) {
        mTrackManagerLayoutVideo.trackList().forEach {
            if (trackView == it) {
                mTrackManagerLayoutVideo.enableTrack(it)
            } else {
                mTrackManagerLayoutVideo.disableTrack(it)
            }
        }

        mTrackManagerLayout.trackList().forEach {
            if (trackView == it) {
                mTrackManagerLayout.enableTrack(it)
            } else {
                mTrackManagerLayout.disableTrack(it)
            }
        }
    }

    private fun enableAllTrack() {
        mTrackManagerLayoutVideo.trackList().forEach {
            mTrackManagerLayoutVideo.enableTrack(it)
        }
        mTrackManagerLayout.trackList().forEach {
            mTrackManagerLayout.enableTrack(it)
        }
    }

    fun getCurrentSelectElement(): TrackElement? {
        return curSelElement
    }

    private var curSelTrackView: TrackView? = null
    private var curSelElement: TrackElement? = null
    /**
     * Preview time captured when a speed change starts. Together with originElement it keeps the
     * preview on the same source moment while the speed changes.
     */
    private var trackTimeInStartChangeSpeed: Long? = null
    private var originElement: VideoTrackElement? = null
    /**
     * Handles START, PROGRESS and END of a speed change. It reorders and redraws the clip's track
     * and refreshes the speed text; on PROGRESS and END it scrolls so the source moment seen at
     * START stays under the center line, and END also reports the edit.
     */
    fun currentElementNewSpeed(videoCutBean: VideoSpeedBean) {
        val currentSelectElement = videoCutBean.currentSelectElement

        val findTrackByElement = findTrackByElement(currentSelectElement)
        if (findTrackByElement !is VideoTrackView) {
            JalvetecLogger.e("操作的轨道异常")
            return
        }
        findTrackByElement.newSortElement(false)
        mTrackManagerLayoutVideo.updateTrack(findTrackByElement)

        updateSpeedText()
        if (videoCutBean.eventType === OperationDataType.END) {
            videoTrackEditChangeListener?.invoke(
                "更改变速",
                findTrackByElement
            )
        } else if (videoCutBean.eventType === OperationDataType.START) {
            trackTimeInStartChangeSpeed = mPlayTime

            originElement = videoCutBean.originElement
        }
        if (videoCutBean.eventType === OperationDataType.PROGRESS || videoCutBean.eventType === OperationDataType.END) {
            originElement?.let { videoTrackElement ->
                trackTimeInStartChangeSpeed?.let {
                    // Maps the start preview time into the original clip's own time, then back to
                    // track time through the current element, giving the track time of the same
                    // source moment at the new speed.
                    val trackTimeStartMaptoTrackTime: Long = it
                    //先确认这个轨道时间在自身中处于的位置
                    val trackTimeMapToSelfTime =
                        videoTrackElement.trackTimeMapToSelfTime(
                            trackTimeStartMaptoTrackTime
                        )
                    //再查看这个相对条件在 新的轨道时间处于的位置
                    val selfTimeMapToTrackTime = currentSelectElement
                        .selfTimeMapToTrackTime(trackTimeMapToSelfTime)

                    val pixel =
                        mTrackManagerLayoutVideo.timeToPixel(selfTimeMapToTrackTime)

                    mScrollView.scrollTo(
                        pixel.toInt(),
                        0
                    )
                    JalvetecLogger.i(
                        "ChangeSpeedOperationLayout  progress  开始按下的预览时间:$trackTimeStartMaptoTrackTime 对应的该视频相对自身的时间:$trackTimeMapToSelfTime 需要seek到新的时间:${selfTimeMapToTrackTime}坐标:$pixel"
                    )
                }
            }
        }
    }

    /**
     * Searches the video layout first, then the subtitle layout, and returns null when no track's
     * element list contains the element.
     */
    private fun findTrackByElement(currentSelectElement: TrackElement): TrackView? {
        mTrackManagerLayoutVideo.trackList().forEach {
            if (it.trackData.elementList.contains(currentSelectElement)) {
                return it
            }
        }
        mTrackManagerLayout.trackList().forEach {
            if (it.trackData.elementList.contains(currentSelectElement)) {
                return it
            }
        }
        return null
    }

    /**
     * Returns a message that explains why deletion is blocked, or null when it may go ahead. A
     * track that has only one clip cannot lose it.
     */
    fun canDelCurrentSelVideo(): String? {
        if (curSelTrackView is VideoTrackView && curSelElement is VideoTrackElement) {
            val currentSelectElement = findTrackByElement(curSelElement!!)
            if (currentSelectElement != null) {
                val elementList = currentSelectElement.trackData.elementList
                when (elementList.size) {
                    0 -> {
                        return "没有视频可删除"
                    }
                    1 -> {
                        return "无法删除最后一条视频"
                    }
                    else -> {
                    }
                }
            } else {
                return "未找到对应的视频"
            }
        } else {
            return "请选中要删除的视频"
        }
        return null
    }

    /**
     * Removes the selected clip, re-sorts and redraws the track. If the scroll now lies past the
     * shortened end, it scrolls back and selects the last clip; it then selects whatever lies
     * under the preview and reports the edit.
     */
    fun deleteCurrentSelVideo() {
        JalvetecLogger.i("deleteCurrentSelVideo ${curSelElement?.hashCode() ?: 0}")

        if (curSelTrackView is VideoTrackView && curSelElement is VideoTrackElement) {
            val curSleElement = curSelElement!!


            val currentSelectElement = findTrackByElement(curSleElement)
            if (currentSelectElement != null) {

                val elementList = currentSelectElement.trackData.elementList
                if (elementList.size == 1) {
                    ToastUtils.show("无法删除最后一条视频")
                } else {
                    mTrackManagerLayoutVideo.delElement(currentSelectElement, curSleElement)
                    (currentSelectElement as VideoTrackView).newSortElement()
                    mTrackManagerLayoutVideo.updateTrack(currentSelectElement)
                    mTrackManagerLayoutVideo.requestLayout()
                    val scrollX = mScrollView.scrollX
                    // maxScrollX is the value onTrackDurationChange sets from the video length.
                    if (scrollX > mScrollView.maxScrollX) {
                        hScrollViewSmoothScrollToX(mScrollView.maxScrollX)

                        mTrackManagerLayoutVideo.selectElement(
                            currentSelectElement, elementList[elementList.size - 1]
                        )

                    }

                    autoSelectCurrentElement()

                    videoTrackEditChangeListener?.invoke(
                        "删除了一段视频",
                        currentSelectElement
                    )
                }
            }

        } else {
            ToastUtils.showAndCancelLast("请选中要删除的视频")
        }

    }

    /**
     * Redraws the selected track, reports the edit, and rebuilds the video operation row so the
     * volume text shows the new value.
     */
    fun currentElementNewVolume(videoVolumeBean: VideoVolumeBean) {
        mTrackManagerLayoutVideo.updateTrack(curSelTrackView)
        if (curSelTrackView != null)
            videoTrackEditChangeListener?.invoke(
                "更改音量",
                curSelTrackView!!
            )
        val curSleElement = curSelElement
        if (curSleElement is VideoTrackElement) {
            updateTrackElementSelectedFunction(1, "", curSleElement)
        }
    }


    /**
     * Blocks touch on both track layouts while playing, and allows it in every other player state.
     */
    fun onVideoPlayStateChange(newState: PlayerState) {
        when (newState) {
            PlayerState.PLAY -> {
                mTrackManagerLayout.enableTouch = false
                mTrackManagerLayoutVideo.enableTouch = false
            }
            else -> {
                mTrackManagerLayout.enableTouch = true
                mTrackManagerLayoutVideo.enableTouch = true
            }
        }
    }

    /**
     * The last margin animation started, cancelled in onDetachedFromWindow.
     */
    private var animator: ValueAnimator? = null


    /**
     * When a function panel shows, it raises the video track above the panel by animating its top
     * margin, and sets the subtitle layout's top margin to 3dp. When the panel hides, both margins
     * go back to their stored values.
     */
    fun getOperationFunctionLayoutListener(): VideoOperationFunctionLayout.LayoutChangeListener {
        return object : VideoOperationFunctionLayout.LayoutChangeListener {
            var originTop: Int? = null
            override fun onShow(layoutView: VideoOperationFunctionLayout) {
                // Posted, so it runs after the current call, and the panel's position and the
                // layout params are then read together.
                post {
                    try {
                        doGoTopAnim(layoutView)
                        val topMargin =
                            layout.layoutVideoOperationTrackGroup.layoutParams
                        topMargin?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                originTop = it.topMargin
                                it.topMargin = getDpInt(3f)
                                layout.layoutVideoOperationTrackGroup.requestLayout()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }


            }

            private fun doGoTopAnim(
                layoutView: VideoOperationFunctionLayout,
            ) {
                val globalVisibleRect = Rect()
                layoutView.getGlobalVisibleRect(globalVisibleRect)
                val visibleRectVideoTrack = Rect()
                mTrackManagerLayoutVideo.getGlobalVisibleRect(visibleRectVideoTrack)

                // Distance from the video track's bottom to 12dp above the panel top. It is
                // negative when the panel overlaps, which lowers the margin and moves the track
                // up. For example, panel top 1500, track bottom 1600 and 12dp = 36px give -136.
                val top =
                    globalVisibleRect.top - getDpInt(12f) - visibleRectVideoTrack.bottom
                animator = ValueAnimator.ofInt(
                    originMarginTop,
                    top + originMarginTop
                ).apply {
                    this.duration = layoutView.getAnimDuration()
                    removeAllUpdateListeners()
                    addUpdateListener { valueAnimator ->
                        val layoutParams = mTrackManagerLayoutVideo.layoutParams
                        layoutParams?.let {
                            it as ViewGroup.MarginLayoutParams
                            it.topMargin = valueAnimator.animatedValue as Int
                            mTrackManagerLayoutVideo.requestLayout()
                        }
                    }
                }

                animator?.start()
            }


            override fun onHide(layoutView: VideoOperationFunctionLayout) {
                val trackHideAnima = mTrackManagerLayoutVideo
                trackHideAnima.layoutParams?.let {
                    it as ViewGroup.MarginLayoutParams
                    ValueAnimator.ofInt(
                        it.topMargin,
                        originMarginTop
                    ).apply {
                        this.duration = layoutView.getAnimDuration()
                        removeAllUpdateListeners()
                        addUpdateListener { itviewValueAnima ->
                            it.topMargin = itviewValueAnima.animatedValue as Int
                            mTrackManagerLayoutVideo.requestLayout()
                        }
                        animator = this
                        start()
                    }
                }

                val layoutParams1 = layout.layoutVideoOperationTrackGroup.layoutParams
                layoutParams1?.let {
                    // Restores the subtitle layout margin only if onShow recorded one.
                    originTop?.let { top ->
                        if (it is ViewGroup.MarginLayoutParams) {
                            it.topMargin = top
                            layout.layoutVideoOperationTrackGroup.requestLayout()
                        }
                    }
                }


            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    private var mCurrentSpeedVideoTotalTime: Long = 0L


    /**
     * True within 60ms of the end, before or after it.
     */
    fun playEnd(): Boolean {
        return abs(mPlayTime - mVideoTime) < 60L
    }


    /**
     * Smooth scrolls started here also notify both track layouts; the direct scrollTo and scrollBy
     * calls elsewhere do not.
     */
    private fun hScrollViewSmoothScrollToX(scrollX: Int) {
        mScrollView.smoothScrollTo(scrollX, 0)
        mTrackManagerLayout.onSmoothScrollExecute()
        mTrackManagerLayoutVideo.onSmoothScrollExecute()
    }

    private fun hScrollViewSmoothScrollByX(scrollX: Int) {
        mScrollView.smoothScrollBy(scrollX, 0)
        mTrackManagerLayout.onSmoothScrollExecute()
        mTrackManagerLayoutVideo.onSmoothScrollExecute()
    }

    companion object {
        /**
         * Seconds of timeline shown per screen width.
         */
        const val DIVIDE_NUMBER = 12
        /**
         * Value returned for record and music data with a non-empty URL, in place of display text.
         */
        const val ONLY_VIEW_SELECTED = "only_view_selected"
        const val TAG = "EditVideoOperationalLayout"
    }
}
