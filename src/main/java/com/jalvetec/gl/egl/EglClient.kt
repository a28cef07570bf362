package com.jalvetec.gl.egl

import android.opengl.EGLContext
import android.opengl.EGLSurface
import android.view.Surface
import com.belrelia.egltool.gles.EglCore

/**
 * An EGL context (sharing [shareContext]) with one surface: a window surface on [surface], or a
 * 1x1 pbuffer when there is none. Must be used on one thread.
 */
class EglClient(surface: Surface?, shareContext: EGLContext?) {
    private val core = EglCore(shareContext, if (surface != null) EglCore.FLAG_RECORDABLE else 0)
    private var eglSurface: EGLSurface = if (surface != null) core.createWindowSurface(surface) else core.createOffscreenSurface(1, 1)

    val eglContext: EGLContext get() = core.eglContext

    fun makeCurrent() = core.makeCurrent(eglSurface)

    fun swapBuffers(): Boolean = core.swapBuffers(eglSurface)

    /** Timestamp of the next swapped frame, in nanoseconds (for encoder surfaces). */
    fun setPresentationTime(timeNs: Long) = core.setPresentationTime(eglSurface, timeNs)

    fun release() {
        core.makeNothingCurrent()
        core.releaseSurface(eglSurface)
        core.release()
    }
}
