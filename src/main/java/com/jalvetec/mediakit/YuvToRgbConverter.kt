/*
 * Converts a YUV_420_888 Image into an ARGB_8888 bitmap in three steps. imageToNv21 packs the
 * planes into one NV21 byte array, that array is copied into a RenderScript input allocation, and
 * the YUV-to-RGB intrinsic writes an output allocation that is copied back to the bitmap. The byte
 * buffer and both allocations are kept across calls and rebuilt only when the pixel count or the
 * output size changes. yuvToRgb is synchronized because every call reuses them.
 */
package com.jalvetec.mediakit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import java.nio.ByteBuffer

/**
 * Converts YUV_420_888 decoder/camera images to RGBA bitmaps with RenderScript. The buffers and
 * allocations are made on first use and kept while the size stays the same.
 */
@Suppress("DEPRECATION")
class YuvToRgbConverter(context: Context) {
    private val rs = RenderScript.create(context)
    private val scriptYuvToRgb = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))

    private var pixelCount: Int = -1
    lateinit var yuvBuffer: ByteBuffer
    lateinit var inputAllocation: Allocation
    lateinit var outputAllocation: Allocation

    /** Writes [image] into [output], which must have the image's size and ARGB_8888. */
    @Synchronized
    fun yuvToRgb(image: Image, output: Bitmap) {
        // Rebuilt on first use or when the pixel count changes; a 640x480 image gives 307200
        // pixels and, at 12 bits each, a 460800-byte buffer.
        if (!::yuvBuffer.isInitialized || pixelCount != image.width * image.height) {
            pixelCount = image.width * image.height
            val pixelSizeBits = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)
            yuvBuffer = ByteBuffer.allocate(pixelCount * pixelSizeBits / 8)
            if (::inputAllocation.isInitialized) inputAllocation.destroy()
            if (::outputAllocation.isInitialized) outputAllocation.destroy()
            outputAllocation = Allocation.createFromBitmap(rs, output)
            val elemType = Type.Builder(rs, Element.YUV(rs)).setYuvFormat(ImageFormat.NV21).create()
            inputAllocation = Allocation.createSized(rs, elemType.element, yuvBuffer.array().size)
        }
        // Also rebuilt when the bitmap's size differs from the allocation's, even if the pixel
        // count stayed the same.
        if (!::outputAllocation.isInitialized || outputAllocation.type.x != output.width || outputAllocation.type.y != output.height) {
            if (::outputAllocation.isInitialized) outputAllocation.destroy()
            outputAllocation = Allocation.createFromBitmap(rs, output)
        }
        yuvBuffer.rewind()
        // Plane strides are followed while copying, so padded rows and interleaved samples in the
        // Image do not reach the packed array.
        imageToNv21(image, yuvBuffer.array())
        inputAllocation.copyFrom(yuvBuffer.array())
        scriptYuvToRgb.setInput(inputAllocation)
        scriptYuvToRgb.forEach(outputAllocation)
        outputAllocation.copyTo(output)
    }

    /** Packs the three planes as NV21: the Y plane, then V and U interleaved at half size. */
    private fun imageToNv21(image: Image, out: ByteArray) {
        val width = image.width
        val height = image.height
        val planes = image.planes
        var pos = 0
        val y = planes[0]
        for (row in 0 until height) {
            val rowStart = row * y.rowStride
            for (col in 0 until width) out[pos++] = y.buffer.get(rowStart + col * y.pixelStride)
        }
        val u = planes[1]
        val v = planes[2]
        // Chroma is read at half width and half height and written V before U, the byte order NV21
        // uses.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                out[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
    }
}
