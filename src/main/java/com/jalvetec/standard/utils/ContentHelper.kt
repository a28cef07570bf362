/*
 * Builds a list of audio tracks on external storage from two sources: MediaStore rows, then files
 * on disk. loadLocalMusic runs inside an RxJava Single set up by schedule(). It reads the
 * MediaStore rows first. It then appends either the files in
 * SceneEntitySetMgr.mLocalMusicPathCache, through getMusicDataFromPath, or the results of a
 * recursive scan by getAllMusicFiles, which also adds to that shared cache. Entries built from
 * files get an empty id, "NONE" as singer, and a duration read with MediaMetadataRetriever.
 */
package com.jalvetec.standard.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.provider.MediaStore

import com.jalvetec.business.creative.MusicData
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.utils.isAudio
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.schedule

import io.reactivex.Single

import java.io.File

/**
 * Passing true for isSkipCache forces a full directory scan even when the cache already holds
 * files.
 */
fun Context.loadLocalMusic(isSkipCache: Boolean) = Single.create<List<MusicData>> { emitter ->
        val cursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            "_data like ?",
            arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}%"),
            "title_key"
        )
        val datas = ArrayList<MusicData>()
        // use closes the cursor when the loop ends; a null cursor skips the MediaStore step
        // entirely.
        cursor?.use {
            if (cursor.moveToFirst()) {
                // The loop stops after the last row or as soon as the subscriber disposes.
                do {
                    val ismusic = cursor.getString(
                        cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)
                    )
                    // continue inside do-while still runs the while condition, so a skipped row
                    // does not stall the cursor.
                    if (ismusic == null || ismusic.isEmpty() || ismusic == "0") {
                        continue
                    }
                    val path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    // A row is kept only if its path passes isAudio and the file still exists.
                    if (isAudio(path) && isFileExists(path)) {
                        val name = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                        val singer = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                        val _id = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        val duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        val data = MusicData(_id, name, singer, path, duration)
                        datas.add(data)
                    }
                } while (cursor.moveToNext() && !emitter.isDisposed)
            }
        }

        // The cache is reused only when not skipped and non-empty; otherwise the scan runs, which
        // is slow on first use.
        if (!isSkipCache && !SceneEntitySetMgr.mLocalMusicPathCache.isEmpty()) {
            getMusicDataFromPath(SceneEntitySetMgr.mLocalMusicPathCache, datas)
        } else {
            //todo 第一次调用比较耗时，要注意
            val rootPath = Environment.getExternalStorageDirectory().absolutePath
            getAllMusicFiles(rootPath, datas)
        }

        // Nothing is emitted once the subscriber has disposed.
        if (!emitter.isDisposed) emitter.onSuccess(datas)
    }.schedule()

/**
 * Adds one entry per file; a file with unreadable metadata or no duration makes toLong throw, is
 * printed and skipped, and the retriever is released either way.
 */
fun getMusicDataFromPath(lists: ArrayList<File>, datas: ArrayList<MusicData>) {
    for (file: File in lists) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            val duration = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
            datas.add(MusicData("", file.name, "NONE", file.absolutePath, duration))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }

    }
}

/**
 * Missing paths, and directories whose listFiles is null or empty, return without adding anything.
 */
fun getAllMusicFiles(dirName: String, datas: ArrayList<MusicData>) {
    val f = File(dirName)
    if (!f.exists()) { //判断路径是否存在
        return
    }

    if(f.isDirectory){
        val files = f.listFiles() //列出所有文件
        if (files == null || files.isEmpty()) {
            return
        }

//遍历文件夹
        val rootPath = Environment.getExternalStorageDirectory().absolutePath
//拆分path目录看看是第几层
        val rootLevel = rootPath.split(File.separator).size
        for (file: File in files) {
            if (file.isDirectory) { //判断是文件还是文件夹
                // Depth is measured against the root. For example, with a root of
                // /storage/emulated/0 (4 split parts), /storage/emulated/0/a/b/c/d gives 8 parts,
                // a difference of 4, so it is entered. One level deeper gives 5 and is skipped.
                val absolutePath = file.absolutePath
                //避免路径太深
                if (absolutePath.split(File.separator).size - rootLevel > 4) {
                    continue
                }
                getAllMusicFiles(absolutePath, datas)
            } else if (file.isFile) {
//堆文件名进行判断
                val name = file.name
                if (isAudio(name)) {
                    // The contains check, which uses File path equality, keeps repeat scans from
                    // duplicating cache entries.
                    if (!SceneEntitySetMgr.mLocalMusicPathCache.contains(file)) {
                        SceneEntitySetMgr.mLocalMusicPathCache.add(file)
                    }
                    // The cache entry is added before the metadata is read, so a file that fails
                    // here stays cached and is retried by getMusicDataFromPath.
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(file.absolutePath)
                        val duration = retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
                        datas.add(MusicData("", file.name, "NONE", file.absolutePath, duration))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        retriever.release()
                    }

                }
            }
        }
    }else if(f.isFile){
        val name = f.name
        if (isAudio(name)) {
            SceneEntitySetMgr.mLocalMusicPathCache.add(f)
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(f.absolutePath)
                val duration = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
                datas.add(MusicData("", f.name, "NONE", f.absolutePath, duration))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        }
    }
}
