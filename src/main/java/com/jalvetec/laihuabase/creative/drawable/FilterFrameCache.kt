/*
 * Keeps filtered frame bitmaps in memory, keyed by frame index, in an LRU cache built on first
 * use.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap

import com.orhanobut.logger.Logger

class FilterFrameCache(url: String?){
    private val TAG = this::class.java.name
    private val lruCache : FrameLruCache by lazy {
        // The budget is a twelfth of the heap limit, in bytes; for example, a 256 MB limit gives
        // about 21.3 MB.
        val maxSize : Int = (Runtime.getRuntime().maxMemory() / 12).toInt()
        Logger.t(TAG).d("lru max size :$maxSize ")
        FrameLruCache(maxSize, maxSize)
    }

    fun getLruBmp(index: Int) : Bitmap? {
        return lruCache[index]
    }

    fun writeBmp(index: Int, b : Bitmap) {
        // Puts only when the index is absent, so an existing bitmap is kept.
        getLruBmp(index)?: lruCache.put(index, b)
    }

    fun release() {
        // Shrinking to one byte evicts every non-empty bitmap.
        lruCache.resize(1)
    }
}
