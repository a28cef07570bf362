package com.jalvetec.video.module.creative.core.base

/**
 * Touches on the illustrate preview, handed from the view down to the renders (scene, element,
 * camera), each in the view's coordinates. A render answers true when it takes the touch.
 */
interface ITouchListener {

    /** One touch point, in view coordinates. */
    class Event(var x: Float, var y: Float)

    fun onDown(event: Event): Boolean = false

    fun onSingleTap(event: Event): Boolean = false

    fun onDoubleClick(event: Event): Boolean = false

    fun onMove(event: Event): Boolean = false

    fun onUp() {}

    fun onScale(scale: Float) {}
}
