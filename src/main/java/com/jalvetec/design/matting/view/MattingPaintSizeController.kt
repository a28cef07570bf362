/*
 * Drives a brush-size panel built from an inflated view that holds a label and a seek bar. While
 * the bar moves, the label shows the value and the listener gets each value with end set to false;
 * on release it gets the final value with end set to true. Touching the transparent mask hides the
 * panel. The setters return this so they can be chained.
 */
package com.jalvetec.design.matting.view

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.jalvetec.design.matting.R
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible

class MattingPaintSizeController(val rootView: View) {
    /**
     * Looked up once at construction, so rootView must already contain both ids; a missing view
     * fails on these non-null assignments.
     */
    var tvPaintSize: TextView = rootView.findViewById(R.id.tv_paint_size)
    var sbPaintSize: SeekBar = rootView.findViewById(R.id.sb_paint_size)
    /**
     * The Boolean tells the listener whether the value is final (release) or intermediate (drag).
     */
    private var mOnPaintSizeListener: ((paintSize: Int, end: Boolean) -> Unit)? = null

    private var mOnDismissListener: (() -> Unit)? = null

    init {
        initListener()
    }

    private fun initListener() {
        sbPaintSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for programmatic progress changes too, because fromUser is ignored.
                tvPaintSize.text = "$progress"
                mOnPaintSizeListener?.invoke(progress, false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Falls back to 0 if the framework passes a null seek bar.
                mOnPaintSizeListener?.invoke(seekBar?.progress ?: 0, true)
            }

        })
        // Any touch on the mask, including the first down event, hides the panel. Returning false
        // leaves the event unconsumed, so the view's own touch handling still runs.
        rootView.findViewById<View>(R.id.transparent_mask).setOnTouchListener { v: View, event: MotionEvent ->
            dismiss()
            false
        }
    }

    fun setOnDismissListener(listener: () -> Unit): MattingPaintSizeController {
        mOnDismissListener = listener
        return this
    }

    fun setOnPainSizeChangeListener(listener: (paintSize: Int, end: Boolean) -> Unit): MattingPaintSizeController {
        mOnPaintSizeListener = listener
        return this
    }

    fun show() {
        rootView.visible()
    }

    fun dismiss() {
        rootView.gone()
    }
}
