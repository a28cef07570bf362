/*
 * Records the seek bar progress when a touch starts and, on release, calls onSeekValueChanged only
 * if the progress moved, so a drag that ends where it began is ignored; a null seek bar counts as
 * 0.
 */
package com.jalvetec.design.editor.ui.listener.impl

import android.widget.SeekBar

abstract class OnSeekBarChangeListenerImpl : SeekBar.OnSeekBarChangeListener {

    private var startProgress = 0

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        startProgress = seekBar?.progress ?: 0
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (startProgress != (seekBar?.progress ?: 0)) {
            onSeekValueChanged()
        }
    }

    open fun onSeekValueChanged() {}
}
