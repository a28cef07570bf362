package com.video.media.gl.egl

import android.opengl.EGL14

/** Attributes for creating an EGL context (GLES 2). */
class EGLContextAttrs {
    private var version = 2
    private var isDefault = false

    fun version(v: Int): EGLContextAttrs = apply { version = v }

    fun makeDefault(def: Boolean): EGLContextAttrs = apply { isDefault = def }

    fun isDefault(): Boolean = isDefault

    fun build(): IntArray = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE)
}
