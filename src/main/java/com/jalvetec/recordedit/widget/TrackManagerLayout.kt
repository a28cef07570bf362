/*
 * A horizontal timeline editor that stacks one child view per track vertically, with an optional
 * icon view to the left of each, and lets the user select, move and trim one element at a time.
 * Tracks begin at trackBaseX and are as wide as timeToPixel(trackDuration). Touches pass through a
 * private userIntent state machine: a tap selects through the GestureDetector, a long press enters
 * MOVE_ELEMENT, and a press on a thumb enters start or end trimming. Each drag event applies the
 * whole offset since the press to a deep copy of the element snapshotted at the start of the
 * gesture. The selection frame, thumbs, duration label and disabled-track overlays are drawn over
 * the children in draw(). trackViewList, trackViewMap and trackIconMap must stay index-aligned.
 */
package com.jalvetec.recordedit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.recordedit.ext.dp
import com.jalvetec.recordedit.util.TimeShield
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.max

/**
 * Width does not come from the measure spec: onMeasure reports Int.MAX_VALUE, and onLayout sizes
 * each track to timeToPixel(trackDuration) starting at trackBaseX.
 */
class TrackManagerLayout @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr), TrackManagerView {

    private val selFrameColor = Color.WHITE
    /**
     * Vertical gap in pixels above the first visible track, between visible tracks and below the
     * last one; onMeasure and onLayout both add it, so their totals agree.
     */
    private val itemSpace = dpToPx(10f).toInt()
    /**
     * Horizontal gap between an icon's right edge and the left edge of its track.
     */
    private val trackIconSpace = dpToPx(26f).toInt()
    /**
     * Read only by drawSelectTimeText, to raise the duration label; drawInnerRound takes a
     * parameter of the same name that hides this field.
     */
    private val topLineHeight = dpToPx(2f)
    private val selFrameThumbLineColor = Color.parseColor("#FFD8D8D8")

    /**
     * Created on first use by an initializer object; drawSelectTimeText overwrites its text size,
     * colour and alpha on every draw.
     */
    private val paintSelTimeText: TextPaint by lazy(TrackManagerLayoutSelTimeTextPaintInitializer)

    init {
        // Lets children draw outside their own bounds.
        setClipChildren(false)
    }

    /**
     * Pixel base returned by basePixel(), set to one twelfth of the screen width, e.g. 1080 px
     * gives 90f. The layout preview uses a fixed 160f instead of querying the screen.
     */
    private var mBaseSpace = if (isInEditMode) 160f else ScreenUtils.getScreenWidth(Utils.getApplication()) / 12f
    /**
     * X position in this layout where time zero starts. It is subtracted from touch x before
     * converting to time and added to thumb rects before hit-testing or drawing.
     */
    private var trackBaseX = 0

    private val paintSel = Paint()
    private val paintDisable = Paint()

    /**
     * When false, onTouchEvent falls back to the ViewGroup default, so no selection, move, trim or
     * pinch gestures reach this layout's handlers.
     */
    private var enableTouch = true

    /**
     * Total timeline length in ms; it sets every track's width in onLayout and changes only
     * through setTrackMaxDuration.
     */
    private var trackDuration = 10000L

    fun getEnableTouch(): Boolean {
        return enableTouch
    }

    fun setEnableTouch(value: Boolean) {
        enableTouch = value
    }

    /**
     * Created on first read of trackParent and reused afterwards.
     */
    private var mTrackParent: TrackParent? = null
    var trackManagerEventListener: TrackManagerEventListener? = null
    /**
     * Both maps are keyed by the track's position in trackViewList; keys shift down when a track is removed.
     * onLayout, onMeasure and every index lookup rely on the key matching that list index.
     */
    private val trackViewMap = mutableMapOf<Int, View>()
    private val trackIconMap = mutableMapOf<Int, View?>()
    private val trackViewList = mutableListOf<TrackView>()
    /**
     * The current selection: these three fields are set together by doSelectElement or a long
     * press, and are cleared together when userIntent becomes NONE.
     */
    private var curSleTrack: TrackView? = null
    /**
     * Cached list index of curSleTrack; removeTrack recomputes it because removal shifts indices.
     */
    private var curSleTrackIndex: Int? = null
    private var curSleTrackElement: TrackElement? = null

