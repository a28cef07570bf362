package com.jalvetec.laihuabase.utils.imageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image with [radius] after shrinking it by [sampling]. With [rect] (fractions of the
 * image) only that region is blurred; the rest keeps the sharp source at full size.
 */
class BlurTransformation @JvmOverloads constructor(
    private val radius: Int,
    private val sampling: Int = 1,
    private val rect: RectF? = null
) : BitmapTransformation() {

    private val id = "com.jalvetec.laihuabase.BlurTransformation$radius,$sampling,$rect"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        val s = sampling.coerceAtLeast(1)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        val small = pool.get((w / s).coerceAtLeast(1), (h / s).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(small).apply {
            scale(small.width.toFloat() / w, small.height.toFloat() / h)
            drawBitmap(toTransform, 0f, 0f, paint)
        }
        blur(small, radius, true)
        val region = rect ?: return small
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            drawBitmap(toTransform, 0f, 0f, paint)
            val src = Rect((region.left * small.width).toInt(), (region.top * small.height).toInt(),
                (region.right * small.width).toInt(), (region.bottom * small.height).toInt())
            val dst = Rect((region.left * w).toInt(), (region.top * h).toInt(), (region.right * w).toInt(), (region.bottom * h).toInt())
            drawBitmap(small, src, dst, paint)
        }
        pool.put(small)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.id == id

    override fun hashCode() = id.hashCode()
}
