/*
 * Shows a countdown as hours, minutes, seconds and hundredths in four bold text boxes separated by
 * colons. setSurplusTime records the duration and the current elapsedRealtime. Each onDraw
 * subtracts the time passed since then, rewrites the four boxes and calls invalidate again while
 * time remains, so the view redraws every frame until it reaches zero.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.base.R
import java.text.DecimalFormat
import kotlin.math.max

class TimeDownView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        theme: Int = 0
): LinearLayout(context,attributeSet,theme) {

    private val tvH: TextView
    private val tvM: TextView
    private val tvS: TextView
    private val tvMs: TextView

    private val format3: DecimalFormat by lazy {
        DecimalFormat("000")
    }

    private val format2 : DecimalFormat by lazy {
        DecimalFormat("00")
    }

    /**
     * 剩余时长,单位ms
     */
    private var surplusTime: Long = 0L
    /**
     * Set in init and again by setSurplusTime; elapsedRealtime is monotonic, so changes to the
     * wall clock do not affect the countdown.
     */
    private var startTime: Long = 0L
    init {
        this.orientation = HORIZONTAL

        tvH = createTextView()
        tvM = createTextView()
        tvS = createTextView()
        tvMs= createTextView()

        addView(tvH)
        addView(createTimeSplitTextView())
        addView(tvM)
        addView(createTimeSplitTextView())
        addView(tvS)
        addView(createTimeSplitTextView())
        addView(tvMs)
        // LinearLayout does not call onDraw by default, and the countdown is computed there.
        setWillNotDraw(false)
        startTime = SystemClock.elapsedRealtime()
    }

    private fun createTextView(): TextView {
        val tvH = TextView(context)
        tvH.layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        tvH.minWidth = getDpInt(18f)
        tvH.minHeight = getDpInt(16f)
        tvH.textSize = 11f
        tvH.setTypeface(tvH.typeface, Typeface.BOLD)
        tvH.setTextColor(resources.getColor(R.color.C_FA531C))
        tvH.setBackgroundResource(com.jalvetec.module.pay.R.drawable.bg_stroke_1dp_e5e5e5_radius_1dp)
        tvH.gravity = Gravity.CENTER
        return tvH
    }

    private fun createTimeSplitTextView(): TextView{
        val tvM = TextView(context)
        val layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        tvM.layoutParams = layoutParams
        tvM.textSize = 11f
        tvM.text = ":"
        tvM.setTypeface(tvM.typeface, Typeface.BOLD)
        tvM.setTextColor(Color.parseColor("#E5E5E5"))
        tvM.gravity = Gravity.CENTER
        layoutParams.leftMargin = getDpInt(2f)
        layoutParams.rightMargin = getDpInt(2f)
        return tvM
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Remaining time is clamped at 0, so the display stops at all zeros. Example: tTime =
        // 3,723,456 gives ms 456, totalS 3723, m 62 and h 1, shown as 01:02:03:45.
        val tTime = max(0L,surplusTime - (SystemClock.elapsedRealtime() - startTime))
        val ms = tTime % 1000
        val totalS  = tTime / 1000
        val m = totalS / 60
        val h = m / 60
        val hMs = format3.format(ms)
        // format3 pads to three digits and the first two are kept, so 456 ms shows as 45 and 7 ms
        // as 00.
        if (hMs.length >= 3) {
            tvMs.text = hMs.subSequence(0,2)
        }
        tvS.text  = format2.format(totalS % 60)
        tvM.text = format2.format(m % 60)
        // The hours field does not wrap, so 61 hours displays as "61".
        tvH.text = format2.format(h)
        // Once the time reaches zero no further redraw is requested; setSurplusTime starts the
        // loop again.
        if (tTime > 0) {
            invalidate()
        }
    }

    fun setSurplusTime(timeMs: Long) {
        this.startTime = SystemClock.elapsedRealtime()
        this.surplusTime = timeMs
        invalidate()
    }
}
