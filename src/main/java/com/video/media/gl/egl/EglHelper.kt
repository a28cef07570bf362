package com.video.media.gl.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface

/** The EGL display, one context and its surfaces, used from one thread. */
class EglHelper {
    val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY).also {
        val version = IntArray(2)
        EGL14.eglInitialize(it, version, 0, version, 1)
    }
    var config: EGLConfig? = null
        private set
    var context: EGLContext = EGL14.EGL_NO_CONTEXT
        private set

    fun getConfig(attrs: EGLConfigAttrs): EGLConfig? {
        val configs = arrayOfNulls<EGLConfig>(1)
        val num = IntArray(1)
        EGL14.eglChooseConfig(display, attrs.build(), 0, configs, 0, 1, num, 0)
        config = if (num[0] > 0) configs[0] else null
        return config
    }

    fun createContext(config: EGLConfig?, share: EGLContext, attrs: EGLContextAttrs): EGLContext {
        this.config = config
        context = EGL14.eglCreateContext(display, config, share, attrs.build(), 0)
        return context
    }

    /** A window surface on a Surface, SurfaceTexture or SurfaceHolder. */
    fun createWindowSurface(surface: Any): EGLSurface =
        EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)

    fun createPBufferSurface(width: Int, height: Int): EGLSurface =
        EGL14.eglCreatePbufferSurface(display, config, intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE), 0)

    fun makeCurrent(surface: EGLSurface): Boolean = EGL14.eglMakeCurrent(display, surface, surface, context)

    fun swapBuffers(surface: EGLSurface): Boolean = EGL14.eglSwapBuffers(display, surface)

    fun destroySurface(surface: EGLSurface): Boolean = EGL14.eglDestroySurface(display, surface)

    fun destroy() {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroyContext(display, context)
        EGL14.eglReleaseThread()
        EGL14.eglTerminate(display)
        context = EGL14.EGL_NO_CONTEXT
    }
}
