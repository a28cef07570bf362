/*
 * Lists images or videos from the device's external MediaStore as MediaMaterial entries, newest
 * modified first. Each loader wraps its query in Single.create, so the query runs only on
 * subscription and any exception, including a bad duration range, reaches onError. Images are
 * filtered by a fixed MIME list, optionally with GIF. Videos are filtered by a duration window
 * built by getDurationCondition.
 */
package com.jalvetec.business.material

import android.content.Context
import android.provider.MediaStore

import androidx.core.content.ContentResolverCompat

import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.ILocalMediaBusiness
import com.jalvetec.laihuabase.model.MediaMaterial

import io.reactivex.Single

import java.util.Locale

class LocalMediaBusiness : BaseBusiness(), ILocalMediaBusiness {

    companion object {
        /**
         * Index 1 is the file path column; both loaders read the path through this index.
         */
        val IMAGE_PROJECTION = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Images.Media.SIZE
        )

        private val VIDEO_PROJECTION = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Video.Media.DURATION
        )

        /**
         * Holds four placeholders, one per entry in SELECT; the two must stay the same length or
         * the query fails.
         */
        private const val CONDITION = "(" + MediaStore.MediaColumns.MIME_TYPE + "=? or "+
                MediaStore.MediaColumns.MIME_TYPE + "=? or "+MediaStore.MediaColumns.MIME_TYPE +
                "=? or "+MediaStore.MediaColumns.MIME_TYPE+"=?)"
        /**
         * Five placeholders, matched one to one with SELECT_GIF.
         */
        private const val CONDITION_GIF = "(" + MediaStore.MediaColumns.MIME_TYPE + "=? or "+
                MediaStore.MediaColumns.MIME_TYPE + "=? or "+MediaStore.MediaColumns.MIME_TYPE +
                "=? or "+MediaStore.MediaColumns.MIME_TYPE+"=? or " +
                MediaStore.MediaColumns.MIME_TYPE+  "=?)"

        private val SELECT = arrayOf("image/jpeg","image/png","image/jpg","image/webp")
        private val SELECT_GIF = arrayOf("image/jpeg","image/jpg","image/png","image/gif","image/webp")
    }

    /**
     * The selection and its arguments are switched together by isGif so the placeholder count
     * always matches.
     */
    override fun loadLocalImg(context: Context,isGif : Boolean): Single<List<MediaMaterial>> {
        return Single.create<List<MediaMaterial>> { e ->
            val datas : MutableList<MediaMaterial> = mutableListOf<MediaMaterial>()
            val mContentResolver = context.contentResolver
            try {
                val cursor = ContentResolverCompat.query(
                        mContentResolver,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, if (isGif){
                    CONDITION_GIF
                }else{
                    CONDITION
                } , if (isGif){
                    SELECT_GIF
                }else{
                    SELECT
                }, "date_modified DESC", null
                )

                // A null cursor skips the loop, so the Single still succeeds with an empty list.
                cursor?.use {
                    while (it.moveToNext()) {
                        val id = it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))//图片id
                        val filePath = it.getString(it.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))//图片地址
                        // The path serves as both title and url, and the numeric id is stored as
                        // text.
                        val media = MediaMaterial(id="$id",title = filePath,url = filePath,thumbnailUrl = null)
                        datas.add(media)
                    }
                }
                e.onSuccess(datas)
            }catch (error : Exception){
                e.onError(error)
            }
        }
    }

    override fun loadLocalVideo(context: Context, videoMaxS: Long, videoMinS: Long): Single<List<MediaMaterial>> {
        return Single.create<List<MediaMaterial>> { e ->
            val datas : MutableList<MediaMaterial> = mutableListOf<MediaMaterial>()
            val mContentResolver = context.contentResolver
            try {
                // getDurationCondition runs inside the try, so an invalid range becomes an onError
                // instead of a crash.
                ContentResolverCompat.query(
                        mContentResolver,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION, getDurationCondition(videoMaxS,videoMinS), null, "date_modified DESC", null
                )?.use {
                    while (it.moveToNext()) {
                        val id = it.getInt(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))//视频id
                        val filePath = it.getString(it.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))//视频地址
                        val name: String = it.getString(it.getColumnIndexOrThrow(VIDEO_PROJECTION[2]))//视频名称
                        val duration = it.getInt(it.getColumnIndexOrThrow(VIDEO_PROJECTION[7]))//视频长
                        // MediaStore durations are in milliseconds and the division is integer, so
                        // 4500 ms becomes 4.0 seconds, with the fraction lost before the float
                        // conversion.
                        val media = MediaMaterial(id="$id",title = filePath,url = filePath,thumbnailUrl = null,duration = (duration/1000).toFloat())
                        datas.add(media)
                    }
                    it.close()
                }
                e.onSuccess(datas)
            }catch (error : Exception){
                e.onError(error)
            }
        }
    }

    /**
     * Turns a range in seconds into a SQL clause in milliseconds. For min 3 and max 60 it yields
     * "3000 <= duration and duration <= 60000".
     */
    private fun getDurationCondition(videoMaxS: Long, videoMinS: Long): String {
        if (videoMinS < 0 || videoMaxS < 0) {
            throw NumberFormatException("视频时长最大值或最小值小于0s")
        }
        // Checked only after the sign check; max 0 with a min above 0 is rejected here even though
        // 0 means no limit below.
        if (videoMaxS < videoMinS) {
            throw NumberFormatException("视频时长最大值小于最小值")
        }
        // a maximum of 0 means no upper limit
        return String.format(Locale.CHINA, "%d <= duration and duration <= %d",
                videoMinS * 1000, if (videoMaxS == 0L) Long.MAX_VALUE else videoMaxS * 1000)
    }


}
