/*
 * Sizes each cached bitmap by its byte count, so the cache capacity is in bytes; a null value
 * counts as one.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.util.LruCache

class FrameLruCache(private val maxSize: Int, size : Int) : LruCache<Int, Bitmap>(maxSize){

    override fun sizeOf(key: Int?, value: Bitmap?): Int {
        return value?.byteCount ?: super.sizeOf(key, value)
    }
}
