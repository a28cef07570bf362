/*
 * Saves video thumbnail bitmaps to two disk stores and reads them back. One store is a size-capped
 * DiskLruCache in a fixed "video_thumb_lru" folder that every instance shares; the other is an
 * uncapped folder for each video source, named by cacheDirName. cacheBitmap writes to both stores,
 * and getBitmap checks the LRU entry before the per-source file. release closes the LRU cache and
 * deletes the per-source files in the background. Nothing reopens the cache afterwards, so release
 * should be the last call.
 */
package com.jalvetec.recordedit.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.bumptech.glide.disklrucache.DiskLruCache
import com.jalvetec.imgselector.tools.PictureFileUtils
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.IOException

/**
 * 视频截图工具 目录管理
 * 使用 DiskLruCache 对image文件进行管理
 */
class VideoBmpDiskCacheMgr(val context: Context, private val cacheDirName: String) {
    private var diskLruCache :DiskLruCache? = null
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, which still fits in Int before it is widened to Long.
     */
    private val MAX_SIZE:Long = 50 * 1024 * 1024     //最大50M

    init {
        initDiskLruCache()
    }

    fun getDiskCacheDir(context: Context, uniqueName: String): File {
        // The app-specific external cache is used when storage is mounted or can't be removed;
        // otherwise the internal cache is used.
        val cachePath: String = if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable())
        )
            context.externalCacheDir!!
                .path
        else
            context.cacheDir.path
        return File(cachePath + File.separator + uniqueName)
    }

    private var allCacheDir:File?=null

    private fun initDiskLruCache(){
        // Returns early so that an open cache is not opened a second time.
        if(diskLruCache != null && !diskLruCache!!.isClosed){
            return
        }
        try {
            val cacheDir = getDiskCacheDir(context, "video_thumb_lru")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // App version 1 with one value per key, which is why only index 0 is used below.
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, MAX_SIZE)
            //lru缓存最多50M，allCacheDir 不限大小
            allCacheDir = getDiskCacheDir(context, "video_thumb_all" + File.separator + cacheDirName)
            if (allCacheDir != null && !allCacheDir!!.exists()) {   //每个视频源一个文件夹
                allCacheDir!!.mkdirs()
            }
        } catch (e: IOException) {
            // On failure, either store may stay null, and the methods that use it then skip it.
            e.printStackTrace()
        }
    }

    private val DISK_CACHE_INDEX = 0
    /*
    * 缓存数据
    * */
    fun cacheBitmap(key:String,bitmap: Bitmap){
        allCacheDir?.let {
            try {
                val destFile = File(it, key)
                // An existing file is kept and never overwritten.
                if (!destFile.exists()) {
                    PictureFileUtils.saveBitmapFile(bitmap, destFile)
                }
            } catch (e: Exception) {
            }
        }
        var editor:DiskLruCache.Editor? = null
        try {
            // edit returns null while another edit on the same key is open, and in that case only
            // the per-source copy gets written.
            editor = diskLruCache?.edit(key)
            editor?.let {
                val file = it.getFile(DISK_CACHE_INDEX)
                PictureFileUtils.saveBitmapFile(bitmap, file)
                it.commit()
            }
        } catch (e: Exception) {
            try {
                // This discards a partial write so the key is not left locked.
                editor?.abortUnlessCommitted()
            } catch (e: Exception) {
            }
        }
    }


    fun getBitmap(key:String):Bitmap?{
        val snapshot = diskLruCache?.get(key)
        snapshot?.let {
            val file = it.getFile(DISK_CACHE_INDEX)
            // decodeFile returns null if the file can't be decoded.
            return  BitmapFactory.decodeFile(file.path)
        }?:run{
            //diskLruCache中没有，尝试 allCacheDir目录
            allCacheDir?.let {
                try {
                    val destFile = File(it, key)
                    if (destFile.exists()) {
                        JalvetecLogger.i("所有的目录直接返回")
                        return BitmapFactory.decodeFile(destFile.path)
                    }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * 这是个耗时操作，放在app退出界面来执行吧
     */
    fun release(){
        try {
            diskLruCache?.close()
        } catch (e: IOException) {
        }
        diskLruCache = null
        // Only the per-source folder is cleared; the LRU files stay on disk.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            //删除缓存,只有 allCacheDir
            allCacheDir?.let {
                try {
                    it.listFiles().forEach {
                        it.delete()
                    }
                    //全部清除以后，它的父级也删除
                    val result = it.delete()
                    JalvetecLogger.i("删除全部缓存的目录 $result")
                } catch (e: Exception) {
                }
            }
        }
    }
}
