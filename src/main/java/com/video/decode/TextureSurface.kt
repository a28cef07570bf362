/*
 * Draws frames that a producer writes into smuuSurface onto a window Surface using EGL and a
 * filter. The init block builds the context and the texture-backed SurfaceTexture; each render
 * latches the newest frame, flips its transform vertically, draws and swaps buffers.
 */
package com.video.decode

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.util.Log
import android.view.Surface

import com.qualeno.mediakit.gl.BaseFilter
import com.video.media.gl.egl.EGLConfigAttrs
import com.video.media.gl.egl.EGLContextAttrs
import com.video.media.gl.egl.EglHelper
import com.video.media.utils.GpuUtils

class TextureSurface(
    var width: Int,
    var height: Int,
    var surface: Surface,
    val filter: BaseFilter = BaseFilter()
) {
    private val eglHelper by lazy { EglHelper() }
    /**
     * Lazy, so the window surface is built on first render, after init has created the context.
     */
    private val windowSurface by lazy { eglHelper.createWindowSurface(surface) }
    private var textureId: Int = 0
    private var surfaceTexture: SurfaceTexture

    var smuuSurface: Surface


    init {
        Log.d(this::class.java.name, " create texture 2d program ")
        val eglConfig = EGLConfigAttrs().surfaceType(EGL14.EGL_WINDOW_BIT).makeDefault(true)
        val config = eglHelper.getConfig(eglConfig)
        eglHelper.createContext(config, EGL14.EGL_NO_CONTEXT, EGLContextAttrs().makeDefault(true))

        textureId = GpuUtils.createTextureID(true)
        surfaceTexture = SurfaceTexture(textureId)
        smuuSurface = Surface(surfaceTexture)
        filter.create()
    }

    fun render() {
        render(surfaceTexture)
    }

    fun render(st: SurfaceTexture) {
        val surface = windowSurface
        eglHelper.makeCurrent(surface)
        // Latches the newest queued frame into textureId.
        st.updateTexImage()
        st.getTransformMatrix(filter.textureMatrix)
        // Flip the texture vertically
        filter.textureMatrix[5] = -filter.textureMatrix[5]
        // With an identity matrix, [5]=1 and [13]=0 become -1 and 1, so y maps to 1-y.
        filter.textureMatrix[13] = 1.0f - filter.textureMatrix[13]
        filter.render(textureId)
        eglHelper.swapBuffers(surface)
    }
}
