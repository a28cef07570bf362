/*
 * Lays out a vertical stack of timeline tracks and lets the user select, drag and trim one element
 * at a time. Each track is stretched from trackBaseX to the pixel width of trackDuration, with an
 * optional icon to its left. addTrack keeps trackViewList, trackViewMap and trackIconMap keyed by
 * the same position, and measuring, layout, hit testing and drawing all read these three together.
 * Touches go through onTouchEvent: a confirmed single tap selects an element, a later press on its
 * thumbs or body starts a trim or a drag, moves rewrite the element's times with snapping, and
 * release returns to the selected state. The selection outline and thumbs are painted in draw, and
 * the next press is tested against the thumb rectangles computed there.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jalvetec.design.editor.ui.uibean.TrackElement
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max

class TrackManagerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), TrackManagerView {
    init {
        clipChildren = false
    }
    /**
     * Total timeline length in milliseconds, 30 s by default; changing it triggers a new measure
     * and layout because every track's width and the view's own width come from timeToPixel of
     * this value.
     */
    private var trackDuration: Int = 30 * 1000
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * Horizontal offset where time zero sits; track views start here and icons end trackIconSpace
     * to its left.
     */
    private var trackBaseX: Int = 0
    private val itemSpace = 20
    private val trackIconSpace = 20
    /**
     * Pixel base handed out through basePixel(); the layout editor has no screen, so a fixed 160
     * is used there instead of a twelfth of the screen width.
     */
    private var mBaseSpace: Float = if (isInEditMode) 160f else getScreenWidth() / 12f
    /**
     * Keyed by the track's position in trackViewList; removeTrack renumbers the keys so they stay
     * equal to those positions.
     */
    private val trackViewMap = mutableMapOf<Int, View>()
    /**
     * Same keys as trackViewMap; a track without an icon is stored as null, not left out.
     */
    private val trackIconMap = mutableMapOf<Int, View?>()
    private val trackViewList = mutableListOf<TrackView>()
    private val paintSel = Paint()
    private var strokeWidth = 6f

    //当前操作的轨道
    private var curSleTrack: TrackView? = null

    //当前操作的轨道索引
    private var curSleTrackIndex: Int? = null
    /**
     * The element whose outline and thumbs are drawn; it is edited in place during drags and
     * trims.
     */
    private var curSleTrackElement: TrackElement? = null
    private val tempRect = Rect()
    private val tempRectF = RectF()
    /**
     * Thumb rectangles in track-local x (trackBaseX not added) but parent y; they are filled in by
     * draw and emptied when the intent returns to NONE.
     */
    private val selElementThumbLeft = RectF()
    private val selElementThumbRight = RectF()

    //当前操作的轨道中，元素移动前的副本数据
    private var curMoveTrackElementOrigin: TrackElement? = null

    //当前操作的轨道中，元素时间修改前的副本数据
    private var curChangeTimeElementOrigin: TrackElement? = null
    /**
     * Raw event x at the press that started a drag or trim; move deltas are measured from here.
     */
    private var curMoveStartX = 0f

    /**
     * Drives touch handling and drawing: anything other than NONE requires curSleTrack and
     * curSleTrackElement to be set.
     */
    private var userIntent = UserIntent.NONE

    init {
        // ViewGroups skip drawing by default, so this is needed for the selection overlay in draw
        // to run.
        setWillNotDraw(false)
        paintSel.color = Color.WHITE
        paintSel.isAntiAlias = true
        paintSel.style = Paint.Style.STROKE
        paintSel.strokeWidth = strokeWidth
    }

    override fun alignBase(baseX: Int) {
        // Only layout positions change here, so a relayout is requested rather than a redraw.
        trackBaseX = baseX
        requestLayout()
    }

    override fun addTrack(trackView: TrackView) {
        // The icon is added as a child before the track view, and both are keyed by the list size
        // before the track is appended, which is its new index.
        val icon = trackView.createTrackIconView()?.apply { addView(this) }
        trackIconMap[trackViewList.size] = icon
        val track = trackView.trackView().apply { addView(this) }
        trackViewMap[trackViewList.size] = track
        trackViewList.add(trackView)
        trackView.attachParent(this)
    }

    override fun removeTrack(trackView: TrackView) {
        if (!trackViewList.contains(trackView)) {
            return
        }
        // Every later map entry is moved down one key. For example, with tracks 0, 1 and 2,
        // removing 1 moves entry 2 to key 1, and old key 2 no longer exists.
        val index = trackViewList.indexOf(trackView)
        trackIconMap[index]?.apply {
            removeView(this)
            trackIconMap.remove(index)
        }
        removeView(trackViewMap[index])
        trackViewMap.remove(index)
        trackViewList.remove(trackView)
        // keep the map keys equal to the positions in trackViewList
        for (i in index + 1..trackViewList.size) {
            trackViewMap.remove(i)?.let { trackViewMap[i - 1] = it }
            // Copies a null icon entry down as well, so tracks without icons keep their slot.
            trackIconMap[i - 1] = trackIconMap.remove(i)
        }
        // Removing the selected track drops the selection; otherwise the stored index is
        // recomputed, because positions after the removed one shifted.
        if (trackView == curSleTrack) {
            setUserIntent(UserIntent.NONE)
        } else if (curSleTrack != null) {
            curSleTrackIndex = trackViewList.indexOf(curSleTrack!!)
        }
        trackView.detachParent()
    }

    override fun updateTrack(trackView: TrackView?) {
        // With null, every track view is redrawn; otherwise only the given one is. An unknown
        // track maps to index -1, which has no entry, so nothing is redrawn for it.
        if (trackView == null) {
            trackViewMap.forEach { i ->
                i.value.invalidate()
            }
        } else {
            val index = trackViewList.indexOf(trackView)
            trackViewMap[index]?.invalidate()
        }
        // The overlay outline depends on the selected element's times, so the layout redraws
        // itself when one is selected.
        if (curSleTrackElement != null)
            invalidate()
    }

    fun trackList() = trackViewList

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Tracks are stacked top down with itemSpace above each one. For example, two tracks 100
        // px tall sit at 20–120 and 140–240.
        var t1 = itemSpace
        trackViewList.forEachIndexed { index, _ ->
            val trackView = trackViewMap[index]!!
            trackView.layout(
                    trackBaseX,
                    t1,
                    timeToPixel(trackDuration).toInt() + trackBaseX,
                    t1 + trackView.measuredHeight
            )
            // The icon is right-aligned trackIconSpace to the left of trackBaseX and vertically
            // centred on its track.
            trackIconMap[index]?.apply {
                val cy = (trackView.top + trackView.bottom) / 2
                layout(
                        trackBaseX - trackIconSpace - this.measuredWidth,
                        cy - this.measuredHeight / 2,
                        trackBaseX - trackIconSpace,
                        cy + this.measuredHeight / 2
                )
            }
            t1 += trackView.measuredHeight + itemSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxWidth = 0
        var totalHeight = 0
        // Icons are measured too, but only track views count toward the height.
        forEachMyChild {
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
            if (trackViewMap.containsValue(it)) {
                maxWidth = max(it.measuredWidth, maxWidth)
                totalHeight += it.measuredHeight + itemSpace
            }
        }
        // Adds the bottom gap once at least one track exists. For the two 100 px tracks: 120 + 120
        // + 20 = 260, which matches the last layout bottom of 240 plus 20. With no tracks the
        // height stays 0.
        if (totalHeight > itemSpace) {
            totalHeight += itemSpace
        }
        // The width is the timeline width plus the base offset, not the widest child.
        setMeasuredDimension(timeToPixel(trackDuration).toInt() + trackBaseX, totalHeight)
    }

    private fun forEachMyChild(finder: (View) -> Unit) {
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            finder.invoke(v)
        }
    }

    private fun getCurrentSelTrackView(): View? {
        val curSleTrack = this.curSleTrack ?: return null
        // Looks up by the track's current list position so it stays right after removals.
        return trackViewMap[trackViewList.indexOf(curSleTrack)]
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            var selTrack: TrackView? = null
            // The first track view whose bounds in this layout contain the tap wins.
            for ((key, value) in trackViewMap) {
                value.getRectInParent(tempRect)
                JalvetecLogger.i("轨道显示: $tempRect 触摸信息:${e.x.toInt()} ${e.y.toInt()}")
                if (tempRect.contains(e.x.toInt(), e.y.toInt())) {
                    selTrack = trackViewList[key]
                    break
                }
            }
            // A tap outside every track, or on empty time within a track, clears any selection and
            // tells the previously selected track first.
            if (selTrack == null) {
                if (userIntent == UserIntent.SELECT_ELEMENT) {
                    curSleTrack!!.onCancelSelElement()
                }
                setUserIntent(UserIntent.NONE)
            } else {
                // Converts the tap x to a time on the timeline by removing the base offset before
                // pixelToTime.
                val movePixel = e.x - trackBaseX
                val time = pixelToTime(movePixel)
                val trackData = selTrack.trackData
                val index = trackData.findElementIndex(time)
                if (index == -1) {
                    if (userIntent == UserIntent.SELECT_ELEMENT) {
                        curSleTrack!!.onCancelSelElement()
                    }
                    setUserIntent(UserIntent.NONE)
                } else {
                    // Switching to another track cancels the old track's selection before the new
                    // one is recorded.
                    if (curSleTrack != null && curSleTrack != selTrack) {
                        curSleTrack!!.onCancelSelElement()
                    }
                    curSleTrack = selTrack
                    curSleTrackIndex = trackViewList.indexOf(selTrack)
                    curSleTrackElement = trackData.elementList[index]
                    curSleTrack!!.onSelElement(curSleTrackElement!!)
                    setUserIntent(UserIntent.SELECT_ELEMENT)
                    invalidate()
                }
            }
            return super.onSingleTapConfirmed(e)
        }
    }
    private val gestureDetector = GestureDetector(context, gestureListener)

    /**
     * Only NONE clears the selection state; moving between the other intents keeps the selected
     * track and element. curChangeTimeElementOrigin is not reset here.
     */
    private fun setUserIntent(value: UserIntent) {
        userIntent = value
        if (value == UserIntent.NONE) {
            curSleTrack = null
            curSleTrackIndex = null
            curSleTrackElement = null
            selElementThumbLeft.setEmpty()
            selElementThumbRight.setEmpty()
            curMoveTrackElementOrigin = null
            curMoveStartX = 0f
        }
        invalidate()
    }

    /**
     * Drags and trims are handled directly and return early; everything else falls through to the
     * tap detector and, with two or more pointers, the scale detector. The method always returns
     * true so it keeps receiving the gesture after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val currentPixel = event.x - trackBaseX
        val currentTime = pixelToTime(currentPixel)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (userIntent == UserIntent.SELECT_ELEMENT) {
                    //检查是否点击了元素的选择框
                    if (selElementThumbLeft.containsAfterAlignBase(event.x, event.y)) {
                        curMoveStartX = event.x
                        curChangeTimeElementOrigin = curSleTrackElement!!.deepCopy()
                        setUserIntent(UserIntent.CHANGE_START_TIME)
                        // Stops ancestors such as a scroll container from taking over the gesture
                        // while a thumb is dragged.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        invalidate()
                    } else if (selElementThumbRight.containsAfterAlignBase(event.x, event.y)) {
                        curMoveStartX = event.x
                        curChangeTimeElementOrigin = curSleTrackElement!!.deepCopy()
                        setUserIntent(UserIntent.CHANGE_END_TIME)
                        parent?.requestDisallowInterceptTouchEvent(true)
                        invalidate()
                    } else {
                        //移动元素
                        val trackView = trackViewMap[curSleTrackIndex!!]!!
                        trackView.getRectInParent(tempRect)
                        val isContains = tempRect.contains(event.x.toInt(), event.y.toInt())
                        // A body drag starts only when the press is on the selected track and at a
                        // time inside the selected element.
                        if (isContains && curSleTrackElement!!.contains(currentTime)) {
                            curMoveTrackElementOrigin = curSleTrackElement!!.deepCopy()
                            curMoveStartX = event.x
                            parent?.requestDisallowInterceptTouchEvent(true)
                            setUserIntent(UserIntent.MOVE_ELEMENT)
                            invalidate()
                            // Returns before the gesture detector sees this press, so starting a
                            // drag does not also count toward a tap.
                            return true
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                when (userIntent) {
                    UserIntent.MOVE_ELEMENT -> {
                        // Release drops back to the selected state rather than NONE, so the
                        // element stays selected after the edit.
                        setUserIntent(UserIntent.SELECT_ELEMENT)
                        curMoveTrackElementOrigin = null
                        curMoveStartX = 0f
                        invalidate()
                    }
                    UserIntent.CHANGE_START_TIME, UserIntent.CHANGE_END_TIME -> {
                        setUserIntent(UserIntent.SELECT_ELEMENT)
                        curChangeTimeElementOrigin = null
                        curMoveStartX = 0f
                        invalidate()
                    }
                    else -> {
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The pixel distance from the press is turned into a time delta and applied to a
                // fresh copy of the pre-drag element each time. Repeated move events therefore
                // don't add up.
                val moveX = event.x - curMoveStartX
                val movePixel = pixelToTime(moveX)
                when (userIntent) {
                    UserIntent.MOVE_ELEMENT -> {
                        val temp = curMoveTrackElementOrigin!!.deepCopy()
                        temp.offsetTime(movePixel, 0, trackDuration)
                        // Snapping is tried on the start first. If the start does not snap, the
                        // end is snapped and the start is derived from the duration. Example: a
                        // 3000 ms element whose start snaps from 5000 to 5200 gets an end of 8200.
                        val startAdsorb = getAdsorbTime(temp.startTime())
                        if (startAdsorb == temp.startTime()) {
                            val endAdsorb = getAdsorbTime(temp.endTime())
                            curSleTrackElement!!.setEndTime(endAdsorb)
                            curSleTrackElement!!.setStartTime(endAdsorb - temp.getDurationMs())
                        } else {
                            curSleTrackElement!!.setStartTime(startAdsorb)
                            curSleTrackElement!!.setEndTime(startAdsorb + temp.getDurationMs())
                        }
                        getCurrentSelTrackView()?.invalidate()
                        curSleTrack?.onMoveElement(curSleTrackElement!!)
                        invalidate()
                        return true
                    }
                    UserIntent.CHANGE_START_TIME -> {
                        val temp = curChangeTimeElementOrigin!!.deepCopy()
                        // The start may go from 0 up to intervalMin before the original end, so
                        // the element never gets shorter than intervalMin.
                        val maxStartTime = temp.endTime() - temp.intervalMin
                        temp.offsetStartTime(movePixel, 0, maxStartTime)
                        val startAdsorb = getAdsorbTime(temp.startTime())
                        curSleTrackElement!!.setStartTime(startAdsorb)
                        getCurrentSelTrackView()?.invalidate()
                        curSleTrack?.onChangeStartTime(curSleTrackElement!!)
                        invalidate()
                        return true
                    }
                    UserIntent.CHANGE_END_TIME -> {
                        val temp = curChangeTimeElementOrigin!!.deepCopy()
                        // The end is kept between intervalMin after the start and the track
                        // duration.
                        temp.offsetEndTime(movePixel, temp.startTime() + temp.intervalMin, trackDuration)
                        val endAdsorb = getAdsorbTime(temp.endTime())
                        curSleTrackElement!!.setEndTime(endAdsorb)
                        getCurrentSelTrackView()?.invalidate()
                        curSleTrack?.onChangeEndTime(curSleTrackElement!!)
                        invalidate()
                        return true
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        gestureDetector.onTouchEvent(event)
        if (event.pointerCount >= 2) {
            scaleGestureDetector.onTouchEvent(event)
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The overlay is drawn after super.draw so it lies above the child track views.
        if (userIntent != UserIntent.NONE) {
            // The style and width are reset each frame because the thumbs below switch the paint
            // to fill.
            paintSel.style = Paint.Style.STROKE
            paintSel.strokeWidth = strokeWidth
            val trackView = getCurrentSelTrackView()!!
            trackView.getRectInParent(tempRect)
            val t = tempRect.top.toFloat()
            val b = tempRect.bottom.toFloat()
            val left = timeToPixel(curSleTrackElement!!.startTime()) + trackBaseX
            val right = timeToPixel(curSleTrackElement!!.endTime()) + trackBaseX
            canvas.drawRect(left, t, right, b, paintSel)
            //选择的时间轴头部尾部修改点
            run {
                paintSel.style = Paint.Style.FILL
                paintSel.strokeWidth = 0f
                // Thumb rects are recalculated here on every frame, which keeps them matched to
                // the element's current times for the next ACTION_DOWN.
                timeToThumbRectF(trackView, curSleTrackElement!!.startTime(), selElementThumbLeft)
                tempRectF.set(selElementThumbLeft)
                tempRectF.offset(trackBaseX.toFloat(), 0f)
                canvas.drawRect(tempRectF, paintSel)
                timeToThumbRectF(trackView, curSleTrackElement!!.endTime(), selElementThumbRight)
                tempRectF.set(selElementThumbRight)
                tempRectF.offset(trackBaseX.toFloat(), 0f)
                canvas.drawRect(tempRectF, paintSel)
            }
        }
    }

    /**
     * Produces a 40 px wide bar centred on the time's pixel x and inset 10 px from the track's top
     * and bottom. If timeToPixel gives 100, it spans 80 to 120 before trackBaseX is added.
     */
    private fun timeToThumbRectF(track: View, time: Int, rectF: RectF) {
        val thumbWidth = 20 //px
        val centerX = timeToPixel(time)
        val left = centerX - thumbWidth
        val right = centerX + thumbWidth
        val top = track.top + 10f
        val bottom = track.bottom - 10f
        rectF.set(left, top, right, bottom)
    }

    private enum class UserIntent {
        NONE,//没操作
        SELECT_ELEMENT,//选择了元素
        MOVE_ELEMENT,//移动元素
        CHANGE_START_TIME,//修改显示时间
        CHANGE_END_TIME//修改显示时长
    }

    /**
     * Exposes the pinch zoom factor stored in scaleTrack, which starts at 1.
     */
    override fun scaleValue() = scaleTrack
    override fun basePixel() = mBaseSpace

    private fun View.getRectInParent(rect: Rect) {
        rect.left = this.left
        rect.top = this.top
        rect.right = this.right
        rect.bottom = this.bottom
    }

    /**
     * Tests against a shifted copy so the stored rect keeps its track-local x.
     */
    private fun RectF.containsAfterAlignBase(x: Float, y: Float): Boolean {
        val temp = RectF(this)
        temp.offset(trackBaseX.toFloat(), 0f)
        return temp.contains(x, y)
    }

    /**
     * Asks the selected track's data first, then every track in list order, the selected one again
     * included. The first non-null snap target wins; with none, the time comes back unchanged. A
     * selected element must exist.
     */
    private fun getAdsorbTime(time: Int): Int {
        val tempTrack = this.curSleTrack?.trackData?.findAdsorbTime(time, curSleTrackElement!!)
        if (tempTrack != null) {
            return tempTrack
        } else {
            trackViewList.forEach {
                val result = it.trackData.findAdsorbTime(time, curSleTrackElement)
                if (result != null) {
                    return result
                }
            }
            return time
        }
    }

    internal var scaleTrack = 1f
    /**
     * Created on first use; it is only fed events that have two or more pointers.
     */
    private val scaleGestureDetector by lazy(TrackManagerLayoutScaleDetectorInitializer(context, this))

    internal val scaleChangedListener = TrackManagerLayoutPinchScaleListener(this)

}
