/*
 * Converts camera and bitmap pixel data between NV21, I420, ABGR and JPEG forms, mostly through
 * functions of a native library and partly in Kotlin. The library is loaded in the object's
 * initializer, so it is bound before any external function runs. Public overloads that take a
 * RotationMode pass its Int value to private native functions of the same name. The centre-crop
 * thumbnail chains three native steps: NV21 crop-and-rotate into I420, I420 scale, then I420 back
 * to NV21. The Image-based helpers convert the frame to NV21 through NativeImage, scale and rotate
 * it into a Bitmap or a file, and then hand the array back to NativeImage.release.
 */
package com.jalvetec.media.libyuv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer

object YUVUtil {

    init {
        // Runs once, when the object is first accessed; if loading fails, that first access throws
        // instead of any native call running.
        System.loadLibrary("yuvkit")
    }


    @JvmStatic
    external fun i420ToNV21(i420_input : ByteArray, nv21_output: ByteArray, width: Int, height: Int) :Int

    @JvmStatic
    external fun nv21ToI420(nv21_input : ByteArray, i420_output: ByteArray, width: Int, height: Int) :Int

    @JvmStatic
    external fun i420ToRotate(
        i420_input : ByteArray,
        i420_output: ByteArray,
        width: Int,
        height: Int,
        rotate: Int
    ) :Int

    @JvmStatic
     fun isWidthHeightNeedSwap(rotate: RotationMode) : Boolean{
        return isWidthHeightNeedSwap(rotate.rotate)
    }

    @JvmStatic
    fun  isWidthHeightNeedSwap(rotate: Int) : Boolean{
        // Only a 90 or 270 degree turn exchanges the output width and height; any other value
        // keeps them as they are.
        return rotate == RotationMode.kRotate90.rotate || rotate == RotationMode.kRotate270.rotate
    }


    @JvmStatic
    fun getBufferSize(width: Int, height: Int) :Int{
        // This is the byte size of a 4:2:0 frame: a full Y plane plus two quarter-size chroma
        // planes. For example, 640x480 gives 307200 + 153600 = 460800; integer division rounds odd
        // products down.
        return width * height * 3 / 2
    }


    @JvmStatic
    external fun setLowDiskSpaceModel(enable: Boolean)

    @JvmStatic
    external fun copyPixelsToABGRFile(bitmap : Bitmap, path: String) : Boolean

    // 使用 FileChannel 写入像素数据
    fun copyPixelsToABGRFileCompat(bitmap : Bitmap, path: String) : Boolean{
        try {
            // Reserves four bytes per pixel, so the bitmap must use a 4-byte pixel format;
            // copyPixelsToBuffer throws when the buffer is too small, and that lands in the catch.
            val byteBuffer = ByteBuffer.allocateDirect(bitmap.width * bitmap.height * 4)
            byteBuffer.rewind()
            bitmap.copyPixelsToBuffer(byteBuffer)
            // copyPixelsToBuffer leaves the position after the last pixel, so without this rewind
            // the channel would write nothing.
            byteBuffer.rewind()
            val file = File(path)
            // A null parent means a bare file name, and nothing is created for it.
            if(file.parentFile?.exists() == false) file.parentFile?.mkdirs()
            val randomAccessFile = RandomAccessFile(file, "rw")
            randomAccessFile.use {
                val  channel = randomAccessFile.channel
                channel.write(byteBuffer)
                channel.close()
            }
            return true
        }catch (e : Throwable){
            e.printStackTrace()
            // Deletes whatever was written so that a failed copy leaves no partial file at path.
            File(path).delete()
        }
        // The return value is false when any step fails.
        return false
    }

    fun copyPixelsToABGRFileCompat2(bitmap : Bitmap, path: String) : Boolean{
        try {
            val byteBuffer = ByteBuffer.allocateDirect(bitmap.width * bitmap.height * 4)
            byteBuffer.rewind()
            bitmap.copyPixelsToBuffer(byteBuffer)
            byteBuffer.rewind()
            val file = File(path)
            if(file.parentFile?.exists() == false) file.parentFile?.mkdirs()
            val bytes = byteBuffer.array()
            file.writeBytes(bytes)
        }catch (e : Throwable){
            e.printStackTrace()
            File(path).delete()
        }
        return false
    }

