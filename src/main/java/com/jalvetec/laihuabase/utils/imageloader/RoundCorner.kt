/*
 * Glide transformation that clips a bitmap to a rectangle with its own radius per corner. Radii
 * come in as dp and are stored as px. `transform` paints the source through a clamped
 * `BitmapShader` into a same-sized pooled ARGB_8888 bitmap, but only inside a rounded path, so
 * pixels outside the corners stay transparent. `equals` and `hashCode` compare the px radii, and
 * `updateDiskCacheKey` hashes an ID built from the dp values. Instances with the same radii
 * therefore share cache entries.
 */
package com.jalvetec.laihuabase.utils.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.jalvetec.framework.utils.ViewUtils

import java.security.MessageDigest

/**
 * Corners left at the default 0 stay square.
 */
class RoundCorner constructor(leftTop: Float = 0f, rightTop: Float = 0f, rightBottom: Float = 0f, leftBottom: Float = 0f) :
        BitmapTransformation() {

    /**
     * Uses one radius for all four corners.
     */
    constructor(r: Float) : this(r, r, r, r)

    /**
     * Built from the dp constructor parameters, not the px fields, in the order left-top,
     * right-top, left-bottom, right-bottom.
     */
    private val ID = "com.jalvetec.laihuabase.RoundCorner$leftTop$rightTop$leftBottom$rightBottom"
    private val leftTop = ViewUtils.dip2px(leftTop).toFloat()
    private val rightTop = ViewUtils.dip2px(rightTop).toFloat()
    private val leftBottom = ViewUtils.dip2px(leftBottom).toFloat()
    private val rightBottom = ViewUtils.dip2px(rightBottom).toFloat()
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)


    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        // The output keeps the source size; `outWidth` and `outHeight` are not used.
        val bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888)
        // Needed so the area outside the rounded path can be transparent.
        bitmap.setHasAlpha(true)

        val paint = Paint()
        paint.isAntiAlias = true

        val canvas = Canvas(bitmap)

        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())

        // `Path.addRoundRect` expects an x,y radius pair per corner, clockwise from top-left. That
        // is why bottom-right comes before bottom-left here.
        val radii = floatArrayOf(leftTop, leftTop,
                                 rightTop, rightTop,
                                 rightBottom, rightBottom,
                                 leftBottom, leftBottom
                                )
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundCorner
               && leftTop == other.leftTop
               && rightTop == other.rightTop
               && leftBottom == other.leftBottom
               && rightBottom == other.rightBottom
    }

    override fun hashCode(): Int {
        // Adds the class-name hash to each radius hash. Equal instances therefore always hash
        // alike, as `equals` requires.
        return javaClass.name.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
