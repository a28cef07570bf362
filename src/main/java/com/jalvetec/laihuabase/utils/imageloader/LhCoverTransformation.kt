/*
 * Glide bitmap transformation that centre-crops the decoded image to one width/height ratio. The
 * ratio is either fixed at construction or derived from the size Glide asks for. The input comes
 * back unchanged when no ratio can be found or when the crop would cover the whole bitmap. The id
 * string carries the ratio into disk cache keys and hashCode, and equals compares the ratio.
 */
package com.jalvetec.laihuabase.utils.imageloader

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.target.Target
import java.security.MessageDigest

/**
 * Crops a cover from the middle of the image to the width/height [ratio]; without a ratio, to the
 * ratio of the target view. The cut keeps the source's scale.
 */
class LhCoverTransformation @JvmOverloads constructor(private val ratio: Float = 0f) : BitmapTransformation() {

    /**
     * Putting the ratio in the id keeps cached results for different ratios apart; every instance
     * built with the default 0 shares one key.
     */
    private val id = "com.jalvetec.laihuabase.LhCoverTransformation$ratio"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val r = when {
            ratio > 0f -> ratio
            // SIZE_ORIGINAL means the target gave no real size, so no ratio can be derived and the
            // bitmap is passed through as it is.
            outWidth > 0 && outHeight > 0 && outWidth != Target.SIZE_ORIGINAL && outHeight != Target.SIZE_ORIGINAL ->
                outWidth.toFloat() / outHeight
            else -> return toTransform
        }
        val w = toTransform.width
        val h = toTransform.height
        var cropW = w
        // The full width is tried first: a 1000x800 source at ratio 2 keeps 1000x500, while at
        // ratio 1 the 1000 height overflows 800, so the crop becomes 800x800.
        var cropH = (w / r).toInt()
        if (cropH > h) {
            cropH = h
            cropW = (h * r).toInt()
        }
        // Truncation can give 0 for extreme ratios; clamping keeps the size passed to createBitmap
        // between 1 and the source size.
        cropW = cropW.coerceIn(1, w)
        cropH = cropH.coerceIn(1, h)
        if (cropW == w && cropH == h) return toTransform
        return Bitmap.createBitmap(toTransform, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) = other is LhCoverTransformation && other.ratio == ratio

    override fun hashCode() = id.hashCode()
}
