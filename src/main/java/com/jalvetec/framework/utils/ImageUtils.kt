package com.jalvetec.framework.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.Size
import android.view.View
import androidx.exifinterface.media.ExifInterface
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * Bitmap helpers: decoding with a size limit and the file's EXIF rotation, scaling, cropping to
 * shapes, saving, and safe recycling.
 */
class ImageUtils {
    companion object {

        private val IMAGE_SUFFIXES = setOf("png", "jpg", "jpeg", "webp", "bmp", "heic", "heif")

        @JvmStatic
        fun isValidateBitmap(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

        @JvmStatic
        fun recycle(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
        }

        /** Recycles the bitmap; with [gc] the collector is asked to run afterwards. */
        @JvmStatic
        @JvmOverloads
        fun recycleSafe(bitmap: Bitmap?, gc: Boolean = false) {
            try {
                recycle(bitmap)
                if (gc) System.gc()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun copyBitmap(bitmap: Bitmap?): Bitmap? {
            if (!isValidateBitmap(bitmap)) return null
            return bitmap!!.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        }

        @JvmStatic
        fun createTransparentBitmap(width: Int, height: Int): Bitmap =
            Bitmap.createBitmap(max(1, width), max(1, height), Bitmap.Config.ARGB_8888)

        @JvmStatic
        fun getEmptyBitmap(width: Int, height: Int): Bitmap = createTransparentBitmap(width, height)

        /** A white bitmap of this size. */
        @JvmStatic
        fun createOpaqueBitmap(width: Int, height: Int): Bitmap =
            createTransparentBitmap(width, height).apply { eraseColor(Color.WHITE) }

        @JvmStatic
        fun decodeFile(path: String?, options: BitmapFactory.Options?): Bitmap? =
            if (path == null) null else try {
                BitmapFactory.decodeFile(path, options)
            } catch (e: OutOfMemoryError) {
                null
            }

        /** [width, height] of the image file, from its header only. */
        @JvmStatic
        fun getBitmapSize(path: String?): IntArray {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            if (path != null) BitmapFactory.decodeFile(path, options)
            return intArrayOf(max(options.outWidth, 0), max(options.outHeight, 0))
        }

        @JvmStatic
        fun getBitmapSize2(path: String?): Size = getBitmapSize(path).let { Size(it[0], it[1]) }

        /** The EXIF rotation of the image file in degrees (0, 90, 180 or 270). */
        @JvmStatic
        fun getFileSpinAngle(path: String?): Int {
            if (path == null || !File(path).exists()) return 0
            return try {
                when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
                    else -> 0
                }
            } catch (e: Exception) {
                0
            }
        }

        @JvmStatic
        fun getFileSpinAngle(file: File?): Int = getFileSpinAngle(file?.absolutePath)

        /** The image file decoded at full size, turned by its EXIF rotation; null if unreadable. */
        @JvmStatic
        fun getImageFromPath(path: String?): Bitmap? = getImageFromPath(path, 0, 0)

        /**
         * The image file decoded to fit [maxWidth] x [maxHeight] (0 is no limit) by a power-of-two
         * sample size; [originRotate] keeps the pixels as stored, without the EXIF rotation;
         * [maxScale] then scales the result to fit the limits exactly.
         */
        @JvmStatic
        @JvmOverloads
        fun getImageFromPath(path: String?, maxWidth: Int, maxHeight: Int, originRotate: Boolean = false, maxScale: Boolean = false): Bitmap? {
            if (path == null || !File(path).isFile) return null
            val angle = if (originRotate) 0 else getFileSpinAngle(path)
            val size = getBitmapSize(path)
            if (size[0] <= 0 || size[1] <= 0) return null
            val w = if (angle == 90 || angle == 270) size[1] else size[0]
            val h = if (angle == 90 || angle == 270) size[0] else size[1]
            var sample = 1
            if (maxWidth > 0 && maxHeight > 0) {
                while (w / (sample * 2) >= maxWidth && h / (sample * 2) >= maxHeight) sample *= 2
            }
            var bitmap = decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
            if (angle != 0) {
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(angle.toFloat()) }, true)
                if (rotated !== bitmap) recycle(bitmap)
                bitmap = rotated
            }
            if (maxScale && maxWidth > 0 && maxHeight > 0) {
                val s = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
                bitmap = scale(bitmap, s, s, true)
            }
            return bitmap
        }

        /** Decodes off the main thread, scaled to fit the size, and hands the bitmap over on the main thread. */
        @JvmStatic
        fun getImageFromPathWithScale(path: String?, width: Int, height: Int, callback: (Bitmap) -> Unit) {
            Single.fromCallable { getImageFromPath(path, width, height, maxScale = true) ?: throw IllegalArgumentException("not an image: $path") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(it) }, { it.printStackTrace() })
        }

