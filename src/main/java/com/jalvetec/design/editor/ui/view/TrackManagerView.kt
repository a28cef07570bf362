/*
 * Contract for a container of track views with pixel and time conversion, where basePixel is
 * pixels per second before scaling.
 */
package com.jalvetec.design.editor.ui.view

interface TrackManagerView {
    fun addTrack(trackView: TrackView)
    fun removeTrack(trackView: TrackView)
    fun updateTrack(trackView: TrackView? = null)
    fun basePixel(): Float
    fun scaleValue() = 1f
    fun baseScaleAfterPixel() = basePixel() * scaleValue()
    /**
     * With basePixel 100 at scale 1, 250 px becomes 2500 ms; timeToPixel is the inverse.
     */
    fun pixelToTime(pixelX: Float) = (pixelX * 1000 / baseScaleAfterPixel()).toInt()
    fun timeToPixel(timeMs: Int) = baseScaleAfterPixel() * timeMs / 1000
    fun alignBase(baseX: Int)
}