    @JvmStatic
    private external fun nv21ScaleRotate(
        nv21_input: ByteArray,
        nv21_output: ByteArray,
        nv21_input_width: Int,
        nv21_input_height: Int,
        nv21_output_width: Int,
        nv21_output_height: Int,
        rotate: Int
    ) :Int

    @JvmStatic
    private external fun nv21ToI420CropRotate(
        nv21_input: ByteArray,
        i420_output: ByteArray,
        nv21_width: Int,
        nv21_height: Int,
        crop_x: Int,
        crop_y: Int,
        crop_width: Int,
        crop_height: Int,
        rotate: Int
    ): Int


    @JvmStatic
    external fun copyPixelsFromI420File(bitmap: Bitmap, path: String): Boolean

    @JvmStatic
    external  fun copyPixelsToI420File(bitmap: Bitmap, path: String): Boolean

    @JvmStatic
    external  fun i420ToScale(
        i420_input: ByteArray,
        i420_output: ByteArray,
        i420_input_width: Int,
        i420_input_height: Int,
        i420_output_width: Int,
        i420_output_height: Int
    ): Int

    @JvmStatic
    external  fun copyPixelsFromABGRFile(bitmap: Bitmap, path: String): Boolean

    @JvmStatic
    fun nv21ToI420CropRotate(
        nv21_input: ByteArray,
        i420_output: ByteArray,
        nv21_width: Int,
        nv21_height: Int,
        crop_x: Int,
        crop_y: Int,
        crop_width: Int,
        crop_height: Int,
        rotate: RotationMode
    ): Int {
        // Passes the RotationMode on as its Int value to the private native overload.
        return nv21ToI420CropRotate(
            nv21_input,
            i420_output,
            nv21_width,
            nv21_height,
            crop_x,
            crop_y,
            crop_width,
            crop_height,
            rotate.rotate
        )
    }

    /**
     * nv21 按照中心裁减生成缩略图 支持 rotate 
     * return i420ToNV21 的返回值
     */
    @JvmStatic
    fun nv21CenterCropThumbnail(
        nv21_input: ByteArray,
        nv21_width: Int,
        nv21_height: Int,
        nv21_output: ByteArray,
        nv21_output_wh : Int,
        rotate: RotationMode
    ): Int {
        val cropRect : Rect = Rect()
        // Portrait case, a centred square of side width. For 480x640, top = 320 - 240 = 80 and
        // bottom = 80 + 480 = 560, so the rect is (0, 80, 480, 560).
        if(nv21_width < nv21_height){
            val cropX = 0
            val cropY = nv21_height / 2 - nv21_width / 2
            val cropWidth = nv21_width
            val cropHeight = cropY + cropWidth
            cropRect.set(cropX, cropY, cropWidth, cropHeight)
        }
        else if(nv21_width > nv21_height){
            val cropX = nv21_width / 2 - nv21_height / 2
            val cropY = 0
            val cropWidth = cropX + nv21_height
            val cropHeight =  nv21_height
            cropRect.set(cropX, cropY, cropWidth, cropHeight)

        }else if(nv21_width == nv21_height){
            val cropX = 0
            val cropY = 0
            val cropWidth = nv21_width
            val cropHeight =  nv21_width
            cropRect.set(cropX, cropY, cropWidth, cropHeight)
        }

        val bufferSize = getBufferSize(nv21_output_wh, nv21_output_wh)
        // The crop is square, so a 90 or 270 degree rotation does not change the size this buffer
        // needs.
        val tempI420Output : ByteArray = ByteArray(getBufferSize(cropRect.width(), cropRect.height()))
        val  i420Output : ByteArray  = ByteArray(bufferSize)


        nv21ToI420CropRotate(nv21_input, tempI420Output, nv21_width, nv21_height, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), rotate)

        // Scales the rotated square to the requested side. For example, 480x480 becomes 96x96,
        // which fills the 13824-byte buffer.
        i420ToScale(tempI420Output, i420Output, cropRect.width(), cropRect.height(), nv21_output_wh, nv21_output_wh)

