/*
 * Shrinks an image file and returns the path of the written result wrapped in a Result. The public
 * compress call runs on the IO dispatcher and uses the config to choose between two paths. One
 * path re-encodes the full-size bitmap at lower quality. The other downsamples pixels and may then
 * apply the same quality step. Both paths write JPEG bytes to a file named by getThumbnailFile and
 * recycle the bitmap afterwards.
 */
package com.jalvetec.laihuabase.utils.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompressImageUtil(private val context: Context, private val config: CompressConfig = CompressConfig.ofDefaultConfig()) {

    /**
     * Only a FileNotFoundException from the pixel path is caught here; other exceptions reach the
     * caller.
     */
    suspend fun compress(imagePath: String): Result<String> = withContext(Dispatchers.IO) {
        if (!config.isEnablePixelCompress) {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            return@withContext compressImageByQuality(bitmap, imagePath)
        } else {
            try {
                compressImageByPixel(imagePath)
            } catch (e: FileNotFoundException) {
                Result.failure(Exception("图片压缩失败, ${e.message}"))
            }
        }
    }

    /**
     * A null or recycled bitmap, such as one from a failed decode, gives a failure without
     * touching disk.
     */
    private suspend fun compressImageByQuality(bitmap: Bitmap?, imgPath: String): Result<String> = withContext(Dispatchers.IO) {
        if (bitmap == null || bitmap.isRecycled) {
            return@withContext Result.failure(Exception("像素压缩失败, bitmap is null"))
        }

        val baos = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        // Quality drops by 5 per pass until the JPEG fits maxSize, and stops at 5 even if the
        // result is still too large; from 100 that is at most 19 re-encodes.
        while (baos.toByteArray().size > config.maxSize) {
            baos.reset()
            quality -= 5
            if (quality <= 5) {
                quality = 5
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            if (quality == 5) {
                break
            }
        }

        // The finally block closes the buffer and recycles the bitmap whether or not the write
        // succeeds.
        val result = try {
            val file = getThumbnailFile(File(imgPath))
            FileOutputStream(file).use { outputStream ->
                outputStream.write(baos.toByteArray())
                outputStream.flush()
            }
            Result.success(file.absolutePath)
        } catch (e: Exception) {
            Result.failure(Exception("质量压缩失败", e))
        } finally {
            baos.close()
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        result
    }

    private suspend fun compressImageByPixel(imgPath: String): Result<String> = withContext(Dispatchers.IO){
        if (imgPath.isEmpty()) {
            return@withContext Result.failure(Exception("要压缩的文件不存在"))
        }

        // This decode reads only the dimensions, so no pixel memory is allocated before the sample
        // size is known.
        val newOpts = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imgPath, newOpts)
        newOpts.inJustDecodeBounds = false
        //原图片的宽高度
        val srcWidth = newOpts.outWidth
        val srcHeight = newOpts.outHeight
        val desiredPixel = config.maxPixel
        // The longer side sets the factor; for example, 4000x3000 with maxPixel 1280 gives
        // 4000/1280 + 1 = 4.
        val inSampleSize = when {
            srcWidth >= srcHeight && srcWidth > desiredPixel -> {
                newOpts.outWidth / desiredPixel + 1
            }
            srcWidth < srcHeight && srcHeight > desiredPixel -> {
                newOpts.outHeight / desiredPixel + 1
            }
            else -> 1
        }
        newOpts.inSampleSize = inSampleSize
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888 //该模式是默认的,可不设
        newOpts.inPurgeable = true // 同时设置才会有效
        newOpts.inInputShareable = true //当系统内存不够时候图片自动被回收
        val desBitmap = BitmapFactory.decodeFile(imgPath, newOpts)

        if (config.isEnableQualityCompress()) { // 如果质量压缩开关打开，则执行
            compressImageByQuality(desBitmap, imgPath)
        } else {
            // Without quality compression, the downsampled bitmap is written once at JPEG quality
            // 100.
            val file = getThumbnailFile(File(imgPath))
            return@withContext try {
                FileOutputStream(file).use { outputStream ->
                    desBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
                Result.success(file.absolutePath)
            } catch (e: Exception) {
                Result.failure(e)
            } finally {
                if (desBitmap != null && !desBitmap.isRecycled) {
                    desBitmap.recycle()
                }
            }
        }
    }

    /**
     * A missing source path is returned unchanged. An existing source gets a new name in the cache
     * directory: compressed_, then its base name, the current millis, a random UUID and the
     * original extension.
     */
    private fun getThumbnailFile(file: File): File {
        if (!file.exists()) {
            return file
        }
        val mPrefix = "compressed_"
        val dirs = context.cacheDir
        val sSuffix = file.extension.takeIf { it.isNotBlank() }?.let { ".$it" } ?: ""
        return File(dirs, "${mPrefix}${file.nameWithoutExtension}_${System.currentTimeMillis()}_${UUID.randomUUID()}$sSuffix")
    }
}
