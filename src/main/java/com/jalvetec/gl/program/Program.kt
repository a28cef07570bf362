package com.jalvetec.gl.program

import android.opengl.GLES20
import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.render.Drawable2d
import com.jalvetec.gl.shader.base.BaseShader
import com.belrelia.egltool.gles.GlUtil

/**
 * A shader program built from [shader] on the thread holding the GL context, with the quad of
 * [getDrawable2d] and one framebuffer (with its texture) for off-screen drawing, rebuilt when the
 * requested size changes.
 */
abstract class Program(shader: BaseShader) {
    protected var mProgramHandle: Int = GlUtil.createProgram(shader.VERTEX_SHADER, shader.FRAGMENT_SHADER)
    protected val mDrawable2d: Drawable2d
    protected var mFrameBuffers: IntArray? = null
    protected var mFrameBufferTextures: IntArray? = null
    private var mFrameWidth = -1
    private var mFrameHeight = -1

    init {
        if (mProgramHandle == 0) throw RuntimeException("Unable to create program")
        mDrawable2d = getDrawable2d()
        getLocations()
    }

    protected abstract fun getDrawable2d(): Drawable2d

    /** Looks up the attribute and uniform locations in [mProgramHandle]. */
    protected abstract fun getLocations()

    abstract fun drawFrameOnScreen(textureId: Int, width: Int, height: Int, mvpMatrix: FloatArray)

    /** Returns the framebuffer texture that now holds the drawing. */
    abstract fun drawFrameOffScreen(textureId: Int, width: Int, height: Int, mvpMatrix: FloatArray): Int

    protected fun initFrameBufferIfNeed(width: Int, height: Int) {
        if (mFrameBuffers != null && width == mFrameWidth && height == mFrameHeight) return
        destroyFrameBuffers()
        val frameBuffers = IntArray(1)
        val textures = IntArray(1)
        GLES20.glGenFramebuffers(1, frameBuffers, 0)
        GLES20.glGenTextures(1, textures, 0)
        GLCommon.bindFrameBuffer(textures[0], frameBuffers[0], width, height)
        mFrameBuffers = frameBuffers
        mFrameBufferTextures = textures
        mFrameWidth = width
        mFrameHeight = height
    }

    private fun destroyFrameBuffers() {
        mFrameBufferTextures?.let { GLES20.glDeleteTextures(it.size, it, 0) }
        mFrameBuffers?.let { GLES20.glDeleteFramebuffers(it.size, it, 0) }
        mFrameBufferTextures = null
        mFrameBuffers = null
        mFrameWidth = -1
        mFrameHeight = -1
    }

    open fun release() {
        destroyFrameBuffers()
        GLES20.glDeleteProgram(mProgramHandle)
        mProgramHandle = -1
    }
}
