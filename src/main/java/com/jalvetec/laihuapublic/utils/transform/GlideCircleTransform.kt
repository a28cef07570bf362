package com.jalvetec.laihuapublic.utils.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Crops the image to a centred circle and rings it with a border of borderWidth dp in borderColor.
 */
class GlideCircleTransform(context: Context, borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    private val borderPx = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        val x = (toTransform.width - size) / 2
        val y = (toTransform.height - size) / 2
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val radius = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(android.graphics.Matrix().apply { setTranslate(-x.toFloat(), -y.toFloat()) })
            }
        }
        canvas.drawCircle(radius, radius, radius, paint)
        if (borderPx > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = borderColor
                strokeWidth = borderPx
            }
            canvas.drawCircle(radius, radius, radius - borderPx / 2, border)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideCircleTransform$borderPx$borderColor".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is GlideCircleTransform && other.borderPx == borderPx && other.borderColor == borderColor

    override fun hashCode(): Int = "GlideCircleTransform$borderPx$borderColor".hashCode()
}
