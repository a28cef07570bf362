/*
 * MediaSaver copies a local file, a downloaded URL or a Bitmap into public shared storage through
 * MediaStore, and reports the result as an Rx Single. save dispatches on the source type. Bitmaps
 * are first written to a temporary PNG. Path saves go through checkPermissionAndSave, which runs
 * the save action directly on Android 10+ and below that first requests WRITE_EXTERNAL_STORAGE
 * through RxPermissions. internalSave turns a path or URL into a local file, downloading it when
 * needed, builds a display name with getSaveTitle and hands off to saveMediaToLocal.
 * saveMediaToLocal inserts a MediaStore row in the collection that getUri picks from the MIME
 * type, then streams the bytes into it.
 */
package com.jalvetec.laihuabase.utils

import android.Manifest
import android.app.Activity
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
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.UUID

/**
 * The object holds no fields, so each call builds its own independent Single and saves share no
 * state.
 */
object MediaSaver {

    /**
     * Each directory is relative to the primary external volume. It is used as RELATIVE_PATH on
     * Android 10+ and is appended to the external storage root on older versions.
     */
    enum class SaveType(val directory: String) {
        GALLERY(Environment.DIRECTORY_DCIM + "/JalveTec"),
        DOWNLOAD(Environment.DIRECTORY_DOWNLOADS + "/JalveTec"),
        MUSIC(Environment.DIRECTORY_MUSIC + "/JalveTec")
    }

    data class SaveResult(val uri: Uri, val filePath: String)

    /**
     * 保存媒体资源
     * @param context 上下文（需为Activity）
     * @param source 本地文件路径/URL/Bitmap
     * @param type 保存类型（相册/下载/音乐）
     * @param fileName 自定义文件名
     * @param progress 下载进度回调
     */
    fun save(
        context: Context,
        source: Any,
        type: SaveType = SaveType.GALLERY,
        fileName: String? = null,
        progress: ((Long, Long) -> Unit)? = null,
        onPermissionDenied: (() -> Unit)? = null
    ): Single<SaveResult> {
        /**
         * Unsupported source types are reported through Single.error rather than thrown, so
         * callers only see them in onError after subscribing.
         */
        return when (source) {
            is String -> {
                saveFromPath(context, source, type, fileName, progress, onPermissionDenied)
            }

            is Bitmap -> {
                saveFromBitmap(context, source, type, fileName, progress, onPermissionDenied)
            }

            else -> Single.error(IllegalArgumentException("不支持的源类型：${source::class.java}"))
        }
    }

    // 从路径/URL保存
    internal fun saveFromPath(
        context: Context,
        pathOrUrl: String,
        type: SaveType,
        fileName: String?,
        progress: ((Long, Long) -> Unit)?,
        onPermissionDenied: (() -> Unit)?
    ): Single<SaveResult> {
        // The save work is wrapped in an object and is invoked by checkPermissionAndSave only
        // after permission is settled, so no copy starts while the prompt is pending or after a
        // denial.
        return checkPermissionAndSave(
            context,
            onPermissionDenied,
            MediaSaverDeferredPathSave(context, type, pathOrUrl, fileName, progress)
        )
    }

    private fun saveFromBitmap(
        context: Context,
        bitmap: Bitmap,
        type: SaveType,
        fileName: String?,
        progress: ((Long, Long) -> Unit)?,
        onPermissionDenied: (() -> Unit)?
    ): Single<SaveResult> {
        // The Bitmap is written when the Single is subscribed, on whatever scheduler the caller
        // uses. The random UUID name keeps concurrent saves from overwriting each other's
        // temporary file.
        return Single.create<String> { emitter ->
            // 保存Bitmap为临时文件
            val tempPath = LhStorageManager.getTempFilePath("${UUID.randomUUID()}.png")
            saveToFile(bitmap, tempPath)
            if (tempPath.isFileExists()) {
                emitter.onSuccess(tempPath)
            } else {
                emitter.onError(IllegalStateException("保存图片失败"))
            }
        }.flatMap(
            MediaSaverBitmapPathSaver(context, type, fileName, progress, onPermissionDenied)
        )
    }

