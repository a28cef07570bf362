/*
 * Queries the device MediaStore for local images, or for videos within a duration range, and
 * returns them as lists of MediaMaterial through RxJava Singles. Each load builds a
 * ContentResolver query from the companion's projection, selection and argument arrays. Rows are
 * sorted by modification date, newest first, and each row becomes a MediaMaterial keyed by its row
 * id and file path. Any exception while querying or reading rows is delivered through onError
 * rather than thrown to the caller, and this includes the duration checks.
 */
package com.jalvetec.video.module.creative.editor.business

import android.content.Context
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.business.ILocalMediaBusiness
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import io.reactivex.Single
import java.io.File
import java.util.Locale

class LocalMediaBusiness : BaseBusiness(), ILocalMediaBusiness {

    companion object {
        /**
         * The four placeholders are bound in order to the four values of SELECT, so the
         * placeholder count and the array length must stay equal.
         */
        private const val CONDITION = "(mime_type=? or mime_type=? or mime_type=? or mime_type=?)"
        /**
         * Same pattern with five placeholders for SELECT_GIF, which adds image/gif to the accepted
         * types.
         */
        private const val CONDITION_GIF =
            "(mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?)"

        /**
         * Of these columns only _ID and DATA (index 1) are read when building results, and
         * loadLocalVideo also looks up its path column through index 1 of this array.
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
         * Index 7 is DURATION, held in milliseconds, which loadLocalVideo reads by position.
         */
        private val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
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


    /**
     * isGif picks the selection pair that includes image/gif; without it GIF rows are left out.
     */
    override fun loadLocalImg(context: Context, isGif: Boolean): Single<List<MediaMaterial>> {
        return Single.create<List<MediaMaterial>> { e ->
            val list = arrayListOf<MediaMaterial>()
            val contentResolver = context.contentResolver
            try {
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    if (isGif) CONDITION_GIF else CONDITION,
                    if (isGif) SELECT_GIF else SELECT,
                    "${MediaStore.Images.Media.DATE_MODIFIED} DESC",
                    null
                )
                // A null cursor yields an empty list rather than an error; use closes the cursor
                // also when the loop throws.
                cursor?.use {
                    while (it.moveToNext()) {
                        // getColumnIndexOrThrow throws if a column is missing, and the catch below
                        // turns that into onError.
                        val id = it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        val path = it.getString(it.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                        list.add(MediaMaterial(id.toString(), path, path))
                    }
                }
                e.onSuccess(list)
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }.schedule()
    }

    /**
     * Both bounds are in seconds; invalid bounds reach the subscriber as onError because
     * getDurationCondition runs inside the try block.
     */
    override fun loadLocalVideo(
        context: Context,
        videoMaxS: Long,
        videoMinS: Long
    ): Single<List<MediaMaterial>> {
        return Single.create<List<MediaMaterial>> { e ->
            val list = arrayListOf<MediaMaterial>()
            val contentResolver = context.contentResolver
            try {
                // No selection arguments are passed because the duration numbers are written
                // straight into the condition string.
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    getDurationCondition(videoMaxS, videoMinS),
                    null,
                    "${MediaStore.Video.Media.DATE_MODIFIED} DESC",
                    null
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        val id = it.getInt(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        val path = it.getString(it.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                        val thumbPath = it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                        // Integer division truncates to whole seconds before the float conversion,
                        // so 2500 ms gives 2.0, not 2.5.
                        val duration =
                            it.getInt(it.getColumnIndexOrThrow(VIDEO_PROJECTION[7])).div(1000)
                                .toFloat()
                        // size is read from the file on disk, and File.length returns 0 when the
                        // path does not exist.
                        list.add(
                            MediaMaterial(
                                id.toString(),
                                path,
                                path,
                                "",
                                duration = duration,
                                size = File(path).length()
                            )
                        )
                    }
                }
                e.onSuccess(list)
            } catch (ex: Exception) {
                e.onError(ex)
            }

        }.schedule()
    }


    /**
     * The result is compared against the duration column, which holds milliseconds. For example,
     * min 3 and max 10 give "3000 <= duration and duration <= 10000".
     */
    private fun getDurationCondition(videoMaxS: Long, videoMinS: Long): String {
        // These checks throw NumberFormatException, which the calling Single turns into onError.
        if (videoMinS < 0 || videoMaxS < 0) {
            throw NumberFormatException("视频时长最大值或最小值小于0s")
        }
        if (videoMaxS < videoMinS) {
            throw NumberFormatException("视频时长最大值小于最小值")
        }
        val DURATION_CONDITION = "%d <= duration and duration <= %d"
        val str =
            String.format(Locale.CHINA, DURATION_CONDITION, videoMinS * 1000, if (videoMaxS == 0.toLong()) Long.MAX_VALUE else videoMaxS * 1000)
        return str
    }
}
