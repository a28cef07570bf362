/*
 * Draws a timeline track of subtitle elements and keeps track of which one is selected. The
 * element data lives in trackData, so setData must run before any drawing or list method.
 * trackManagerView must also be set before drawing or timing edits, because they convert times to
 * pixels and read the total duration through it. Unselected elements are painted first in grey,
 * then the selected one in black with white text, so it sits on top. Move and trim edits are
 * bounded by the neighbours in elementList, which addData keeps sorted by start time.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.kt.module.video_editor.edit.R
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.SubtitleTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.SubtitleTrackGroup
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement

class SubtitleTrackView : View, NormalTrackView {

    private var curSleElement: SubtitleTrackElement? = null
    override var eventListener: TrackViewEventListener? = null
    override var trackManagerView: TrackManagerView? = null
    private val paint = Paint()
    private val paintBG by lazy {
        Paint().apply {
            color = Color.parseColor("#FF0C0C0C")
        }
    }
    override lateinit var trackData: SubtitleTrackGroup
        private set

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    fun setData(data: SubtitleTrackGroup) {
        this.trackData = data
    }

    /**
     * Replaces the list contents in place without sorting, so callers must pass elements in
     * start-time order for the neighbour limits to hold. The selection is not touched.
     */
    fun refreshAllData(data: List<SubtitleTrackElement>) {
        trackData.elementList.clear()
        trackData.elementList.addAll(data)
        invalidate()
    }

    /**
     * Only the selected element is updated. An id that does not match it, or having no selection,
     * changes nothing.
     */
    fun refreshData(id: String, subtitleText: String) {
        curSleElement?.run curSleElement@{
            if(id == this@curSleElement.id) {
                this@curSleElement.text = subtitleText
                invalidate()
            }
        }
    }

    /**
     * A null or empty id clears the selection. An id not in the list keeps the previous selection
     * and returns it. Every element is cast to SubtitleTrackElement, so any other element type in
     * the list throws.
     */
    fun selectedData(id: String?): SubtitleTrackElement? {
        when {
            id.isNullOrEmpty() -> {
                curSleElement = null
                invalidate()
            }
            else -> {
                val findElement = trackData.elementList.find {
                    (it as SubtitleTrackElement).id == id
                }?.let { it as SubtitleTrackElement }
                findElement?.let {
                    curSleElement = it
                    invalidate()
                }
            }
        }
        return curSleElement
    }

    fun addData(index: Int, data: SubtitleTrackElement) {
        trackData.elementList.add(index, data)
        trackData.elementList.apply {
            // The list is re-sorted by start time after the insert, so the final position follows
            // startTime rather than index. The new element then becomes the selection.
            if(this.size > 1) {
                this.sortBy {
                    it.startTime()
                }
            }
        }
        curSleElement = data
        invalidate()
    }

    override fun createTrackIconResId(): Int? {
        return R.drawable.ic_track_subtitle
    }

    override fun trackView(): View {
        return this
    }

    override fun onSelElement(curSleElement: TrackElement) {
        this.curSleElement = curSleElement as SubtitleTrackElement
        invalidate()
    }

    /**
     * Only the listener last passed to addOnElementEventListener is notified, and it receives the
     * element's id.
     */
    override fun onDoubleTapElement(curSleElement: TrackElement) {
        this.curSleElement = curSleElement as SubtitleTrackElement
        mElementEventListener?.onDoubleTapSubtitle(this.curSleElement!!.id)
        invalidate()
    }

    override fun onCancelSelElement() {
        curSleElement = null
        invalidate()
    }

    private val mColor = Color.parseColor("#FF242424")
    private val mTextColor = Color.parseColor("#FF999999")
    private val round = 3f.getDp()
    private val mTextPaint = TextPaint().apply {
        textSize = 10f.getDp()
        color = mTextColor
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
    }
    override var selfTrackVisibility: Boolean = true
    private val startPadding = 8f.getDp()

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val save = canvas.save()
        // Clips to the track duration's width so neither the background nor any element draws past
        // the end of the timeline.
        val timeToPixelInt = timeToPixelInt(trackData.trackDuration)
        canvas.clipRect(0, 0, timeToPixelInt, measuredHeight)
        canvas.drawRoundRect(0f, 0f, timeToPixelInt.toFloat(), measuredHeight.toFloat(), 2f.getDp(), 2f.getDp(), paintBG)
        trackData.elementList.forEach {
            if (curSleElement != it) {
                paint.color = mColor
                mTextPaint.color = mTextColor
                drawElement(canvas, it)
            }
        }
        // The selection is drawn even if it is not in elementList, and last so its highlight is
        // not covered.
        if (curSleElement != null) {
            paint.color = Color.BLACK
            mTextPaint.color = Color.WHITE
            drawElement(canvas, curSleElement!!)
        }
        canvas.restoreToCount(save)
    }

    private fun drawElement(canvas: Canvas, elementData: TrackElement) {
        val save = canvas.save()
        val timeToPixel = trackManagerView!!.timeToPixel(elementData.startTime())
        val timeToPixel1 = trackManagerView!!.timeToPixel(elementData.endTime())
        // Clipping to the element's pixel edges cuts off text that is longer than the element.
        canvas.clipRect(timeToPixel, 0f, timeToPixel1, measuredHeight.toFloat())
        val rect = RectF(timeToPixel, 0f, timeToPixel1, measuredHeight.toFloat())
        canvas.drawRoundRect(rect, round, round, paint)
        // The baseline sits at half the height plus a quarter of the font height, which roughly
        // centres the text. For example, a 90 px view with a 12 px font height puts it at 45 + 3 =
        // 48 px. Text starts 8 dp in from the left edge.
        canvas.drawText((elementData as SubtitleTrackElement).text, rect.left + startPadding, (rect.bottom - rect.top) / 2 + getTextHeight(mTextPaint) / 4, mTextPaint)
        canvas.restoreToCount(save)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is fixed at 30 dp whatever the parent offers, and the measured width is set to 0.
        setMeasuredDimension(0, 30.getDp2pxInt())
    }

    /**
     * 获取文本的真实高度
     */
    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        // Uses the font's maximum extents above and below the baseline, not just the glyphs of a
        // given text.
        return fontMetrics.bottom - fontMetrics.top
    }
    private var mElementEventListener: ElementEventListener? = null

    fun addOnElementEventListener(listener: ElementEventListener) {
        mElementEventListener = listener
    }

    override fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long) {
        super.onChangeStartTime(element, formStartTime, toStartTime)
        // Re-applies the start with a zero offset, passing the end of the preceding element (or 0)
        // as rangeMin.
        element.offsetStartTime(0, rangeMin = getMoveElementLimit(element).first)
    }

    override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
        super.onChangeEndTime(element, formEndTime, toEndTime)
        // Re-applies the end with a zero offset, passing the next element's start or the total
        // track duration as rangeMax.
        element.offsetEndTime(0, rangeMax = getMoveElementLimit(element).second)
    }

    override fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        val moveElementLimit = getMoveElementLimit(targetElement)
        originElementInfo.offsetTime(dt, moveElementLimit.first, moveElementLimit.second)
        val adsorbTime = trackManagerView!!.getAdsorbTime(originElementInfo.startTime())
        // Snapping tries the start edge first, and tries the end only if the start did not snap.
        // The duration is kept either way: with start 1000, length 500 and the end snapping from
        // 1500 to 1600, the target becomes 1100 to 1600.
        if (adsorbTime == originElementInfo.startTime()) {
            val adsorbTime1 = trackManagerView!!.getAdsorbTime(originElementInfo.endTime())
            targetElement.setEndTime(adsorbTime1)
            targetElement.setStartTime(adsorbTime1 - originElementInfo.durationMs)
        } else {
            targetElement.setStartTime(adsorbTime)
            targetElement.setEndTime(adsorbTime + originElementInfo.durationMs)
        }
        onMoveElement(targetElement)
    }

    /**
     * Returns the free gap around targetElement as (end of the previous element or 0, start of the
     * next element or the total duration), capped at the total duration. For example, elements at
     * 0–1000, 2000–3000 and 4000–5000 give (1000, 4000) for the middle one. The result is correct
     * only when the list is sorted by start time.
     */
    private fun getMoveElementLimit(targetElement: TrackElement): Pair<Long, Long> {
        var preEdit: Long = 0
        var nextStart = trackManagerView!!.getTrackDurationMs()
        if (trackData.elementList.isNotEmpty()) {
            if (trackData.elementList.size == 1) {
                nextStart = trackManagerView!!.getTrackDurationMs()
            } else {
                // indexOf matches by equals. With two or more elements, the target has to be in
                // the list.
                val indexOf = trackData.elementList.indexOf(targetElement)
                when {
                    indexOf == 0 -> {
                        nextStart = trackData.elementList[indexOf + 1].startTime()
                    }
                    indexOf == trackData.elementList.size - 1 -> {
                        preEdit = trackData.elementList[indexOf - 1].endTime()
                        nextStart = trackManagerView!!.getTrackDurationMs()
                    }
                    else -> {
                        preEdit = trackData.elementList[indexOf - 1].endTime()
                        nextStart = trackData.elementList[indexOf + 1].startTime()
                    }
                }
            }
        }
        return Pair(preEdit, nextStart.coerceAtMost(trackManagerView!!.getTrackDurationMs()))
    }

    fun getCurSelElement(): TrackElement? {
        return curSleElement
    }

    /**
     * True only while something is selected; the other two auto flags always return true for this
     * track.
     */
    override fun autoChangeSelect(): Boolean {
        return curSleElement != null
    }

    override fun onTrackManagerDurationChange(timeMs: Long) {
        super.onTrackManagerDurationChange(timeMs)
        // Passes the new total duration on to trackData as well.
        trackData.onTrackManagerDurationChange(timeMs)
    }

    override fun autoCancelSelectOnEmpty(): Boolean {
        return true
    }

    override fun autoSelectOnEvery(): Boolean {
        return true
    }
}
