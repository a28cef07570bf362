/*
 * Declares the frame renderer contract: prepare, render and encode numbered frames onto a Canvas,
 * then finish with an optional start delay, returning an Int.
 */
package com.jalvetec.core.encoder.inf

import android.graphics.Canvas
import java.io.IOException

interface IRender {

    fun prepare(): Boolean

    fun renderBefore()

    val renderDuration: Long

    val frameCount: Int

    val currentFrame: Int

    fun renderFrame(frameIndex: Int)

    fun encodeToFile(frameIndex: Int, canvas: Canvas)

    @Throws(IOException::class, InterruptedException::class)
    fun renderFinish(startDelay: Float = 0f): Int

}
