/*
 * Copies a local file, or one first downloaded from a URL, into shared storage under a JalveTec
 * subfolder of DCIM, Music or Downloads through MediaStore, and returns an RxJava Single with the
 * inserted content Uri and the source path. Each public entry point only picks the target
 * directory and then hands off to internalSave. internalSave resolves the source to a local path,
 * downloading it to a temp path with progress if needed, and then calls saveMediaToLocal. That
 * function builds the ContentValues, inserts a row through getUri and streams the bytes into it.
 * Any failure along the way ends the Single with an error instead of a result.
 */
package com.jalvetec.laihuabase.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.jalvetec.framework.utils.StorageUtil
import com.jalvetec.framework.utils.ext.getMimeType
import com.jalvetec.framework.utils.ext.getSuffix
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.UUID

const val VIDEO_LOCAL_KEY = "video_local"

/**
 * These paths are relative to the external storage root: they are used as RELATIVE_PATH on Android
 * Q and later, and appended to the external storage directory on older versions.
 */
private val DCIM_SAVE_GALLERY_PATH = Environment.DIRECTORY_DCIM + "/JalveTec"
private val MUSIC_SAVE_GALLERY_PATH = Environment.DIRECTORY_MUSIC + "/JalveTec"
private val FILE_SAVE_DOWNLOAD_PATH = Environment.DIRECTORY_DOWNLOADS + "/JalveTec"

private fun getSaveTitle(title: String?): String {
    // A blank or null title becomes "JalveTec" plus epoch seconds, e.g. JalveTec1700000000; a given
    // title gets the hour and minute appended, e.g. "clip(9-5)", with minutes not zero-padded.
    return if (title.isNullOrBlank()) {
        "JalveTec${System.currentTimeMillis() / 1000}"
    } else {
        // Calendar.getInstance uses the device's default time zone and locale, so the suffix shows
        // local wall-clock time.
        val c = Calendar.getInstance()
        val time = "${c.get(Calendar.HOUR_OF_DAY)}-${c.get(Calendar.MINUTE)}"
        "$title($time)"
    }
}

/**
 * progress receives (readBytes, total) only when pathOrUrl has to be downloaded; an existing local
 * file never triggers it.
 */
fun saveToDownload(
        context: Context,
        pathOrUrl: String,
        title: String? = null,
        progress: ((Long, Long) -> Unit)? = null
): Single<Pair<Uri, String>> {
    return internalSave(context, FILE_SAVE_DOWNLOAD_PATH, pathOrUrl, title, progress)
}

/**
 * url 或者本地路径
 */
fun saveToDCIM(
        context: Context,
        pathOrUrl: String,
        title: String? = null,
        progress: ((Long, Long) -> Unit)? = null
): Single<Pair<Uri, String>> {
    return internalSave(context, DCIM_SAVE_GALLERY_PATH, pathOrUrl, title, progress)
}

/**
 * The bitmap is first written to a temp PNG with a random UUID name, so concurrent saves do not
 * overwrite each other's file. That file then takes the existing-local-file branch of
 * internalSave, so progress is never called.
 */
fun saveToDCIM(
        context: Context,
        bitmap: Bitmap,
        title: String? = null,
        progress: ((Long, Long) -> Unit)? = null
): Single<Pair<Uri, String>> {
    return Single.create<String> {
        val tempFile = LhStorageManager.getTempFilePath("${UUID.randomUUID()}.png")
        saveToFile(bitmap, tempFile)
        // This checks that saveToFile actually produced the temp file before passing its path
        // downstream.
        if (tempFile.isFileExists()) {
            it.onSuccess(tempFile)
        } else {
            it.onError(IllegalStateException("保存图片失败"))
        }
    }.flatMap {
        internalSave(context, DCIM_SAVE_GALLERY_PATH, it, title, progress)
    }
}

fun saveToMusic(
        context: Context,
        pathOrUrl: String,
        title: String? = null,
        progress: ((Long, Long) -> Unit)? = null
): Single<Pair<Uri, String>> {
    return internalSave(context, MUSIC_SAVE_GALLERY_PATH, pathOrUrl, title, progress)
}

private fun internalSave(
        context: Context,
        directory: String,
        pathOrUrl: String,
        title: String? = null,
        progress: ((Long, Long) -> Unit)? = null
): Single<Pair<Uri, String>> {
    // Single.create runs on the subscribing thread, and blockingForEach below blocks it for the
    // whole download, so subscribers should use a background scheduler.
    return Single.create<String> {
        val checkExternalStorage = StorageUtil.checkExternalStorage()
        if (!checkExternalStorage) {
            it.onError(IllegalStateException("外部存储空间不可用"))
            // The early return keeps the emitter from also reaching a success path after the
            // error.
            return@create
        }

        //如果是本地地址则跳过下载，直接保存到相册
        if (File(pathOrUrl).exists()) {
            it.onSuccess(pathOrUrl)
            return@create
        }

        // The temp location is derived from pathOrUrl itself.
        val localPath = LhStorageManager.getTempFilePath(pathOrUrl)

        try {
            // blockingForEach waits until the download stream completes and reports each progress
            // emission. Success is emitted only after completion, and any thrown error is caught
            // and sent to onError.
            FileCacheMgr.requestDownload(pathOrUrl, localPath)
                    .blockingForEach { info ->
                        progress?.invoke(info.readBytes, info.total)
                    }
            it.onSuccess(localPath)
        } catch (e: Exception) {
            it.onError(e)
        }
    }.flatMap {
        // The title is built in this second stage, so the hour-minute suffix reflects when the
        // copy starts, not when the request was made.
        Single.create<Pair<Uri, String>> { s ->
            val saveTitle = getSaveTitle(title)
            val result = saveMediaToLocal(
                    context,
                    directory,
                    File(it),
                    saveTitle
            )

            // A null result covers every failure inside saveMediaToLocal: a missing source, an
            // unknown MIME type, a directory or file that could not be created, a failed insert,
            // or a failed copy.
            if (result == null) {
                s.onError(RuntimeException("保存到相册失败"))
            } else {
                //通知媒体库更新
                context.notifyGallery(it)
                s.onSuccess(result)
            }
        }
    }
}

