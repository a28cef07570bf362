/*
 * Draws a horizontal volume slider made of a track line, a filled segment up to the current
 * progress, and a ring-shaped thumb. Unless the showTopProgress attribute turns it off, the
 * progress number is drawn above the thumb. onMeasure fixes the height from the thumb size, stroke
 * and optional label, and it insets contentRect so the thumb fits at both ends. onDraw and
 * getProgressBarX place everything inside that rectangle. onTouchEvent turns horizontal drags into
 * a new progress between 0 and max and reports start, change and stop to one optional
 * OnSeekBarChangeListener.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getSp
import com.jalvetec.framework.utils.ext.setBounds
import com.jalvetec.kt.module.base.R
import kotlin.math.roundToInt

class VolumeSeekBar : View {

    /**
     * Neither max nor progress is clamped when set; both setters only store the value and redraw.
     */
    var max = 100
        set(value) {
            field = value
            invalidate()
        }

    fun maxProgress() = max

    fun minProgress() = 0 // can only be zero

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 3f.getDp()
        }
    }

    /**
     * Shared by the thumb's white fill and its colored ring; onDraw changes its style and color
     * for the fill, then sets them back for the ring.
     */
    private val paintThumb by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 3f.getDp()
            color = thumbColor
        }
    }

    private val paintTextThumb by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = thumbColor
            textSize = 12f.getSp()
            textAlign = Paint.Align.CENTER
        }
    }


    private var thumbRadius = 8f.getDp()
    private var trackColor = -0x373738
    private var progressColor = -0xebebec
    private var thumbColor = -0xebebec

    private val contentRect = RectF()


    private val uiTextTopPadding = 4f.getDp()
    /**
     * Recomputed in each onDraw as the top edge of the thumb's stroke; the value label is drawn
     * uiTextTopPadding above it.
     */
    private var baseLineY = 0f

    private val bounds = Rect()

    //是否显示顶部数值
    private var showTopProgress = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeSeekBar)
        showTopProgress = typedArray.getBoolean(R.styleable.VolumeSeekBar_showTopProgress, true)
        typedArray.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        paintTextThumb.getTextBounds("0", 0, "0".length, bounds)
        val textHeight = bounds.height() + uiTextTopPadding
        // Example with thumbRadius 8 dp and stroke 3 dp: 3 + 16 = 19 dp without the label. With
        // the label, the height of "0", 4 dp of padding and another 8 dp are added.
        val height =
            (paintThumb.strokeWidth + 2 * thumbRadius + (if (showTopProgress) textHeight + thumbRadius else 0f)).roundToInt()
        // Insets each side by the radius plus half a stroke, so the thumb ring stays inside the
        // view at 0 and at max.
        contentRect.setBounds(
            thumbRadius + paintThumb.strokeWidth / 2,
            0f,
            width - thumbRadius - paintThumb.strokeWidth / 2,
            height.toFloat()
        )
        // Height is forced to an exact value whatever the parent asked for; width still comes from
        // the spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing until onMeasure has set a non-empty area.
        if (contentRect.isEmpty) {
            return
        }
        // Centre line of the track and thumb, one radius and half a stroke above the bottom.
        val startY = contentRect.bottom - thumbRadius - paintThumb.strokeWidth / 2
        baseLineY = contentRect.bottom - thumbRadius * 2 - paintThumb.strokeWidth
        val progressBarX = getProgressBarX()
        paint.color = trackColor
        canvas.drawLine(
            contentRect.left,
            startY,
            contentRect.right,
            startY,
            paint
        )
        paint.color = progressColor
        canvas.drawLine(
            contentRect.left,
            startY,
            progressBarX,
            startY,
            paint
        )
        // The white fill is drawn first and the colored ring over it; swapping the order would
        // hide the ring.
        paintThumb.style = Paint.Style.FILL
        paintThumb.color = Color.WHITE
        canvas.drawCircle(
            progressBarX,
            startY,
            thumbRadius,
            paintThumb
        )
        paintThumb.style = Paint.Style.STROKE
        paintThumb.color = thumbColor
        canvas.drawCircle(
            progressBarX,
            startY,
            thumbRadius,
            paintThumb
        )
        if (showTopProgress) {
            canvas.drawText(
                progress.toString(), progressBarX,
                baseLineY - uiTextTopPadding, paintTextThumb
            )
        }

    }

    private fun getProgressBarX(): Float {
        // Example: a content width of 200 px with progress 25 and max 100 places the thumb 50 px
        // right of the left edge.
        val startX = contentRect.width() * progress / max
        return contentRect.left + startX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A press alone does not change progress; only moves do.
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents from taking over the drag; it is released again on up or
                // cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                onSeekBarChangeListener?.onStartTrackingTouch(this)
            }
            MotionEvent.ACTION_MOVE -> {
                // Touch math uses the view width minus two radii as the track length, with a
                // one-radius inset, rather than contentRect, which also insets half a stroke.
                val progressBarX =
                    (width - thumbRadius * 2) * progress / max
                // Clamps the touch to the track. Example: width 216 px and radius 8 px give a 200
                // px track; a touch at x = 108 yields 100, so progress = 100 / 200 * 100 = 50,
                // truncated to an Int.
                val currentProgressBarX = when {
                    event.x < thumbRadius -> 0f
                    event.x > width - thumbRadius -> width.toFloat() - thumbRadius * 2
                    else -> event.x - thumbRadius
                }
                // The listener fires only when the touch lands away from the current position;
                // fromUser is always true here.
                if (currentProgressBarX != progressBarX) {
                    progress = (currentProgressBarX / (width - thumbRadius * 2) * max).toInt()
                    invalidate()
                    onSeekBarChangeListener?.onProgressChanged(this, progress, true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onSeekBarChangeListener?.onStopTrackingTouch(this)
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
                //do nothing
            }
        }
        // Always consumes the event so that the later move and up events of the gesture arrive.
        return true
    }

    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: VolumeSeekBar, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: VolumeSeekBar)
        fun onStopTrackingTouch(seekBar: VolumeSeekBar)
    }

    private var onSeekBarChangeListener: OnSeekBarChangeListener? = null

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        this.onSeekBarChangeListener = listener
    }

}
