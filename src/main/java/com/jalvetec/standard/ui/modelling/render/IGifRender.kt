/*
 * Declares a renderer that draws one frame index at a time; setup, rendering, stopping and release
 * may throw IOException.
 */
package com.jalvetec.standard.ui.modelling.render

import java.io.IOException

interface IGifRender {
    @Throws(IOException::class)
    fun setUp()
    @Throws(IOException::class)
    fun release()
    @Throws(IOException::class)
    fun render(frameIndex: Int)
    @Throws(IOException::class)
    fun renderStop()
    fun getDuration(): Int
    fun getFrameCount(): Int
}
