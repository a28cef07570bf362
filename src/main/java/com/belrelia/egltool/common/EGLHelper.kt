package com.belrelia.egltool.common

import android.opengl.EGLSurface
import com.belrelia.egltool.gles.EglCore

/**
 * An EGL context with an off-screen (pbuffer) surface of [width] x [height], for decoding and
 * reading frames back without a view.
 */
class EGLHelper(var width: Int, var height: Int) {
    private val eglCore = EglCore()
    private var eglSurface: EGLSurface = eglCore.createOffscreenSurface(width, height)

    /** Rebuilds the pbuffer surface when the size changes. */
    fun setDefaultFrameSize(width: Int, height: Int) {
        if (width == this.width && height == this.height) return
        eglCore.makeNothingCurrent()
        eglCore.releaseSurface(eglSurface)
        this.width = width
        this.height = height
        eglSurface = eglCore.createOffscreenSurface(width, height)
    }

    fun makeCurrent() = eglCore.makeCurrent(eglSurface)

    fun swapBuffers(): Boolean = eglCore.swapBuffers(eglSurface)

    fun destroy() {
        eglCore.makeNothingCurrent()
        eglCore.releaseSurface(eglSurface)
        eglCore.release()
    }
}
