/*
 * Contract for a frame-by-frame renderer: prepare, render and encode frames, then finish and
 * return a status code.
 */
package com.jalvetec.laihuabase.render

interface IRender {

    fun perpare(): Boolean

    fun renderBefore()

    fun encodeToFile(frameIndex: Int)

    fun renderFrame(frameIndex: Int)

    fun getFrameCount(): Int

    fun getCurrentFrame(): Int

    fun renderFinish(startDelay: Float = 0f): Int

    fun getRenderDuration(): Long

}
