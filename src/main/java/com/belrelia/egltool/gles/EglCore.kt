/*
 * Owns one EGL display and one GLES 2 context, and makes, binds, swaps and destroys the surfaces
 * drawn with that context. The constructor gets and initializes the default display, picks one
 * RGBA 8888 ES 2 config (made recordable on request) and creates the context from it, shared with
 * sharedContext when one is given. Window and pbuffer surfaces are built from that same config, so
 * each of them matches the context. A surface must be bound with makeCurrent before GL calls are
 * issued on it. release tears down the context and display but does not destroy surfaces; those go
 * through releaseSurface.
 */
package com.belrelia.egltool.gles

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * One EGL display + context (GLES 2), optionally sharing [sharedContext].
 * [flags] may hold [FLAG_RECORDABLE] for surfaces that feed a MediaCodec input surface.
 */
class EglCore @JvmOverloads constructor(sharedContext: EGLContext? = null, flags: Int = 0) {

    /**
     * Assigned only once eglInitialize has succeeded; release checks it to decide whether there is
     * any EGL state left to tear down.
     */
    var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private set
    var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
        private set
    /**
     * The config chosen in init; both surface factories pass it so their surfaces are compatible
     * with eglContext.
     */
    private var eglConfig: EGLConfig? = null

    init {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display === EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")
        val version = IntArray(2)
        // The major version is written to version[0] and the minor to version[1] of the same
        // array; neither is read afterwards.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        eglDisplay = display
        // Key/value pairs: 8 bits each for red, green, blue and alpha, and the config must be able
        // to render ES 2.
        val attribList = mutableListOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT
        )
        // The infix and binds tighter than !=, so flags = 1 gives 1 != 0 and appends the
        // recordable pair, while flags = 0 appends nothing.
        if (flags and FLAG_RECORDABLE != 0) {
            attribList.add(EGL_RECORDABLE_ANDROID); attribList.add(1)
        }
        // EGL_NONE has to come last, after the optional recordable pair, to end the list.
        attribList.add(EGL14.EGL_NONE)
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        // At most one config is requested, so the first match is stored in configs[0].
        EGL14.eglChooseConfig(display, attribList.toIntArray(), 0, configs, 0, 1, numConfigs, 0)
        eglConfig = configs[0]
        // Client version 2 agrees with the ES 2 renderable bit requested in the config.
        val ctxAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        // A null sharedContext becomes EGL_NO_CONTEXT, giving an unshared context; otherwise GL
        // objects are shared with that context.
        eglContext = EGL14.eglCreateContext(display, eglConfig, sharedContext ?: EGL14.EGL_NO_CONTEXT, ctxAttribs, 0)
        // eglGetError reports the latest EGL call on this thread, so it must run right after
        // eglCreateContext.
        checkEglError("eglCreateContext")
    }

    fun release() {
        if (eglDisplay !== EGL14.EGL_NO_DISPLAY) {
            // Unbinds any surface and context before the context is destroyed, then frees this
            // thread's EGL state and the display.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
        }
        // Reset whether or not EGL was torn down, so a second release makes no EGL calls.
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglConfig = null
    }

    fun releaseSurface(eglSurface: EGLSurface) {
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
    }

    /** [surface] is a Surface or SurfaceTexture. */
    fun createWindowSurface(surface: Any): EGLSurface {
        // Any object that is neither a Surface nor a SurfaceTexture throws here, before EGL is
        // called.
        if (surface !is Surface && surface !is android.graphics.SurfaceTexture) {
            throw RuntimeException("invalid surface: $surface")
        }
        val eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, intArrayOf(EGL14.EGL_NONE), 0)
        checkEglError("eglCreateWindowSurface")
        return eglSurface ?: throw RuntimeException("surface was null")
    }

    fun createOffscreenSurface(width: Int, height: Int): EGLSurface {
        val attribs = intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE)
        // An offscreen pbuffer of width x height pixels, for example 1 x 1, that uses the same
        // config as the window surfaces.
        val eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, attribs, 0)
        checkEglError("eglCreatePbufferSurface")
        return eglSurface ?: throw RuntimeException("surface was null")
    }

    fun makeCurrent(eglSurface: EGLSurface) {
        // The same surface serves as both the draw and the read surface.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    fun makeNothingCurrent() {
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
    }

    /**
     * EGL's false result is passed back to the caller instead of being thrown.
     */
    fun swapBuffers(eglSurface: EGLSurface): Boolean = EGL14.eglSwapBuffers(eglDisplay, eglSurface)

    /**
     * Sets the timestamp, in nanoseconds, for the frame that the next swapBuffers on this surface
     * queues.
     */
    fun setPresentationTime(eglSurface: EGLSurface, nsecs: Long) {
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs)
    }

    fun querySurface(eglSurface: EGLSurface, what: Int): Int {
        val value = IntArray(1)
        // what is an EGL attribute name, for example EGL_WIDTH, and the single result is read from
        // value[0].
        EGL14.eglQuerySurface(eglDisplay, eglSurface, what, value, 0)
        return value[0]
    }

    private fun checkEglError(msg: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) {
            // The EGL error code is shown in hex.
            throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
        }
    }

    companion object {
        const val FLAG_RECORDABLE = 0x01
        private const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
