/*
 * Draws a card from a bottom bitmap set by the caller and one of two top bitmaps, chosen by
 * selectType. The top bitmaps are decoded from drawables and center-cropped in onSizeChanged, so
 * nothing appears until the view has a non-zero size and bitmapBottom is set. onDraw shifts the
 * bottom bitmap down and blends the top bitmap into it with the Porter-Duff mode chosen by
 * localPicMode. It then draws the top bitmap again on a nested layer.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalvetec.standard.R

class BlurSelectCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap1: Bitmap? = null
    private var bitmap2: Bitmap? = null
    var bitmapBottom: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read only in onDraw, and it has no setter, so a change shows on the next redraw.
     */
    var localPicMode = false

    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
    }
    private val paint2 = Paint(paint)

    private val path = Path()
    enum class SelectType{
        LEFT,
        RIGHT

    }
    var selectType = SelectType.LEFT
    set(value) {
        field = value
        invalidate()
    }
    /**
     * DST_ATOP keeps the destination only where the source has alpha and fills the rest with the
     * source; SRC_ATOP draws the source only over pixels the destination already covers.
     */
    private val pMode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    private val webMode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    /**
     * 打包码中纹理图片,左右两边闭合所占的总宽高的比例
     */
    val clipPicContentRatio = 0.83f
    private val drawRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until all three bitmaps are set; bitmap1 and bitmap2 are made once the
        // view has a size, so the early return also keeps the !! calls in getTopBitmap from
        // throwing.
        if (bitmap1 == null || bitmap2 == null || bitmapBottom == null) {
            return
        }

        paint.xfermode = null
        // The offscreen layer makes the xfermode blend the top bitmap against the bottom bitmap
        // alone, not against what is already on the canvas.
        val saveLayer = canvas.saveLayer(null, null)

        // The bottom bitmap starts below the top by the height share outside clipPicContentRatio;
        // for a 300 px tall view that is 300 × 0.17 = 51 px.
        val bottomOffset = (measuredHeight * (1 - clipPicContentRatio))
        canvas.drawBitmap(bitmapBottom!!, 0f, bottomOffset, paint)
        if (localPicMode) {
            paint.xfermode = pMode
        } else {
            paint.xfermode = webMode
        }
        canvas.drawBitmap(getTopBitmap(), 0f, 0f, paint)


        val saveLayer1 = canvas.saveLayer(null, null)
        // paint2 was copied from paint before any xfermode was set, so this pass draws with normal
        // source-over blending.
        canvas.drawBitmap(getTopBitmap(), 0f, 0f, paint2)
        canvas.restoreToCount(saveLayer1)
        canvas.restoreToCount(saveLayer)
    }

    private fun getTopBitmap(): Bitmap {
        return when (selectType) {
            SelectType.LEFT -> bitmap1!!
            SelectType.RIGHT -> bitmap2!!
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawRect.left = 0f
        drawRect.top = 0f
        drawRect.right = measuredWidth.toFloat()
        drawRect.bottom = measuredHeight.toFloat()
        if (w != 0 && h != 0) {
            bitmap1 = getBitmap(context, R.drawable.vip_card_sel_1, w, h)
            bitmap2 = getBitmap(context, R.drawable.vip_card_sel_2, w, h)
            invalidate()
        }
    }

    private fun dp2px(dpValue: Float): Float {
        val scale: Float = resources.displayMetrics.density
        return (dpValue * scale)
    }

    /**
     * Center-crops the decoded drawable to the target aspect ratio, scales it to width by height,
     * and recycles the decoded original. Example: a 1000×600 image for a 500×500 view gives min(2,
     * 1.2) = 1.2, a 600×600 crop at x = 200, y = 0, then a scale of 500/600 to 500×500.
     */
    private fun getBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
        if (bitmap.width != width || bitmap.height != height) {
            val min = Math.min(bitmap.width * 1f / width, bitmap.height * 1f / height)
            val scaleW = (width * min).toInt()
            val scaleH = (height * min).toInt()

            val matrix = Matrix()
            matrix.postScale(width * 1f / scaleW, height * 1f / scaleH)

            val createBitmap = Bitmap.createBitmap(
                bitmap,
                (bitmap.width - scaleW) / 2,
                (bitmap.height - scaleH) / 2,
                scaleW,
                scaleH,
                matrix,
                true
            )
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return createBitmap
        }
        return bitmap
    }
}
