/*
 * Writes bitmaps and video files into the shared gallery under DCIM/laiiva, and resolves a media
 * uri back to a file path. Both save paths follow the same three steps: create a MediaStore row,
 * stream bytes through a writable file descriptor for that row, then finish. On Android Q and
 * later, the row is inserted with IS_PENDING set, and the flag is cleared only after a successful
 * write. On older versions, a uniquely named empty file is created first and its absolute path is
 * registered in the DATA column. A failed write deletes the row and yields null.
 */
package com.jalvetec.laihuapublic.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.xlog.JalvetecLogger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object MediaUtils {

    private const val APP_NAME = "laiiva"
    private const val TAG = "MediaUtils"

    /**
     * Public entry for images; it uses the application context and a fixed quality of 70, which
     * only JPEG output uses, since PNG compression ignores quality.
     */
    fun saveBitmap2Gallery(bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): Uri? {
        return saveImageToGalleryNonNull(AppContext, bitmap, fileName, format, 70)
    }

    private fun saveImageToGalleryNonNull(context: Context, bitMap: Bitmap, fileName: String, format: Bitmap.CompressFormat, quality: Int = 70): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues()
        var compressFormat = format
        val mimeType : String
        val extension : String
        // Only JPEG keeps its format; any other requested format, WEBP included, is written as PNG
        // with a png extension and mime type.
        if (format == Bitmap.CompressFormat.JPEG) {
            compressFormat = Bitmap.CompressFormat.JPEG
            mimeType = "image/jpeg"
            extension = "jpg"
        } else {
            compressFormat = Bitmap.CompressFormat.PNG
            mimeType = "image/png"
            extension = "png"
        }

        var uri: Uri? = null

        // From Q on, the row is placed by RELATIVE_PATH, so no directory or file is created here,
        // and the media provider settles the final file name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + APP_NAME)
            values.put(MediaStore.Images.Media.TITLE, fileName)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            // DATE_ADDED is stored in seconds while DATE_TAKEN is in milliseconds, so only this
            // reading of the clock is divided by 1000.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            // Sent with the insert, so the row stays pending while the bytes are written.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)!!
        } else {
            // Before Q, the DCIM/laiiva folder is built under external storage; if it is missing
            // and cannot be created, uri is still null here, so null is returned.
            val directory = Environment.getExternalStorageDirectory().absolutePath +  "/" + Environment.DIRECTORY_DCIM + "/" + APP_NAME
            val dir = File(directory)
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return uri
                }
            }

            val suffix = "("
            var index = 0
            var dstFile = File(directory, "$fileName.$extension")
            // Picks the first free name: "clip.jpg", then "clip(1).jpg", "clip(2).jpg" and so on.
            while (dstFile.exists()) {
                index++
                dstFile = File(directory, "$fileName$suffix$index).$extension")
            }

            // createNewFile reserves the chosen name on disk; if it returns false, the method
            // returns null before any row is inserted.
            if (!dstFile.createNewFile()) {
                return uri
            }

            // TITLE and DISPLAY_NAME carry the name without extension, for example "clip(2)" for
            // clip(2).jpg, while index 0 gives plain "clip".
            values.put(MediaStore.Images.Media.TITLE, "$fileName${if (index == 0) "" else "$suffix$index)"}")
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName${if (index == 0) "" else "$suffix$index)"}")
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            // DATA points at the file createNewFile made, "name.jpg".
            values.put(MediaStore.Images.Media.DATA, dstFile.absolutePath)

            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }

        if (uri == null) {
            return null
        }

        var pfd: ParcelFileDescriptor? = null
        try {
            // Mode "w" opens the row's backing file for writing; before Q that is the empty file
            // created above.
            pfd = resolver.openFileDescriptor(uri, "w")
            val fos = FileOutputStream(pfd?.fileDescriptor)
            bitMap.compress(compressFormat, quality, fos)
            fos.close()
            pfd?.close()
        }catch (e: Exception){
            e.printStackTrace()
            // The descriptor is closed and the unfinished row removed, so no empty item remains.
            pfd?.close()
            resolver.delete(uri, null, null)
            return null
        }

        // Clearing IS_PENDING makes the finished image visible to other apps; before Q no pending
        // flag was set, so no update is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }

        return uri
    }

    /**
     * Copies src into a new video row and returns the row uri paired with the source path, or null
     * when the folder, file, insert or copy step fails.
     */
    private fun saveVideoToGalleryNonNull(context: Context, src: File, fileName: String): Pair<Uri, String>? {
        val resolver = context.contentResolver
        val values = ContentValues()
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + APP_NAME)
            // On Q the current time in milliseconds is appended to fileName, so repeated saves of
            // one name get distinct entries without the suffix loop used below.
            values.put(MediaStore.Video.Media.TITLE, "${fileName}${System.currentTimeMillis()}")
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "${fileName}${System.currentTimeMillis()}")
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Video.Media.IS_PENDING, 1)
            uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)!!
        } else {
            val directory = Environment.getExternalStorageDirectory().absolutePath +  "/" + Environment.DIRECTORY_DCIM + "/" + APP_NAME
            val dir = File(directory)
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return null
                }
            }

            val suffix = "("
            var index = 0
            // Same free-name search as for images, with a fixed mp4 extension; if "clip.mp4" is
            // taken, "clip(1).mp4" is tried next.
            var oldFile = File(directory, "$fileName.mp4")
            while (oldFile.exists()) {
                index++
                oldFile = File(directory, "$fileName$suffix$index).mp4")
            }

            if (!oldFile.createNewFile()) {
                return null
            }

            values.put(MediaStore.Video.Media.TITLE, "$fileName${if (index == 0) "" else "$suffix$index)"}")
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "$fileName${if (index == 0) "" else "$suffix$index)"}")
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Video.Media.DATA, oldFile.absolutePath)

            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }

        if (uri == null) {
            return null
        }

        var pfd: ParcelFileDescriptor? = null
        var fis: FileInputStream? = null
        try {
            pfd = resolver.openFileDescriptor(uri, "w")
            val fos = FileOutputStream(pfd?.fileDescriptor)
            fis = FileInputStream(src)
            // Copies in 8 KiB chunks; read returns -1 at end of stream, which ends the loop.
            val buffer = ByteArray(1024*8)
            var read: Int
            while ((fis.read(buffer).also { read = it }) > 0) {
                fos.write(buffer, 0, read)
            }
            fos.close()
            fis.close()
            pfd?.close()
        }catch (e: Exception){
            e.printStackTrace()
            fis?.close()
            pfd?.close()
            // Deleting the row on failure keeps a partly copied video out of the gallery.
            resolver.delete(uri, null, null)
            return null
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear()
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }

        return Pair(uri, src.absolutePath)
    }

    /**
     * Checks that srcVideoPath names an existing regular file, normalizes the target name, and
     * returns only the new gallery uri, logging and returning null on any failure.
     */
    fun saveVideo2Gallery(context: Context, srcVideoPath: String, dstVideoName: String?): Uri? {
        val srcFile = File(srcVideoPath)
        val exists = srcFile.exists()
        if (!exists) {
            JalvetecLogger.e(TAG, "Source file is not valid. $srcVideoPath")
            return null
        }
        val isFile = srcFile.isFile
        if (!isFile) {
            JalvetecLogger.e(TAG, "Source is not a file. $srcVideoPath")
            return null
        }

        // A null or blank name falls back to StringUtils.getUnKnowFileName2(); otherwise every
        // ".mp4" occurrence is removed, so "clip.mp4" becomes "clip", because the save step adds
        // the extension itself.
        val dstName = if (dstVideoName.isNullOrBlank()) {
            StringUtils.getUnKnowFileName2()!!
        } else {
            if (dstVideoName.endsWith(".mp4")) {
                dstVideoName.replace(".mp4", "")
            } else {
                dstVideoName
            }
        }
        val  pair = saveVideoToGalleryNonNull(context, srcFile, dstName)
        if (pair == null) {
            JalvetecLogger.e(TAG, "Save video failure. src:$srcVideoPath, dst:$dstName")
        }
        return pair?.first
    }

    /**
     * Reads the DATA column of the first row. Returns null for a null uri, a failed query, no row
     * or no such column, and the column value otherwise.
     */
    fun uri2FilePath(uri: Uri?): String? {
        var path: String? = null
        if (uri != null) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cr: ContentResolver = AppContext.contentResolver
            val cursor: Cursor? = cr.query(uri, projection, null, null, null)
            // use closes the cursor after reading, even if reading throws.
            path = cursor?.use { c ->
                val columnIndex = c.getColumnIndex(projection[0])
                if (c.moveToFirst() && columnIndex != -1) c.getString(columnIndex) else null
            }
        }
        return path
    }
}
