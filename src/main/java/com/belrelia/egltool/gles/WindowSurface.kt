/*
 * Wraps one EGL window surface over an Android Surface and passes make-current, swap, timestamp
 * and size calls to its EglCore along with that surface. release destroys the EGL surface and also
 * releases the Surface when releaseSurface is true. recreate builds a new EGL surface for the same
 * Surface on another EglCore.
 */
package com.belrelia.egltool.gles

import android.opengl.EGL14
import android.opengl.EGLSurface
import android.view.Surface

/**
 * An EGL window surface over [surface]; [releaseSurface] also releases the Surface on [release].
 */
class WindowSurface(private var eglCore: EglCore, private var surface: Surface?, private val releaseSurface: Boolean) {

    /**
     * A null surface throws here, at construction.
     */
    private var eglSurface: EGLSurface = eglCore.createWindowSurface(surface!!)

    /**
     * Width and height are queried from EGL on each read, so they are not cached.
     */
    val width: Int get() = eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH)
    val height: Int get() = eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT)

    fun makeCurrent() = eglCore.makeCurrent(eglSurface)

    fun swapBuffers(): Boolean = eglCore.swapBuffers(eglSurface)

    fun setPresentationTime(nsecs: Long) = eglCore.setPresentationTime(eglSurface, nsecs)

    fun releaseEglSurface() {
        eglCore.releaseSurface(eglSurface)
        // The Surface itself is kept, so recreate can still build a new EGL surface over it.
        eglSurface = EGL14.EGL_NO_SURFACE
    }

    fun release() {
        releaseEglSurface()
        if (releaseSurface) surface?.release()
        surface = null
    }

    /** Builds the EGL surface again on [newEglCore] for the same Surface. */
    fun recreate(newEglCore: EglCore) {
        // After release, surface is null, so recreate throws.
        val s = surface ?: throw RuntimeException("not yet implemented for SurfaceTexture")
        eglCore = newEglCore
        eglSurface = newEglCore.createWindowSurface(s)
    }
}
