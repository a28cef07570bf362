/*
 * A compound view that shows either a draggable SeekBar or a plain ProgressBar, chosen once from
 * the isEnableSeek attribute, plus elapsed and total time labels. setDuration sets both bars' max
 * and fills the labels, and setTime sends progress only to the bar in use. The elapsed label
 * changes only inside the wrapper installed by setOnSeekBarChangeListener, so it keeps its reset
 * text in ProgressBar mode. All values are treated as milliseconds and shown as mm:ss.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.TimeSeekBarBinding

class TimeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept as a property because parseAttr reads it during init.
     */
    var attrs: AttributeSet? = attrs

    /**
     * Must be initialized before init runs, because the isEnableSeek setter that parseAttr
     * triggers touches the binding.
     */
    val binding = TimeSeekBarBinding.inflate(layoutInflater, this, true)

    private var isEnableSeek: Boolean = true
        set(value) {
            field = value
            if (value) {
                binding.sb.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the seek bar's layout space while the progress
                // bar is shown.
                binding.sb.visibility = View.INVISIBLE
            }
            binding.pb.setVisible(!field)
        }


    init {
        parseAttr()
        binding.sb.setVisible(isEnableSeek)
        binding.pb.setVisible(!isEnableSeek)
    }

    private fun parseAttr() {
        val array =
            context.theme.obtainStyledAttributes(attrs, R.styleable.TimeSeekBar, 0, 0)
        // Defaults to the seek mode when the attribute is absent.
        isEnableSeek = array.getBoolean(R.styleable.TimeSeekBar_isEnableSeek, true)
        array.recycle()
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        // Replaces any listener set before; the caller is notified first, then the elapsed label
        // is rewritten only when its text would change.
        binding.sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                listener.onProgressChanged(seekBar, progress, fromUser)
                val str = progress.toTimeStr()
                if (binding.tvTime.text.toString() != str) {
                    binding.tvTime.text = str
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                listener.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener.onStopTrackingTouch(seekBar)
            }

        })
    }


    fun setDuration(duration: Int) {
        binding.sb.max = duration
        binding.pb.max = duration
        // Elapsed text resets to a string resource; e.g. duration 125000 shows 02:05 as the total.
        binding.tvTime.text = getS(R.string.zero_time)
        binding.tvDuration.text = duration.toTimeStr()
    }

    /**
     * Only the visible bar is updated; the hidden one keeps its old progress.
     */
    fun setTime(time: Int) {
        if (isEnableSeek) {
            binding.sb.progress = time
        } else {
            binding.pb.progress = time
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is always measured as exactly the offered size, whatever the requested mode, so
        // the bar spans the width it is given.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    private fun Int.toTime(): String {
        // Pads single digits to two; values of 100 or more keep all their digits.
        return if (this < 10) {
            "0$this"
        } else {
            "$this"
        }
    }


    private fun Int.toTimeStr(): String {
        // Integer division drops partial seconds, e.g. 65999 → 65 s → 01:05.
        val time = this / 1000
        val min = time / 60
        val second = time % 60
        return min.toTime() + ":" + second.toTime()
    }
}
