/*
 * Implements IMusicBusiness by scanning the device's external audio MediaStore table and, for
 * shared audio, calling a Retrofit music API. queryLocalAudioFromDB wraps the cursor scan in
 * Single.create, so the query runs only when subscribed and delivers either the filtered list or
 * the caught exception through onError. The three local methods all return that same query, so
 * their lists hold the same rows. The remote call goes through jalveTecApiTransformer and then
 * schedule().
 */
package com.jalvetec.vm.music

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

import io.reactivex.Single

class MusicBusiness : BaseBusiness(), IMusicBusiness {

    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MusicApi::class.java)

    /**
     * A path is kept only if it ends with one of these, ignoring case; for example "song.MP3"
     * passes and "clip.ogg" is skipped.
     */
    private val suffixs = arrayListOf(".mp3", ".wav", ".aac", ".m4a")

    private fun queryLocalAudioFromDB(context: Context): Single<List<MediaMaterial>> {
        // The body runs again on each subscription, so every subscriber triggers a fresh query and
        // nothing is cached.
        return Single.create {
            val audios = ArrayList<MediaMaterial>()
            val contentResolver = context.contentResolver
            try {
                // A null projection requests every column, and rows come back ordered by
                // TITLE_KEY; if the resolver returns null, the empty list is emitted.
                val cursor: Cursor? = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Audio.Media.TITLE_KEY
                )
                if (cursor != null) {
                    try {
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws if the column is absent, and the outer
                        // catch turns that into onError.
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        println("查询到音频路径$path")
                        var isValid = false
                        for (suffix in suffixs) {
                            if (path.endsWith(suffix, ignoreCase = true)) {
                                isValid = true
                            }
                        }
                        if (!isValid) continue
                        // Rows whose path matches an extension but whose file no longer exists on
                        // disk are dropped.
                        if (!path.isFileExists()) continue
                        //过滤长度小于1秒的音频
                        val duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        // DURATION is in milliseconds: 999 is skipped and 1000 is kept.
                        if (duration < 1_000) continue
                        val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                        var name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        val artists = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                        val fileSize: Long = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                        // Builds the item's content URI from the row id; id 42 becomes
                        // EXTERNAL_CONTENT_URI with "/42" appended.
                        val contentUri: Uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toLong())
                        // The title falls back to DISPLAY_NAME when TITLE is null or empty, and
                        // the duration is converted to seconds, so 2500 ms becomes 2.5f.
                        audios.add(
                            MediaMaterial(
                                id = id.toString(),
                                url = path,
                                thumbnailUrl = null,
                                title = if (name.isNullOrEmpty()) displayName else name,
                                duration = duration / 1000f,
                                author = artists,
                                size = fileSize,
                                uri = contentUri
                            )
                        )
                    }
                    } finally {
                        // Close runs whether iteration succeeds or an exception goes on to onError.
                        cursor.close()
                    }
                }
                // Reached only after the finally block has closed the cursor.
                it.onSuccess(audios)
            } catch (e: Exception) {
                // Failures from the query, the column lookups, or close are delivered to the
                // subscriber instead of escaping create.
                it.onError(e)
            }
        }
    }

    override fun loadLocalAudio(context: Context): Single<List<MediaMaterial>> {
        return queryLocalAudioFromDB(context)
    }

    override fun loadLocalRecord(context: Context): Single<List<MediaMaterial>> {
        return queryLocalAudioFromDB(context)
    }

    override fun loadLocalMusic(context: Context): Single<List<MediaMaterial>> {
        return queryLocalAudioFromDB(context)
    }

    override fun loadShareAudio(pageIndex: Int,musicType:String): Single<ResultData<List<MediaMaterial>>> {
        // pageIndex and musicType are forwarded unchanged; the API transformer is composed before
        // schedule() is applied.
        val single = api.loadShareMusic(pageIndex,musicType= musicType).compose(jalveTecApiTransformer())
        return single.schedule()
    }
}