    private fun checkPermissionAndSave(
        context: Context,
        onPermissionDenied: (() -> Unit)?,
        saveAction: () -> Single<Pair<Uri, String>>
    ): Single<SaveResult> {
        // On Q and above, inserting into MediaStore needs no storage permission, so the action
        // runs at once.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 无需检查存储权限
            saveAction().map { SaveResult(it.first, it.second) }
        } else {
            // Below Q a denied permission ends as a SecurityException, and the save action is
            // never invoked.
            requestStoragePermission(context, onPermissionDenied)
                .flatMap { granted ->
                    if (granted) {
                        saveAction().map { SaveResult(it.first, it.second) }
                    } else {
                        Single.error(SecurityException("存储权限被拒绝"))
                    }
                }
        }
    }

    private fun requestStoragePermission(
        context: Context,
        onPermissionDenied: (() -> Unit)?
    ): Single<Boolean> {
        // The Activity check sits inside create, so a wrong context is delivered as an error and
        // return@create stops before RxPermissions is built.
        return Single.create<Boolean> { emitter ->
            if (context !is Activity) {
                emitter.onError(IllegalArgumentException("Context必须是Activity类型"))
                return@create
            }

            // RxPermissions needs the Activity. Its result and its error are both forwarded to the
            // same emitter, so the Single completes either way.
            RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                    MediaSaverPermissionResultForwarder(onPermissionDenied, emitter),
                    MediaSaverPermissionErrorForwarder(emitter)
                )
        }
    }

    internal fun getSaveTitle(title: String?): String {
        return when {
            // A blank or null title falls back to a name built from Unix seconds, e.g.
            // JalveTec1700000000. A given title gets the current hour and minute appended without
            // zero padding, e.g. "clip(9-5)" at 09:05, so two saves within the same minute share a
            // display name.
            title.isNullOrBlank() -> "JalveTec${System.currentTimeMillis().div(1000)}"
            else -> {
                val calendar = Calendar.getInstance()
                val time = "${calendar.get(Calendar.HOUR_OF_DAY)}-${calendar.get(Calendar.MINUTE)}"

                "$title($time)"
            }
        }
    }

    internal fun internalSave(
        context: Context,
        directory: String,
        pathOrUrl: String,
        title: String? = null,
        progress: ((curr: Long, total: Long) -> Unit)? = null
    ): Single<Pair<Uri, String>> {
        // The first stage resolves pathOrUrl to a readable local file path. The second stage
        // copies that file into MediaStore.
        return Single.create<String> { emitter ->
            if (!StorageUtil.checkExternalStorage()) {
                emitter.onError(IllegalStateException("外部存储空间不可用"))
                return@create
            }
            // An existing local file is used in place, with no temporary copy and no progress
            // callbacks.
            if (File(pathOrUrl).exists()) {
                emitter.onSuccess(pathOrUrl)
                return@create
            }

            val tempPath = LhStorageManager.getTempFilePath(pathOrUrl)
            try {
                // blockingForEach holds the subscribing thread until the download finishes,
                // calling progress with (readBytes, total) for each event. Any exception from the
                // download is caught and emitted as the error.
                FileCacheMgr.requestDownload(
                    pathOrUrl,
                    tempPath
                ).blockingForEach {
                    progress?.invoke(it.readBytes, it.total)
                }
                emitter.onSuccess(tempPath)
            } catch (e: Exception) {
                emitter.onError(e)
            }

        }.flatMap { tempPath ->

            return@flatMap Single.create<Pair<Uri, String>> { emitter ->
                val saveTitle = getSaveTitle(title)

                val finalPath = File(tempPath)
                val result =
                    saveMediaToLocal(context, directory, finalPath, saveTitle)
                // saveMediaToLocal reports every failure as null, and here that null becomes a
                // RuntimeException.
                if (result != null) {
                    context.notifyGallery(tempPath)
                    emitter.onSuccess(result)
                } else {
                    emitter.onError(RuntimeException("保存到相册失败"))
                }

            }
        }
    }

    /**
     * The collection is chosen by MIME prefix. For example, "video/mp4" goes to the Video
     * collection, on the primary volume for Q+ and on EXTERNAL_CONTENT_URI for older versions. The
     * returned Uri is whatever insert yields, including null.
     */
    private fun getUri(mine: String, resolver: ContentResolver, contentValues: ContentValues): Uri? {
        JalvetecLogger.d("获取URI $mine")

        if (mine.startsWith("image")) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.insert(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
                )
            } else {
                resolver
                    .insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
            }
        }
        if (mine.startsWith("video")) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
                )
            } else {
                resolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            }
        }

        if (mine.startsWith("audio")) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver
                    .insert(
                        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                        contentValues
                    )
            } else {
                resolver
                    .insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
            }
        }

        // A MIME type that is not image, video or audio goes to the generic Files collection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return resolver.insert(
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                contentValues
            )
        }

        return resolver.insert(
            MediaStore.Files.getContentUri("external"),
            contentValues
        )
    }

    /**
     * Every failure path returns null instead of throwing, and callers must turn that null into an
     * error.
     */
    internal fun saveMediaToLocal(
        context: Context,
        directory: String,
        srcFile: File,
        filename: String? = null,
    ): Pair<Uri, String>? {
        // A missing path or a directory is rejected before any MediaStore row exists, so there is
        // nothing to clean up.
        if (!srcFile.exists() || !srcFile.isFile) {
            // 文件不存在 返回空
            return null
        }
        // 创建使用的文件名
        val displayName = filename ?: "JalveTec${System.currentTimeMillis().div(1000)}"

        val resolver = context.contentResolver
        val contentValues = ContentValues()

        val mimeType = srcFile.getMimeType()
        val suffix = srcFile.getSuffix()

        // outputDir is only used by the pre-Q branch.
        val outputDir =
            Environment.getExternalStorageDirectory().absolutePath + "/" + directory

        JalvetecLogger.d(
            "保存到相册${srcFile.absolutePath} - $displayName - $mimeType - $suffix - $directory"
        )

        // An unknown MIME type stops the save here, before any row is inserted.
        if (mimeType == null) {
            return null
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is the SaveType directory, e.g. "DCIM/JalveTec", relative to the primary
            // external volume.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)

            contentValues.put(MediaStore.MediaColumns.TITLE, displayName)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)

            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        } else {
            val fileDir = File(outputDir)
            if (!fileDir.exists()) {
                if (!fileDir.mkdirs()) {
                    return null
                }
            }

            // The public file is named displayName plus the source suffix. For example, title
            // "clip" at 09:05 with a .mp4 source gives "clip(9-5).mp4" under DCIM/JalveTec.
            val file = File(outputDir, "$displayName.$suffix")
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return null
                }
            }

            contentValues.put(MediaStore.MediaColumns.TITLE, displayName)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            // Before Android 10 the MediaStore row is pointed at an explicit path under the public
            // directory, the same path as the empty file just created with the suffix appended.
            contentValues.put(
                MediaStore.MediaColumns.DATA,
                file.absolutePath
            )
        }

        // The row is inserted pending, so it stays hidden until the later update sets IS_PENDING
        // to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val uri = getUri(mimeType, resolver, contentValues)

        if (uri == null) {
            return null
        }

        // 存入文件流
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        // Failures from opening the descriptor and from copying are collected into one variable,
        // so a single cleanup block handles both.
        var exception: Exception? = null
        try {
            parcelFileDescriptor = resolver.openFileDescriptor(uri, "w")
        } catch (e: Exception) {
            exception = e
        }
        if (exception == null) {
            try {
                // The file is copied in 8 KiB chunks. The loop ends when read returns -1 at end of
                // file, and use closes both streams even if a write throws.
                FileOutputStream(parcelFileDescriptor?.fileDescriptor).use { outputStream ->
                    FileInputStream(srcFile).use { inputStream ->
                        val buf = ByteArray(8192)
                        var len: Int
                        while (inputStream.read(buf).also { len = it } > 0) {
                            outputStream.write(buf, 0, len)
                        }
                    }
                }
            } catch (e: Exception) {
                exception = e
            }
        }

        // On failure the descriptor is closed and the inserted row is deleted, so no empty or
        // pending entry is left in MediaStore.
        if (exception != null) {
            exception.printStackTrace()
            // 文件流保存失败 关闭parcelFileDescriptor
            parcelFileDescriptor?.close()
            resolver.delete(uri, null, null)
            return null
        }
        // 保存成功 关闭parcelFileDescriptor
        parcelFileDescriptor?.close()

        // contentValues is cleared so the update changes only IS_PENDING and leaves the other
        // columns as inserted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)
        }
        // The second value is the source file's path, not the path of the public copy.
        return Pair(uri, srcFile.absolutePath)
    }
}
