/*
 * Draws a strip of subtitle elements along a timeline and keeps one of them selected. Element data
 * lives in trackData, set through setData, and curSleElement holds the selection; the selection,
 * refresh and draw methods all read or write it, and each change calls invalidate so onDraw
 * repaints. Pixel positions come from trackManagerView, which must be attached before drawing or
 * dragging. Drag callbacks keep an element between its neighbours in the element list, and double
 * taps go to the registered ElementEventListener.
 */
package com.jalvetec.recordedit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.jalvetec.recordedit.R
import com.jalvetec.recordedit.data.SubtitleTrackElement
import com.jalvetec.recordedit.data.SubtitleTrackGroup
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt

class SubtitleTrackView : View, NormalTrackView {
  override var trackManagerView: TrackManagerView? = null
  override var eventListener: TrackViewEventListener? = null
  /**
   * One paint serves every element; onDraw sets its colour before each drawElement call, so that
   * colour decides the fill.
   */
  private val paint = Paint()
  private val paintBG by lazy {
    Paint().apply {
      color = Color.parseColor("#FF0C0C0C")
    }
  }
  private var curSleElement: SubtitleTrackElement? = null
  private val mColor = Color.parseColor("#FF242424")
  private val mTextColor = Color.parseColor("#FF999999")
  private val round = getDp(3f)
  private val mTextPaint = TextPaint().apply {
    textSize = getDp(10f)
    color = mTextColor
    isAntiAlias = true
    textAlign = Paint.Align.LEFT
  }
  private val startPadding = getDp(8f)
  private var mElementEventListener:ElementEventListener?=null

  /**
   * Must be set through setData before drawing or any data method runs, or the lateinit access
   * throws.
   */
  override lateinit var trackData: SubtitleTrackGroup
    private set

  override fun createTrackIconResId(): Int? {
    return R.drawable.recordedit_module_ic_track_subtitle
  }

  override fun trackView(): View = this
  override var selfTrackVisibility: Boolean = true

  constructor(context: Context) : this(context, null)

  constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

  constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr)

  fun setData(data: SubtitleTrackGroup) {
    this.trackData = data
  }

  /**
   * Replaces the list contents in place without sorting or clearing the selection, so the
   * neighbour limits in getMoveElementLimit depend on the caller's order.
   */
  fun refreshAllData(data: List<SubtitleTrackElement>) {
    this.trackData.elementList.clear()
    this.trackData.elementList.addAll(data)
    invalidate()
  }

  /**
   * Only the selected element is updated; a matching id in the list that is not selected is
   * ignored.
   */
  fun refreshData(id: String, subtitleText: String) {
    curSleElement?.let {
      if (it.id == id) {
        it.text = subtitleText
        invalidate()
      }
    }
  }
  
  /**
   * A null or empty id clears the selection, and an id that is not found leaves the previous
   * selection in place; the result is whatever is selected afterwards.
   */
  fun selectedData(id:String?):SubtitleTrackElement?{
    if(id.isNullOrEmpty()){
      curSleElement = null
      invalidate()
    } else{
      val data = trackData.elementList.find { (it as SubtitleTrackElement).id == id }
      if(data != null){
        curSleElement = data as SubtitleTrackElement
        invalidate()
      }
    }
    return curSleElement
  }

  /**
   * The list is re-sorted by start time after inserting, so index only matters among equal start
   * times because sortBy is stable. Example: an element starting at 500 inserted at index 0 into
   * starts [0, 1000] gives [500, 0, 1000], then [0, 500, 1000]. The new element becomes selected.
   */
  fun addData(index: Int, data: SubtitleTrackElement) {
    trackData.elementList.add(index, data)
    if (trackData.elementList.size > 1) {
      trackData.elementList.sortBy { it.startTime() }
    }
    curSleElement = data
    invalidate()
  }

  /**
   * The cast throws ClassCastException for any element that is not a SubtitleTrackElement.
   */
  override fun onSelElement(curSleElement: TrackElement, invalidata: Boolean) {
    this.curSleElement = curSleElement as SubtitleTrackElement
    if (invalidata) {
      invalidate()
    }
  }

  override fun onDoubleTapElement(curSleElement: TrackElement) {
    this.curSleElement = curSleElement as SubtitleTrackElement
    mElementEventListener?.onDoubleTapSubtitle(this.curSleElement!!.id)
    invalidate()
  }

  /**
   * True only while an element is selected.
   */
  override fun autoChangeSelect(): Boolean {
    return curSleElement != null
  }

  override fun autoSelectOnEvery(): Boolean {
    return true
  }

  override fun autoCancelSelectOnEmpty(): Boolean {
    return true
  }

  override fun onCancelSelElement() {
    this.curSleElement = null
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val save = canvas.save()
    // Clips to the pixel width of the track duration, so elements past the end are not drawn.
    canvas.clipRect(0, 0, timeToPixelInt(trackData.trackDuration), measuredHeight)
    canvas.drawRoundRect(0f, 0f, timeToPixelInt(trackData.trackDuration).toFloat(), measuredHeight.toFloat(), getDp(2f), getDp(2f), paintBG)
    for (element in trackData.elementList) {
      // Unselected elements use the grey fill and text colours.
      if (curSleElement != element) {
        paint.color = mColor
        mTextPaint.color = mTextColor
        drawElement(canvas, element)
      }
    }

    // The selected element is drawn last so it stays on top
    curSleElement?.let {
      it.let {
        paint.color = Color.BLACK
        mTextPaint.color = Color.WHITE
        drawElement(canvas, it)
      }
    }
    canvas.restoreToCount(save)
  }

  private fun drawElement(canvas: Canvas, elementData: TrackElement) {
    val save = canvas.save()
    // Both edges come from trackManagerView, which must not be null here.
    val left = trackManagerView!!.timeToPixel(elementData.startTime())
    val right = trackManagerView!!.timeToPixel(elementData.endTime())
    val top = 0f
    val bottom = measuredHeight.toFloat()
    // Clipping to the element bounds cuts off text longer than the element.
    canvas.clipRect(left, top, right, bottom)
    canvas.drawRoundRect(left, top, right, bottom, round, round, paint)
    // The baseline sits at the vertical centre plus a quarter of the font's top-to-bottom height,
    // startPadding in from the left edge.
    canvas.drawText((elementData as SubtitleTrackElement).text, left + startPadding, top + (bottom - top) / 2 + getTextHeight(mTextPaint) / 4, mTextPaint)
    canvas.restoreToCount(save)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Height is fixed at 30 dp whatever spec is passed in.
    setMeasuredDimension(0, getDpInt(30f))
  }

  private fun getTextHeight(paint: Paint): Float {
    val fm = paint.fontMetrics
    return fm.bottom - fm.top
  }

  fun addOnElementEventListener(listener: ElementEventListener) {
    this.mElementEventListener = listener
  }

  override fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long) {
    super.onChangeStartTime(element, formStartTime, toStartTime)
    // Passes a zero offset and, as bound, the previous neighbour's end time from
    // getMoveElementLimit.
    element.offsetStartTime(0, getMoveElementLimit(element).first )
  }

  override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
    super.onChangeEndTime(element, formEndTime, toEndTime)
    // Passes zero offsets and, as bound, the next neighbour's start or the track end from
    // getMoveElementLimit.
    element.offsetEndTime(0, 0, getMoveElementLimit(element).second)
  }

  /**
   * Offsets the origin by dt within targetElement's neighbour gap, then snaps. If getAdsorbTime
   * leaves the start unchanged, the end is snapped and the start derived from it by durationMs;
   * otherwise the snapped start fixes both edges. onMoveElement then reports targetElement.
   */
  override fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
    val limit = getMoveElementLimit(targetElement)
    originElementInfo.offsetTime(dt, limit.first, limit.second)
    val startTime = trackManagerView!!.getAdsorbTime(originElementInfo.startTime())
    if (startTime == originElementInfo.startTime()) {
      val endTime = trackManagerView!!.getAdsorbTime(originElementInfo.endTime())
      with(targetElement) {
        trySetEndTime(endTime)
        trySetStartTime(endTime - originElementInfo.durationMs)
      }
    } else {
      with(targetElement) {
        trySetStartTime(startTime)
        trySetEndTime(startTime + originElementInfo.durationMs)
      }

    }

    onMoveElement(targetElement)

  }

  // Time range the element may occupy: from the previous element's end to the next element's start
  private fun getMoveElementLimit(targetElement: TrackElement): Pair<Long, Long> {
    // Example: with elements at 0-1000, 2000-3000 and 4000-5000, the middle one gets (1000, 4000)
    // and the last gets (3000, trackDurationMs); with zero or one element the whole track is
    // allowed.
    var start = 0L
    var end = trackManagerView!!.trackDurationMs
    if (trackData.elementList.isEmpty()) {
      return Pair(start, end)
    } else if (trackData.elementList.size == 1) {
      return Pair(start, trackManagerView!!.trackDurationMs)
    }
    // Neighbours are found by list position, so this relies on the list being ordered by start
    // time.
    val index = trackData.elementList.indexOf(targetElement)

    if (index == 0) {
      start = 0L
      end = trackData.elementList[index + 1].startTime()
    } else if (index == trackData.elementList.size - 1) {
      start = trackData.elementList[index - 1].endTime()
      end = trackManagerView!!.trackDurationMs
    } else {
      start = trackData.elementList[index - 1].endTime()
      end = trackData.elementList[index + 1].startTime()
    }
    // The end is capped at trackDurationMs for a next element starting beyond the track.
    return Pair(start, Math.min(end, trackManagerView!!.trackDurationMs))
  }

  val curSelElement: TrackElement?
    get() = curSleElement

  override fun onTrackManagerDurationChange(timeMs: Long) {
    // Default handling runs before trackData is given the new duration.
    super.onTrackManagerDurationChange(timeMs)
    trackData.onTrackManagerDurationChange(timeMs)
  }
}