/**
 * Picks the MediaStore collection by MIME prefix; for example "video/mp4" goes to Video and an
 * unmatched type goes to Files. It uses the primary external volume on Q and later and the legacy
 * external URIs before that, and returns whatever insert returns, which may be null.
 */
private fun getUri(mine: String, resolver: ContentResolver, contentValues: ContentValues?): Uri? {
    JalvetecLogger.d("获取URI $mine")
    return if (mine.startsWith("image")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.insert(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
            )
        } else {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
    } else if (mine.startsWith("video")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
            )
        } else {
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
    } else if (mine.startsWith("audio")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.insert(
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
            )
        } else {
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.insert(
                    MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
            )
        } else {
            resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
        }
    }
}

private fun saveMediaToLocal(
        context: Context,
        directory: String,
        srcFile: File,
        filename: String?
): Pair<Uri, String>? {
    // Directories and missing sources are rejected before anything is inserted.
    if (!srcFile.exists() || !srcFile.isFile)
        return null

    // When called from internalSave the filename is never null, because getSaveTitle always
    // returns a string.
    val title = filename ?: "JalveTec${(System.currentTimeMillis() / 1000)}"

    val resolver = context.contentResolver
    val contentValues = ContentValues()
    val mine = srcFile.getMimeType()
    val suffix = srcFile.getSuffix()
    // dirPath is used only by the pre-Q branch.
    val dirPath = Environment.getExternalStorageDirectory().absolutePath + "/$directory"
    JalvetecLogger.d("保存到相册${srcFile.absolutePath} - $title - $mine - $suffix - $directory")
    // Without a MIME type no collection can be chosen, so the function stops before touching
    // MediaStore.
    if (mine == null)
        return null

    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            contentValues.put(MediaStore.MediaColumns.TITLE, title)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mine)
            contentValues.put(
                    MediaStore.MediaColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000
            )
        }
        else -> {
            // Before Q, the target directory and an empty file named title.suffix are created
            // first, and that file's absolute path is stored in DATA.
            val imagePath = File(dirPath)
            if (!imagePath.exists())
                if (!imagePath.mkdirs())
                    return null
            val insertFilePath = File(dirPath, "$title.$suffix")
            if (!insertFilePath.exists())
                if (!insertFilePath.createNewFile()) {
                    return null
                }
            contentValues.put(MediaStore.MediaColumns.TITLE, title)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mine)
            contentValues.put(
                    MediaStore.MediaColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000
            )
            // The stored path adds the suffix, e.g. title "clip(9-5)" with suffix mp4 gives
            // ".../DCIM/JalveTec/clip(9-5).mp4".
            contentValues.put(
                    MediaStore.MediaColumns.DATA,
                    insertFilePath.absolutePath
            )
        }
    }
    // IS_PENDING=1 keeps the new item hidden from other apps while its bytes are written; it is
    // cleared after the copy succeeds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)//表示文件处于挂载状态
    }

    val uri = getUri(mine, resolver, contentValues)

    if (uri == null)
        return null

    var os: FileOutputStream?
    var parcelableFD: ParcelFileDescriptor? = null
    var fs: FileInputStream? = null
    try {
        // The "w" descriptor writes into the inserted item. If it is null, the !! throws, and the
        // catch below removes the row.
        parcelableFD = resolver.openFileDescriptor(uri, "w")
        os = FileOutputStream(parcelableFD!!.fileDescriptor)
        fs = FileInputStream(srcFile)
        val buf = ByteArray(8192)
        var len = 0
        len = fs.read(buf)
        // The loop ends when read returns -1 at end of file; each pass writes only the len bytes
        // actually read.
        while (len > 0) {
            os.write(buf, 0, len)
            len = fs.read(buf)
        }
        os.close()
        fs.close()
    } catch (e: Exception) {
        e.printStackTrace()
        fs?.close()
        parcelableFD?.close()
        // Deleting the inserted row on failure stops an empty or partial entry from staying in
        // MediaStore.
        resolver.delete(uri, null, null)
        return null
    }

    parcelableFD?.close()

    // Setting IS_PENDING back to 0 publishes the finished item to other apps.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.clear()
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(uri, contentValues, null, null)
    }
    // For downloads the returned path is the temp file, not the location inside the media
    // collection.
    return Pair(uri, srcFile.absolutePath)
}
