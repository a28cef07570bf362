/*
 * Declares JNI entry points that take an NV21 frame by a Long address and scale and rotate it into
 * a file or an already sized bitmap, returning success as a Boolean. A Kotlin wrapper unpacks an
 * android.media.Image into raw plane buffers, strides and crop bounds for the native imageToNV21.
 * That function returns a Long, the same type the nv21Addr parameters take.
 */
package com.jalvetec.media.libyuv

import android.graphics.Bitmap
import android.media.Image
import java.nio.ByteBuffer

object NativeImage {

    @JvmStatic
    external fun nv21ScaleRotateToI420MMapToFile(nv21Addr: Long, nv21_width: Int, nv21_height: Int, scaleWidth: Int, scaleHeight: Int, rotate: Int, path: String?): Boolean

    external fun nv21ScaleRotateToNV21MMapToFile(nv21Addr: Long, nv21_width: Int, nv21_height: Int, scaleWidth: Int, scaleHeight: Int, rotate: Int, path: String?): Boolean

    @JvmStatic
    external fun nv21ScaleRotateToArgbMMapToFile(nv21Addr: Long, nv21_width: Int, nv21_height: Int, scaleWidth: Int, scaleHeight: Int, rotate: Int, path: String?): Boolean

    @JvmStatic
    external fun nv21ScaleRotateToBitmap(nv21Addr: Long, nv21_width: Int, nv21_height: Int, rotate: Int, alreadyScaleAndRotatedBitmap: Bitmap?): Boolean

    @JvmStatic
    external fun imageToNV21(planeY: ByteBuffer, rowStrideY: Int, pixelStrideY: Int, planeU: ByteBuffer,
                             rowStrideU: Int, pixelStrideU: Int, planeV: ByteBuffer, rowStrideV: Int,
                             pixelStrideV: Int, cropRectL: Int, cropRectT: Int, cropRectR: Int,
                             cropRectB: Int, pixelCount: Int, bufferSize: Int): Long

    @JvmStatic
    external fun release(nv21Addr: Long)

    @JvmStatic
    fun imageToNV21(image: Image): Long {
        val format = image.format
        val cropRect = image.cropRect
        val planeY = image.planes[0]
        val planeU = image.planes[1]
        val planeV = image.planes[2]
        val pixelCount = cropRect.width() * cropRect.height()
        val bufferSize = pixelCount * 3 / 2
        return imageToNV21(planeY.buffer, planeY.rowStride, planeY.pixelStride,
                planeU.buffer, planeU.rowStride, planeU.pixelStride,
                planeV.buffer, planeV.rowStride, planeV.pixelStride,
                cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, pixelCount, bufferSize)
    }

}
