package com.jalvetec.framework.utils.file

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/** Tells the media scanner about the file at [path], so the gallery shows it. */
fun notifyGallery(context: Context, path: String?) {
    if (path.isNullOrEmpty()) return
    MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    @Suppress("DEPRECATION")
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
}

@JvmName("notifyGalleryOf")
fun Context.notifyGallery(path: String?) = notifyGallery(this, path)

/** Whether something exists at this path. */
fun isExistFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

@JvmName("isExistFileOf")
fun String?.isExistFile(): Boolean = isExistFile(this)

/** Whether a non-empty file (not a folder) exists at this path. */
fun isExistFile1(path: String?): Boolean = !path.isNullOrEmpty() && File(path).let { it.isFile && it.length() > 0 }

@JvmName("isExistFile1Of")
fun String?.isExistFile1(): Boolean = isExistFile1(this)

/** The image file at [path] decoded; null when it is missing or no image. */
fun readFile(path: String?): Bitmap? =
    if (path == null || !File(path).isFile) null else try {
        BitmapFactory.decodeFile(path)
    } catch (e: OutOfMemoryError) {
        null
    }

/** The files of the folder; empty (never null) when it is missing or unreadable. */
fun listFilesSafe(dir: File?): Array<File> = dir?.listFiles() ?: emptyArray()

@JvmName("listFilesSafeOf")
fun listFilesSafe(dir: String?): Array<File> = listFilesSafe(dir?.let { File(it) })

/** A copy with the transparent parts filled with [color]. */
fun Bitmap.convertTransparentTo(color: Int): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(color)
    canvas.drawBitmap(this, 0f, 0f, null)
    return result
}
