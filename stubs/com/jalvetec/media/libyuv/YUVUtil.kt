package com.jalvetec.media.libyuv

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * Stand-in for the app's YUVUtil (src/main/java/com/jalvetec/media/libyuv/YUVUtil.kt, left out of the build),
 * whose conversions run in the device's native yuvkit library, which the JVM host cannot load. The members
 * that the program calls do the same conversions here from their inputs: NV21/I420 planes (cropped, scaled by
 * nearest sample, rotated by 90/180/270), I420 to ARGB (BT.601), a bitmap's RGBA bytes to and from a file,
 * and the curtain (colour left, opacity right) join of a frame. Its plain Kotlin members are the app's.
 */
object YUVUtil {

    /** The native library's low disk space mode: the files here are written whole either way. */
    @Volatile
    private var lowDiskSpaceModel = false

    @JvmStatic
    fun isWidthHeightNeedSwap(rotate: RotationMode): Boolean = isWidthHeightNeedSwap(rotate.rotate)

    @JvmStatic
    fun isWidthHeightNeedSwap(rotate: Int): Boolean =
        rotate == RotationMode.kRotate90.rotate || rotate == RotationMode.kRotate270.rotate

    @JvmStatic
    fun getBufferSize(width: Int, height: Int): Int = width * height * 3 / 2

    @JvmStatic
    fun setLowDiskSpaceModel(enable: Boolean) {
        lowDiskSpaceModel = enable
    }

    /** The bitmap's pixels (its RGBA bytes) into the file. */
    @JvmStatic
    fun copyPixelsToABGRFile(bitmap: Bitmap, path: String): Boolean = try {
        val buffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        File(path).apply { parentFile?.mkdirs() }.writeBytes(buffer.array())
        true
    } catch (e: Exception) {
        e.printStackTrace()
        File(path).delete()
        false
    }

