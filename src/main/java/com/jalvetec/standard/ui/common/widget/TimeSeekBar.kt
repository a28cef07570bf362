/*
 * Compound view that shows either a draggable seek bar or a read-only progress bar, with labels
 * for the current time and the total duration. The enableSeek flag is read from the view's
 * attributes during init. It decides which bar is visible and which one receives setTime. Call
 * setDuration before setTime so that both bars share the same max. Values are milliseconds, which
 * the labels format as mm:ss.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import com.jalvetec.framework.utils.getS
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.time_seek_bar.view.*

class TimeSeekBar @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var enableSeek = true

    init {
        // A non-null root with no attach flag means the layout is attached directly to this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.time_seek_bar, this)
        parseAttr()
        sb.setVisible(enableSeek)
        pb.setVisible(!enableSeek)
    }

    fun isEnableSeek(): Boolean {
        return enableSeek
    }

    // Hiding the seek bar with INVISIBLE, not GONE, keeps its space in the layout while the
    // progress bar shows.
    fun setEnableSeek(value: Boolean) {
        enableSeek = value
        if (value) {
            sb.visibility = View.VISIBLE
        } else {
            sb.visibility = View.INVISIBLE
        }
        pb.setVisible(!enableSeek)
    }

    private fun parseAttr() {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TimeSeekBar, 0, 0)
        // Index 0 is the first attribute in the TimeSeekBar styleable; if it is not set, seeking
        // stays enabled.
        setEnableSeek(ta.getBoolean(0, true))
        ta.recycle()
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        // Only seek bar changes update the time label, so when seeking is disabled, setTime moves
        // the progress bar but leaves the label as it is.
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                listener.onProgressChanged(seekBar, progress, fromUser)
                val curTimeStr = progress.toTimeStr()
                // Text is only set when the mm:ss string actually changes, which skips redundant
                // updates within the same second.
                if (tv_time.text.toString() != curTimeStr) {
                    tv_time.text = curTimeStr
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                listener.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener.onStopTrackingTouch(seekBar)
                // Each finished drag is also reported as a click to Sensors Data analytics.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    fun setDuration(duration: Int) {
        sb.max = duration
        pb.max = duration
        // Resets the current-time label, since a new duration starts playback from zero.
        tv_time.text = getS(R.string.zero_time)
        tv_duration.text = duration.toTimeStr()
    }

    // The time goes only to whichever bar enableSeek currently shows.
    fun setTime(time: Int) {
        if (enableSeek) {
            sb.progress = time
        } else {
            pb.progress = time
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is always forced to exactly the offered size, so even wrap_content fills the
        // available width; height is passed through as given.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    // Example: 125000 ms gives 125 s, so 2 min and 5 s, which becomes "02:05"; minutes are not
    // wrapped into hours, so 100 minutes or more shows three digits.
    private fun Int.toTimeStr(): String {
        val totalSeconds = this / 1000
        val m = totalSeconds / 60
        val s = totalSeconds % 60
        val twoDigits = { t: Int -> if (t < 10) "0$t" else t.toString() }
        return twoDigits(m) + ":" + twoDigits(s)
    }
}