    private val selElementStrokeWidth = dpToPx(2f)
    /**
     * Width of each trim thumb drawn outside the selected element's start and end.
     */
    private val selElementThumbWidth = dpToPx(18f)
    init {
        // A ViewGroup skips its own drawing by default; this is needed so the overridden draw(),
        // which paints the selection and disabled overlays, runs.
        setWillNotDraw(false)
        paintSel.apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = selElementStrokeWidth
        }
        paintDisable.apply {
            isAntiAlias = true
            // Fill painted over each disabled track's bounds in drawDisableEffect.
            color = Color.parseColor("#99000000")
        }
    }

    /**
     * Moves every track horizontally. Thumb rects are stored without the base offset, so they
     * follow the new base without being recomputed.
     */
    override fun alignBase(baseX: Int) {
        this.trackBaseX = baseX
        requestLayout()
    }

    /**
     * The new track's index is trackViewList.size before the add, so both maps are keyed before
     * the list grows. The second also on the icon is not a safe call, so a null icon is still
     * stored and every track index has an icon key. Each icon is added as a child before its track
     * view.
     */
    override fun addTrack(trackView: TrackView) {
        trackView.createTrackIconView()?.also {
            this.addView(it)
        }.also {
            trackIconMap[trackViewList.size] = it
        }
        trackView.trackView().also {
            this.addView(it)
        }.also {
            trackViewMap[trackViewList.size] = it
        }
        trackViewList.add(trackView)
        trackView.attachParent(this)
    }

    /**
     * Does nothing for a track it does not manage. Otherwise it drops any selection on that track
     * first, removes the track's views, then shifts every later map entry down one key. For
     * example, removing index 1 of four tracks moves keys 2 and 3 to 1 and 2.
     */
    override fun removeTrack(trackView: TrackView) {
        if (!trackViewList.contains(trackView)) {
            return
        }
        val index = trackViewList.indexOf(trackView)
        // Cancelling sets userIntent to NONE, which also nulls curSleTrack, so the index
        // recomputed below becomes null.
        if (curSleTrack == trackView) {
            cancelCurSelElement()
        }
        trackIconMap[index].also {
            if (it != null) {
                this.removeView(it)
                trackIconMap.remove(index)
            }
        }
        trackViewMap[index].also {
            this.removeView(it)
            trackViewMap.remove(index)
        }
        trackViewList.remove(trackView)
        for (i in index until trackViewList.size) {
            trackIconMap[i] = trackIconMap.remove(i + 1)
            trackViewMap[i] = trackViewMap.remove(i + 1)!!
        }
        // If a different track stays selected, its cached index must follow the shift.
        curSleTrackIndex = curSleTrack?.let { trackViewList.indexOf(it) }
        trackView.detachParent()
    }

    /**
     * A null argument redraws every track view. For a track this layout does not manage, indexOf
     * gives -1 and the map lookup finds nothing. The layout itself is also invalidated while an
     * element is selected, because the frame it draws depends on the element's times.
     */
    override fun updateTrack(trackView: TrackView?) {
        if (trackView == null) {
            trackViewMap.entries.forEach {
                it.value.invalidate()
            }
        } else {
            val index = trackViewList.indexOf(trackView)
            trackViewMap[index]?.invalidate()
        }
        if (curSleTrackElement != null) {
            invalidate()
        }
    }

    /**
     * Selects only an element that belongs to the track's own list. A hidden track is still
     * selected; that case is only logged.
     */
    override fun selectElement(trackView: TrackView, trackElement: TrackElement) {
        if (trackView.trackData.elementList.contains(trackElement)) {
            doSelectElement(trackView, trackElement)
        }
        if (!trackView.selfTrackVisibility) {
            JalvetecLogger.e("该条轨道目前不可见,确认要选择该素材?")
        }
    }

    /**
     * Returns true only when the given track and element are the current selection in a non-NONE
     * state. The callbacks run before userIntent changes, because setting NONE nulls curSleTrack.
     */
    override fun cancelSelectElement(trackView: TrackView, trackElement: TrackElement): Boolean {
        if (onSelectElementState() && trackView == curSleTrack && trackElement == curSleTrackElement) {
            curSleTrack!!.onCancelSelElement()
            this.trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
            userIntent = UserIntent.NONE
            invalidate()
            return true
        }
        return false
    }

    /**
     * True for every state except NONE.
     */
    private fun onSelectElementState(): Boolean {
        return when (userIntent) {
            UserIntent.SELECT_ELEMENT,
            UserIntent.MOVE_ELEMENT,
            UserIntent.CHANGE_START_TIME,
            UserIntent.CHANGE_END_TIME-> {
                true
            }
            else -> false
        }
    }

    /**
     * Ignores an element that is not in the track, and a track this layout does not manage. While
     * any selection is active it is dropped, even when a different element is deleted. Cancel
     * callbacks fire only when the deleted element is the selected one.
     */
    override fun delElement(trackView: TrackView, trackElement: TrackElement) {
        if (!trackView.trackData.elementList.contains(trackElement)
                || !trackViewList.contains(trackView)) {
            return
        }
        if (onSelectElementState()) {
            if (trackView == curSleTrack && trackElement == curSleTrackElement) {
                curSleTrack!!.onCancelSelElement()
                this.trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
            }
            userIntent = UserIntent.NONE
            invalidate()
        }
        trackView.trackData.elementList.remove(trackElement)
        updateTrack(trackView)
        requestLayout()
    }

    override fun basePixel(): Float {
        return mBaseSpace
    }

    /**
     * Returns the backing list itself, whose indices are the keys of trackViewMap and
     * trackIconMap.
     */
    override fun trackList(): MutableList<TrackView> {
        return trackViewList
    }

    /**
     * Visible tracks are stacked from itemSpace downward; e.g. heights 100 and 100 with itemSpace
     * 30 give tops of 30 and 160. Hidden tracks are set to GONE and given a zero rect, so they
     * take no space and never contain a touch point.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childTop = itemSpace
        val childStartX = trackBaseX
        trackViewList.forEachIndexed { index, trackView ->
            val trackViewChild = trackViewMap[index]!!
            val iconViewChild = trackIconMap[index]
            if (trackView.selfTrackVisibility) {
                trackViewChild.visibility = View.VISIBLE
                if (iconViewChild != null) {
                    iconViewChild.visibility = View.VISIBLE
                }
                // The track's left edge is time zero, and its right edge is the pixel length of
                // trackDuration past that.
                trackViewChild.layout(childStartX,
                        childTop,
                        timeToPixel(trackDuration).toInt() + childStartX,
                        childTop + trackViewChild.measuredHeight)
                if (iconViewChild != null) {
                    // icon is vertically centered on its track, left of the track start
                    val iconTop = (trackViewChild.top + trackViewChild.bottom) / 2
                    iconViewChild.layout(
                            childStartX - trackIconSpace - iconViewChild.measuredWidth,
                            iconTop - iconViewChild.measuredHeight / 2,
                            childStartX - trackIconSpace,
                            iconTop + iconViewChild.measuredHeight / 2
                    )
                }
                childTop += trackViewChild.measuredHeight + itemSpace
            } else {
                trackViewChild.visibility = View.GONE
                if (iconViewChild != null) {
                    iconViewChild.visibility = View.GONE
                }
                trackViewChild.layout(0, 0, 0, 0)
                if (iconViewChild != null) {
                    iconViewChild.layout(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * When true, onMeasure makes this layout at least as tall as its parent minus this view's own
     * vertical margins.
     */
    private var heightLeastFillParent = false

    fun getHeightLeastFillParent(): Boolean {
        return heightLeastFillParent
    }

    fun setHeightLeastFillParent(value: Boolean) {
        heightLeastFillParent = value
        requestLayout()
    }

    /**
     * Every child is measured, but only the views of visible tracks add to the height. Each adds
     * its height plus itemSpace, and one more itemSpace closes the bottom. Two 100 px tracks with
     * itemSpace 30 give 230, then 260, which matches the layout in onLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var measuredWidth = 0
        var measuredHeight = 0
        forEachMyChild {
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
            // Matches a child back to its track through trackViewMap; icon views never match, so
            // they do not add height.
            if (trackViewMap.entries.any { entry -> entry.value == it && trackViewList[entry.key].selfTrackVisibility }) {
                measuredWidth = max(it.measuredWidth, measuredWidth)
                measuredHeight += it.measuredHeight + itemSpace
            }
        }
        if (measuredHeight > itemSpace) {
            measuredHeight += itemSpace
        }
        val parentView = parent
        // parent is a ViewParent, so it must also be a View before its measuredHeight can be read.
        if (parentView != null && heightLeastFillParent && parentView is View) {
            val sub = when (val layoutParams = this.layoutParams) {
                is MarginLayoutParams -> layoutParams.topMargin + layoutParams.bottomMargin
                else -> 0
            }
            measuredHeight = max(measuredHeight, parentView.measuredHeight - sub)
            JalvetecLogger.i("parentView.measuredHeight ${parentView.measuredHeight} $measuredHeight")
        }
        // The width ignores widthMeasureSpec and is always Int.MAX_VALUE.
        setMeasuredDimension(Int.MAX_VALUE, measuredHeight)
    }

    /**
     * Visits children in the order they were added, which is icon then track for each track added
     * with an icon.
     */
    private fun forEachMyChild(finder: (View) -> Unit) {
        for (index in 0 until childCount) {
            finder(getChildAt(index))
        }
    }

    /**
     * Looks the view up through the current list position of curSleTrack rather than the cached
     * curSleTrackIndex.
     */
    private fun getCurrentSelTrackView(): View? {
        val sel = curSleTrack ?: return null
        return trackViewMap[trackViewList.indexOf(sel)]
    }

    /**
     * Every assignment invalidates. Setting NONE also clears the selection, the thumb hit rects
     * and the move bookkeeping. curChangeTimeElementOrigin is not cleared here; ACTION_UP resets
     * it.
     */
    private var userIntent: UserIntent = UserIntent.NONE
        set(value) {
            field = value
            if (value == UserIntent.NONE) {
                curSleTrack = null
                curSleTrackIndex = null
                curSleTrackElement = null
                // An empty RectF contains no point, so the thumbs stop catching touches until
                // drawSelectEffect rebuilds them.
                selElementThumbLeft.setEmpty()
                selElementThumbRight.setEmpty()
                curMoveTrackElementOrigin = null
                curMoveStartX = 0f
                curMoveToX = 0f
            }
            invalidate()
        }

    /**
     * X of ACTION_DOWN; every ACTION_MOVE measures its delta from here, not from the previous
     * event.
     */
    private var curMoveStartX = 0f
    /**
     * Latest touch x; onLongPress compares the press position against it to drop long presses
     * after the finger has moved.
     */
    private var curMoveToX = 0f
    private var curMoveTrackElementOrigin: TrackElement? = null
    private var curChangeTimeElementOrigin: TrackElement? = null

    /**
     * Handles raw down, move and up for trimming and moving. Every other event, including moves in
     * any other state, is then fed to the GestureDetector, and multi-pointer events also go to the
     * scale detector. It returns true so the whole touch stream keeps arriving.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableTouch) {
            return super.onTouchEvent(event)
        }
        // Touch position relative to time zero, converted to milliseconds with pixelToTime.
        val pixel = event.x - trackBaseX
        val timeToMs = pixelToTime(pixel)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                curMoveStartX = event.x
                curMoveToX = event.x
                // A press on the left thumb while an element is selected snapshots the element and
                // enters start trimming. It reports equal old and new start times to the listener,
                // and stops the parent from intercepting the following drag.
                if (userIntent == UserIntent.SELECT_ELEMENT && containsAfterAlignBase(selElementThumbLeft, event.x, event.y)) {
                    curMoveStartX = event.x
                    curMoveToX = event.x
                    curChangeTimeElementOrigin = curSleTrackElement!!.deepCopy()
                    userIntent = UserIntent.CHANGE_START_TIME
                    this.trackManagerEventListener?.onPreChangeStartTime(
                            this,
                            curSleTrack!!,
                            curSleTrackElement!!,
                            curSleTrackElement!!.startTime(),
                            curSleTrackElement!!.startTime())
                    parent?.requestDisallowInterceptTouchEvent(true)
                    invalidate()
                    this.locationChangeLeft?.onIndicateStart(this)
                } else if (userIntent == UserIntent.SELECT_ELEMENT && containsAfterAlignBase(selElementThumbRight, event.x, event.y)) {
                    curMoveStartX = event.x
                    curChangeTimeElementOrigin = curSleTrackElement!!.deepCopy()
                    userIntent = UserIntent.CHANGE_END_TIME
                    this.trackManagerEventListener?.onChangeEndTime(
                            this,
                            curSleTrack!!,
                            curSleTrackElement!!,
                            curSleTrackElement!!.endTime(),
                            curSleTrackElement!!.endTime())
                    parent?.requestDisallowInterceptTouchEvent(true)
                    invalidate()
                    this.locationChangeRight?.onIndicateStart(this)
                } else {
                    val selIndex = curSleTrackIndex
                    val trackView = if (selIndex != null) trackViewMap[selIndex] else null
                    if (trackView != null) {
                        getRectInParent(trackView, tempRect)
                        if (tempRect.contains(event.x.toInt(), event.y.toInt())) {
                            if (curSleTrackElement!!.contains(timeToMs)) {
                                curMoveTrackElementOrigin = curSleTrackElement!!.deepCopy()
                                invalidate()
                            }
                        }
                    }
                }
            }
            // Worked example: a press at 100 px followed by moves to 130 and 160 gives deltas of
            // 30 and 60 px. Each delta is applied to a fresh copy of the snapshot taken at the
            // start of the gesture, not added to the previous move.
            MotionEvent.ACTION_MOVE -> {
                curMoveToX = event.x
                val deltaPx = event.x - curMoveStartX
                val deltaTime = pixelToTime(deltaPx)
                when (userIntent) {
                    UserIntent.MOVE_ELEMENT -> {
                        val copyElement = curMoveTrackElementOrigin!!.deepCopy()
                        curSleTrack?.moveElement(copyElement, curSleTrackElement!!, deltaTime)
                        getCurrentSelTrackView()?.invalidate()
                        this.trackManagerEventListener?.onMoveElement(this, curSleTrack!!, curSleTrackElement!!)
                        invalidate()
                        // Returning here keeps this move event away from both gesture detectors.
                        return true
                    }
                    UserIntent.CHANGE_START_TIME -> {
                        val copyElement = curChangeTimeElementOrigin!!.deepCopy()
                        // Captured before the change so the listener receives the start times
                        // before and after this event.
                        val oldStartTs = curSleTrackElement!!.startTime()
                        curSleTrack?.changeStartTime(copyElement, curSleTrackElement!!, deltaTime)
                        getCurrentSelTrackView()?.invalidate()
                        this.trackManagerEventListener?.onChangeStartTime(
                                this,
                                curSleTrack!!,
                                curSleTrackElement!!,
                                oldStartTs,
                                curSleTrackElement!!.startTime())
                        invalidate()
                        // The thumb rect is rebuilt only in draw, so the edge passed to the
                        // indicator comes from the last drawn frame.
                        this.locationChangeLeft?.onIndicateChange(this, convertAfterAlignBase(selElementThumbLeft).right, selElementThumbLeft.width())
                        return true
                    }
                    UserIntent.CHANGE_END_TIME -> {
                        val copyElement = curChangeTimeElementOrigin!!.deepCopy()
                        val oldEndTs = curSleTrackElement!!.endTime()
                        curSleTrack?.changeEndTime(copyElement, curSleTrackElement!!, deltaTime)
                        getCurrentSelTrackView()?.invalidate()
                        this.trackManagerEventListener?.onChangeEndTime(
                                this,
                                curSleTrack!!,
                                curSleTrackElement!!,
                                oldEndTs,
                                curSleTrackElement!!.endTime())
                        invalidate()
                        this.locationChangeRight?.onIndicateChange(this, convertAfterAlignBase(selElementThumbRight).left, selElementThumbRight.width())
                        return true
                    }
                    else -> {
                    }
                }
            }
            // Moving and trimming both return to SELECT_ELEMENT, so the element stays selected
            // after the finger lifts. In other states nothing is changed here.
            MotionEvent.ACTION_UP -> {
                curMoveToX = 0f
                when (userIntent) {
                    UserIntent.MOVE_ELEMENT -> {
                        curSleTrack?.onMoveElementEnd(curSleTrackElement!!)
                        this.trackManagerEventListener?.onFinishMoveElement(curSleTrackElement!!)
                        userIntent = UserIntent.SELECT_ELEMENT
                        curMoveTrackElementOrigin = null
                        curMoveStartX = 0f
                        invalidate()
                    }
                    UserIntent.CHANGE_START_TIME,
                    UserIntent.CHANGE_END_TIME -> {
                        when (userIntent) {
                            UserIntent.CHANGE_START_TIME -> {
                                curSleTrack?.onChangeStartTimeEnd()
                                this.trackManagerEventListener?.onFinishChangeStartTime()
                                this.locationChangeLeft?.onIndicateEnd(this, IndicateType.LEFT)
                            }
                            UserIntent.CHANGE_END_TIME -> {
                                curSleTrack?.onChangeEndTimeEnd()
                                this.trackManagerEventListener?.onFinishChangeEndTime()
                                this.locationChangeRight?.onIndicateEnd(this, IndicateType.RIGHT)
                            }
                            else -> {
                            }
                        }
                        userIntent = UserIntent.SELECT_ELEMENT
                        curChangeTimeElementOrigin = null
                        curMoveStartX = 0f
                        invalidate()
                    }
                    else -> {
                    }
                }
            }
        }
        // Taps, double taps and long presses are detected from the same event stream.
        gestureDetector.onTouchEvent(event)
        if (event.pointerCount >= 2) {
            scaleGestureDetector.onTouchEvent(event)
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return true
    }

    /**
     * A tap on a thumb is ignored so the selection stays. Otherwise a tap selects the element
     * under the finger on an enabled track, and clears the selection when it lands on empty space
     * or a gap between elements.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            if (userIntent == UserIntent.SELECT_ELEMENT) {
                if (containsAfterAlignBase(selElementThumbLeft, event.x, event.y)) {
                    JalvetecLogger.i("点中左侧白块")
                    return super.onSingleTapConfirmed(event)
                } else if (containsAfterAlignBase(selElementThumbRight, event.x, event.y)) {
                    JalvetecLogger.i("点中右侧白块")
                    return super.onSingleTapConfirmed(event)
                }
            }
            val trackView = findTrackViewFormTouchEvent(event) ?: run {
                cancelSelectElementFromEmpty()
                return@onSingleTapConfirmed super.onSingleTapConfirmed(event)
            }
            // A tap on a disabled track leaves the selection unchanged.
            if (disableTrackSet.contains(trackView)) {
                return super.onSingleTapConfirmed(event)
            }
            val pixel = event.x - trackBaseX
            val timeToMs = pixelToTime(pixel)
            val trackData = trackView.trackData
            // -1 means the track has no element at the tapped time.
            val findIt = trackData.findElementIndex(timeToMs)
            if (findIt == -1) {
                cancelSelectElementFromEmpty()
                return@onSingleTapConfirmed super.onSingleTapConfirmed(event)
            }
            val selElement = trackData.elementList[findIt]
            doSelectElement(trackView, selElement)
            return super.onSingleTapConfirmed(event)
        }

        // Selects the element under the finger if it is not already selected, then hands it to the
        // track's onDoubleTapElement.
        override fun onDoubleTap(event: MotionEvent): Boolean {
            JalvetecLogger.i("onDoubleTap ")
            val trackView = findTrackViewFormTouchEvent(event) ?: run {
                cancelSelectElementFromEmpty()
                return@onDoubleTap super.onDoubleTap(event)
            }
            if (disableTrackSet.contains(trackView)) {
                return super.onSingleTapConfirmed(event)
            }
            val pixel = event.x - trackBaseX
            val timeToMs = pixelToTime(pixel)
            val trackData = trackView.trackData
            val findIt = trackData.findElementIndex(timeToMs)
            if (findIt == -1) {
                cancelSelectElementFromEmpty()
                return@onDoubleTap super.onDoubleTap(event)
            }
            val selElement = trackData.elementList[findIt]
            if (curSleTrackElement != selElement) {
                doSelectElement(trackView, selElement)
            }
            curSleTrack = trackView
            curSleTrackIndex = trackViewList.indexOf(trackView)
            curSleTrack!!.onDoubleTapElement(curSleTrackElement!!)
            return super.onDoubleTap(event)
        }

        // Selects the element under the finger and goes straight to MOVE_ELEMENT without calling
        // doSelectElement, so the listener gets onPreMoveElement rather than onSelElement.
        // curMoveStartX still holds the press x from ACTION_DOWN, so the drag delta counts from
        // the original press.
        override fun onLongPress(event: MotionEvent) {
            super.onLongPress(event)
            // ignore the long press once the finger has already moved away
            if (abs(event.x - curMoveToX) > dpToPx(5f)) {
                JalvetecLogger.i("", "==========过滤长按事件")
                return
            }
            JalvetecLogger.i("", "==========onLongPress")
            val trackView = findTrackViewFormTouchEvent(event) ?: run {
                return
            }
            if (disableTrackSet.contains(trackView)) {
                return
            }
            val pixel = event.x - trackBaseX
            val timeToMs = pixelToTime(pixel)
            val trackData = trackView.trackData
            val findIt = trackData.findElementIndex(timeToMs)
            if (findIt != -1) {
                // The previous track is cancelled only when the selection moves to another track.
                if (curSleTrack != null && curSleTrack != trackView) {
                    curSleTrack!!.onCancelSelElement()
                }
                curSleTrack = trackView
                curSleTrackIndex = trackViewList.indexOf(trackView)
                curSleTrackElement = trackData.elementList[findIt]
                curMoveTrackElementOrigin = curSleTrackElement!!.deepCopy()
                curSleTrackElement?.also {
                    trackView.onSelElement(it, false)
                }
                trackView.onLongPress(timeToMs, trackData.elementList[findIt])
                trackManagerEventListener?.onPreMoveElement(trackData.elementList[findIt])
                parent?.requestDisallowInterceptTouchEvent(true)
                userIntent = UserIntent.MOVE_ELEMENT
            }
            invalidate()
        }

        // Hit-tests the layout rects of the track views; hidden tracks have zero rects and never
        // match. It returns the list entry under the matching map key, or null.
        private fun findTrackViewFormTouchEvent(event: MotionEvent): TrackView? {
            return trackViewMap.entries.find {
                getRectInParent(it.value, tempRect)
                JalvetecLogger.i("轨道显示: $tempRect 触摸信息:${event.x.toInt()} ${event.y.toInt()}")
                tempRect.contains(event.x.toInt(), event.y.toInt())
            }?.key?.let {
                trackViewList[it]
            }
        }
    }

    /**
     * Must stay declared after gestureListener, because Kotlin runs property initializers in order
     * and the listener must already be assigned.
     */
    private val gestureDetector = GestureDetector(context, gestureListener)
    /**
     * Created on first use, which happens on the first multi-pointer touch.
     */
    private val scaleGestureDetector: ScaleGestureDetector by lazy(TrackManagerLayoutScaleDetectorInitializer(context, this))

    internal val scaleChangedListener = TrackManagerLayoutPinchScaleListener(this)

    /**
     * Returned by scaleValue(), starting at 1f.
     */
    internal var scaleTrack = 1f

    /**
     * Scratch rect shared by touch handling and drawing; getRectInParent overwrites it on each
     * call, so its contents are valid only until the next such call.
     */
    private val tempRect = Rect()
    private val tempRectF = RectF()
    /**
     * Thumb hit areas in track coordinates, without trackBaseX. drawSelectEffect rebuilds them and
     * the userIntent setter clears them on NONE.
     */
    private val selElementThumbLeft = RectF()
    private val selElementThumbRight = RectF()

    /**
     * With SRC_OUT, the rounded rect drawn in drawInnerRound erases the white fill wherever it
     * overlaps it. Only the slivers outside the rounded corners stay white, and the radius below
     * sets their size.
     */
    private val xFermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private val innerRectRoundRadius = dpToPx(3f)

    override val trackDurationMs: Long
        get() = trackDuration

    /**
     * Requests a layout because onLayout derives each track's width from this value.
     */
    private fun setTrackDuration(value: Long) {
        trackDuration = value
        requestLayout()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Text line height: descent minus ascent, where ascent is negative.
     */
    private fun charHeight(textPaint: TextPaint): Float {
        return (textPaint.descent() - textPaint.ascent())
    }

    /**
     * The selection overlay is drawn after the children, in a layer covering the whole canvas,
     * whenever userIntent is not NONE. While moving, the frame, thumbs and label are skipped.
     * While any element of the selected track reports onPlayAnim, the view invalidates again,
     * which keeps redrawing frame by frame. The disabled overlay is drawn last in every state.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (userIntent != UserIntent.NONE) {
            tempRectF.set(0f, 0f,
                    Float.MAX_VALUE,
                    Float.MAX_VALUE)
            val layer = canvas.saveLayer(tempRectF, null)
            if (userIntent != UserIntent.MOVE_ELEMENT) {
                drawSelectEffect(canvas)
                drawSelectTimeText(canvas)
            }
            canvas.restoreToCount(layer)
            if (curSleTrack != null) {
                curSleTrack!!.trackData.elementList.forEach {
                    if (it.onPlayAnim()) {
                        invalidate()
                    }
                }
            }
        }
        drawDisableEffect(canvas)
    }

    /**
     * Draws the selected element's duration in seconds to one decimal, e.g. 1500 ms gives "1.5s".
     * The label sits on a rounded background near the bottom-left of the element, inside the
     * selected track.
     */
    private fun drawSelectTimeText(canvas: Canvas) {
        val trackView = getCurrentSelTrackView()!!
        getRectInParent(trackView, tempRect)
        tempRectF.set(tempRect)
        // The animated start and end times are used, so the label follows the element while it
        // animates.
        val startX = trackBaseX + timeToPixel(curSleTrackElement!!.startTimeAnim())
        val endX = trackBaseX + timeToPixel(curSleTrackElement!!.endTimeAnim()) + 1
        tempRect.left = startX.toInt()
        tempRect.right = endX.toInt()
        val text = String.format("%.1fs",curSleTrackElement!!.durationMs/1000f)
        paintSelTimeText.textSize = sp2px( 10f)
        val textWidth = paintSelTimeText.measureText(text)
        val dBackground2PaddingY = 4f.dp
        val dBackground2PaddingX = 6f.dp
        val dSelBorder2BackgroundPaddingBottomY = 4.dp
        val dText2BorderX = 4.dp
        val cornerRadius = 7f.dp
        val dSelBorder2BackgroundPaddingX = 0f.dp //其中padding设为0，与边框对齐
        paintSelTimeText.color = Color.parseColor("#000000")
        paintSelTimeText.alpha = 127
        // The background starts 4dp right of the element start and is textWidth plus 2 × 6dp wide.
        // Its bottom sits topLineHeight plus 4dp above the track bottom.
        canvas.drawRoundRect(tempRect.left + dSelBorder2BackgroundPaddingX + dText2BorderX, tempRect.bottom-topLineHeight-charHeight(paintSelTimeText)-dBackground2PaddingY-dSelBorder2BackgroundPaddingBottomY,
                startX + textWidth + dBackground2PaddingX*2 + dText2BorderX, tempRect.bottom-topLineHeight-dSelBorder2BackgroundPaddingX-dSelBorder2BackgroundPaddingBottomY,
                cornerRadius, cornerRadius, paintSelTimeText)
        paintSelTimeText.color = Color.WHITE
        // The text was placed from measuredHeight, the bottom track's bottom plus itemSpace; it keeps
        // that offset from the selected track's bottom, inside its box.
        canvas.drawText(text, startX + dBackground2PaddingX + dText2BorderX, tempRect.bottom + itemSpace - topLineHeight - charHeight(paintSelTimeText) - dBackground2PaddingY + paintSelTimeText.fontMetrics.bottom - dSelBorder2BackgroundPaddingBottomY - 1.dp, paintSelTimeText)
    }

    /**
     * Example: scaledDensity 3 turns 10sp into 30 px.
     */
    private fun sp2px(sp: Float): Float {
        val scaledDensity = resources.displayMetrics.scaledDensity
        return sp * scaledDensity
    }

    /**
     * Draws 2dp bars along the top and bottom of the selected element, extended 3dp past each end,
     * then rounds the inner corners. The two thumbs sit just outside the element. Each thumb rect
     * is stored without trackBaseX for hit-testing and drawn from an offset copy.
     */
    private fun drawSelectEffect(canvas: Canvas) {
        paintSel.style = Paint.Style.FILL
        paintSel.strokeWidth = 0f
        paintSel.color = selFrameColor
        val strokeBorderWidth = dpToPx(3f)
        val largeRadius = strokeBorderWidth
        val trackView = getCurrentSelTrackView()!!
        getRectInParent(trackView, tempRect)
        tempRectF.set(tempRect)
        val startX = trackBaseX + timeToPixel(curSleTrackElement!!.startTimeAnim())
        val endX = trackBaseX + timeToPixel(curSleTrackElement!!.endTimeAnim()) + 1
        tempRect.left = startX.toInt()
        tempRect.right = endX.toInt()

        val frameHeight = dpToPx(2f)
        canvas.drawRect(tempRect.left - largeRadius, tempRect.bottom - frameHeight,
                tempRect.right + largeRadius, tempRect.bottom.toFloat(), paintSel)
        canvas.drawRect(tempRect.left - largeRadius, tempRect.top.toFloat(),
                tempRect.right + largeRadius, tempRect.top + frameHeight, paintSel)

        drawInnerRound(canvas, frameHeight)

        paintSel.style = Paint.Style.FILL
        paintSel.strokeWidth = 0f
        paintSel.color = selFrameColor

        // Writes the hit rect that ACTION_DOWN and onSingleTapConfirmed test against.
        timeToThumbRectF(trackView, curSleTrackElement!!.startTimeAnim(), selElementThumbLeft, true)
        tempRectF.set(selElementThumbLeft)
        tempRectF.offset(trackBaseX.toFloat(), 0f)
        canvas.drawRoundRect(tempRectF, largeRadius, largeRadius, paintSel)
        // Squares off the thumb's side that touches the element, so only its outer corners stay
        // rounded.
        canvas.drawRect(
                tempRectF.right - largeRadius, tempRectF.top,
                tempRectF.right, tempRectF.bottom, paintSel)
        drawGrayLine(canvas, tempRectF)

        paintSel.color = selFrameColor
        timeToThumbRectF(trackView, curSleTrackElement!!.endTimeAnim(), selElementThumbRight, false)
        tempRectF.set(selElementThumbRight)
        tempRectF.offset(trackBaseX.toFloat(), 0f)
        canvas.drawRoundRect(tempRectF, largeRadius, largeRadius, paintSel)
        canvas.drawRect(
                tempRectF.left, tempRectF.top,
                tempRectF.left + largeRadius, tempRectF.bottom, paintSel)
        drawGrayLine(canvas, tempRectF)
    }

    // fills the area between the frame lines, then cuts a rounded rect out of it (SRC_OUT)
    private fun drawInnerRound(canvas: Canvas, topLineHeight: Float) {
        val saveLayer = canvas.saveLayer(tempRectF, null)
        paintSel.style = Paint.Style.STROKE
        paintSel.style = Paint.Style.FILL
        paintSel.strokeWidth = 0f
        if (showDebugInfo) {
            paintSel.color = Color.GREEN
        } else {
            paintSel.color = Color.WHITE
        }
        canvas.drawRect(
                tempRect.left.toFloat(), tempRect.top + topLineHeight,
                tempRect.right.toFloat(), tempRect.bottom - topLineHeight, paintSel)
        paintSel.xfermode = xFermode
        paintSel.color = Color.RED
        canvas.drawRoundRect(
                tempRect.left.toFloat(), tempRect.top + topLineHeight,
                tempRect.right.toFloat(), tempRect.bottom - topLineHeight,
                innerRectRoundRadius, innerRectRoundRadius, paintSel)
        paintSel.xfermode = null
        canvas.restoreToCount(saveLayer)
    }

    /**
     * A 2dp by 16dp rounded bar centred in the thumb.
     */
    private fun drawGrayLine(canvas: Canvas, tempRectF: RectF) {
        paintSel.color = selFrameThumbLineColor
        canvas.drawRoundRect(
                tempRectF.centerX() - dpToPx(1f),
                tempRectF.centerY() - dpToPx(8f),
                tempRectF.centerX() + dpToPx(1f),
                tempRectF.centerY() + dpToPx(8f),
                dpToPx(1f), dpToPx(1f), paintSel
        )
    }

    /**
     * A hidden disabled track has a zero layout rect, so its overlay covers nothing.
     */
    private fun drawDisableEffect(canvas: Canvas) {
        disableTrackSet.forEach { trackView ->
            trackViewMap[trackViewList.indexOf(trackView)]?.also {
                getRectInParent(it, tempRect)
                canvas.drawRect(tempRect, paintDisable)
            }
        }
    }

    /**
     * When false, taps on empty space keep the selection and onEmptyTouchEvent is not sent.
     */
    var clickEmptyCancelSel = true

    /**
     * Cancel callbacks are sent only from SELECT_ELEMENT; any other state is still reset to NONE.
     */
    private fun cancelSelectElementFromEmpty() {
        if (clickEmptyCancelSel) {
            if (userIntent == UserIntent.SELECT_ELEMENT) {
                curSleTrack!!.onCancelSelElement()
                this.trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
            }
            userIntent = UserIntent.NONE
            this.trackManagerEventListener?.onEmptyTouchEvent(this)
        }
    }

    /**
     * The x position is relative to time zero, without trackBaseX, and the y range spans the given
     * track view. For example, a time at 200 px with a 54 px thumb gives a left thumb from 146 to
     * 200 and a right thumb from 200 to 254.
     */
    private fun timeToThumbRectF(track: View, time: Long, rectF: RectF, left: Boolean) {
        val pixel = timeToPixel(time)
        if (left) {
            rectF.set(pixel - selElementThumbWidth, track.top.toFloat(),
                    pixel, track.bottom.toFloat())
        } else {
            rectF.set(pixel, track.top.toFloat(),
                    pixel + selElementThumbWidth, track.bottom.toFloat())
        }
    }

    override fun scaleValue(): Float {
        return scaleTrack
    }

    /**
     * Updated on every call, even when that call does nothing else.
     */
    private var currentPreviewTime = 0L

    override val previewTime: Long
        get() = currentPreviewTime

    /**
     * Only touch or fling driven changes move the selection, and none do while
     * timeShield.inShield(600) is true. onSmoothScrollExecute renews that shield.
     */
    override fun onPreviewTimeChangeTo(previewTimeMs: Long, isTouchOrFilingChange: Boolean) {
        currentPreviewTime = previewTimeMs
        if (!isTouchOrFilingChange) {
            return
        }
        if (timeShield.inShield(600)) {
            JalvetecLogger.i("自动滚动执行中")
            return
        }
        // While something is selected, the selected track can follow the playhead to the element
        // under it, or drop the selection when no element is there; both depend on that track's
        // own flags.
        if (userIntent != UserIntent.NONE) {
            val targetTrack = curSleTrack
            if (targetTrack != null) {
                if (targetTrack.autoChangeSelect() && targetTrack.selfTrackVisibility) {
                    val trackData = targetTrack.trackData
                    val nextElement = trackData.findElementByTime(previewTimeMs)
                    if (nextElement == null) {
                        if (targetTrack.autoCancelSelectOnEmpty()) {
                            cancelCurSelElement()
                        }
                    } else if (curSleTrackElement != nextElement)
                        doSelectElement(targetTrack, nextElement)
                }
            }
        } else if (userIntent == UserIntent.NONE) {
            val targetTrack = trackViewList.find {
                it.autoSelectOnEvery() && it.selfTrackVisibility
            }
            if (targetTrack != null) {
                val trackData = targetTrack.trackData
                val nextElement = trackData.findElementByTime(previewTimeMs)
                if (nextElement != null && curSleTrackElement != nextElement) {
                    doSelectElement(targetTrack, nextElement)
                }
            }
        }
    }

    /**
     * Only changes the fill colour used in drawInnerRound.
     */
    private var showDebugInfo = false

    /**
     * Cancels the previous track even when it is the same track, stores the new selection, and
     * notifies the track and then the listener. userIntent becomes SELECT_ELEMENT even if a move
     * or trim was in progress.
     */
    private fun doSelectElement(targetTrack: TrackView, trackElement: TrackElement) {
        curSleTrack?.onCancelSelElement()
        curSleTrack = targetTrack
        curSleTrackIndex = trackViewList.indexOf(targetTrack)
        curSleTrackElement = trackElement
        curSleTrack!!.onSelElement(trackElement)
        trackManagerEventListener?.onSelElement(this, targetTrack, trackElement)
        userIntent = UserIntent.SELECT_ELEMENT
        invalidate()
    }

    /**
     * Copies the view's layout bounds. Track views are direct children, so these bounds are in
     * this layout's coordinates.
     */
    private fun getRectInParent(view: View, rect: Rect) {
        rect.left = view.left
        rect.top = view.top
        rect.right = view.right
        rect.bottom = view.bottom
    }

    /**
     * The thumb rects exclude trackBaseX, so a copy is offset before being tested against touch
     * coordinates.
     */
    private fun containsAfterAlignBase(rectF: RectF, x: Float, y: Float): Boolean {
        val tempRectF = RectF(rectF)
        tempRectF.offset(trackBaseX.toFloat(), 0f)
        return tempRectF.contains(x, y)
    }

    private val rectFConvertTmp = RectF()
    /**
     * Returns the shared rectFConvertTmp, which the next call overwrites, so callers must read it
     * at once.
     */
    private fun convertAfterAlignBase(rectF: RectF): RectF {
        rectFConvertTmp.set(rectF)
        rectFConvertTmp.offset(trackBaseX.toFloat(), 0f)
        return rectFConvertTmp
    }

    /**
     * With a selection, the selected track is asked first. If it returns null, every track is
     * asked in list order with the selected element, which may be null, and the first non-null
     * answer wins. If none answers, the time is returned unchanged.
     */
    override fun getAdsorbTime(time: Long): Long {
        return curSleTrack?.trackData?.findAdsorbTime(time, curSleTrackElement!!) ?: run {
            trackViewList.forEach {
                val adsorbTime = it.trackData.findAdsorbTime(time, curSleTrackElement)
                if (adsorbTime != null) {
                    return adsorbTime
                }
            }
            return time
        }
    }

    override fun onSmoothScrollExecute() {
        timeShield.newShield()
    }

    /**
     * Updates the width first, then notifies the listener and every track in list order.
     */
    override fun setTrackMaxDuration(totalTime: Long) {
        setTrackDuration(totalTime)
        trackManagerEventListener?.onTrackDurationChange(this, totalTime)
        trackViewList.forEach {
            it.onTrackManagerDurationChange(totalTime)
        }
    }

    /**
     * Tracks in this set still lay out and draw, but they are covered by paintDisable and ignore
     * taps, double taps and long presses.
     */
    private val disableTrackSet = mutableSetOf<TrackView>()

    private val timeShield = TimeShield()

    /**
     * Throws IllegalArgumentException for a track this layout does not manage. It redraws only if
     * the track was actually disabled.
     */
    override fun enableTrack(trackView: TrackView) {
        if (!trackViewList.contains(trackView)) {
            throw IllegalArgumentException("不存在该轨道")
        }
        if (disableTrackSet.remove(trackView)) {
            invalidate()
        }
    }

    /**
     * A selection on the newly disabled track is cancelled only in SELECT_ELEMENT; during a move
     * or trim it is kept.
     */
    override fun disableTrack(trackView: TrackView) {
        if (!trackViewList.contains(trackView)) {
            throw IllegalArgumentException("不存在该轨道")
        }
        if (disableTrackSet.add(trackView)) {
            if (userIntent == UserIntent.SELECT_ELEMENT && curSleTrack == trackView) {
                cancelCurSelElement()
            }
            invalidate()
        }
    }

    /**
     * A move or trim in progress is reset to NONE without its finish callbacks, and cancel
     * callbacks are sent only from SELECT_ELEMENT.
     */
    fun cancelCurSelElement() {
        when (userIntent) {
            UserIntent.SELECT_ELEMENT,
            UserIntent.MOVE_ELEMENT,
            UserIntent.CHANGE_START_TIME,
            UserIntent.CHANGE_END_TIME -> {
                if (userIntent == UserIntent.SELECT_ELEMENT) {
                    curSleTrack!!.onCancelSelElement()
                    this.trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
                }
                userIntent = UserIntent.NONE
                invalidate()
            }
            else -> {
            }
        }
    }

    /**
     * The layout preview uses a fixed factor of 2, so 10f becomes 20 px; at runtime the dp
     * extension converts the value.
     */
    private fun dpToPx(dp: Float): Float {
        return if (isInEditMode) {
            dp * 2
        } else {
            dp.dp
        }
    }

    /**
     * Passed to onIndicateEnd to tell which trim edge finished.
     */
    enum class IndicateType {
        LEFT, RIGHT
    }

    /**
     * onIndicateStart is called on a press on a thumb and onIndicateChange on each drag event. The
     * latter gets the thumb's inner edge in layout coordinates and the thumb's width.
     * onIndicateEnd is called when the finger lifts.
     */
    interface IndicateChangeListener {
        fun onIndicateStart(trackManagerLayout: TrackManagerLayout)
        fun onIndicateChange(trackManagerLayout: TrackManagerLayout, locationX: Float, btnWidth: Float)
        fun onIndicateEnd(trackManagerLayout: TrackManagerLayout, indicateType: IndicateType)
    }

    /**
     * Receives start-time trimming through the left thumb; locationChangeRight receives end-time
     * trimming through the right thumb.
     */
    var locationChangeLeft: IndicateChangeListener? = null

    var locationChangeRight: IndicateChangeListener? = null

    /**
     * True only while a start or end edge is being dragged.
     */
    fun touchIndicate(): Boolean {
        return userIntent == UserIntent.CHANGE_START_TIME || userIntent == UserIntent.CHANGE_END_TIME
    }

    /**
     * Any change in a track's visibility requests a layout. onLayout then reapplies VISIBLE or
     * GONE and restacks the visible tracks.
     */
    override val trackParent: TrackParent
        get() = mTrackParent ?: run {
            mTrackParent = object : TrackParent {
                override fun onTrackVisibilityChange(trackView: TrackView, visibility: Boolean) {
                    requestLayout()
                }
            }
            mTrackParent!!
        }

    /**
     * Adds trackBaseX, so the result is an x position in this layout rather than one relative to
     * time zero.
     */
    fun timeToPixelInLayout(timeMs: Long) = timeToPixel(timeMs) + trackBaseX

    /**
     * NONE means nothing is selected. The other four states all hold a selection: selected only,
     * moving it, or dragging its start or end edge.
     */
    private enum class UserIntent {
        NONE, SELECT_ELEMENT, MOVE_ELEMENT, CHANGE_START_TIME, CHANGE_END_TIME
    }
}
