package com.video.media.gl.egl

import android.opengl.EGL14

/** Attributes for choosing an EGL config: RGBA8888, GLES 2, with the given surface type. */
class EGLConfigAttrs {
    private var surfaceType = EGL14.EGL_WINDOW_BIT
    private var isDefault = false

    fun surfaceType(type: Int): EGLConfigAttrs = apply { surfaceType = type }

    /** Marks the config as the default one (RGBA8888, ES 2). */
    fun makeDefault(def: Boolean): EGLConfigAttrs = apply { isDefault = def }

    fun isDefault(): Boolean = isDefault

    fun build(): IntArray = intArrayOf(
        EGL14.EGL_SURFACE_TYPE, surfaceType,
        EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL14.EGL_NONE
    )
}
