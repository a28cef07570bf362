/*
 * Loads the device's local images and videos from MediaStore and returns each set as a
 * List<MediaMaterial> through an RxJava Single. Both loaders query external storage, newest
 * modified first, and read each cursor row by position in a shared projection array. Each row
 * becomes a MediaMaterial carrying a content URI built from its row id. The query runs when the
 * Single is subscribed. A null cursor yields an empty list, and any exception goes to onError.
 * Video results are limited by a duration range in seconds that getDurationCondition turns into a
 * SQL selection.
 */
package com.jalvetec.kt.module.creative.editor.business

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.xlog.LogUtils
import io.reactivex.Single
import java.util.Locale

class LocalMediaBusiness : BaseBusiness(), ILocalMediaBusiness {
    companion object {
        const val MIME_TYPE_IMAGE = "image"
        const val MINE_TYPE_VIDEO = "video"
        /**
         * loadLocalImg reads columns by index into this array (0 id, 1 path, 4 width, 5 height, 6
         * MIME type), so reordering entries changes which value each read gets.
         */
        private val IMAGE_PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
        )

        /**
         * loadLocalVideo reads indices 0, 1, 2, 6, 7 and 8; here DURATION sits at 7 and SIZE at 8,
         * unlike the image array where SIZE is at 7.
         */
        private val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        )

        /**
         * The four placeholders are bound in order to the four entries of SELECT; the counts must
         * match or the query fails.
         */
        private const val CONDITION = "(${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=? or " +
                "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?)"
        /**
         * Five placeholders, matching the five entries of SELECT_GIF, which adds image/gif to the
         * static image types.
         */
        private const val CONDITION_GIF = "(${MediaStore.Images.Media.MIME_TYPE}=? " +
                "or ${MediaStore.Images.Media.MIME_TYPE}=? " +
                "or ${MediaStore.Images.Media.MIME_TYPE}=? " +
                "or ${MediaStore.Images.Media.MIME_TYPE}=? " +
                "or ${MediaStore.Images.Media.MIME_TYPE}=?)"
        private val SELECT = arrayOf("${MIME_TYPE_IMAGE}/jpeg", "${MIME_TYPE_IMAGE}/png", "${MIME_TYPE_IMAGE}/jpg", "${MIME_TYPE_IMAGE}/webp")
        private val SELECT_GIF = arrayOf(
            "$MIME_TYPE_IMAGE/jpeg", "$MIME_TYPE_IMAGE/jpg", "$MIME_TYPE_IMAGE/png",
            "$MIME_TYPE_IMAGE/gif", "$MIME_TYPE_IMAGE/webp"
        )
    }

    /**
     * isGif only switches between the two selection and argument pairs; both return rows sorted by
     * DATE_MODIFIED descending.
     */
    override fun loadLocalImg(context: Context, isGif: Boolean) =
        Single.create<List<MediaMaterial>> {
            val imgList = arrayListOf<MediaMaterial>()
            val contentResolver = context.contentResolver
            try {
                // No cancellation signal is passed, so the query runs to completion once started.
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    if (isGif) CONDITION_GIF else CONDITION,
                    if (isGif) SELECT_GIF else SELECT,
                    "${MediaStore.Images.Media.DATE_MODIFIED} DESC",
                    null
                )
                if (cursor != null) {
                    try {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0])) //id
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1])) //图片路径
                        val type = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]))  //mime type
                        // A row whose MIME type does not start with "image" keeps width and height
                        // of 0 instead of reading the columns.
                        val isImage = type.startsWith(MIME_TYPE_IMAGE)
                        val w = if (isImage)
                            cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4])) else 0
                        val h = if (isImage)
                            cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5])) else 0
                        // For example, id 42 gives the images external content URI with "/42"
                        // appended.
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id.toLong()
                        )
                        imgList.add(MediaMaterial(id.toString(), path
                            , path, pictureType = type, width = w, height = h, uri = uri))
                    }
                    } finally {
                        // The cursor is closed whether the loop finishes or throws.
                        cursor.close()
                    }
                }
                // Reached after the cursor is closed; emits an empty list when the cursor is null
                // or has no rows.
                it.onSuccess(imgList)
            } catch (e: Exception) {
                // This includes IllegalArgumentException from getColumnIndexOrThrow when a
                // projection column is missing.
                it.onError(e)
            }
        }

    /**
     * videoMaxS and videoMinS are seconds; invalid values make getDurationCondition throw inside
     * the try, so they arrive as onError.
     */
    override fun loadLocalVideo(context: Context, videoMaxS: Long, videoMinS: Long) =
        Single.create<List<MediaMaterial>> {
            val videoList = arrayListOf<MediaMaterial>()
            val contentResolver = context.contentResolver
            try {
                // The selection has its bounds written in as literal numbers, so no selection
                // arguments are passed.
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    getDurationCondition(videoMaxS, videoMinS),
                    null,
                    "${MediaStore.Video.Media.DATE_MODIFIED} DESC",
                    null
                )
                if (cursor != null) {
                    try {
                    while (cursor.moveToNext()) {
                        // This logs the projection's column names as JSON, the same text for every
                        // row, not the row's values.
                        LogUtils.d("读取到的本地视频信息: ${JsonUtils.toJson(VIDEO_PROJECTION)}")
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[0]))
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[1]))
                        val type = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[6]))
                        //文件名不能为空
                        val displayName: String = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[2]))
                        val duration = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[7]))
                        val fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[8]))
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id.toLong()
                        )
                        // Integer division truncates, so 5999 ms becomes 5, stored as 5.0f
                        // seconds.
                        videoList.add(MediaMaterial(id.toString(), path
                            , path, "", pictureType = type, duration = (duration/1000).toFloat(), size = fileSize, uri = uri))
                    }
                    } finally {
                        cursor.close()
                    }
                }
                it.onSuccess(videoList)
            } catch (e: Exception) {
                it.onError(e)
            }
        }


    /**
     * 按最小、最大时长过滤视频，最大值为0时不限制上限
     */
    private fun getDurationCondition(videoMaxS: Long, videoMinS: Long): String {
        // The messages read roughly "max or min duration below 0s" and "max duration below min";
        // for example, min 10 and max 5 throws here.
        if(videoMinS < 0 || videoMaxS < 0) throw NumberFormatException("视频时长最大值或最小值小于0s")
        if (videoMaxS < videoMinS) throw NumberFormatException("视频时长最大值小于最小值")
        // Example: min 3, max 0 gives "3000 <= duration and duration <= 9223372036854775807", so zero
        // means no upper limit. The bounds are converted from seconds to milliseconds, the unit
        // of DURATION.
        return String.format(
            Locale.CHINA,
            "%d <= ${MediaStore.Video.Media.DURATION} and ${MediaStore.Video.Media.DURATION} <= %d",
            videoMinS * 1000,if(videoMaxS == 0L) Long.MAX_VALUE else videoMaxS * 1000
        )
    }
}
