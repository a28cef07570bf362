package com.belrelia.egltool.common

import android.opengl.GLES20

/**
 * One framebuffer with two colour textures of the same size, used for ping-pong filter passes.
 */
class GLFrameHelper {
    val frameBuffers = IntArray(1)
    val textures = IntArray(2)
    private var initialized = false

    /** Rebuilds the framebuffer and both textures at [width] x [height]. */
    fun initFrameBuffer(width: Int, height: Int) {
        destroyFrameBuffers()
        GLES20.glGenFramebuffers(1, frameBuffers, 0)
        GLES20.glGenTextures(textures.size, textures, 0)
        textures.forEach { GLCommon.bindFrameBuffer(it, frameBuffers[0], width, height) }
        initialized = true
    }

    fun destroyFrameBuffers() {
        if (!initialized) return
        GLES20.glDeleteTextures(textures.size, textures, 0)
        GLES20.glDeleteFramebuffers(1, frameBuffers, 0)
        textures.fill(0)
        frameBuffers.fill(0)
        initialized = false
    }
}
