/*
 * Reads frame pixels back through two GLES 3 pixel pack buffers used in turn, so one can be filled
 * while the other is mapped. bindPixelBuffer alternates lastIndex between 0 and 1. mapBufferRange
 * reads the buffer filled one call earlier and mapNewBufferRange reads the one just filled, and
 * each returns a copy.
 */
package com.jalvetec.egltools.gl.common

import android.opengl.GLES30
import com.jalvetec.gl.common.GLJni
import java.nio.ByteBuffer
import java.nio.IntBuffer

private const val PIXEL_STRIDE = 4

/**
 * 使用方法
 *
 * 1、每次渲染前调用 bindPixelBuffer() 方法异步从 FBO 读取数据到 pixelBuffer 中
 * 2、在渲染之后使用 mapBufferRange() 从 pixelBuffer 中读取数据到内存 byteBuffer 中
 * 3、当不再使用时须调用 destroy() 方法释放 pixelBuffer
 */

class GLPixelBufferHelper(private val width: Int, private val height: Int) {

    private val pboIds by lazy {
        IntBuffer.allocate(2)
    }

    /**
     * Bytes per frame at 4 bytes per RGBA pixel; for example, 1280 x 720 gives 3,686,400.
     */
    private val pboSize = width * height * PIXEL_STRIDE

    /**
     * Index of the buffer the latest read went into; starting at 1 makes the first read fill
     * buffer 0.
     */
    private var lastIndex: Int

    /**
     * Needs a current GLES 3 context: both buffers are sized to one frame with no data and then
     * unbound.
     */
    init {
        GLES30.glGenBuffers(2, pboIds)

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds.get(0))
        GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, pboSize, null, GLES30.GL_STATIC_READ)

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds.get(1))
        GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, pboSize, null, GLES30.GL_STATIC_READ)

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)

        lastIndex = 1
    }

    private fun bindPixelBuffer(index: Int) {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds.get(index))
        GLJni.glReadPixels(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE)
        // readBuffer 读取的像素就会放到上面绑定的buffer中，别忘了把默认的buffer绑定回去
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
    }

    fun bindPixelBuffer() {
        val index = if (lastIndex == 0) 1 else 0
        bindPixelBuffer(index)
        lastIndex = index
    }

    fun mapBufferRange(): ByteBuffer {
        val index = if (lastIndex == 0) 1 else 0
        return mapBufferRange(index)
    }

    /**
     * After the first read lastIndex is 0, so this maps buffer 0, while mapBufferRange maps buffer
     * 1, which has not received a read yet.
     */
    fun mapNewBufferRange(): ByteBuffer {
        val index = if (lastIndex == 0) 0 else 1
        return mapBufferRange(index)
    }

    /**
     * The mapping is valid only until glUnmapBuffer, so the bytes are copied into a new direct
     * buffer and flipped to read from 0 up to pboSize.
     */
    private fun mapBufferRange(index: Int): ByteBuffer {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds.get(index))
        val mapped = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, pboSize, GLES30.GL_MAP_READ_BIT) as ByteBuffer
        val byteBuffer = ByteBuffer.allocateDirect(pboSize)
        byteBuffer.put(mapped)
        byteBuffer.flip()
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER)
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
        return byteBuffer
    }

    fun destroy() {
        GLES30.glDeleteBuffers(2, pboIds)
    }

}
