/*
 * Converts camera Image frames to NV21 bytes via YUVUtil into one buffer that is allocated on the
 * first call and reused, so every call returns the same array, overwritten. release drops the
 * buffer, and the next call sizes a new one from that image's crop rectangle.
 */
package com.jalvetec.media.libyuv

import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer

class ImageToNV21AllocateDirect : Releasable {

    private var frameWidth: Int = -1
    private var frameHeight: Int = -1
    private var yuvOutputBuffer: ByteBuffer? = null

    fun toNV21Buffer(image: Image): ByteArray? {
        if (yuvOutputBuffer == null || frameWidth == -1) {
            frameWidth = image.cropRect.width()
            frameHeight = image.cropRect.height()
            // YUV_420_888 reports 12 bits per pixel, so a 640x480 crop gets 640*480*12/8 = 460800
            // bytes; images of another size later keep this buffer.
            yuvOutputBuffer = ByteBuffer.allocateDirect(frameWidth * frameHeight * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8)
        }
        yuvOutputBuffer?.let { byteBuffer ->
            byteBuffer.rewind()
            val array = byteBuffer.array()
            YUVUtil.imageToNV21(image, array)
            return array
        }
        return null
    }

    override fun release() {
        frameWidth = -1
        frameHeight = -1
        yuvOutputBuffer?.clear()
        yuvOutputBuffer = null
    }

}
