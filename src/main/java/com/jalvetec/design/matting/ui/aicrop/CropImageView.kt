/*
 * Maps a crop window drawn over a fitted picture back to the picture's pixels. setImageBitmap and
 * onSizeChanged both run layoutImage, which fits the picture and resets the window to its starting
 * place. onTouchEvent picks on ACTION_DOWN which edges a drag moves, or whether it moves the whole
 * window. Each ACTION_MOVE then applies the delta from lastX/lastY, clamped to imageRect. onDraw
 * shades the picture outside the window, and getCroppedImage scales the window by the
 * bitmap-to-view ratio.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows a picture fitted in the view with a crop window over it: dragging inside the window moves it,
 * dragging near an edge or a corner resizes it (never past the picture, never under [minSize] px).
 * [getCroppedImage] cuts the window's part out of the picture at the picture's own resolution.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class Guidelines { OFF, ON_TOUCH, ON }

    /**
     * Setting this redraws at once; ON_TOUCH shows the thirds only while a drag is on.
     */
    var guidelines = Guidelines.ON_TOUCH
        set(value) {
            field = value
            invalidate()
        }

    private var bitmap: Bitmap? = null
    /** The picture's place in the view, and the crop window, in view coordinates. */
    private val imageRect = RectF()
    val cropRect = RectF()
    /**
     * This is in raw px, unlike touchRadius, which scales 24 by density (72 px at density 3).
     */
    private val minSize = 40f
    private val touchRadius = 24 * resources.displayMetrics.density

    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private val borderPaint = Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 3f }
    private val guidePaint = Paint().apply { color = 0xAAFFFFFF.toInt(); strokeWidth = 1f }

    /**
     * touching holds from a down that hit an edge band or the window until up or cancel. The drag
     * flags name the edges that follow the finger; none set means the whole window moves.
     */
    private var touching = false
    private var dragLeft = false
    private var dragTop = false
    private var dragRight = false
    private var dragBottom = false
    private var lastX = 0f
    private var lastY = 0f

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        layoutImage()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutImage()
    }

    private fun layoutImage() {
        val bm = bitmap ?: return
        if (width == 0 || height == 0) return
        // Fit inside the view: for example, a 2000x1000 picture in a 1000x1000 view gives scale
        // 0.5 and a 1000x500 rect from y 250 to y 750.
        val scale = minOf(width.toFloat() / bm.width, height.toFloat() / bm.height)
        val w = bm.width * scale
        val h = bm.height * scale
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        // the window starts on the whole picture less a tenth on each side
        cropRect.set(imageRect)
        // With that 1000x500 rect, the window becomes 800x400 at (100,300)-(900,700).
        cropRect.inset(w / 10, h / 10)
    }

    /** The picture's part under the crop window, or null before a picture is set. */
    fun getCroppedImage(): Bitmap? {
        val bm = bitmap ?: return null
        // Before layout, the whole picture is returned uncropped.
        if (imageRect.isEmpty) return bm
        // One ratio serves both axes because the fit keeps the aspect. In the example, scale 2
        // maps the window (100,300)-(900,700) to left 200, top 100, size 1600x800.
        val scale = bm.width / imageRect.width()
        val left = ((cropRect.left - imageRect.left) * scale).roundToInt().coerceIn(0, bm.width - 1)
        val top = ((cropRect.top - imageRect.top) * scale).roundToInt().coerceIn(0, bm.height - 1)
        // Clamped so the cut stays inside the bitmap after rounding and is at least 1 px.
        val w = (cropRect.width() * scale).roundToInt().coerceIn(1, bm.width - left)
        val h = (cropRect.height() * scale).roundToInt().coerceIn(1, bm.height - top)
        return Bitmap.createBitmap(bm, left, top, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bm = bitmap ?: return
        canvas.drawBitmap(bm, null, imageRect, null)
        // Four bands cover the picture outside the window without overlapping: full width above
        // and below, then left and right at the window's height.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint)
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint)
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint)
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint)
        canvas.drawRect(cropRect, borderPaint)
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (i in 1..2) {
                val x = cropRect.left + cropRect.width() * i / 3
                val y = cropRect.top + cropRect.height() * i / 3
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidePaint)
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guidePaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on the down means the rest of that gesture is not delivered here.
        if (bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // An edge counts when the down is within touchRadius of it and inside the window's
                // span widened by touchRadius, so a corner catches two edges. When the window is
                // narrower than two radii, left wins over right and top wins over bottom.
                val nearX = event.x > cropRect.left - touchRadius && event.x < cropRect.right + touchRadius
                val nearY = event.y > cropRect.top - touchRadius && event.y < cropRect.bottom + touchRadius
                dragLeft = nearY && abs(event.x - cropRect.left) < touchRadius
                dragRight = nearY && !dragLeft && abs(event.x - cropRect.right) < touchRadius
                dragTop = nearX && abs(event.y - cropRect.top) < touchRadius
                dragBottom = nearX && !dragTop && abs(event.y - cropRect.bottom) < touchRadius
                // A down outside both the bands and the window leaves touching false, so later
                // moves are ignored.
                touching = dragLeft || dragRight || dragTop || dragBottom || cropRect.contains(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (touching) {
                val dx = event.x - lastX
                val dy = event.y - lastY
                if (dragLeft || dragRight || dragTop || dragBottom) {
                    // Each edge stays between the picture's side and minSize from the opposite
                    // edge. The maxOf and minOf keep the coerceIn range non-empty when the window
                    // is already thinner than minSize near that side.
                    if (dragLeft) cropRect.left = (cropRect.left + dx).coerceIn(imageRect.left, maxOf(imageRect.left, cropRect.right - minSize))
                    if (dragRight) cropRect.right = (cropRect.right + dx).coerceIn(minOf(cropRect.left + minSize, imageRect.right), imageRect.right)
                    if (dragTop) cropRect.top = (cropRect.top + dy).coerceIn(imageRect.top, maxOf(imageRect.top, cropRect.bottom - minSize))
                    if (dragBottom) cropRect.bottom = (cropRect.bottom + dy).coerceIn(minOf(cropRect.top + minSize, imageRect.bottom), imageRect.bottom)
                } else {
                    // Moves the whole window by the delta, clamped so no side passes the picture.
                    // For example, with the window's left 30 px inside the picture, a dx of -50
                    // becomes -30.
                    cropRect.offset(
                        dx.coerceIn(imageRect.left - cropRect.left, imageRect.right - cropRect.right),
                        dy.coerceIn(imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom)
                    )
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                invalidate()
            }
        }
        // The last position is stored on every event, down included, so the first move's delta
        // counts from the down.
        lastX = event.x
        lastY = event.y
        return true
    }
}
