/*
 * Validates and stores the root folder for sprite frame caches, and hands out one MMapCache per
 * decode type under it. init must succeed before get, which otherwise throws. clear drops all
 * cache instances and removes the sprite_frame folder, renaming it aside first so that the
 * recursive delete runs on an IO thread.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.cache

import android.os.Environment
import android.util.Log

import com.jalvetec.kt.module.creative.core.sprite_cache.cache.base.ICache
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.media.libyuv.YUVUtil

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ConcurrentHashMap

object CachePool {
    @Volatile
    private var cacheDir: String? = null
    private val map = ConcurrentHashMap<DecodeType, ICache>()

    @Synchronized
    fun init(cacheDir: String) {
        // Rejects empty, uncreatable, unreadable or unwritable folders, and the external storage
        // root, matched either as the literal /sdcard/ or as the path Environment reports. If that
        // lookup fails, runCatching turns it into no match.
        if (cacheDir.isEmpty()) throw IllegalArgumentException("该目录无效; 错误的cacheDir=$cacheDir")
        val fileCacheDir = File(cacheDir)
        if (!fileCacheDir.exists()) {
            if (!fileCacheDir.mkdirs()) throw IllegalArgumentException("该目录无法创建; 错误的cacheDir=$cacheDir")
        }
        if (!fileCacheDir.canRead() || !fileCacheDir.canWrite())
            throw IllegalArgumentException("该目录无法读写或访问,请检查目标目录访问权限;错误的cacheDir=$cacheDir")
        if (cacheDir == "/sdcard/" || cacheDir == kotlin.runCatching { Environment.getExternalStorageDirectory().absolutePath }.getOrNull()) {
            throw IllegalArgumentException("请不要传递可能出现误删的危险目录; 错误的cacheDir=$cacheDir")
        }
        this.cacheDir = cacheDir
    }

    @Synchronized
    fun setLowDiskSpaceModel(enable:Boolean){
        YUVUtil.setLowDiskSpaceModel(enable)
    }

    @Synchronized
    fun get(decodeType: DecodeType): ICache {
        val cacheDir = this.cacheDir ?: throw RuntimeException("请先调用 CachePool.init() 初始化路径 ; Error: cacheDir is null")
        // Creates each type's cache lazily; each cache gets its own subfolder named after the enum
        // constant, such as GIF.
        if (map[decodeType] == null) {
            map[decodeType] = MMapCache(cacheDir, decodeType.name)
        }
        return map[decodeType]!!
    }

    @Synchronized
    fun clear() {
        // The map is cleared before clear returns, so get never hands out old caches after it.
        map.clear()
        val frameDir = File("$cacheDir/sprite_frame")
        val trashDir = File("$cacheDir/sprite_frame_trash_${System.nanoTime()}")
        // Renaming is quick and frees the sprite_frame name at once for new caches, while the
        // nanoTime suffix keeps successive trash folders apart. If the rename fails, the folder is
        // deleted synchronously here instead, and the background delete then has only a missing
        // trash folder to handle.
        if (!frameDir.renameTo(trashDir)) frameDir.deleteRecursively()
        Completable.create {
            try {
                val startTime = System.currentTimeMillis()
                val isClear = trashDir.deleteRecursively()
                Log.d("CachePool", "删除资源耗时${System.currentTimeMillis() - startTime}MS,结果 $isClear")
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({
                    Log.d("CachePool", "删除资源完成")
                }, {
                    it.printStackTrace()
                })
    }
}
