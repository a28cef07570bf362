/*
 * Draws a button whose text and background follow a download flow: "add", then a live percentage,
 * then "use". Setting progress feeds setPercent, which switches state to DOWNLOADING and rewrites
 * the text. While downloading, onDraw fills a grey bar from the left edge over a rounded
 * background. The bar is clipped to that background's shape.
 */
package com.jalvetec.standard.ui.creative.music

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.standard.R

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Expects a fraction from 0 to 1; 0.456 becomes 45 by truncation, so the text reads "45%".
     */
    var progress: Float = 0f
        set(value) {
            field = value
            setPercent((value * 100).toInt())
        }
    /**
     * Starts at -1, so the first progress value, even 0, counts as a change and enters
     * DOWNLOADING.
     */
    private var percent = -1

    var state: State = State.NOT_INIT
        set(value) {
            field = value
            val text = when (value) {
                State.NOT_INIT -> context.getText(R.string.add)
                // setPercent stores percent before assigning state, so this text shows the new
                // value.
                State.DOWNLOADING -> "$percent%"
                State.DOWNLOADED -> context.getText(R.string.use)
            }
            setText(text)
        }

    var mBackgroundProgressColor = Color.parseColor("#FFD9D9D9")
    /**
     * The colour is read once, on first use of the paint; later changes to
     * mBackgroundProgressColor are ignored, so use setBtnBgColor instead.
     */
    private val backgroundPaint: Paint by lazy {
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = mBackgroundProgressColor
            style = Paint.Style.FILL
        }
    }
    var mProgressColor = Color.parseColor("#FFB5B5B5")
    private val processPaint: Paint by lazy {
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = mProgressColor
            style = Paint.Style.FILL
        }
    }
    private val maskPaint: Paint by lazy {
        Paint().apply {
            // SRC_ATOP keeps the progress layer only where the rounded background was already
            // drawn, which rounds the bar's corners.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
    }

    var round = dip2px(4f)

    private fun setPercent(percent: Int) {
        if (this.percent != percent) {
            this.percent = percent
            state = State.DOWNLOADING
        }
    }

    fun setBtnBgColor(color: Int) {
        backgroundPaint.color = color
    }

    fun setProgressColor(color: Int) {
        processPaint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        val sc = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), round, round, backgroundPaint)
        if (state == State.DOWNLOADING) {
            val sc1 = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), maskPaint)
            canvas.drawColor(Color.TRANSPARENT)
            // Example: width 200 and progress 0.3 fill the left 60 pixels.
            canvas.drawRect(0f, 0f, width * progress, height.toFloat(), processPaint)
            canvas.restoreToCount(sc1)
        }
        canvas.restoreToCount(sc)
        // Runs after the layers are restored, so the text draws over the bar.
        super.onDraw(canvas)
    }

    enum class State {
        NOT_INIT,
        DOWNLOADING,
        DOWNLOADED
    }
}
