/*
 * Draws one track group as a row of coloured rectangles, one per element, each running
 * horizontally from timeToPixel of its start time to timeToPixel of its end time. Selection calls
 * store the chosen element and trigger a redraw. onDraw paints the other elements in cycling
 * colours and the selected one in yellow. setData must run before the first draw.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jalvetec.kt.module.video_editor.edit.R
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup

@SuppressLint("ViewConstructor")
class DemoTrackView : View, NormalTrackView {

    private val paint = Paint()
    /**
     * Element colours cycle through this list by index and are filled once in the constructor.
     */
    private val colorList = mutableListOf<Int>()

    /**
     * Late-initialized: reading it before setData throws UninitializedPropertyAccessException, so
     * any draw before setData fails.
     */
    override lateinit var trackData: VideoTrackGroup
        private set

    override var trackManagerView: TrackManagerView? = null
    override var selfTrackVisibility: Boolean = true
    override var eventListener: TrackViewEventListener? = null

    override fun createTrackIconResId(): Int? {
        return R.drawable.ic_track_video
    }

    override fun trackView(): View {
        return this
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        colorList.add(Color.RED)
        colorList.add(Color.GREEN)
        colorList.add(Color.BLUE)


        selfTrackVisibility = true
    }

    fun setData(data: VideoTrackGroup) {
        trackData = data
    }

    /**
     * Storing the element and invalidating makes the next onDraw highlight it.
     */
    override fun onSelElement(curSleElement: TrackElement) {
        this.curSleElement = curSleElement
        invalidate()
    }

    override fun onCancelSelElement() {
        curSleElement = null
        invalidate()
    }

    private var curSleElement: TrackElement? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackData.elementList.forEachIndexed { index, elementData ->
            if (curSleElement != elementData) {
                // Index 4 gives 4 % 3 = 1, so that element is green.
                paint.color = colorList[index % colorList.size]
                drawElement(canvas, elementData)
            }
        }

        // The selected element is drawn last so it stays on top
        curSleElement?.also {
            paint.color = Color.YELLOW
            drawElement(canvas, it)
        }

    }

    private fun drawElement(canvas: Canvas, elementData: TrackElement) {
        // Each rectangle fills the view's full measured height.
        canvas.drawRect(
            timeToPixel(elementData.startTime()),
            0f,
            timeToPixel(elementData.endTime()),
            measuredHeight.toFloat(),
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the measured size from the specs: width 0 and height 100 px, whatever the
        // parent allows.
        setMeasuredDimension(0, 100)
    }

}
