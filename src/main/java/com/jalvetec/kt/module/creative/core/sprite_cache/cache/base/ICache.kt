/*
 * Contract for reading and writing frame bitmaps at paths, deriving per-frame cache paths, and
 * clearing the cache.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.cache.base

import android.graphics.Bitmap

interface ICache {
    fun readFromDisk(bitmap: Bitmap, path: String): Boolean
    fun writeToDisk(bitmap: Bitmap, path: String): Boolean
    fun getFrameCacheFolder(index: Int, path: String): String
    fun deleteAllCache()
}
