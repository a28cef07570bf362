/*
 * Lays out a vertical stack of timeline tracks and runs element selection, dragging and start/end
 * trimming on top of them. Each added TrackView supplies a row view and an optional icon view;
 * both become children and are kept in maps keyed by the track's position in trackViewList, and
 * measuring, layout, hit tests and drawing all use those maps to find a track's views. Rows start
 * at trackBaseX and their width comes from timeToPixel(trackDuration), so alignBase and
 * setTrackMaxDuration both trigger a relayout. Touches move a private UserIntent state from NONE
 * to SELECT_ELEMENT and, while a finger is down, to MOVE_ELEMENT, CHANGE_START_TIME or
 * CHANGE_END_TIME, reporting each step to the selected TrackView and to trackManagerEventListener.
 * The selection frame and handles are painted over the children in draw, and that paint also
 * stores the handle rectangles that the next touch hit-tests.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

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
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDp2px
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.getSp2px
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.xlog.JalvetecLogger

class TrackManagerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), TrackManagerView {

    /**
     * Shared by the frame, handles, inner fill and grey handle lines; each drawing step sets its
     * own style, colour and xfermode before use, so the values set in init are overwritten on the
     * first selection draw.
     */
    private val paintSel = Paint()
    /**
     * Created on first use, which happens only in drawSelectTimeText, and that runs only while
     * showDebugInfo is true.
     */
    private val paintSelTimeText: TextPaint by lazy(TrackManagerLayoutSelTimeTextPaintInitializer)
    /**
     * Translucent fill that drawDisableEffect paints over the row of each disabled track.
     */
    private val paintDisable = Paint()
    /**
     * Timeline length in milliseconds as returned by getTrackDurationMs; it sets the width of
     * every row through timeToPixel. Stays 10000 until setTrackMaxDuration replaces it.
     */
    private var trackDuration = 10000L

    /**
     * 选中元素的外框宽度
     */
    private val selElementStrokeWidth = getDp2px(2f)

    /**
     * 选中元素左侧，右侧游标的宽度
     */
    private val selElementThumbWidth = getDp2px(18f)

    /**
     * 屏幕等分数
     */
    private val screenEqCount = 12.0f
    private val selFrameColor = Color.WHITE
    private val selFrameThumbLineColor = Color.parseColor("#FFD8D8D8")
    /**
     * Vertical gap above the first visible row and between rows; onMeasure adds it once more below
     * the last row.
     */
    private val itemSpace: Int = getDp2pxInt(10f)
    /**
     * Horizontal gap between an icon's right edge and trackBaseX.
     */
    private val trackIconSpace: Int = getDp2pxInt(26f)
    /**
     * Pixel value returned by basePixel; set once in init. Example: a 1080 px wide screen divided
     * by screenEqCount 12 gives 90 px.
     */
    private var mBaseSpace: Float

    /**
     * 是否响应触摸事件
     */
    var enableTouch = false

    /**
     * 自动高度占满 parent
     */
    var heightLeastFillParent: Boolean = false
        set(value) {
            field = value
            // The new flag only takes effect in onMeasure, so a new layout pass is requested.
            requestLayout()
        }

    /**
     * 是否允许拖动选中的元素
     */
    var enableMoveElement = true

    /**
     * This block touches only properties declared above it; properties declared further down are
     * still uninitialized while it runs.
     */
    init {
        /**
         * 编辑模式下设置默认Space
         */
        mBaseSpace = if (isInEditMode) 160.0f else ScreenUtils.getScreenWidth(Utils.getApplication()) / screenEqCount
        // Lets children draw beyond their own bounds.
        setClipChildren(false)
        // A ViewGroup normally skips its own draw pass; clearing the flag is needed for the draw
        // override below, which paints the selection overlay, to run.
        setWillNotDraw(false)
        paintSel.color = selFrameColor
        paintSel.isAntiAlias = true
        paintSel.style = Paint.Style.STROKE
        paintSel.strokeWidth = selElementStrokeWidth
        paintDisable.isAntiAlias = true
        paintDisable.color = Color.parseColor("#99000000")
        enableTouch = true

    }

    /**
     * Row view of each track, keyed by that track's index in trackViewList; index k always pairs
     * with trackViewList[k].
     */
    private val trackViewMap = mutableMapOf<Int, View>()
    /**
     * Same keys as trackViewMap; the value is null for a track whose createTrackIconView returned
     * null.
     */
    private val trackIconMap = mutableMapOf<Int, View?>()
    private val trackViewList = mutableListOf<TrackView>()
    var trackManagerEventListener: TrackManagerEventListener? = null
    /**
     * Scratch rectangles reused by hit tests and drawing; tempRectF is also read by drawInnerRound
     * as the bounds of its layer.
     */
    private val tempRect = Rect()
    private val tempRectF = RectF()
    private var trackParent: TrackParent? = null

    /**
     * Handle hit areas in row coordinates, without trackBaseX. Only drawSelectEffect writes them
     * and setUserIntent(NONE) empties them; containsAfterAlignBase adds trackBaseX before testing
     * a touch.
     */
    private val selElementThumbLeft = RectF()
    private val selElementThumbRight = RectF()
    private val innerRectRoundRadius = getDp2px(3f)
    private val topLineHeight = getDp2px(2f)
    /**
     * curSleTrack, curSleTrackIndex and curSleTrackElement are set together by doSelectElement and
     * cleared together when the intent becomes NONE; the many !! below rely on them being non-null
     * whenever a selection state is active.
     */
    private var curSleTrack: TrackView? = null
    private var curSleTrackIndex: Int? = null
    private var curSleTrackElement: TrackElement? = null
    private var currentPreviewTime = 0L

    private var showDebugInfo = false
    /**
     * X position in this layout where time zero sits; touch x is reduced by it before pixelToTime,
     * and drawing adds it back.
     */
    private var trackBaseX = 0

    /**
     * Current gesture state; onSelectElementState lists the states in which a selection exists.
     */
    private var userIntent = UserIntent.NONE

    /**
     * 元素处于移动时的临时变量，记录原始元素
     */
    private var curMoveTrackElementOrigin: TrackElement? = null

    /**
     * 元素处于移动时的临时变量，记录起点
     */
    private var curMoveStartX = 0.0f

    /**
     * 用于裁剪的 混合模式
     */
    private val xFermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

    /**
     * 元素处于开始，结束时间修改时的临时变量
     */
    private var curChangeTimeElementOrigin: TrackElement? = null
    /**
     * Notified when a drag of the start handle begins, on each move with the handle's right edge
     * in layout coordinates and its width, and when it ends; locationChangeRight gets the same for
     * the end handle, with its left edge.
     */
    var locationChangeLeft: IndicateChangeListener? = null
    var locationChangeRight: IndicateChangeListener? = null
    /**
     * Every row and icon is positioned from trackBaseX in onLayout, so a new base needs a layout
     * pass.
     */
    override fun alignBase(baseX: Int) {
        this.trackBaseX = baseX
        requestLayout()
    }

    override fun basePixel() = mBaseSpace

    /**
     * The track's index is trackViewList.size before the add, so both map keys match its list
     * position; the icon entry is written even when it is null.
     */
    override fun addTrack(trackView: TrackView) {
        val child = trackView.createTrackIconView()
        if (child != null) {
            addView(child)
        }
        trackIconMap[trackViewList.size] = child
        val itemView = trackView.trackView()
        addView(itemView)
        trackViewMap[trackViewList.size] = itemView
        trackViewList.add(trackView)
        trackView.attachParent(this)
    }

    /**
     * Unknown tracks are ignored. If the removed track was selected the selection is cancelled
     * first; afterwards curSleTrackIndex is recomputed for the surviving selection. Example: with
     * tracks A, B, C and C selected at index 2, removing B leaves C at index 1.
     */
    override fun removeTrack(trackView: TrackView) {
        if (!trackViewList.contains(trackView)) {
            return
        }
        // Removal shifts the higher keys down along with trackViewList, so map keys and list
        // indices keep lining up.
        val index = trackViewList.indexOf(trackView)
        if (trackView == curSleTrack) {
            cancelCurSelElement()
        }
        trackIconMap[index]?.let {
            removeView(it)
            trackIconMap.remove(index)
        }
        removeView(trackViewMap[index])
        trackViewMap.remove(index)
        trackViewList.remove(trackView)
        for (i in index until trackViewList.size) {
            // Each index below size has a row view, which the !! relies on.
            trackViewMap[i] = trackViewMap.remove(i + 1)!!
            trackIconMap[i] = trackIconMap.remove(i + 1)
        }
        curSleTrack?.let { curSleTrackIndex = trackViewList.indexOf(it) }
        trackView.detachParent()
    }

    /**
     * A track not in the list gives index -1, finds no view and redraws nothing. Passing null
     * redraws every row.
     */
    override fun updateTrack(trackView: TrackView?) {
        if (trackView != null) {
            val index = trackViewList.indexOf(trackView)
            trackViewMap[index]?.invalidate()
        } else {
            trackViewMap.forEach {
                it.value.invalidate()
            }
        }
        // The selection frame is painted by this layout, not by the row view, so it needs its own
        // redraw.
        if (curSleTrackElement != null) {
            invalidate()
        }
    }

    /**
     * Selection happens only when the element is in this track's element list; a hidden track is
     * still selected, with an error logged.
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
     * Returns true only when this exact track and element are the current selection in any
     * selection state, including an ongoing drag, which is then dropped to NONE.
     */
    override fun cancelSelectElement(trackView: TrackView, trackElement: TrackElement): Boolean {
        if (onSelectElementState() && trackView == curSleTrack && trackElement == curSleTrackElement) {
            curSleTrack!!.onCancelSelElement()
            trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
            setUserIntent(UserIntent.NONE)
            invalidate()
            return true
        }
        return false
    }

    /**
     * The states in which curSleTrack and curSleTrackElement are set.
     */
    private fun onSelectElementState(): Boolean {
        return when (userIntent) {
            UserIntent.SELECT_ELEMENT,
            UserIntent.MOVE_ELEMENT,
            UserIntent.CHANGE_START_TIME,
            UserIntent.CHANGE_END_TIME,
            -> true
            else -> false
        }
    }

    /**
     * Does nothing unless the track is managed here and owns the element. If it is the current
     * selection, the cancel callbacks fire before the element leaves the list.
     */
    override fun delElement(trackView: TrackView, trackElement: TrackElement) {
        if (trackView.trackData.elementList.contains(trackElement) && trackViewList.contains(
                trackView
            )
        ) {
            if (onSelectElementState()) {
                //删除的是当前选择的元素
                if (trackView == curSleTrack && trackElement == curSleTrackElement) {
                    curSleTrack!!.onCancelSelElement()
                    trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
                    setUserIntent(UserIntent.NONE)
                    invalidate()
                }
            }
            trackView.trackData.elementList.remove(trackElement)
            updateTrack(trackView)
            // Also relayouts after the element list shrinks.
            requestLayout()
        }
    }

    /**
     * Returns the backing list itself, so callers see later additions and removals.
     */
    override fun trackList() = trackViewList

    /**
     * Stacks visible rows from the top. Example: itemSpace 30 px and two visible rows 150 px tall
     * give the first row y 30 to 180 and the second 210 to 360; hidden rows take no space.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var itemStartY = itemSpace
        val offset = trackBaseX
        trackViewList.forEachIndexed { index, trackView ->
            val trackViewItem = trackViewMap[index]!!
            val trackIcon = trackIconMap[index]
            // Hidden rows and icons become GONE with zero-size bounds, so the tap hit tests, which
            // check bounds, never match them.
            if (trackView.selfTrackVisibility) {
                trackViewItem.visibility = View.VISIBLE
                trackIcon?.visibility = View.VISIBLE
                trackViewItem.layout(
                    offset,
                    itemStartY,
                    offset + timeToPixel(trackDuration).toInt(),
                    itemStartY + trackViewItem.measuredHeight,
                )
                if (trackIcon != null) {
                    // Icons are centred on the row's vertical midpoint using integer division.
                    val centerY = (trackViewItem.top + trackViewItem.bottom) / 2
                    // The icon sits left of the timeline. Example: offset 200, trackIconSpace 78
                    // and an icon 60 wide give left 62 and right 122.
                    trackIcon.layout(
                        offset - trackIconSpace - trackIcon.measuredWidth,
                        centerY - trackIcon.measuredHeight / 2,
                        offset - trackIconSpace,
                        centerY + trackIcon.measuredHeight / 2
                    )
                }
                itemStartY += trackViewItem.measuredHeight + itemSpace
            } else {
                trackViewItem.visibility = View.GONE
                trackIcon?.visibility = View.GONE
                trackViewItem.layout(0, 0, 0, 0)
                trackIcon?.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * Children are measured with this layout's own specs; the dimension set by super.onMeasure is
     * replaced at the end.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxWidth = 0
        var maxHeight = 0
        forEachMyChild { childView ->
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            // Only visible track views add to the size; icon views are measured but contribute nothing,
            // since they sit to the left of trackBaseX in the same row.
            if (trackViewMap.filter { it.value == childView && trackViewList[it.key].selfTrackVisibility }.entries.isNotEmpty()) {
                maxWidth = maxWidth.coerceAtLeast(childView.measuredWidth)
                maxHeight += childView.measuredHeight + itemSpace
            }
        }
        // The extra bottom gap is added only when at least one visible row was counted; with none,
        // the height stays 0. Example: two 150 px rows with a 30 px gap sum to 360 and end at 390.
        if (maxHeight > itemSpace) {
            //上下各留一个 itemSpace
            maxHeight += itemSpace
        }
        val parentView = parent

        if (parentView != null && heightLeastFillParent) {
            if (parentView is View) {
                // The value named marginBottom holds top plus bottom margin.
                val marginBottom = when (val marginOffset = layoutParams) {
                    null -> 0
                    is MarginLayoutParams -> {
                        marginOffset.topMargin + marginOffset.bottomMargin
                    }
                    else -> 0
                }
                // With heightLeastFillParent, the height is at least the parent's measured height
                // less those margins; a taller content height is kept.
                maxHeight = maxHeight.coerceAtLeast(parentView.measuredHeight - marginBottom)
                JalvetecLogger.i("parentView.measuredHeight " + (parentView.measuredHeight) + " " + maxHeight)
            }
        }
        // The width is reported as Int.MAX_VALUE whatever the width spec says.
        setMeasuredDimension(Int.MAX_VALUE, maxHeight)
    }

    /**
     * 遍历所有子 View
     */
    private fun forEachMyChild(finder: (View) -> Unit) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            finder.invoke(childAt)
        }
    }

    /**
     * Fills rectF with one handle for the given time, spanning the row's height: the left handle
     * ends at the time's pixel and the right handle starts there. Example: a pixel of 300 and a
     * handle width of 54 give 246 to 300 on the left or 300 to 354 on the right.
     */
    private fun timeToThumbRectF(
        track: View, time: Long, rectF: RectF, left: Boolean
    ) {
        val pixel = timeToPixel(time)
        if (left) {
            rectF.set(
                pixel - selElementThumbWidth, track.top.toFloat(), pixel, track.bottom.toFloat()
            )
        } else {
            rectF.set(
                pixel, track.top.toFloat(), pixel + selElementThumbWidth, track.bottom.toFloat()
            )
        }
    }

    override fun scaleValue(): Float {
        return scaleTrack
    }

    /**
     * The preview time is always stored; automatic selection runs only for changes from touch or
     * fling.
     */
    override fun onPreviewTimeChangeTo(previewTimeMs: Long, isTouchOrFilingChange: Boolean) {
        currentPreviewTime = previewTimeMs

        if (isTouchOrFilingChange) {
            // onSmoothScrollExecute starts this shield; while inShield(600) reports true, the
            // preview change is not used for auto-selection.
            if (timeShield.inShield(600)) {
                JalvetecLogger.i("自动滚动执行中")
                return
            }
            // While an element is selected, the selection follows the preview time within the same
            // track if that track allows it and is visible.
            if (userIntent == UserIntent.SELECT_ELEMENT) {//选中元素后，支持自动选择相邻元素
                curSleTrack?.let { trackView ->
                    if (!trackView.autoChangeSelect() || !trackView.selfTrackVisibility) {
                        return
                    }
                    val ele = trackView.trackData.findElementByTime(previewTimeMs)
                    if (ele == null) {
                        if (trackView.autoCancelSelectOnEmpty()) {
                            cancelCurSelElement()
                        }
                    } else {
                        if (curSleTrackElement != ele) {
                            //一样的不重复选择
                            doSelectElement(trackView, ele)
                        }
                    }
                }
            } else if (userIntent == UserIntent.NONE) {
                //未选中任何元素时，自动选择预览时间所在的元素
                val targetTrack =
                    trackViewList.firstOrNull { it.autoSelectOnEvery() && it.selfTrackVisibility }
                if (targetTrack != null) {
                    val ele = targetTrack.trackData.findElementByTime(previewTimeMs)
                    if (ele != null && curSleTrackElement != ele) {
                        doSelectElement(targetTrack, ele)
                    }
                }
            }
        }
    }

    override fun getPreviewTime(): Long {
        return currentPreviewTime
    }

    /**
     * 触发选中元素的操作
     */
    private fun doSelectElement(targetTrack: TrackView, trackElement: TrackElement) {
        // The previous track is told to drop its selection before the new one is set;
        // setUserIntent(SELECT_ELEMENT) keeps the new fields because only NONE clears them.
        curSleTrack?.onCancelSelElement()
        curSleTrack = targetTrack
        curSleTrackIndex = trackViewList.indexOf(targetTrack)
        curSleTrackElement = trackElement
        curSleTrack!!.onSelElement(trackElement)
        trackManagerEventListener?.onSelElement(
            this, targetTrack, trackElement
        )
        setUserIntent(UserIntent.SELECT_ELEMENT)
        invalidate()
    }

    /**
     * Copies the child's bounds, which are in this layout's coordinates, the same space as the
     * MotionEvent x and y received here.
     */
    private fun getRectInParent(view: View, rect: Rect) {
        rect.left = view.left
        rect.top = view.top
        rect.right = view.right
        rect.bottom = view.bottom
    }

    /**
     * Works on a new RectF, so the stored handle rectangle stays in row coordinates.
     */
    private fun containsAfterAlignBase(rect: RectF, x: Float, y: Float): Boolean {
        val tmpRect = RectF(rect)
        tmpRect.offset(trackBaseX.toFloat(), 0.0f)
        return tmpRect.contains(x, y)
    }

    private val rectFConvertTmp = RectF()

    /**
     * Returns the shared rectFConvertTmp, which the next call overwrites.
     */
    private fun convertAfterAlignBase(rect: RectF): RectF {
        rectFConvertTmp.set(rect)
        rectFConvertTmp.offset(trackBaseX.toFloat(), 0.0f)
        return rectFConvertTmp
    }

    /**
     * 优先 CurSelTrack 自己的吸附
     */
    override fun getAdsorbTime(time: Long): Long {
        // Tries the selected track first; if it has no selection or finds nothing, the first track
        // returning a non-null time wins; failing both, the input time is returned unchanged.
        return curSleTrack?.trackData?.findAdsorbTime(time, curSleTrackElement!!) ?: trackViewList.firstNotNullOfOrNull {
            it.trackData.findAdsorbTime(time, curSleTrackElement)
        } ?: time
    }

    override fun getTrackDurationMs(): Long {
        return trackDuration
    }

    /**
     * 恢复点击响应 以及选中框
     */
    override fun enableTrack(trackView: TrackView) {
        // Throws IllegalArgumentException for a track not managed by this layout.
        if (!trackViewList.contains(trackView)) {
            throw IllegalArgumentException("不存在该轨道")
        }
        // remove returns true only if the track was disabled, so a redraw happens only on a real
        // change.
        if (disableTrackSet.remove(trackView)) {
            invalidate()
        }
    }

    /**
     * 禁止轨道点击响应 以及选中框
     */
    override fun disableTrack(trackView: TrackView) {
        if (!trackViewList.contains(trackView)) {
            throw IllegalArgumentException("不存在该轨道")
        }
        // add returns false for a track already disabled. A selected element on this track is
        // cancelled only in SELECT_ELEMENT, not during a drag.
        if (disableTrackSet.add(trackView)) {
            if (userIntent == UserIntent.SELECT_ELEMENT && curSleTrack == trackView) {
                cancelCurSelElement()
            }
            invalidate()
        }
    }

    /**
     * Tracks whose taps are ignored and which get the disable overlay; membership follows
     * TrackView equality.
     */
    private val disableTrackSet = mutableSetOf<TrackView>()

    /**
     * From SELECT_ELEMENT the track and listener get onCancelSelElement; from the three drag
     * states the state goes to NONE without those callbacks. NONE is left as is.
     */
    fun cancelCurSelElement() {
        when (userIntent) {
            UserIntent.SELECT_ELEMENT,
            UserIntent.MOVE_ELEMENT,
            UserIntent.CHANGE_START_TIME,
            UserIntent.CHANGE_END_TIME,
            -> {
                if (this.userIntent == UserIntent.SELECT_ELEMENT) {
                    curSleTrack!!.onCancelSelElement()
                    trackManagerEventListener?.onCancelSelElement(this, curSleTrack!!)
                }
                setUserIntent(UserIntent.NONE)
                invalidate()
            }
            else -> {}
        }
    }

    private fun dpToPx(dp: Float): Float {
        return if (isInEditMode) {
            dp * 2
        } else {
            getDp2px(dp)
        }
    }

    /**
     * Row width depends on the duration, so both layout and redraw are requested.
     */
    private fun setTrackDuration(duration: Long) {
        this.trackDuration = duration
        requestLayout()
        invalidate()
    }

    /**
     * Internal so code elsewhere in the module can reach it; it is created with this layout.
     */
    internal val scaleChangedListener = TrackManagerLayoutPinchScaleListener(this)
    /**
     * Created on first use, which is the first touch event with two or more pointers.
     */
    private val scaleGestureDetector: ScaleGestureDetector by lazy(
        TrackManagerLayoutScaleDetectorInitializer(context, this)
    )
    private val timeShield = TimeShield()
    override fun onSmoothScrollExecute() {
        timeShield.newShield()
    }

    /**
     * The layout is resized first, then the listener and finally each track in list order hear of
     * the new duration.
     */
    override fun setTrackMaxDuration(totalTime: Long) {
        setTrackDuration(totalTime)
        trackManagerEventListener?.onTrackDurationChange(this, totalTime)
        trackViewList.forEach {
            it.onTrackManagerDurationChange(totalTime)
        }
    }

    /**
     * View 的外的处理事件，左侧时间，右侧时间，当前选中框等
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // A tap on either handle of the current selection leaves the selection untouched.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            //判断是否点中了左右两侧的手柄
            if (userIntent == UserIntent.SELECT_ELEMENT) {
                if (containsAfterAlignBase(selElementThumbLeft, e.x, e.y)) {
                    JalvetecLogger.i("点中左侧白块")
                    return super.onSingleTapConfirmed(e)
                } else if (containsAfterAlignBase(selElementThumbRight, e.x, e.y)) {
                    JalvetecLogger.i("点中右侧白块")
                    return super.onSingleTapConfirmed(e)
                }
            }
            //判断是哪个轨道被点中
            var tapTrack: TrackView? = null
            var trackBeTappedIndex: Int? = null
            // The first row whose bounds contain the tap wins; hidden rows have empty bounds and
            // never match.
            for ((index, view) in trackViewMap) {
                getRectInParent(view, tempRect)
                JalvetecLogger.i("轨道显示: " + tempRect.toString() + " 触摸信息:" + e.x.toInt() + " " + e.y.toInt())
                if (tempRect.contains(e.x.toInt(), e.y.toInt())) {
                    //点击了该轨道
                    tapTrack = trackViewList[index]
                    trackBeTappedIndex = index
                    break
                }
            }

            // A tap outside every row, or on a row where no element lies under the tap, goes to
            // cancelSelectElementFromEmpty; a tap on a disabled row changes nothing.
            if (tapTrack == null) {
                //如果轨道未被点击 则 cancel 掉当前
                cancelSelectElementFromEmpty()
            } else if (disableTrackSet.contains(tapTrack)) {
                return super.onSingleTapConfirmed(e)
            } else if (tapTrack != null && trackBeTappedIndex != null) {
                // Converts to row coordinates before mapping to time. Example: trackBaseX 200 and
                // a tap at x 290 give 90 px from time zero.
                var x = e.x
                x -= trackBaseX
                val tapTime = pixelToTime(x)
                // findElementIndex returns -1 when no element covers the tapped time.
                val ele = tapTrack!!.trackData.findElementIndex(tapTime)
                if (ele == -1) {
                    cancelSelectElementFromEmpty()
                } else {
                    doSelectElement(tapTrack!!, tapTrack!!.trackData.elementList[ele])
                }
            }

            return super.onSingleTapConfirmed(e)
        }

        // Same hit test as a single tap; on an element it ensures that element is selected and
        // then reports the double tap to its track.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            JalvetecLogger.i("onDoubleTap ")
            var tapTrack: TrackView? = null
            var trackBeTappedIndex: Int? = null
            for ((index, view) in trackViewMap) {
                getRectInParent(view, tempRect)
                JalvetecLogger.i("轨道显示: " + tempRect.toString() + " 触摸信息:" + e.x.toInt() + " " + e.y.toInt())
                if (tempRect.contains(e.x.toInt(), e.y.toInt())) {
                    //点击了该轨道
                    tapTrack = trackViewList[index]
                    trackBeTappedIndex = index
                    break
                }
            }

            if (tapTrack == null) {
                //如果轨道未被点击 则 cancel 掉当前
                cancelSelectElementFromEmpty()
            } else if (disableTrackSet.contains(tapTrack)) {
                return super.onSingleTapConfirmed(e)
            } else if (tapTrack != null && trackBeTappedIndex != null) {
                var x = e.x
                x -= trackBaseX
                val tapTime = pixelToTime(x)
                val eleIndex = tapTrack!!.trackData.findElementIndex(tapTime)
                if (eleIndex == -1) {
                    cancelSelectElementFromEmpty()
                } else {
                    //二次触发选中，执行双击的操作
                    val newElement = tapTrack!!.trackData.elementList[eleIndex]
                    // Re-selecting is skipped when the element is already selected, so
                    // onSelElement does not fire again.
                    if (curSleTrackElement != newElement) {
                        doSelectElement(tapTrack!!, tapTrack!!.trackData.elementList[eleIndex])
                    }
                    curSleTrack = tapTrack
                    curSleTrackIndex = trackViewList.indexOf(tapTrack)
                    // curSleTrackElement is the tapped element here, since doSelectElement ran or
                    // it was already selected.
                    curSleTrack!!.onDoubleTapElement(curSleTrackElement!!)
                }
            }
            return super.onDoubleTap(e)
        }
    }
    /**
     * When false, taps on empty areas keep the current selection and onEmptyTouchEvent is not
     * sent.
     */
    var clickEmptyCancelSel = true
    /**
     * Declared after gestureListener so the listener is already initialized when this initializer
     * reads it.
     */
    private val gestureDetector = GestureDetector(context, gestureListener)

    /**
     * The track and listener get onCancelSelElement only from SELECT_ELEMENT; any other state is
     * still reset to NONE before onEmptyTouchEvent.
     */
    private fun cancelSelectElementFromEmpty() {
        if (clickEmptyCancelSel) {
            //如果点击空白区域 还原为 mode none
            if (userIntent == UserIntent.SELECT_ELEMENT) {
                curSleTrack!!.onCancelSelElement()
                trackManagerEventListener?.onCancelSelElement(
                    this, curSleTrack!!
                )
            }
            setUserIntent(UserIntent.NONE)
            trackManagerEventListener?.onEmptyTouchEvent(this)
        }
    }

    /**
     * True while a start or end handle is being dragged.
     */
    fun touchIndicate(): Boolean {
        return userIntent == UserIntent.CHANGE_START_TIME || userIntent == UserIntent.CHANGE_END_TIME
    }

    /**
     * With touch disabled, events go to the default handling. Otherwise every event is consumed so
     * the whole gesture keeps arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableTouch) {
            return super.onTouchEvent(event)
        }
        // x is in row coordinates, so tapTime is the timeline time under the finger.
        val x = event.x - trackBaseX
        val tapTime = pixelToTime(x)
        // event.action is not masked, so secondary-pointer down and up events carry index bits and
        // match none of these branches.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (userIntent == UserIntent.SELECT_ELEMENT) {
                    if (containsAfterAlignBase(selElementThumbLeft, event.x, event.y)) {
                        curMoveStartX = event.x
                        // The copy taken at touch down is the baseline that every later move event
                        // starts from.
                        curChangeTimeElementOrigin = curSleTrackElement!!.deepCopy()
                        setUserIntent(UserIntent.CHANGE_START_TIME)
                        // Keeps a scrolling parent from taking over the gesture while the handle
                        // is dragged.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        invalidate()
                        locationChangeLeft?.onIndicateStart(this)
                    } else if (containsAfterAlignBase(selElementThumbRight, event.x, event.y)) {
                        curMoveStartX = event.x
                        curChangeTimeElementOrigin = curSleTrackElement!!.deepCopy()
                        setUserIntent(UserIntent.CHANGE_END_TIME)
                        parent?.requestDisallowInterceptTouchEvent(true)
                        invalidate()
                        locationChangeRight?.onIndicateStart(this)
                    } else {
                        // A down on the selected row inside the selected element starts a move,
                        // when enableMoveElement allows it.
                        val trackView = trackViewMap[curSleTrackIndex!!]!!
                        getRectInParent(trackView, tempRect)
                        if (tempRect.contains(event.x.toInt(), event.y.toInt())
                        ) {
                            if (curSleTrackElement!!.contains(tapTime) && enableMoveElement) {
                                curMoveTrackElementOrigin = curSleTrackElement!!.deepCopy()
                                curMoveStartX = event.x
                                parent?.requestDisallowInterceptTouchEvent(true)
                                setUserIntent(UserIntent.MOVE_ELEMENT)
                                invalidate()
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The offset is measured from the touch-down x, not from the previous event.
                // Example: down at x 400 and now at 460 give pixelToTime(60).
                val moveTime = pixelToTime(event.x - curMoveStartX)
                when (userIntent) {
                    UserIntent.MOVE_ELEMENT -> {
                        // Each event passes a fresh copy of the element as it was at touch down,
                        // together with the live element and the total offset.
                        val newElement = curMoveTrackElementOrigin!!.deepCopy()
                        curSleTrack?.moveElement(newElement, curSleTrackElement!!, moveTime)
                        getCurrentSelTrackView()?.invalidate()
                        trackManagerEventListener?.onMoveElement(
                            this, curSleTrack!!, curSleTrackElement!!
                        )
                        invalidate()
                        // Returning here skips the gesture and scale detectors for this event.
                        return true
                    }
                    UserIntent.CHANGE_START_TIME -> {
                        //开始时间 移动
                        val newElement = curChangeTimeElementOrigin!!.deepCopy()
                        // Captured before the change so the listener gets both the old and the new
                        // start time.
                        val oldStartTime = curSleTrackElement!!.startTime()
                        curSleTrack?.changeStartTime(newElement, curSleTrackElement!!, moveTime)
                        getCurrentSelTrackView()?.invalidate()
                        trackManagerEventListener?.onChangeStartTime(
                            this,
                            curSleTrack!!,
                            curSleTrackElement!!,
                            oldStartTime,
                            curSleTrackElement!!.startTime()
                        )
                        invalidate()
                        // The handle rectangle read here is the one stored by the previous draw,
                        // since invalidate only schedules a redraw.
                        locationChangeLeft?.onIndicateChange(
                            this,
                            convertAfterAlignBase(selElementThumbLeft).right,
                            selElementThumbLeft.width()
                        )
                        return true
                    }
                    UserIntent.CHANGE_END_TIME -> {
                        //结束时间 移动
                        val newElement = curChangeTimeElementOrigin!!.deepCopy()
                        val oldEndTime = curSleTrackElement!!.endTime()

                        curSleTrack?.changeEndTime(newElement, curSleTrackElement!!, moveTime)
                        getCurrentSelTrackView()?.invalidate()
                        trackManagerEventListener?.onChangeEndTime(
                            this,
                            curSleTrack!!,
                            curSleTrackElement!!,
                            oldEndTime,
                            curSleTrackElement!!.endTime()
                        )
                        invalidate()
                        locationChangeRight?.onIndicateChange(
                            this,
                            convertAfterAlignBase(selElementThumbRight).left,
                            selElementThumbRight.width()
                        )
                        return true
                    }
                    else -> {
                    }
                }
            }
            // Ending any drag returns to SELECT_ELEMENT, so the element stays selected; only
            // handle drags send end callbacks.
            MotionEvent.ACTION_UP -> {
                when (userIntent) {
                    UserIntent.MOVE_ELEMENT -> {
                        setUserIntent(UserIntent.SELECT_ELEMENT)
                        curMoveTrackElementOrigin = null
                        curMoveStartX = 0f
                        invalidate()
                    }
                    UserIntent.CHANGE_START_TIME,
                    UserIntent.CHANGE_END_TIME,
                    -> {
                        when (userIntent) {
                            UserIntent.CHANGE_START_TIME -> {
                                curSleTrack?.onChangeStartTimeEnd()
                                trackManagerEventListener?.onFinishChangeStartTime()
                                locationChangeLeft?.onIndicateEnd(this, IndicateType.LEFT)
                            }
                            UserIntent.CHANGE_END_TIME -> {
                                curSleTrack?.onChangeEndTimeEnd()
                                trackManagerEventListener?.onFinishChangeEndTime()
                                locationChangeRight?.onIndicateEnd(this, IndicateType.RIGHT)
                            }
                            else -> {
                            }
                        }
                        // Clears the baseline copy so the next drag takes a new one.
                        setUserIntent(UserIntent.SELECT_ELEMENT)
                        curChangeTimeElementOrigin = null
                        curMoveStartX = 0f
                        invalidate()
                    }
                    else -> {
                    }
                }
            }
        }
        // Every event that was not returned above also reaches the tap and double-tap detector.
        gestureDetector.onTouchEvent(event)
        if (event.pointerCount == 1) {
            //不处理
        } else if (event.pointerCount >= 2) {
            // With two or more pointers the scale detector gets the event and the parent is again
            // kept from intercepting.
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

    /**
     * super.draw paints the children first, so the selection overlay and the disable shading land
     * on top of the rows.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (userIntent != UserIntent.NONE) {
            // The layer bounds are unlimited, so it covers whatever the canvas clip allows and the
            // SRC_OUT step in drawInnerRound works inside an isolated layer.
            tempRectF.set(0.0f, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE)
            val saveLayer = canvas.saveLayer(tempRectF, null)
            //绘制前景
            drawSelectEffect(canvas)
            if (showDebugInfo) {
                //绘制选中框内的时长
                drawSelectTimeText(canvas)
            }

            canvas.restoreToCount(saveLayer)

            // While the selected element reports an animation, each frame requests another, and
            // the frame follows the animated start and end times.
            curSleTrackElement?.let {
                if (it.onPlayAnim()) {
                    invalidate()
                }
            }
        }
        //绘制禁用特效
        drawDisableEffect(canvas)
    }

    /**
     * The row's bounds are narrowed to the element's animated span, with one extra pixel on the
     * right; tempRectF keeps the full row bounds for drawInnerRound's layer.
     */
    private fun drawSelectEffect(canvas: Canvas) {
        /**
         * 绘制外框
         */
        paintSel.style = Paint.Style.FILL
        paintSel.strokeWidth = 0.0f
        paintSel.color = selFrameColor
        // Corner radius of the handles; the top and bottom bars also extend this far past both
        // ends of the element.
        val rectR = getDp2px(3f)
        val trackView = getCurrentSelTrackView()!!
        getRectInParent(trackView, tempRect)
        tempRectF.set(tempRect)
        val sleftStart = timeToPixel(curSleTrackElement!!.startTimeAnim()) + trackBaseX
        val lLeft = sleftStart
        val left = lLeft.toInt()
        val rightLong = timeToPixel(curSleTrackElement!!.endTimeAnim()) + trackBaseX + 1
        val right = rightLong.toInt()
        tempRect.left = left
        tempRect.right = right
        //下
        canvas.drawRect(
            tempRect.left - rectR,
            tempRect.bottom - topLineHeight,
            tempRect.right + rectR,
            tempRect.bottom.toFloat(),
            paintSel
        )
        //上
        canvas.drawRect(
            tempRect.left - rectR,
            tempRect.top.toFloat(),
            tempRect.right + rectR,
            tempRect.top + topLineHeight,
            paintSel
        )
        //内部空心矩形
        drawInnerRound(canvas, topLineHeight)
        //绘制左右扳手
        paintSel.style = Paint.Style.FILL
        paintSel.strokeWidth = 0.0f
        paintSel.color = selFrameColor
        // Drawing also stores the handle rectangles that onTouchEvent and onSingleTapConfirmed
        // hit-test, in row coordinates.
        timeToThumbRectF(
            trackView, curSleTrackElement!!.startTimeAnim(), selElementThumbLeft, left = true
        )
        tempRectF.set(selElementThumbLeft)
        tempRectF.offset(trackBaseX.toFloat(), 0.0f)
        canvas.drawRoundRect(tempRectF, rectR, rectR, paintSel)
        // Squares the inner corners of the rounded left handle so it joins the frame bars without
        // a gap.
        canvas.drawRect(
            tempRectF.right - rectR,
            tempRectF.top,
            tempRectF.right,
            tempRectF.bottom,
            paintSel
        )
        drawGrayLine(canvas, tempRectF)
        paintSel.color = selFrameColor

        timeToThumbRectF(
            trackView,
            curSleTrackElement!!.endTimeAnim(),
            selElementThumbRight,
            left = false
        )
        tempRectF.set(selElementThumbRight)
        tempRectF.offset(trackBaseX.toFloat(), 0.0f)
        canvas.drawRoundRect(tempRectF, rectR, rectR, paintSel)
        // Squares the inner corners of the rounded right handle.
        canvas.drawRect(
            tempRectF.left, tempRectF.top, tempRectF.left + rectR, tempRectF.bottom, paintSel
        )

        drawGrayLine(canvas, tempRectF)
    }

    /**
     * Fills the element's rectangle between the bars, then draws a rounded rectangle over the same
     * area with SRC_OUT, which clears every pixel it covers that is already filled; only the
     * corner slivers of the fill remain, giving the frame rounded inner corners. The red colour
     * never shows because the whole rounded shape lies over the fill.
     */
    private fun drawInnerRound(canvas: Canvas, deltaY: Float) {
        val saveLayer = canvas.saveLayer(tempRectF, null)
        paintSel.style = Paint.Style.STROKE
        paintSel.style = Paint.Style.FILL
        paintSel.strokeWidth = 0.0f
        if (showDebugInfo) {
            paintSel.color = Color.GREEN
        } else {
            paintSel.color = Color.WHITE
        }
        canvas.drawRect(
            tempRect.left.toFloat(),
            tempRect.top + deltaY,
            tempRect.right.toFloat(),
            tempRect.bottom - deltaY,
            paintSel
        )
        paintSel.xfermode = xFermode
        paintSel.color = Color.RED
        canvas.drawRoundRect(
            tempRect.left.toFloat(),
            tempRect.top + deltaY,
            tempRect.right.toFloat(),
            tempRect.bottom - deltaY,
            innerRectRoundRadius,
            innerRectRoundRadius,
            paintSel
        )
        // The xfermode is reset so later draws with this shared paint blend normally.
        paintSel.xfermode = null
        canvas.restoreToCount(saveLayer)
    }

    /**
     * Draws a rounded bar 2 dp wide and 16 dp tall centred in the given handle.
     */
    private fun drawGrayLine(canvas: Canvas, tempRectF: RectF) {
        //绘制中心的分割线
        paintSel.color = selFrameThumbLineColor
        canvas.drawRoundRect(
            tempRectF.centerX() - getDp2px(1f),
            tempRectF.centerY() - getDp2px(8f),
            tempRectF.centerX() + getDp2px(1f),
            tempRectF.centerY() + getDp2px(8f),
            getDp2px(1f),
            getDp2px(1f),
            paintSel
        )
    }

    /**
     * Debug label with the element's duration, drawn at the bottom left of the frame.
     */
    private fun drawSelectTimeText(canvas: Canvas) {
        val trackView = getCurrentSelTrackView()!!
        getRectInParent(trackView, tempRect)
        tempRectF.set(tempRect)

        val sleftStart = timeToPixel(curSleTrackElement!!.startTimeAnim()) + trackBaseX
        val lLeft = sleftStart
        val left = lLeft.toInt()
        val rightLong = timeToPixel(curSleTrackElement!!.endTimeAnim()) + trackBaseX + 1
        val right = rightLong.toInt()
        tempRect.left = left
        tempRect.right = right

        // Example: a durationMs of 1500 gives "1.5s"; the default locale decides the decimal mark.
        val text = String.format(
            "%.1fs", curSleTrackElement!!.durationMs / 1000f
        )
        paintSelTimeText.textSize = getSp2px(10f)
        val textWidthStart = sleftStart
        val textWidth = paintSelTimeText.measureText(text)
        val padding = getDp(5f)
        val textHeight = charHeight(paintSelTimeText)
        val space = getDp(3f)
        val r = getDp(3f)
        val rectHeight = textHeight + padding
        paintSelTimeText.color = Color.parseColor("#958879")
        paintSelTimeText.alpha = 178
        // The background runs from the frame's left edge to the text end plus 3 dp on each side.
        canvas.drawRoundRect(
            tempRect.left.toFloat(),
            tempRect.bottom - topLineHeight - rectHeight,
            textWidthStart + textWidth + space * 2,
            tempRect.bottom - topLineHeight,
            r,
            r,
            paintSelTimeText
        )
        paintSelTimeText.color = Color.WHITE
        canvas.drawText(
            text,
            textWidthStart + space,
            tempRect.bottom + itemSpace - topLineHeight - rectHeight + paintSelTimeText.fontMetrics.bottom,
            paintSelTimeText
        )
    }

    /**
     * Full text height from ascent to descent.
     */
    private fun charHeight(paint: TextPaint): Float {
        return paint.descent() - paint.ascent()
    }

    /**
     * Each disabled track gets a translucent rectangle over its row view's current bounds.
     */
    private fun drawDisableEffect(canvas: Canvas) {
        disableTrackSet.forEachIndexed { _, view ->
            val trackItemView = trackViewMap[trackViewList.indexOf(view)]
            if (trackItemView != null) {
                getRectInParent(trackItemView, tempRect)
                canvas.drawRect(tempRect, paintDisable)
            }
        }
    }

    /**
     * Returned by scaleValue; internal, so code elsewhere in the module can set it.
     */
    internal var scaleTrack = 1.0f

    /**
     * With no selection the index is -1 and the result is null.
     */
    private fun getCurrentSelTrackView(): View? {
        return trackViewMap[trackViewList.indexOf(curSleTrack)]
    }

    /**
     * Going to NONE clears the whole selection and both handle rectangles; other states keep the
     * current fields.
     */
    private fun setUserIntent(mode: UserIntent) {
        this.userIntent = mode
        if (mode == UserIntent.NONE) {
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
     * Private gesture states; only SELECT_ELEMENT and NONE persist after the finger is lifted.
     */
    private enum class UserIntent {
        // 不选择任何内容的状态
        NONE,

        /**
         * 选择素材的状态
         * 且 用户手指没有任何响应事件 (down move up)
         */
        SELECT_ELEMENT,

        /**
         * 拖动素材事件触发
         */
        MOVE_ELEMENT,

        /**
         * 选择素材后的动作
         * 修改时间 开始 时间
         */
        CHANGE_START_TIME,

        /**
         * 选择素材后的动作
         * 修改时间 结束时间
         */
        CHANGE_END_TIME
    }

    /**
     * Reports handle drags so other views can follow the handle's position.
     */
    interface IndicateChangeListener {
        fun onIndicateChange(
            trackManagerLayout: TrackManagerLayout,
            locationX: Float,
            btnWidth: Float,
        )

        fun onIndicateStart(trackManagerLayout: TrackManagerLayout)
        fun onIndicateEnd(trackManagerLayout: TrackManagerLayout, indicateType: IndicateType)
    }

    enum class IndicateType {
        LEFT, RIGHT
    }

    /**
     * Created once on first request; a track's visibility change requests layout, so onMeasure and
     * onLayout show or hide its row and icon.
     */
    override fun getTrackParent(): TrackParent {
        if (this.trackParent == null) {
            this.trackParent = object : TrackParent {
                override fun onTrackVisibilityChange(trackView: TrackView, visibility: Boolean) {
                    requestLayout()
                }
            }
        }
        return this.trackParent!!
    }

    /**
     * Converts a time to an x position in this layout by adding trackBaseX.
     */
    fun timeToPixelInLayout(timeMs: Long): Float {
        return timeToPixel(timeMs) + trackBaseX
    }

}
