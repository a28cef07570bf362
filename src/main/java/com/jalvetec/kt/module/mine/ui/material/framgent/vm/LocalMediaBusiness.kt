/*
 * Queries the Android MediaStore for external images or videos, most recently modified first, and
 * maps each row to a MediaMaterial holding its id and file path. Each load is wrapped in
 * Single.create, so the query runs only on subscription and on the subscribing thread. Image loads
 * use one of two fixed MIME filters. Video loads build a duration range clause from seconds
 * converted to milliseconds. Any exception, including a rejected duration range, reaches the
 * subscriber through onError.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore

import androidx.core.content.ContentResolverCompat

import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

import io.reactivex.Single

import java.util.Locale

class LocalMediaBusiness : BaseBusiness(), ILocalMediaBusiness {
    companion object {

        /**
         * Four MIME placeholders that must stay in step with the four entries of SELECT, since
         * each ? is bound to the argument at the same position.
         */
        private const val CONDITION =
            "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")"

        /**
         * Five placeholders paired by position with SELECT_GIF, which adds image/gif to the static
         * formats.
         */
        private const val CONDITION_GIF =
            "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")"
        /**
         * Columns requested for image rows, though only _ID and DATA are read below.
         */
        private val IMAGE_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
        )
        /**
         * Same shape as IMAGE_PROJECTION, but index 7 is DURATION, and loadLocalVideo reads that
         * column by this position.
         */
        private val VIDEO_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION
        )

        private val SELECT = arrayOf(
            "image/jpeg",
            "image/png",
            "image/jpg",
            "image/webp"
        )

        private val SELECT_GIF = arrayOf(
            "image/jpeg",
            "image/jpg",
            "image/png",
            "image/gif",
            "image/webp"
        )
    }

    @SuppressLint("Range")
    override fun loadLocalImg(context:Context, isGif: Boolean): Single<List<MediaMaterial>> {
        // Nothing is queried until subscription, and the list is filled and emitted once, on the
        // subscribing thread.
        return Single.create { e ->
            val mediaMaterialList = arrayListOf<MediaMaterial>()
            val contentResolver: ContentResolver = context.contentResolver
            try {
                // The selection string and argument array are both picked from isGif so their
                // placeholder counts match. Sorting uses DATE_MODIFIED even though that column is
                // not projected.
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    if (isGif) CONDITION_GIF else CONDITION,
                    if (isGif) SELECT_GIF else SELECT,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC",
                    null
                )
                // A null cursor skips the loop, so the Single succeeds with an empty list. use
                // closes the cursor even when a row throws.
                cursor?.use {
                    while (it.moveToNext()) {
                        val id = it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                        // A null path throws here and, through the catch, fails the whole load
                        // rather than skipping that row. Thumbnails are always left null.
                        mediaMaterialList.add(MediaMaterial(id.toString(), url = path!!, thumbnailUrl = null))
                    }
                }
                e.onSuccess(mediaMaterialList)
            } catch (exception: Exception) {
                e.onError(exception)
            }
        }
    }

    @SuppressLint("Range")
    override fun loadLocalVideo(
        context: Context,
        videoMaxS: Long,
        videoMinS: Long
    ): Single<List<MediaMaterial>> {
        return Single.create { e ->
            val mediaMaterialList = arrayListOf<MediaMaterial>()
            val contentResolver: ContentResolver = context.contentResolver
            try {
                // The duration clause is built inside the try, so a NumberFormatException from
                // getDurationCondition becomes onError. The bounds are written into the string, so
                // no selection arguments are passed.
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    getDurationCondition(videoMaxS, videoMinS),
                    null,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC",
                    null
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        val id = it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                        val display: String = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                        val duration = it.getInt(it.getColumnIndexOrThrow(VIDEO_PROJECTION[7]))
                        // DURATION is in milliseconds, and integer division truncates before the
                        // float conversion, so 2999 ms becomes 2.0 seconds.
                        mediaMaterialList.add(MediaMaterial(id.toString(), url = path!!, thumbnailUrl = null, duration = (duration/1000).toFloat()))
                    }
                }
                e.onSuccess(mediaMaterialList)
            } catch (exception: Exception) {
                e.onError(exception)
            }
        }
    }

    /**
     * 视频时长 ms
     */
    private fun getDurationCondition(videoMaxS: Long, videoMinS: Long): String {
        // Both bounds are in seconds, and a zero max means no upper limit. For that reason the
        // max-below-min check is skipped when max is 0, so max 0 with min 10 is accepted.
        if (videoMinS < 0 || videoMaxS < 0) {
            throw NumberFormatException("视频时长最大值或最小值小于0s")
        } else if (videoMaxS != 0L && videoMaxS < videoMinS) {
            throw NumberFormatException("视频时长最大值小于最小值")
        }
        // Worked example: max 30, min 5 gives "5000 <= duration and duration <= 30000"; max 0 gives
        // min 5000 up to Long.MAX_VALUE, so zero means no upper bound.
        return String.format(
            Locale.CHINA,
            "%d <= duration and duration <= %d",
            videoMinS * 1000, if (videoMaxS == 0L) Long.MAX_VALUE else videoMaxS * 1000
        )
    }
}
