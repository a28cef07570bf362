/*
 * Draws an audio playback bar made of four layers: a background bitmap stretched across the track,
 * a progress bitmap cropped to the played fraction, a thin line through the middle, and a round
 * thumb drawn by the inner SeekBar. lineRect and both scaled bitmaps are set in onSizeChanged, so
 * nothing is placed or drawn from bitmaps until the view has been sized. Outside code sets
 * progress and maxProgress, and each change triggers a redraw. Dragging the thumb rewrites
 * progress from the touch x and reports it through OnProgressChangeListener. percent is shared
 * state that onDraw, the thumb and touch handling all recompute.
 */
package com.jalvetec.standard.ui.share.record

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger

class FrequencySeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    val TAG = "FrequencySeekBar"

    var maxProgress = 0
        set(value) {
            field = value
            invalidate()
        }
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Fraction of maxProgress reached, normally 0 to 1. onDraw, SeekBar.onDraw, SeekBar.contain
     * and ACTION_MOVE each overwrite it, so a value set from outside is replaced at the next draw.
     */
    var percent = 0f

    var progressBitmapRes = R.drawable.iv_audio_progress
    var bgBitmapRes = R.drawable.ic_audio_bg

    var frequencyCount = 40
    /**
     * Besides sizing the columns, this is also the thickness of the horizontal line drawn through
     * the track.
     */
    var frequencyColumnWidth = dip2px(5f)
    private val seekBar = SeekBar()
    /**
     * The track: inset by the thumb radius on both sides, one thumb diameter tall and centred
     * vertically.
     */
    private val lineRect = RectF()
    private val mPaint = Paint()
    private var onChangeListener: OnProgressChangeListener? = null

    private var bgBitmap: Bitmap? = null
    private var progressBitmap: Bitmap? = null

    interface OnProgressChangeListener {
        fun onProgressChange(progress: Int, max: Int)
        fun onChangeStart()
        fun onChangeStop()
    }

    init {
        mPaint.isAntiAlias = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The inset keeps the whole thumb circle inside the view at 0 and 100 percent. For
        // example, w=600, h=100 and radius 30 give a track from x 30 to 570 and from y 20 to 80.
        val left = seekBar.radius
        val top = h / 2 - seekBar.radius
        val right = w - seekBar.radius
        val bottom = h / 2 + seekBar.radius
        lineRect.set(left, top, right, bottom)
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("left = $left,top = $top,right = $right,bottom = $bottom")
        // Each column takes its own width plus an equal gap
        frequencyCount = (lineRect.width() / (frequencyColumnWidth * 2)).toInt()
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("left = $left,top = $top,right = $right,bottom = $bottom")
        // Both drawables are decoded again and scaled to the track width and the full view height
        // on every size change.
        val bitmap = BitmapFactory.decodeResource(resources, bgBitmapRes)
        bgBitmap = ImageUtils.compressByScale(bitmap, lineRect.width().toInt(), h, true)
        BitmapFactory.decodeResource(resources, progressBitmapRes).also {
            progressBitmap = ImageUtils.compressByScale(it, lineRect.width().toInt(), h, true)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws nothing, not even the thumb, when maxProgress is zero or negative or progress is
        // above it. This keeps percent at most 1 and avoids a division by zero.
        if (maxProgress < this.progress || maxProgress <= 0) {
            return
        }
        percent = 1f * progress / maxProgress
        bgBitmap?.let {
            var width = it.width
            var height = it.height
            // Stretches the whole background bitmap horizontally over the track, starting at y 0
            // and as tall as the bitmap.
            canvas.drawBitmap(it, Rect(0, 0, width, height), RectF(lineRect.left, 0f, lineRect.right, it.height.toFloat()), null)
        }

        // With a 540 px track and progress 2500 of 10000, percent is 0.25, so the left 135 px of
        // the progress bitmap are drawn from lineRect.left.
        var realWidth = (lineRect.width() * percent).toInt()
        // Bitmap.createBitmap throws for a zero width, so the crop only runs when there is a
        // positive width to draw.
        if (percent > 0 && realWidth > 0) {
            progressBitmap?.let {
                var cutBitmap = Bitmap.createBitmap(it, 0, 0, realWidth, it.height)
                canvas.drawBitmap(cutBitmap, Rect(0, 0, cutBitmap.width, cutBitmap.height), RectF(lineRect.left, 0f, lineRect.left + cutBitmap.width, cutBitmap.height.toFloat()), null)
            }
        }

        mPaint.color = Color.parseColor("#97b7ff")
        mPaint.style = Paint.Style.FILL
        // The line spans the full view width, not just the track, and is centred on the track.
        canvas.drawRect(0f, lineRect.centerY() - frequencyColumnWidth / 2, width.toFloat(), lineRect.centerY() + frequencyColumnWidth / 2, mPaint)

        // The thumb is drawn last so it sits on top of the bitmaps and the line.
        seekBar.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a press on the thumb is consumed. Returning true lets this view receive the
                // MOVE and UP events of the same gesture, while a press elsewhere falls through to
                // View's default handling.
                if (seekBar.contain(event)) {
                    onChangeListener?.onChangeStart()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Clamps the touch x to the track. A touch halfway along gives 0.5, which with
                // maxProgress 10000 sets progress to 5000.
                percent = when {
                    event.x < lineRect.left -> {
                        0f
                    }
                    event.x > lineRect.right -> {
                        1f
                    }
                    else -> {
                        1f * (event.x - lineRect.left) / lineRect.width()
                    }
                }
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("percent = ${percent}")
                // The progress setter already invalidates, and the listener then receives the new
                // value together with the unchanged max.
                progress = (percent * maxProgress).toInt()
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("progress = ${progress}")
                onChangeListener?.onProgressChange(progress, maxProgress)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                onChangeListener?.onChangeStop()
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        this.onChangeListener = listener
    }

    /**
     * Fixed-size thumb that is drawn and hit-tested against the outer view's lineRect, progress
     * and maxProgress.
     */
    inner class SeekBar {
        var width = dip2px(20f)
        var height = width
        var radius = width / 2f
        private val seekBarPaint = Paint()
        fun onDraw(canvas: Canvas) {
            JalvetecLogger.d("SeekBar onDraw percent = ${percent}")
            percent = 1f * progress / maxProgress
            // The centre starts at radius, which equals lineRect.left, so it runs from the left
            // end of the track to the right end. At percent 0.5 on a 540 px track with radius 30
            // it sits at x 300.
            var x = radius + lineRect.width() * percent
            var y = lineRect.centerY()
            seekBarPaint.color = Color.parseColor("#fd537b")
            canvas.drawCircle(x, y, radius, seekBarPaint)

            seekBarPaint.color = Color.parseColor("#ffffff")
            // A white disc 5 dp smaller in radius, drawn over the first, leaves a coloured ring.
            canvas.drawCircle(x, y, radius - dip2px(5f), seekBarPaint)
        }

        /**
         * Hit test for the thumb, using the same early exits as onDraw.
         */
        fun contain(event: MotionEvent): Boolean {
            if (maxProgress < progress || maxProgress <= 0) {
                return false
            }
            percent = 1f * progress / maxProgress

            var eventX = event.x
            var eventY = event.y
            if (eventY < lineRect.top || eventY > lineRect.bottom) {
                return false
            }
            // The accepted x range runs from percent × track width to one thumb width beyond it.
            // Because the centre is at radius + percent × track width, this is exactly the thumb
            // circle's bounding box.
            if (eventX < this@FrequencySeekBar.percent * lineRect.width() || eventX > this@FrequencySeekBar.percent * lineRect.width() + this.width) {
                return false
            }
            return true
        }

        init {
            seekBarPaint.isAntiAlias = true
            seekBarPaint.style = Paint.Style.FILL
        }
    }
}
