/*
 * Draws each element of a VideoTrackGroup as a full-height coloured rectangle between the pixel
 * positions of its start and end times. Unselected elements cycle through red, green and blue by
 * list index. The selected element is drawn last in yellow, so it covers any neighbour it
 * overlaps. setData must run before the first draw, and the selection callbacks store the element
 * and trigger a redraw.
 */
package com.jalvetec.recordedit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jalvetec.recordedit.R
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.recordedit.data.VideoTrackGroup

class DemoTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), NormalTrackView {

    override var trackManagerView: TrackManagerView? = null
    /**
     * Being lateinit, any draw before setData throws UninitializedPropertyAccessException.
     */
    override lateinit var trackData: VideoTrackGroup
        private set
    override var eventListener: TrackViewEventListener? = null
    private val paint = Paint()
    /**
     * onDraw skips this element in its first pass by comparing it with TrackElement's equality.
     */
    private var curSleElement: TrackElement? = null
    private val colorList = mutableListOf<Int>()
    override var selfTrackVisibility: Boolean = true

    init {
        colorList.add(Color.RED)
        colorList.add(Color.GREEN)
        colorList.add(Color.BLUE)
        selfTrackVisibility = true
    }

    fun setData(data: VideoTrackGroup) {
        trackData = data
    }

    override fun onSelElement(curSleElement: TrackElement, invalidate: Boolean) {
        this.curSleElement = curSleElement
        // When invalidate is false, the new selection appears only on the next redraw from
        // elsewhere.
        if (invalidate) invalidate()
    }

    override fun onCancelSelElement() {
        this.curSleElement = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackData.elementList.forEachIndexed { index, trackElement ->
            if (curSleElement != trackElement) {
                // The colour repeats every three elements: index 3 gets red again, and index 4
                // gets green.
                paint.color = colorList[index % colorList.size]
                drawElement(canvas, trackElement)
            }
        }
        // This is painted after the loop so the highlight sits on top.
        curSleElement?.let {
            paint.color = Color.YELLOW
            drawElement(canvas, it)
        }
    }

    private fun drawElement(canvas: Canvas, elementData: TrackElement) {
        val widthPixel = timeToPixel(elementData.startTime())
        val endPixel = timeToPixel(elementData.endTime())
        canvas.drawRect(widthPixel, 0f, endPixel, measuredHeight.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = 100
        // The width is always reported as 0 and the height as 100 pixels, whatever specs are
        // passed in.
        setMeasuredDimension(0, height)
    }

    override fun createTrackIconResId() = R.drawable.recordedit_module_ic_track_video

    override fun trackView(): View = this

}