        /** The bitmap scaled by the factors; with [recycle] the source is recycled when a new one was made. */
        @JvmStatic
        fun scale(bitmap: Bitmap, scaleX: Float, scaleY: Float, recycle: Boolean): Bitmap {
            if (scaleX == 1f && scaleY == 1f) return bitmap
            val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { setScale(scaleX, scaleY) }, true)
            if (recycle && result !== bitmap) recycle(bitmap)
            return result
        }

        /** The bitmap scaled to the given size. */
        @JvmStatic
        fun scale(bitmap: Bitmap, newWidth: Int, newHeight: Int, recycle: Boolean): Bitmap {
            if (bitmap.width == newWidth && bitmap.height == newHeight) return bitmap
            val result = Bitmap.createScaledBitmap(bitmap, max(1, newWidth), max(1, newHeight), true)
            if (recycle && result !== bitmap) recycle(bitmap)
            return result
        }

        @JvmStatic
        fun compressByScale(bitmap: Bitmap, scaleX: Float, scaleY: Float, recycle: Boolean): Bitmap = scale(bitmap, scaleX, scaleY, recycle)

        @JvmStatic
        fun compressByScale(bitmap: Bitmap, newWidth: Int, newHeight: Int, recycle: Boolean): Bitmap = scale(bitmap, newWidth, newHeight, recycle)

        /** The bitmap scaled down, keeping its aspect, to fit [maxWidth] x [maxHeight]; never scaled up. */
        @JvmStatic
        fun compress(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
            val s = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            return if (s >= 1f) bitmap else scale(bitmap, s, s, false)
        }

        /**
         * Fits the bitmap into [maxWidth] x [maxHeight], then lowers its JPEG quality until it is at
         * most [maxSizeKb] kB; the result is written to [savePath] when one is given ([isPng] keeps
         * PNG for that file).
         */
        @JvmStatic
        @JvmOverloads
        fun compress(bitmap: Bitmap, maxSizeKb: Int, maxWidth: Int, maxHeight: Int, savePath: String?, isPng: Boolean = false): Bitmap {
            val fitted = compress(bitmap, maxWidth, maxHeight)
            var quality = 100
            var bytes: ByteArray
            do {
                val out = java.io.ByteArrayOutputStream()
                fitted.compress(Bitmap.CompressFormat.JPEG, quality, out)
                bytes = out.toByteArray()
                quality -= 10
            } while (bytes.size / 1024 > maxSizeKb && quality > 10)
            val result = if (isPng) fitted else BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: fitted
            if (!savePath.isNullOrEmpty()) {
                if (isPng) saveToFileSync(result, File(savePath), Bitmap.CompressFormat.PNG)
                else try {
                    File(savePath).apply { parentFile?.mkdirs() }.writeBytes(bytes)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /** A square of the bitmap's centre, cut to a circle of [size] px. */
        @JvmStatic
        fun createCircleImage(source: Bitmap, size: Int): Bitmap {
            val side = min(source.width, source.height)
            val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
            val scaled = Bitmap.createScaledBitmap(square, max(1, size), max(1, size), true)
            val target = createTransparentBitmap(size, size)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
            Canvas(target).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return target
        }

        /** The bitmap with corners rounded by [radius] px. */
        @JvmStatic
        fun createRoundImage(source: Bitmap, radius: Float): Bitmap {
            val target = createTransparentBitmap(source.width, source.height)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
            Canvas(target).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
            return target
        }

        /** The view as drawn now, on [bgColor] (0 keeps the background transparent). */
        @JvmStatic
        @JvmOverloads
        fun getViewScreenshot(view: View, bgColor: Int = 0): Bitmap {
            val bitmap = createTransparentBitmap(view.width, view.height)
            val canvas = Canvas(bitmap)
            if (bgColor != 0) canvas.drawColor(bgColor)
            view.draw(canvas)
            return bitmap
        }

        /** By the file suffix; with [accurate] by decoding the file's header. */
        @JvmStatic
        @JvmOverloads
        fun isImage(path: String?, accurate: Boolean = false): Boolean {
            if (path.isNullOrEmpty()) return false
            if (accurate) {
                val size = getBitmapSize(path)
                return size[0] > 0 && size[1] > 0
            }
            return path.substringBefore('?').substringAfterLast('.', "").lowercase() in IMAGE_SUFFIXES
        }

        /** Writes the file turned upright by its EXIF rotation to [target] (JPEG). */
        @JvmStatic
        fun rotateImage(source: File, target: File): Boolean {
            val bitmap = getImageFromPath(source.absolutePath) ?: return false
            return saveToFileSync(bitmap, target, Bitmap.CompressFormat.JPEG)
        }

        /** Saves as PNG (or JPEG for a .jpg/.jpeg file), creating the folders; false on failure. */
        @JvmStatic
        fun saveToFile(bitmap: Bitmap?, file: File): Boolean {
            val name = file.name.lowercase()
            val format = if (name.endsWith(".jpg") || name.endsWith(".jpeg")) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
            return saveToFileSync(bitmap, file, format)
        }

        @JvmStatic
        @JvmOverloads
        fun saveToFileSync(bitmap: Bitmap?, file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): Boolean {
            if (!isValidateBitmap(bitmap)) return false
            return try {
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { bitmap!!.compress(format, 100, it) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
