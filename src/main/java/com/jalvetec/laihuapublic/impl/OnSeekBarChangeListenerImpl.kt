package com.jalvetec.laihuapublic.impl

import android.widget.SeekBar

/**
 *  Seekbar seek to new point listener,
 *  Will be called once [onSeekValueChanged]
 */
abstract class OnSeekBarChangeListenerImpl: SeekBar.OnSeekBarChangeListener {

    private var startProgress = 0

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        startProgress = seekBar?.progress ?: 0
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val stopProgress = seekBar?.progress ?: 0
        // A drag that ends on its starting value fires nothing; a null bar counts as progress 0 on
        // both ends.
        if (startProgress != stopProgress) {
            onSeekValueChanged()
        }
    }

    /**
     * Same with [onProgressChanged] method , but will trigger *one time* and in *STOP* tracking touch
     * @see SeekBar.OnSeekBarChangeListener
     */
    open fun onSeekValueChanged() {}
}
