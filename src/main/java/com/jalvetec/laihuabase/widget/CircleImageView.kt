/*
 * Draws the drawable itself instead of leaving it to ImageView. Each onDraw turns the drawable
 * into a bitmap and scales it so its shorter side covers the circle's diameter. The bitmap is
 * centred and painted through a BitmapShader as a circle. This comes after the optional fill and
 * before the optional ring. Styled attributes are read once in init, and the colour and width
 * setters redraw when changed.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.jalvetec.kt.module.base.R
import kotlin.math.max
import kotlin.math.min

/**
 * An image view that shows its picture cropped to a circle (centre crop), with an optional fill
 * under it and an optional ring around it (civ_border_width / civ_border_color / civ_fill_color).
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()

    var borderWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    var fillColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    /**
     * When true, the fill and picture reach the outer edge and the ring is drawn over them; when
     * false, they stop borderWidth inside it.
     */
    var borderOverlay: Boolean = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0)
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0)
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK)
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false)
        fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT)
        a.recycle()
    }

    fun setBorderColorResource(@ColorRes res: Int) {
        borderColor = ContextCompat.getColor(context, res)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The circle fits the shorter side and is centred on the whole view, padding not counted.
        val outer = min(width, height) / 2f
        val inner = if (borderOverlay) outer else outer - borderWidth
        if (fillColor != Color.TRANSPARENT) {
            fillPaint.color = fillColor
            canvas.drawCircle(cx, cy, inner, fillPaint)
        }
        val bitmap = toBitmap(drawable)
        if (bitmap != null && inner > 0) {
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // Centre-crop scale: the larger of the two factors makes the shorter side cover the
            // diameter. A 200x100 bitmap in a 50 px radius scales by 1, so the middle 100 px of
            // its width shows.
            val scale = max(2 * inner / bitmap.width, 2 * inner / bitmap.height)
            shaderMatrix.reset()
            shaderMatrix.setScale(scale, scale)
            // The translation comes after the scale, so the scaled bitmap's centre lands on the
            // view centre.
            shaderMatrix.postTranslate(cx - bitmap.width * scale / 2f, cy - bitmap.height * scale / 2f)
            shader.setLocalMatrix(shaderMatrix)
            bitmapPaint.shader = shader
            canvas.drawCircle(cx, cy, inner, bitmapPaint)
        }
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside outer.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint)
        }
    }

    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable) return drawable.bitmap
        // Drawables without an intrinsic size, such as colour drawables, are rendered at the view
        // size, at least 1 px.
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: width.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: height.coerceAtLeast(1)
        // Non-bitmap drawables get a new bitmap on every draw.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        drawable.setBounds(0, 0, c.width, c.height)
        drawable.draw(c)
        return bitmap
    }
}
