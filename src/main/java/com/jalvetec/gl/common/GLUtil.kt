package com.jalvetec.gl.common

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** GL error checks, the identity matrix and pixel read-back. */
object GLUtil {
    @JvmField
    val IDENTITY_MATRIX: FloatArray = com.belrelia.egltool.gles.GlUtil.IDENTITY_MATRIX

    /** Throws when the last GL call left an error. */
    @JvmStatic
    fun checkGlError(op: String) = com.belrelia.egltool.gles.GlUtil.checkGlError(op)

    /**
     * Reads [width] x [height] RGBA pixels of 2D texture [textureId] through a temporary
     * framebuffer; rows come bottom-up as GL stores them.
     */
    @JvmStatic
    fun readPixlesBuffer(textureId: Int, width: Int, height: Int): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        val frameBuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, frameBuffer, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0)
        buffer.position(0)
        return buffer
    }
}
