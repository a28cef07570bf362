package com.jalvetec.imgselector.tools

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Files of the picture selector: its cache folder and saving a picture.
 */
object PictureFileUtils {

    /** Empties the selector's cache folder (the app's external cache, else its cache). */
    @JvmStatic
    fun deleteCacheDirFile(context: Context) {
        val dir = context.externalCacheDir ?: context.cacheDir
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Writes the bitmap as a jpeg (png when the file name ends in .png); true when written. */
    @JvmStatic
    fun saveBitmapFile(bitmap: Bitmap, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { out ->
            val format = if (file.name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            bitmap.compress(format, 100, out)
        }
    } catch (e: Exception) {
        false
    }
}
