/*
 * Draws a button whose rounded background fills from the left in proportion to a 0..1 progress
 * value, while its label follows a three-step state. Setting progress derives a whole percent, and
 * a change in that percent switches the state to downloading, which rewrites the text as that
 * percent. onDraw paints the background and, only while downloading, a progress bar clipped to the
 * rounded shape, then lets the button draw its own text on top.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.base.R

class ProgressButton : AppCompatButton {

    /**
     * Built on first use, so it takes the value of mBackgroundProgressColor at that moment; after
     * that only setBtnBgColor changes its color.
     */
    private val backgroundPaint by lazy {
        Paint().apply {
            this.flags = Paint.ANTI_ALIAS_FLAG
            this.color = mBackgroundProgressColor
            this.style = Paint.Style.FILL
        }
    }

    private val processPaint by lazy {
        Paint().apply {
            this.flags = Paint.ANTI_ALIAS_FLAG
            this.color = mProgressColor
            this.style = Paint.Style.FILL
        }
    }

    private val maskPaint by lazy {
        Paint().apply {
            // SRC_ATOP keeps the progress layer only where the background layer already has
            // pixels, so the bar takes the rounded corners.
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
    }

    var mBackgroundProgressColor = Color.parseColor("#FFD9D9D9")

    var mProgressColor = Color.parseColor("#FFB5B5B5")

    var progress: Float = 0f
        set(value) {
            field = value
            // Truncates to a whole percent, e.g. 0.456 gives 45; values outside 0..1 are not
            // clamped.
            percent = (value * 100).toInt()
        }

    /**
     * Starts at -1 so the first progress assignment, even 0, differs and switches the state to
     * downloading; an equal value leaves state and text untouched.
     */
    private var percent = -1
        set(value) {
            if (field != value) {
                field = value
                state = State.DOWNLOADING
            }
        }

    var state = State.NOT_INIT
        set(value) {
            field = value
            // For DOWNLOADING the text reads percent, which the percent setter has already updated
            // before it sets the state.
            this.text = when (value) {
                State.NOT_INIT -> {
                    context.getText(R.string.add)
                }
                State.DOWNLOADING -> {
                    "$percent%"
                }
                State.DOWNLOADED -> {
                    context.getText(R.string.use)
                }
            }
        }

    var round = dip2px(4f)

    enum class State {
        NOT_INIT,
        DOWNLOADING,
        DOWNLOADED
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    fun setBtnBgColor(color: Int) {
        backgroundPaint.color = color
    }

    fun setProgressColor(color: Int) {
        processPaint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            round.toFloat(),
            round.toFloat(),
            backgroundPaint
        )
        if (state == State.DOWNLOADING) {
            val maskCount =
                canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            canvas.drawColor(Color.TRANSPARENT)
            // Bar width is the view width times progress, e.g. 200 px at 0.3 gives 60 px.
            canvas.drawRect(0f, 0f, width.toFloat() * progress, height.toFloat(), processPaint)
            canvas.restoreToCount(maskCount)
        }
        canvas.restoreToCount(saveCount)
        // Runs after both layers are restored, so the label is drawn over the bar.
        super.onDraw(canvas)
    }
}
