/*
 * Loads audio entries from two sources: the device's shared audio index, read through the content
 * resolver, and a paged remote service reached through a Retrofit interface. The three local
 * loaders each wrap one query in a Single. That Single builds MediaMaterial items row by row and
 * keeps only rows whose file exists and whose duration is at least 1000 ms. It then emits either
 * the whole list or the first exception thrown. The remote loader passes its request to the API
 * and applies the base class's transformer and the shared schedule extension. Because
 * Single.create is lazy, no query runs until the returned Single is subscribed.
 */
package com.jalvetec.business.creative.music

import android.content.Context
import android.provider.MediaStore
import android.util.Log

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.IMusicBusiness
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.schedule

import io.reactivex.Single

import java.util.ArrayList
import java.util.Locale

class MusicBusiness : BaseBusiness(), IMusicBusiness {

    /**
     * Created once per instance from the shared Retrofit instance; only loadShareAudio calls it.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MusicApi::class.java)

    /**
     * FILE_TYPE_WAV is interpolated into the LIKE pattern of loadLocalAudio's selection.
     */
    companion object FileType {
        const val FILE_TYPE_WAV = ".wav"
        const val FILE_TYPE_AAC = ".aac"
        const val FILE_TYPE_M4A = ".m4a"
        const val FILE_TYPE_AMR = ".amr"
    }

    /**
     * Emits entries whose stored path ends in .wav or .mp3, sorted by title key. For example, a
     * row with DURATION 2500 passes the check and becomes a MediaMaterial with duration 2.5, while
     * a row at 999 is dropped.
     */
    override fun loadLocalAudio(context: Context): Single<List<MediaMaterial>> {
        return Single.create<List<MediaMaterial>> {
            val musics = ArrayList<MediaMaterial>()
            val cr = context.contentResolver
            try {
                // The projection is null, so every column is returned, which lets the loop look up
                // any column by name.
                val cursor = cr.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    "(${MediaStore.Audio.Media.DATA} LIKE '%$FILE_TYPE_WAV' or ${MediaStore.Audio.Media.DATA} LIKE '%.mp3')", null,
                    MediaStore.Audio.Media.TITLE_KEY
                )
                // A null cursor skips the block and the Single still succeeds with an empty list.
                // Inside the block, it names the cursor, not the emitter, so onSuccess has to sit
                // outside it.
                cursor?.use {
                    while (it.moveToNext()) {
                        val path: String =
                            it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        // The file check runs before any other column is read, so a row whose file
                        // is missing costs only one column lookup.
                        if (path.isFileExists()) {
                            val mill =
                                it.getInt(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                            if (mill >= 1000) {
                                val displayName: String =
                                    it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                                val title: String? =
                                    it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                                // _ID is read as an Int and turned into the String id that
                                // MediaMaterial takes.
                                val id: String =
                                    it.getInt(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                                        .toString()
                                // The title is preferred, and an empty or null title falls back to
                                // the display name.
                                val name = if (title.isNullOrEmpty()) {
                                    displayName
                                } else {
                                    title
                                }
                                // Float division keeps fractions: 1500 ms gives 1.5, where integer
                                // division would give 1.
                                val duration = mill / 1000f
                                val aMusic =
                                    MediaMaterial(id, path, null, title = name, duration = duration)
                                musics.add(aMusic)
                            }
                        }
                    }
                    // use closes the cursor again when the block ends, and it also closes the
                    // cursor if an exception is thrown partway through.
                    it.close()
                }
                // Any exception from the query or from a missing column in getColumnIndexOrThrow
                // goes to the catch instead, so the Single ends with exactly one of onSuccess or
                // onError.
                it.onSuccess(musics)
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    /**
     * Has no selection, so every audio row is a candidate whatever its extension. A row is kept
     * when its duration is at least 1000 ms, its file exists and its ARTIST is non-null, and the
     * artist becomes the entry's author.
     */
    override fun loadLocalRecord(context: Context): Single<List<MediaMaterial>> {
        return Single.create{
            val records = arrayListOf<MediaMaterial>()
            val cr = context.contentResolver
            try {
                val cursor = cr.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Audio.Media.TITLE_KEY
                )
                cursor?.use {
                    // The loop reads the cursor variable directly; inside use, it refers to the
                    // same object.
                    while (cursor.moveToNext()) {
                        val path: String =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        // This lowercased form is only logged; the original path is checked on
                        // disk and stored in the result.
                        val lowerPath = path.toLowerCase(Locale.getDefault())
                        Log.i(TAG, "loadLocalRecord: $lowerPath")
                        val mill =
                            cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        // The && short-circuits, so the disk check runs only for rows of 1000 ms
                        // or more.
                        if (mill >= 1000 && path.isFileExists()) {
                            val displayName: String =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                            val title: String? =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                            // Unlike the id in loadLocalAudio, this one is kept as an Int and
                            // turned into a string only when the MediaMaterial is built.
                            val id: Int =
                                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                            // If a row's ARTIST is null, the row is skipped.
                            val artistName: String =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)) ?: continue
                            val name = if (title.isNullOrEmpty()) {
                                displayName
                            } else {
                                title
                            }
                            val duration = mill / 1000f
                            val musicRecord = MediaMaterial(
                                id.toString(),
                                path,
                                null,
                                title = name,
                                author = artistName,
                                duration = duration
                            )
                            records.add(musicRecord)
                        }
                    }
                    cursor.close()
                }
                // Uses the emitter's it, because this call sits outside the use block.
                it.onSuccess(records)
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    /**
     * Matches only paths ending in .mp3, with the same file and 1000 ms checks as loadLocalAudio.
     * Like loadLocalRecord, it also drops rows whose ARTIST is null and stores the artist as
     * author.
     */
    override fun loadLocalMusic(context: Context): Single<List<MediaMaterial>> {
        return Single.create<List<MediaMaterial>> {
            val musics = ArrayList<MediaMaterial>()
            val cr = context.contentResolver
            try {
                val cursor = cr.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    "(${MediaStore.Audio.Media.DATA} LIKE '%.mp3')", null,
                    MediaStore.Audio.Media.TITLE_KEY
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        val pathBgm: String =
                            it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        if (pathBgm.isFileExists()) {
                            val mill =
                                it.getInt(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                            if (mill >= 1000) {
                                val displayNameBgm: String =
                                    it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                                val titleBgm: String? =
                                    it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                                val id: Int =
                                    it.getInt(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                                // If a row's ARTIST is null, the row is skipped.
                                val artistName: String =
                                    it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)) ?: continue
                                val name = if (titleBgm.isNullOrEmpty()) {
                                    displayNameBgm
                                } else {
                                    titleBgm
                                }
                                // For example, a DURATION of 183500 ms gives a duration of 183.5.
                                val duration = mill / 1000f
                                val aMusic = MediaMaterial(
                                    id.toString(),
                                    pathBgm,
                                    null,
                                    title = name,
                                    author = artistName,
                                    duration = duration
                                )
                                musics.add(aMusic)
                            }
                        }
                    }
                    it.close()
                }
                // A cursor with no matching rows, or one where every row is filtered out, still
                // succeeds with an empty list.
                it.onSuccess(musics)
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    /**
     * pageIndex is passed through as it is, and musicType is sent as its decimal string, so 3 goes
     * out as "3". The emitted value keeps the server's ResultData wrapper around the list.
     */
    override fun loadShareAudio(pageIndex: Int,musicType:Int): Single<ResultData<List<MediaMaterial>>> {
        return api.loadShareMusic(pageIndex, musicType = musicType.toString()).compose(jalveTecApiTransformer()).schedule()
    }
}
