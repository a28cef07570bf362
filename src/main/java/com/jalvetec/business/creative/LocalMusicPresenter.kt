/*
 * Loads local MP3 tracks from MediaStore on the io scheduler and hands them to LocalMusicView on
 * the main thread. loadLocalMusic queries external audio under the external storage root, sorted
 * by title key. It keeps rows with a non-empty IS_MUSIC value and a path ending in .mp3, and
 * builds one MusicData per kept row. Each track's album field comes from getAlbumArt, and any
 * exception in the chain is logged and reported through loadFailer.
 */
package com.jalvetec.business.creative

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class LocalMusicPresenter(
    val view: LocalMusicView
) : BasePresenter() {
    private val sArtworkUri: Uri = Uri.parse("content://media/external/audio/albumart")
    interface LocalMusicView {
        fun loadFinish(data: ArrayList<MusicData>)
        fun loadFailer()
        fun getContentRes(): ContentResolver
    }

    fun loadLocalMusic(applicationContext: Context) {
        // Observable.just(true) only starts the chain, so the query inside flatMap runs on the io
        // scheduler set by subscribeOn rather than on the caller's thread.
        Observable.just(true)
            .flatMap {
                // The LIKE selection keeps rows whose DATA path starts with the storage root plus
                // a separator; for example, a root of /sdcard gives the pattern /sdcard/%.
                // TITLE_KEY sets the sort order.
                val cursor = applicationContext.contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.DATA + " like ?",
                    arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}%"),
                    MediaStore.Audio.Media.TITLE_KEY
                )
                val musicDataList = ArrayList<MusicData>()
                // A null cursor skips the loop and yields an empty list, which still reaches
                // loadFinish rather than loadFailer.
                cursor?.let { cursor1 ->
                    if (cursor1.moveToFirst()) {
                        do {
                            JalvetecLogger.t(TAG)
                            JalvetecLogger.d("isAfterLast")
                            // getColumnIndexOrThrow throws when a column is absent, which ends the
                            // chain in the error callback.
                            val isMusic =
                                cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC))
                            if (!isMusic.isNullOrEmpty()) {
                                val path =
                                    cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                                // The suffix check is case-sensitive, so a file ending in .MP3 is
                                // left out.
                                if (path.endsWith(".mp3")) {
                                    val title =
                                        cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                                    val artist =
                                        cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                                    val album =
                                        cursor1.getInt(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                                    val id =
                                        cursor1.getLong(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                                    val duration =
                                        cursor1.getLong(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                                    musicDataList.add(
                                        MusicData(
                                            id.toString(),
                                            title,
                                            artist,
                                            path,
                                            duration,
                                            album = getAlbumArt(album, id)
                                        )
                                    )
                                }
                            }
                        } while (cursor1.moveToNext())
                    }
                    cursor1.close()
                }
                // One list holding every kept row is emitted, so the view gets a single callback
                // per load.
                return@flatMap Observable.just(musicDataList)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.loadFinish(it)
            }, { e ->
                JalvetecLogger.t(TAG)
                JalvetecLogger.d(e.toString())
                // Failures from the query or the column lookups arrive here on the main thread
                // after logging.
                view.loadFailer()
                e.printStackTrace()
            })

    }

    fun getAlbumArt(album_id: Int, id: Long): String? {
        val uri: Uri = Uri.parse("content://media/external/audio/albumart")
        if (album_id < 0 && id < 0) { // 一次性传入俩个无效值，返回null
            return null
        }
        // 专辑id无效,使用音频id
        if (album_id < 0) {
            val mUriSong =
                Uri.parse("content://media/external/audio/media/" + id + "/albumart") //id为音频ID
        }
        return null
    }

}
