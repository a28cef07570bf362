/*
 * Moves data between content URIs and files. copyTo streams a URI into a file path through
 * saveToFile on the IO dispatcher. fileName and uri2FilePath each read one column from the first
 * row of a query on the caller's thread. saveToMedia inserts an audio entry into MediaStore and
 * copies a local file into it, keeping the entry pending while it is written on Android 10 and
 * later.
 */
package com.jalvetec.framework.utils.ext

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.jalvetec.framework.utils.file.saveToFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Uri.copyTo(contentResolver: ContentResolver, file: String): Boolean{
    // The stream is opened on the caller's dispatcher, before the switch to IO, and a null stream
    // is passed on to saveToFile as is.
    val inputStream = contentResolver.openInputStream(this)
    return withContext(Dispatchers.IO){
        saveToFile(inputStream, file)
    }
}

fun Uri.fileName(context: Context?): String? {
    // A null context yields null without any query.
    val cr = context?.contentResolver ?: return null
    // A null projection asks for every column, so DISPLAY_NAME is looked up by name afterwards.
    val cursor: Cursor ?= cr.query(this, null, null, null, null)
    return cursor?.use { c ->
        if(c.moveToFirst()){
            val index = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // A provider without DISPLAY_NAME gives index -1, which yields null rather than an
            // exception.
            if(index != -1) c.getString(index) else null
        }else null
    }
}

/**
 * Reads the DATA column of the first row; yields null if the query returns no cursor, no row or
 * no such column.
 */
fun Uri.uri2FilePath(context: Context): String? {
    var proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(this, proj, null, null, null)
    val result = cursor?.use { c ->
        val columnIndex = c.getColumnIndex(proj[0])
        if (c.moveToFirst() && columnIndex != -1) c.getString(columnIndex) else null
    }
    return result
}

suspend fun saveToMedia(resolver: ContentResolver, origin: File): Uri?{
    // Q and later name the primary external volume explicitly.
    val audioCollection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }

    val values = ContentValues().apply {
        put(MediaStore.Audio.Media.DISPLAY_NAME, origin.name)
        put(MediaStore.Audio.Media.MIME_TYPE, origin.name.mineType())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Audio.Media.IS_PENDING, 1)
    }

    //创建一条新的媒体文件，会返回一个 URI， 然后我们再通过输出流保存文件
    val uri = resolver.insert(audioCollection, values) ?: return null
    var success = false
    withContext(Dispatchers.IO){
        try {
            resolver.openFileDescriptor(uri, "w", null)?.use { pfd ->
                FileInputStream(origin).use { fin ->
                    FileOutputStream(pfd.fileDescriptor).use { fos ->
                        val bytes = ByteArray(1024)
                        var len = 0
                        // read returns -1 at end of file, which ends the loop, and len holds each
                        // chunk's byte count, at most 1024.
                        while (fin.read(bytes).also { len = it } > 0) {
                            fos.write(bytes, 0, len)
                        }
                        success = true
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            success = false
            // A failed copy removes the inserted entry so no partial file stays in the collection.
            resolver.delete(uri, null, null)
        }
    }
    // Runs on every path on Android 10 and later so the entry is not left pending, even after a
    // failed copy.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.clear()
        values.put(MediaStore.Audio.Media.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
    }
    return if(success) uri else null
}
