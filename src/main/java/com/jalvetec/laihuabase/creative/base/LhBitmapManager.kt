package com.jalvetec.laihuabase.creative.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.jalvetec.framework.utils.ImageUtils
import java.io.File
import java.util.Locale

/**
 * The memory cache of the bitmaps the creative canvas draws (pictures, video frames, filtered
 * frames, icons), one sixth of the heap, keyed by file path (or another key the caller chooses).
 */
object LhBitmapManager {

    /** The Java callers' form of the one instance. */
    @JvmStatic
    fun getInstance(): LhBitmapManager = this

    private val cache: LruCache<String, Bitmap> by lazy {
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 6).toInt()
        object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.rowBytes * value.height / 1024
        }
    }

    private fun isPicture(key: String): Boolean {
        val lower = key.lowercase(Locale.getDefault())
        return lower.endsWith("png") || lower.endsWith("jpg") || lower.endsWith("jpeg") || lower.endsWith("webp")
    }

    fun getBitmap(key: String?): Bitmap? = getBitmap(key, true)

    /**
     * The cached bitmap of key; when there is none and createBitmap is set, a picture file of that
     * path is decoded and cached.
     */
    fun getBitmap(key: String?, createBitmap: Boolean): Bitmap? {
        if (key.isNullOrEmpty()) return null
        var bitmap = cache.get(key)
        if (bitmap == null && createBitmap && isPicture(key)) {
            val file = File(key)
            if (file.isFile) {
                bitmap = BitmapFactory.decodeFile(key)
                putBitmap(key, bitmap)
            }
        }
        return bitmap
    }

    /**
     * The cached bitmap of key at that size (or under key), else the picture file decoded at about
     * width x height and cached under key at that size.
     */
    fun getBitmap(key: String?, width: Int, height: Int): Bitmap? {
        if (key.isNullOrEmpty()) return null
        var bitmap = cache.get(sizeKey(key, width, height)) ?: cache.get(key)
        if (bitmap == null && isPicture(key)) {
            bitmap = ImageUtils.getImageFromPath(key, width, height)
            putBitmap(sizeKey(key, width, height), bitmap)
        }
        return bitmap
    }

    /**
     * A drawable resource scaled to outWidth x outHeight, cached under its id and size.
     */
    fun getBitmap(context: Context, resId: Int, outWidth: Int, outHeight: Int): Bitmap? {
        val key = String.format(Locale.getDefault(), "res%d_w%d_h%d", resId, outWidth, outHeight)
        var bitmap = cache.get(key)
        if (bitmap == null) {
            val origin = BitmapFactory.decodeResource(context.resources, resId) ?: return null
            bitmap = if (origin.width == outWidth && origin.height == outHeight) origin
            else Bitmap.createScaledBitmap(origin, outWidth, outHeight, true)
            putBitmap(key, bitmap)
        }
        return bitmap
    }

    /**
     * Only what is cached under key (or under key at that size): nothing is decoded.
     */
    fun getBitmapNotLoader(key: String?, width: Int, height: Int): Bitmap? {
        if (key.isNullOrEmpty()) return null
        return cache.get(sizeKey(key, width, height)) ?: cache.get(key)
    }

    /**
     * A picture of the app's assets, cached under its asset path.
     */
    fun getAssetsBitmap(context: Context, path: String): Bitmap? {
        cache.get(path)?.let { return it }
        val bitmap = try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        putBitmap(path, bitmap)
        return bitmap
    }

    fun putBitmap(key: String?, bitmap: Bitmap?) {
        if (key.isNullOrEmpty() || bitmap == null) return
        try {
            cache.put(key, bitmap)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Caches a frame made from key (a video or gif path) under that key, in place of the one before.
     */
    fun putBitmapKey(key: String?, bitmap: Bitmap?) {
        putBitmap(key, bitmap)
    }

    fun removeBitmap(key: String?) {
        if (key.isNullOrEmpty()) return
        cache.remove(key)
    }

    private fun sizeKey(key: String, width: Int, height: Int) = "${key}_w${width}_h$height"
}
