package com.jalvetec.framework.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import java.io.File

/**
 * An in-memory bitmap cache (an eighth of the heap, by bytes), keyed by any value's text: a file
 * path, a url's local file, a hash. Lookups by a path of an existing file load it on a miss.
 */
object BitmapCacheManager {

    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    @JvmStatic
    fun putBitmap(key: Any?, bitmap: Bitmap?) {
        if (key == null || bitmap == null || bitmap.isRecycled) return
        cache.put(key.toString(), bitmap)
    }

    @JvmStatic
    fun putBitmapKey(key: Any?, bitmap: Bitmap?) = putBitmap(key, bitmap)

    @JvmStatic
    fun removeBitmap(key: Any?) {
        if (key != null) cache.remove(key.toString())
    }

    /** The cached bitmap of [key]; on a miss, a file at that path is decoded and cached. */
    @JvmStatic
    @JvmOverloads
    fun getBitmap(key: Any?, usePool: Boolean = false): Bitmap? {
        val k = key?.toString() ?: return null
        cached(k)?.let { return it }
        if (!File(k).isFile) return null
        return ImageUtils.getImageFromPath(k)?.also { cache.put(k, it) }
    }

    /** The file at [path], decoded to fit [width] x [height]; cached per size. */
    @JvmStatic
    fun getBitmap(path: String?, width: Int, height: Int): Bitmap? {
        if (path == null) return null
        val k = "$path@${width}x$height"
        cached(k)?.let { return it }
        return ImageUtils.getImageFromPath(path, width, height, maxScale = true)?.also { cache.put(k, it) }
    }

    /** The drawable resource drawn at [width] x [height]; cached per size. */
    @JvmStatic
    fun getBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? {
        val k = "res:$resId@${width}x$height"
        cached(k)?.let { return it }
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        return drawable.toBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1)).also { cache.put(k, it) }
    }

    /** The drawable resource drawn as a [size] square. */
    @JvmStatic
    fun getBitmap(context: Context, resId: Int, size: Int): Bitmap? = getBitmap(context, resId, size, size)

    /** Only what is cached for [key], and only when it has this size; never loads. */
    @JvmStatic
    fun getBitmapNotLoader(key: Any?, width: Int, height: Int): Bitmap? {
        val bitmap = cached(key?.toString() ?: return null) ?: return null
        return if (bitmap.width == width && bitmap.height == height) bitmap else null
    }

    /** The file at [path] decoded no larger than the screen; cached. */
    @JvmStatic
    fun getResizedBitmap(path: String?): Bitmap? {
        if (path == null) return null
        val metrics = Utils.getResources().displayMetrics
        return getBitmap(path, metrics.widthPixels, metrics.heightPixels)
    }

    private fun cached(key: String): Bitmap? {
        val bitmap = cache.get(key) ?: return null
        if (bitmap.isRecycled) {
            cache.remove(key)
            return null
        }
        return bitmap
    }
}