    /** The file's pixels (as [copyPixelsToABGRFile] wrote them) into the bitmap of their size. */
    @JvmStatic
    fun copyPixelsFromABGRFile(bitmap: Bitmap, path: String): Boolean = try {
        val file = File(path)
        if (!file.isFile || file.length() < bitmap.byteCount) false
        else true.also { bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(file.readBytes())) }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** An I420 file of the bitmap's size into the bitmap. */
    @JvmStatic
    fun copyPixelsFromI420File(bitmap: Bitmap, path: String): Boolean = try {
        val file = File(path)
        if (!file.isFile || file.length() < getBufferSize(bitmap.width, bitmap.height)) false
        else true.also { i420ToBitmap(file.readBytes(), bitmap) }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * A curtain frame (colour in the left half, opacity as grey in the right half) joined in place as the
     * curtain shader samples it: each pixel takes the colour at half its x, the opacity at half its x plus
     * half the width.
     */
    @JvmStatic
    fun curtainShaderPixelsFromBitmap(bitmap: Bitmap): Boolean {
        if (bitmap.isRecycled || !bitmap.isMutable) return false
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val out = IntArray(w * h) { p ->
            val row = p / w * w
            val x = p % w
            val mask = pixels[row + minOf(w - 1, x / 2 + w / 2)]
            (((mask shr 16) and 0xff) shl 24) or (pixels[row + x / 2] and 0xffffff)
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h)
        return true
    }

    @JvmStatic
    fun nv21RenderToBitmapUseRenderScript(): NV21BitmapRenderScript = NV21BitmapRenderScript()

    @JvmStatic
    fun imageToNV21UseAllocateDirect(): ImageToNV21AllocateDirect = ImageToNV21AllocateDirect()

    /** NV21 scaled to the output size, then rotated (the output's width and height swap for 90 and 270). */
    @JvmStatic
    fun nv21ScaleRotate(
        nv21_input: ByteArray, nv21_output: ByteArray, nv21_input_width: Int, nv21_input_height: Int,
        nv21_output_width: Int, nv21_output_height: Int, rotate: RotationMode
    ): Int {
        val scaled = I420(nv21ToI420(nv21_input, nv21_input_width, nv21_input_height), nv21_input_width, nv21_input_height)
            .scale(nv21_output_width, nv21_output_height)
        i420ToNV21(scaled.rotate(rotate.rotate).data, nv21_output)
        return 0
    }

    /** The centred square of an NV21 frame, rotated and scaled to an NV21 square of nv21_output_wh. */
    @JvmStatic
    fun nv21CenterCropThumbnail(
        nv21_input: ByteArray, nv21_width: Int, nv21_height: Int, nv21_output: ByteArray, nv21_output_wh: Int,
        rotate: RotationMode
    ): Int {
        val side = minOf(nv21_width, nv21_height)
        val square = I420(nv21ToI420(nv21_input, nv21_width, nv21_height), nv21_width, nv21_height)
            .crop((nv21_width - side) / 2, (nv21_height - side) / 2, side, side)
        i420ToNV21(square.rotate(rotate.rotate).scale(nv21_output_wh, nv21_output_wh).data, nv21_output)
        return 0
    }

    @JvmStatic
    fun nv21ToJpegFileUseYuvImage(
        nv21_input: ByteArray, nv21_input_width: Int, nv21_input_height: Int, outputJpgPath: File, jpegQuality: Int
    ): Boolean = try {
        FileOutputStream(outputJpgPath).use {
            YuvImage(nv21_input, ImageFormat.NV21, nv21_input_width, nv21_input_height, null)
                .compressToJpeg(Rect(0, 0, nv21_input_width, nv21_input_height), jpegQuality, it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** A decoded frame scaled and rotated into the bitmap (which has the rotated size). */
    @JvmStatic
    fun imageScaleRotateToBitmapUseNativeImage(image: Image, rotate: RotationMode, alreadyScaleAndRotatedBitmap: Bitmap): Boolean {
        val swap = isWidthHeightNeedSwap(rotate)
        val w = alreadyScaleAndRotatedBitmap.width
        val h = alreadyScaleAndRotatedBitmap.height
        i420ToBitmap(imageScaleRotate(image, if (swap) h else w, if (swap) w else h, rotate).data, alreadyScaleAndRotatedBitmap)
        return true
    }

    /** A decoded frame scaled, then rotated, written to the file as I420. */
    @JvmStatic
    fun imageScaleRotateMMAPToYUVFileUseNativeImage(image: Image, scaledWidth: Int, scaledHeight: Int, rotate: RotationMode, path: String): Boolean =
        try {
            File(path).writeBytes(imageScaleRotate(image, scaledWidth, scaledHeight, rotate).data)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /** A YUV_420_888 image's crop as NV21: Y, then V on the even and U on the odd bytes after it. */
    @JvmStatic
    fun imageToNV21(image: Image, outputNV21: ByteArray) {
        check(image.format == ImageFormat.YUV_420_888) { "Assertion failed" }
        val crop = image.cropRect
        val pixelCount = crop.width() * crop.height()
        image.planes.take(3).forEachIndexed { p, plane ->
            val buf = plane.buffer
            var index = if (p == 0) 0 else if (p == 1) pixelCount + 1 else pixelCount
            val step = if (p == 0) 1 else 2
            val c = if (p == 0) crop else Rect(crop.left / 2, crop.top / 2, crop.right / 2, crop.bottom / 2)
            for (j in 0 until c.height()) {
                val row = (j + c.top) * plane.rowStride + c.left * plane.pixelStride
                for (k in 0 until c.width()) {
                    outputNV21[index] = buf.get(row + k * plane.pixelStride)
                    index += step
                }
            }
        }
    }

    private fun imageScaleRotate(image: Image, scaledWidth: Int, scaledHeight: Int, rotate: RotationMode): I420 {
        val w = image.cropRect.width()
        val h = image.cropRect.height()
        val nv21 = ByteArray(getBufferSize(w, h)).also { imageToNV21(image, it) }
        return I420(nv21ToI420(nv21, w, h), w, h).scale(scaledWidth, scaledHeight).rotate(rotate.rotate)
    }

    private fun nv21ToI420(nv21: ByteArray, w: Int, h: Int): ByteArray {
        val y = w * h
        val q = (w / 2) * (h / 2)
        val out = nv21.copyOf(y + 2 * q)
        for (i in 0 until q) {
            out[y + i] = nv21[y + 2 * i + 1]
            out[y + q + i] = nv21[y + 2 * i]
        }
        return out
    }

    private fun i420ToNV21(i420: ByteArray, nv21: ByteArray) {
        val q = i420.size / 6
        val y = i420.size - 2 * q
        System.arraycopy(i420, 0, nv21, 0, y)
        for (i in 0 until q) {
            nv21[y + 2 * i] = i420[y + q + i]
            nv21[y + 2 * i + 1] = i420[y + i]
        }
    }

    private fun i420ToBitmap(i420: ByteArray, bitmap: Bitmap) {
        val w = bitmap.width
        val h = bitmap.height
        val cw = w / 2
        val q = cw * (h / 2)
        val pixels = IntArray(w * h) { p ->
            val c = maxOf(0, (i420[p].toInt() and 0xff) - 16) * 298
            val ci = minOf(p / w / 2, h / 2 - 1) * cw + minOf(p % w / 2, cw - 1)
            val d = (i420[w * h + ci].toInt() and 0xff) - 128
            val e = (i420[w * h + q + ci].toInt() and 0xff) - 128
            val r = ((c + 409 * e + 128) shr 8).coerceIn(0, 255)
            val g = ((c - 100 * d - 208 * e + 128) shr 8).coerceIn(0, 255)
            val b = ((c + 516 * d + 128) shr 8).coerceIn(0, 255)
            (0xff shl 24) or (r shl 16) or (g shl 8) or b
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /** An I420 frame: its Y plane, then U and V at half the width and height. */
    private class I420(val data: ByteArray, val w: Int, val h: Int) {

        /** Each plane of the frame through [op] (plane, its width, its height, its scale 1 or 2), into a frame of [ow] x [oh]. */
        fun map(ow: Int, oh: Int, op: (ByteArray, Int, Int, Int) -> ByteArray): I420 {
            val y = w * h
            val q = (w / 2) * (h / 2)
            return I420(
                op(data.copyOfRange(0, y), w, h, 1) + op(data.copyOfRange(y, y + q), w / 2, h / 2, 2) +
                    op(data.copyOfRange(y + q, y + 2 * q), w / 2, h / 2, 2), ow, oh
            )
        }

        fun crop(x: Int, y: Int, cw: Int, ch: Int) = map(cw, ch) { plane, pw, _, f ->
            val ow = cw / f
            ByteArray(ow * (ch / f)) { plane[(it / ow + y / f) * pw + x / f + it % ow] }
        }

        fun scale(dw: Int, dh: Int) = map(dw, dh) { plane, pw, ph, f ->
            val ow = dw / f
            val oh = dh / f
            ByteArray(ow * oh) { plane[(it / ow) * ph / oh * pw + (it % ow) * pw / ow] }
        }

        fun rotate(degrees: Int): I420 = when (degrees % 360) {
            0 -> this
            180 -> map(w, h) { plane, _, _, _ -> plane.reversedArray() }
            else -> map(h, w) { plane, pw, ph, _ ->
                // the output is ph wide: 90 turns clockwise (a source row becomes a column from the right)
                ByteArray(pw * ph) {
                    val i = it / ph
                    val j = it % ph
                    if (degrees % 360 == 90) plane[(ph - 1 - j) * pw + i] else plane[j * pw + (pw - 1 - i)]
                }
            }
        }
    }
}
