/*
 * loadAllMedia runs one MediaStore query whose selection already limits rows to the requested
 * media kinds. It then filters each row again in code by MIME type, the gif setting and, for
 * videos, duration. Each kept row becomes a LocalMedia that goes both into the all-media list and
 * into the folder of its parent directory. The result is stored in imageFolders, which is cleared
 * and refilled on every call and returned as the same list object, so a list kept from an earlier
 * call changes with the next one.
 */
package com.jalvetec.imgselector.model

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.MediaStore
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import java.io.File

/**
 * Reads the device's pictures and/or videos from the MediaStore, newest first, and groups them in
 * folders: imageFolders[0] holds all of them, then one folder a directory.
 *
 * @param type PictureMimeType.ofAll / ofImage / ofVideo
 * @param isGif whether gif pictures are listed
 * @param videoMaxS longest video listed, in ms (0: no limit)
 * @param videoMinS shortest video listed, in ms (0: no limit)
 */
class LocalMediaLoader(
    private val contentResolver: ContentResolver,
    private val type: Int,
    private val isGif: Boolean,
    private val videoMaxS: Long,
    private val videoMinS: Long
) {
    val imageFolders: MutableList<LocalMediaFolder> = ArrayList()

    /**
     * Queries the store again and fills imageFolders; blocks, so callers run it off the main thread.
     */
    fun loadAllMedia(): List<LocalMediaFolder> {
        imageFolders.clear()
        val all = ArrayList<LocalMedia>()
        val byDir = LinkedHashMap<String, LocalMediaFolder>()
        // A null cursor leaves only an empty all-media folder; use closes the cursor even if
        // reading throws.
        contentResolver.query(QUERY_URI, PROJECTION, selection(), null, ORDER)?.use { cursor ->
            val dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val mimeCol = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val widthCol = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val heightCol = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            val durationCol = cursor.getColumnIndex(COLUMN_DURATION)
            val idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            while (cursor.moveToNext()) {
                val path = if (dataCol >= 0) cursor.getString(dataCol) else null
                if (path.isNullOrEmpty()) continue
                val mimeType = (if (mimeCol >= 0) cursor.getString(mimeCol) else null) ?: continue
                if (!accepts(mimeType)) continue
                val duration = if (durationCol >= 0) cursor.getLong(durationCol) else 0L
                // Only videos are held to the duration limits; with videoMaxS 15000, a 20000 ms
                // video is skipped.
                if (PictureMimeType.isVideo(mimeType) && !acceptsDuration(duration)) continue
                val media = LocalMedia(
                    path,
                    duration,
                    if (PictureMimeType.isVideo(mimeType)) PictureMimeType.ofVideo() else PictureMimeType.ofImage(),
                    mimeType,
                    if (widthCol >= 0) cursor.getInt(widthCol) else 0,
                    if (heightCol >= 0) cursor.getInt(heightCol) else 0,
                    false
                )
                // readers of scoped storage open the file through its content uri
                if (idCol >= 0) media.uri = ContentUris.withAppendedId(QUERY_URI, cursor.getLong(idCol))
                all.add(media)
                val dir = File(path).parentFile
                val dirPath = dir?.absolutePath ?: ""
                // Rows come newest first, so a folder is created at its newest media, and that
                // path becomes its cover.
                val folder = byDir.getOrPut(dirPath) {
                    LocalMediaFolder(name = dir?.name ?: "", path = dirPath, firstImagePath = path)
                }
                folder.images.add(media)
            }
        }
        // Always added first, even when nothing matched. Its name depends only on whether type is
        // ofVideo, and its cover is the newest media overall.
        val allFolder = LocalMediaFolder(
            name = if (type == PictureMimeType.ofVideo()) "所有视频" else "相机胶卷",
            path = "",
            firstImagePath = all.firstOrNull()?.path ?: "",
            images = all
        )
        imageFolders.add(allFolder)
        // Largest folders come first. The sort is stable, so folders of equal size keep the order
        // in which their newest media appeared.
        imageFolders.addAll(byDir.values.sortedByDescending { it.imageNum })
        return imageFolders
    }

    /**
     * Any type other than ofImage or ofVideo, including ofAll, asks for both images and videos.
     */
    private fun selection(): String = when (type) {
        PictureMimeType.ofImage() -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
        PictureMimeType.ofVideo() -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        else -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR " +
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
    }

    private fun accepts(mimeType: String): Boolean = when (type) {
        // Gifs pass only when isGif is set.
        PictureMimeType.ofImage() -> PictureMimeType.isImage(mimeType) && (isGif || !PictureMimeType.isGif(mimeType))
        PictureMimeType.ofVideo() -> PictureMimeType.isVideo(mimeType)
        else -> PictureMimeType.isVideo(mimeType) ||
                (PictureMimeType.isImage(mimeType) && (isGif || !PictureMimeType.isGif(mimeType)))
    }

    /**
     * A limit of 0 or less is off: videoMinS 3000 with videoMaxS 0 keeps every video of 3000 ms or
     * more.
     */
    private fun acceptsDuration(duration: Long): Boolean =
        (videoMaxS <= 0 || duration <= videoMaxS) && (videoMinS <= 0 || duration >= videoMinS)

    companion object {
        private const val COLUMN_DURATION = "duration"
        private const val ORDER = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        // Also the base of each media's content uri, which is built from the row id.
        val QUERY_URI = MediaStore.Files.getContentUri("external")
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            COLUMN_DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME
        )
    }
}