        // The NV21 result is written into the caller's nv21_output, which must hold
        // getBufferSize(nv21_output_wh, nv21_output_wh) bytes.
        return i420ToNV21(i420Output, nv21_output, nv21_output_wh, nv21_output_wh)
    }

    @JvmStatic
    fun nv21ScaleRotate(
        nv21_input: ByteArray,
        nv21_output: ByteArray,
        nv21_input_width: Int,
        nv21_input_height: Int,
        nv21_output_width: Int,
        nv21_output_height: Int,
        rotate: RotationMode
    ) :Int {
        // Passes the RotationMode on as its Int value to the private native overload.
        return nv21ScaleRotate(
            nv21_input,
            nv21_output,
            nv21_input_width,
            nv21_input_height,
            nv21_output_width,
            nv21_output_height,
            rotate.rotate
        )
    }

    external fun curtainShaderPixelsFromBitmap(bitmap: Bitmap): Boolean

    @Deprecated("请使用imageScaleRotateToBitmapUseNativeImage 更高效 更直接地转换",
        ReplaceWith("imageScaleRotateToBitmapUseNativeImage()", "com.jalvetec.media.libyuv.YUVUtil"))
    @JvmStatic
    fun nv21RenderToBitmapUseRenderScript() : NV21BitmapRenderScript {
        return NV21BitmapRenderScript()
    }

    @JvmStatic
    fun imageScaleRotateToBitmapUseNativeImage(image: Image, rotate : RotationMode, alreadyScaleAndRotatedBitmap : Bitmap) : Boolean{
        val nv21ByteArray = NativeImage.imageToNV21(image)
        // The source size passed on is the image's crop rectangle, not its full plane size, and
        // the bitmap must already have the scaled and rotated dimensions.
        val succ =  NativeImage.nv21ScaleRotateToBitmap(
            nv21ByteArray,
            image.cropRect.width() ,
            image.cropRect.height(),
            rotate.rotate,
            alreadyScaleAndRotatedBitmap
        )
        // The NV21 array came from NativeImage, so it goes back to NativeImage.release rather than
        // being left to the garbage collector.
        NativeImage.release(nv21ByteArray)
        return succ
    }

    @JvmStatic
    fun imageScaleRotateMMAPToYUVFileUseNativeImage(image: Image, scaledWidth : Int, scaledHeight : Int, rotate : RotationMode, path : String) : Boolean{
        val nv21ByteArray = NativeImage.imageToNV21(image)
        // Same flow as the bitmap variant, but the scaled and rotated frame is written to path as
        // I420.
        val succ =  NativeImage.nv21ScaleRotateToI420MMapToFile(
            nv21ByteArray,
            image.cropRect.width() ,
            image.cropRect.height(),
            scaledWidth,
            scaledHeight,
            rotate.rotate,
            path
        )
        NativeImage.release(nv21ByteArray)
        return succ
    }

    @JvmStatic
    fun imageScaleRotateMMAPToARGBFileUseNativeImage(image: Image, scaledWidth : Int, scaledHeight : Int, rotate : RotationMode, path : String) : Boolean{
        val nv21ByteArray = NativeImage.imageToNV21(image)
        // Same flow again, but the output written to path is ARGB.
        val succ =  NativeImage.nv21ScaleRotateToArgbMMapToFile(
            nv21ByteArray,
            image.cropRect.width() ,
            image.cropRect.height(),
            scaledWidth,
            scaledHeight,
            rotate.rotate,
            path
        )
        NativeImage.release(nv21ByteArray)
        return succ
    }

    @Deprecated("请使用imageScaleRotateToBitmapUseNativeImage 更高效 更直接地转换",
        ReplaceWith("imageScaleRotateToBitmapUseNativeImage()", "com.jalvetec.media.libyuv.YUVUtil"))
    @JvmStatic
    fun nv21ToBitmapUseYuvImage(nv21_input: ByteArray,
                                nv21_input_width: Int,
                                nv21_input_height: Int) : Bitmap? {
        var bitmap : Bitmap? = null
        try {
            val outputStream = ByteArrayOutputStream()
            // Goes through a full JPEG encode at quality 100 and a decode, so the result is lossy;
            // any exception leaves the result null.
            val yuvImg = YuvImage(
                nv21_input, ImageFormat.NV21,
                nv21_input_width, nv21_input_height, null
            )
            yuvImg.compressToJpeg(
                Rect(0, 0, nv21_input_width, nv21_input_height),
                100, outputStream
            )
            val bytes = outputStream.toByteArray()
            // decodeByteArray returns null when it cannot decode the bytes, and that null is
            // returned as is.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    @JvmStatic
    fun nv21ToJpegFileUseYuvImage(nv21_input: ByteArray, nv21_input_width: Int, nv21_input_height: Int, outputJpgPath: File, jpegQuality : Int) : Boolean{
        var outputStream : FileOutputStream? = null
        var success = false
        val rec = Rect()
        try {
            // Opening the stream creates or truncates the file before encoding starts; a failure
            // after this point still returns false.
            outputStream = FileOutputStream(outputJpgPath)
            val yuvImg = YuvImage(
                nv21_input, ImageFormat.NV21,
                nv21_input_width, nv21_input_height, null
            )
            rec.set(0, 0, nv21_input_width, nv21_input_height)
            val value =yuvImg.compressToJpeg(
                rec,
                jpegQuality, outputStream
            )
            // The result reflects compressToJpeg's own success flag.
            success = value
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            // Closing inside finally releases the file handle on both the success path and the
            // failure path.
            try {
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return success
    }

    @Deprecated("请使用imageScaleRotateToBitmapUseNativeImage 更高效 更直接地转换",
        ReplaceWith("imageScaleRotateToBitmapUseNativeImage()", "com.jalvetec.media.libyuv.YUVUtil"))
    @JvmStatic
    fun imageToNV21UseAllocateDirect() : ImageToNV21AllocateDirect{
        return ImageToNV21AllocateDirect()
    }

    @Deprecated("请使用imageScaleRotateToBitmapUseNativeImage 更高效 更直接地转换",
        ReplaceWith("imageScaleRotateToBitmapUseNativeImage()", "com.jalvetec.media.libyuv.YUVUtil"))
    @JvmStatic
    fun  imageToNV21(image: Image, outputNV21 : ByteArray) {
        val format = image.format
        // Only YUV_420_888 frames are accepted; check throws IllegalStateException for any other
        // format.
        check(format == ImageFormat.YUV_420_888) { "Assertion failed" }
        val crop = image.cropRect
        val planes = image.planes
        // The count of luma bytes, which is also the offset where the interleaved chroma bytes
        // start.
        val pixelCount = crop.width() * crop.height()
        val _out = outputNV21
        // Y 平面连续写入，U/V 平面交错写入 Y 之后（V 在偶数位，U 在奇数位）
        var b_ndx = 1
        // Placeholder values; each case below sets its own start and step.
        var step_skip = 2
        var planes_ndx = 0
        for (plane in planes) {
            val buf = plane.buffer
            val rowStride = plane.rowStride
            val pixelStride = plane.pixelStride
            // Plane 0 (Y) fills bytes from 0 with step 1. Plane 1 (U) starts at pixelCount + 1,
            // and plane 2 (V) at pixelCount, each with step 2.
            when (planes_ndx) {
                0 -> {
                    b_ndx = 0
                    step_skip = 1
                }
                1 -> {
                    b_ndx = pixelCount + 1
                    step_skip = 2
                }
                2 -> {
                    b_ndx = pixelCount
                    step_skip = 2
                }
                else -> {
                    // Any plane past the third is skipped.
                    planes_ndx++
                    continue
                }
            }

            val cropped = if(planes_ndx == 0) {
                crop
            } else {
                // Chroma planes have half resolution, so the crop is halved. For example, (10, 20,
                // 650, 500) becomes (5, 10, 325, 250).
                Rect(crop.left / 2, crop.top / 2, crop.right / 2, crop.bottom / 2)
            }

            val j_max = cropped.height()
            val k_max = cropped.width()
            // One row of scratch space; byteCount never exceeds rowStride here.
            val rowInput = ByteArray(plane.rowStride)

            // The fast path applies only when source and destination are both contiguous, which
            // happens for a packed Y plane.
            val skip = pixelStride == 1 && step_skip == 1
            // Reads up to the last needed sample, not a full stride, so the final row does not run
            // past the buffer's end. For 320 samples with pixelStride 2, that is 639 bytes.
            val byteCount = if(skip) k_max else (k_max - 1) * pixelStride + 1
            for (j in 0 until j_max) {
                // Seeks to the first sample of this row inside the crop.
                buf.position((j + cropped.top) * rowStride + cropped.left * pixelStride)
                if(skip){
                    buf.get(_out, b_ndx, byteCount)
                    b_ndx += byteCount
                }else{
                    buf.get(rowInput, 0, byteCount)
                    var pixel_ndx = 0
                    for (k in 0 until k_max) {
                        // Takes every pixelStride-th source byte and writes it to every
                        // step_skip-th output slot.
                        _out[b_ndx] = rowInput[pixel_ndx]
                        b_ndx += step_skip
                        pixel_ndx += pixelStride
                    }
                }
            }
            planes_ndx++
        }
    }
}
