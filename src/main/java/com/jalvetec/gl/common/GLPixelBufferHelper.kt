/*
 * Reads framebuffer pixels through two GL ES 3.0 pixel-pack buffers, each width x height x 4
 * bytes, and alternates between them. bindPixelBuffer binds the next buffer as the pack target
 * around the native GLJni.glReadPixels call. mapBufferRange then copies out the other buffer,
 * which holds the earlier read, while mapNewBufferRange copies out the buffer just filled. All
 * calls need the GL context that created the buffers.
 */
package com.jalvetec.gl.common

import android.opengl.GLES20
import android.opengl.GLES30
import java.nio.ByteBuffer
import java.nio.IntBuffer

private const val PIXEL_STRIDE = 4


class GLPixelBufferHelper(private val width: Int, private val height: Int) {
    private val pboSize = width * height * PIXEL_STRIDE
    private val pboIds by lazy { IntBuffer.allocate(2) }
    /**
     * Starts at 1, so the first bindPixelBuffer fills buffer 0; after that, mapBufferRange reads
     * buffer 1, which holds no read yet, and mapNewBufferRange reads buffer 0.
     */
    private var lastIndex = 1
    init {
        GLES30.glGenBuffers(2, pboIds);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[0]);
        GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, pboSize, null, GLES30.GL_STATIC_READ);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[1]);
        GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, pboSize, null, GLES30.GL_STATIC_READ);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
    }

    fun bindPixelBuffer() {
        val index = if(lastIndex == 0) 1 else 0
        bindPixelBuffer(index)
        lastIndex = index
    }

    fun mapBufferRange(): ByteBuffer {
        val index = if(lastIndex == 0) 1 else 0
        return mapBufferRange(index)
    }

    fun mapNewBufferRange(): ByteBuffer {
        val index = if(lastIndex == 0) 0 else 1
        return mapBufferRange(index)
    }

    fun destroy() {
        GLES30.glDeleteBuffers(2, pboIds)
    }

    private fun bindPixelBuffer(index: Int) {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[index])
        GLJni.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
    }

    private fun mapBufferRange(index: Int): ByteBuffer {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[index])
        val mapped = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, pboSize, GLES30.GL_MAP_READ_BIT) as ByteBuffer
        // The mapped bytes are copied into a new direct buffer and flipped, because the mapping
        // cannot be read after glUnmapBuffer.
        val buffer = ByteBuffer.allocateDirect(pboSize).order(mapped.order())
        buffer.put(mapped)
        buffer.flip()
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
        return buffer
    }

}
