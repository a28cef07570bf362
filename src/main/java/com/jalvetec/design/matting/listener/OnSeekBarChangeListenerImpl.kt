/*
 * Base seek bar listener that remembers the progress when a touch drag starts and, when the drag
 * stops, calls onSeekValueChanged only if the progress moved.
 */
package com.jalvetec.design.matting.listener

import android.widget.SeekBar

abstract class OnSeekBarChangeListenerImpl : SeekBar.OnSeekBarChangeListener {

    private var startProgress = 0
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        startProgress = seekBar?.progress ?: 0
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val endProgress = seekBar?.progress ?: 0
        // Dragging away and back to the start value, such as 40 to 70 to 40, fires nothing.
        if (startProgress != endProgress) {
            onSeekValueChanged(endProgress)
        }
    }

    open fun onSeekValueChanged(endProgress: Int) {}
}
