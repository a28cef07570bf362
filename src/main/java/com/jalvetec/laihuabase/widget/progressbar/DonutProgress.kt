package com.jalvetec.laihuabase.widget.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.android.laihuabase.R

/**
 * A ring that fills clockwise with the progress (out of max), with the percentage in its centre
 * when donut_show_text is on.
 */
class DonutProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val finishedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val unfinishedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()

    private var max = 100f
    private var progress = 0f
    private var startingDegree = 270
    private var showText = true
    private var suffixText = "%"

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.DonutProgress, defStyleAttr, 0)
        try {
            finishedPaint.color = a.getColor(R.styleable.DonutProgress_donut_finished_color, Color.rgb(66, 145, 241))
            unfinishedPaint.color = a.getColor(R.styleable.DonutProgress_donut_unfinished_color, Color.rgb(204, 204, 204))
            finishedPaint.strokeWidth = a.getDimension(R.styleable.DonutProgress_donut_finished_stroke_width, 4 * density)
            unfinishedPaint.strokeWidth = a.getDimension(R.styleable.DonutProgress_donut_unfinished_stroke_width, 4 * density)
            textPaint.color = a.getColor(R.styleable.DonutProgress_donut_text_color, Color.WHITE)
            textPaint.textSize = a.getDimension(R.styleable.DonutProgress_donut_text_size, 14 * density)
            max = a.getFloat(R.styleable.DonutProgress_donut_max, 100f).coerceAtLeast(1f)
            progress = a.getFloat(R.styleable.DonutProgress_donut_progress, 0f)
            startingDegree = a.getInt(R.styleable.DonutProgress_donut_circle_starting_degree, 270)
            showText = a.getBoolean(R.styleable.DonutProgress_donut_show_text, true)
            suffixText = a.getString(R.styleable.DonutProgress_donut_suffix_text) ?: "%"
        } finally {
            a.recycle()
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress.toFloat().coerceIn(0f, max)
        invalidate()
    }

    fun getProgress(): Int = progress.toInt()

    fun setMax(max: Int) {
        if (max > 0) {
            this.max = max.toFloat()
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = maxOf(finishedPaint.strokeWidth, unfinishedPaint.strokeWidth)
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        val sweep = progress / max * 360f
        canvas.drawArc(oval, startingDegree + sweep, 360f - sweep, false, unfinishedPaint)
        canvas.drawArc(oval, startingDegree.toFloat(), sweep, false, finishedPaint)
        if (showText) {
            val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText("${(progress * 100f / max).toInt()}$suffixText", width / 2f, y, textPaint)
        }
    }
}
