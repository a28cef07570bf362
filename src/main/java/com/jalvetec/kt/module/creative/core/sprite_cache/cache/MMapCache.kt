/*
 * Stores decoded bitmaps as raw ABGR pixel files, one per frame, in a per-type folder under
 * sprite_frame, copying pixels in and out through YUVUtil.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.cache

import android.graphics.Bitmap

import com.jalvetec.kt.module.creative.core.sprite_cache.cache.base.ICache
import com.jalvetec.media.libyuv.YUVUtil

import java.io.File

import kotlin.math.abs

open class MMapCache(private val cacheDir: String, private val typeName: String) : ICache {
    // Created lazily on first access; reset to null after the cache is deleted
    var baseCacheFolder: File? = null
        get() {
            if (field == null) {
                val dir = File("$cacheDir/sprite_frame/$typeName")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                field = dir
            }
            return field!!
        }
        private set

    override fun getFrameCacheFolder(index: Int, path: String): String {
        // The file name combines the frame index with the absolute hash of the source path. For
        // example, index 3 and a path hash of -4521 in a GIF cache give cache_3_4521.frame_GIF.
        return "$baseCacheFolder/cache_${index}_${abs(path.hashCode())}.frame_$typeName"
    }

    override fun deleteAllCache() {
        baseCacheFolder?.deleteRecursively()
        baseCacheFolder = null
    }

    override fun writeToDisk(bitmap: Bitmap, path: String): Boolean {
        val file = File(path)
        // The parent folder is created first because a path built earlier by getFrameCacheFolder
        // may point into a folder that deleteAllCache has since removed.
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        return YUVUtil.copyPixelsToABGRFile(bitmap, path)
    }

    override fun readFromDisk(bitmap: Bitmap, path: String): Boolean {
        val file = File(path)
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        // Fills the caller's bitmap in place instead of returning a new one; the Boolean reports
        // whether the copy succeeded.
        return YUVUtil.copyPixelsFromABGRFile(bitmap, path)
    }
}
