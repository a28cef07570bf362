/*
 * Connects `RangeMusicSeekBar` events to the widget's player and labels. Values from the bar count
 * 100 ms steps and are multiplied by 100 to get milliseconds. Starting a drag pauses playback, and
 * releasing seeks and plays again.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.laihuabase.widget.RangeMusicSeekBar

internal class MusicRangeChangeListener(private val widget: MusicCutWidget) : RangeMusicSeekBar.OnRangeChangedListener {
    override fun onRangeStop(type: Int) {
        // Type 0 seeks to the left handle and type 1 to the current position. Any other type does
        // nothing, so the player stays paused from `onRangeStart`.
        if (type == 0) {
            widget.musicPlayer.seekTo(widget.musicSeekBar.leftTimeMs)
                    .subscribe {
                        widget.musicPlayer.start()
                    }
        } else if (type == 1) {
            widget.musicPlayer.seekTo(widget.musicSeekBar.currentTimeMs)
                    .subscribe {
                        widget.musicPlayer.start()
                    }
        }

    }

    override fun onRangeStart(type: Int) {
        widget.musicPlayer.pause()
    }

    override fun getValueFormat(currentValue: Int): String {
        return widget.timeFormat(currentValue * 100)
    }

    override fun onRangeSeek(view: RangeMusicSeekBar, currentValue: Int) {
        widget.currentTime.text = widget.timeFormat(currentValue * 100)
    }

    override fun onRangeChanged(view: RangeMusicSeekBar, min: Int, max: Int) {
        // For example, min 30 and max 155 give 3000 ms and 15500 ms, and the label then shows
        // "00:12:5".
        val minTime = min * 100
        val maxTime = max * 100
        widget.musicPlayer.startTime = minTime
        widget.musicPlayer.endTime = maxTime
        widget.musicDuration.text = "音乐总时长 ${widget.timeFormat(maxTime - minTime)}"
    }
}
