/*
 * A color-picker loupe view: it draws a bitmap, then a circular region around the touch point
 * magnified 2x, surrounded by white, gray and sampled-color rings, and reports the pixel color
 * under the center. Touch events only store coordinates and invalidate, and onDraw clamps them to
 * the bitmap, samples the pixel, paints, then notifies the listener. setCanvasBitmap must be
 * called before the first draw because onDraw reads the lateinit bitmap. The listener sits in the
 * companion object, so it is shared by every instance and the last one set wins.
 */
package com.jalvetec.design.puzzle.colorpicker.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.laihuapublic.utils.ConvertUtils

class ColorMagnifierView : View {

    constructor(context: Context) : super(context) {
        mPath.addCircle(magnifierViewRadius, magnifierViewRadius, magnifierViewRadius, Path.Direction.CW)
        mMatrix.setScale(FACTOR, FACTOR)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The clip circle and the 2x scale are set up in each constructor, and the draw math
        // above relies on both.
        mPath.addCircle(magnifierViewRadius, magnifierViewRadius, magnifierViewRadius, Path.Direction.CW)
        mMatrix.setScale(FACTOR, FACTOR)
    }

    private lateinit var mPaint: Paint
    private lateinit var mBitmap: Bitmap
    private var circleX: Float = 0.toFloat()
    private var circleY: Float = 0.toFloat()
    private var mPath: Path = Path()
    private var mMatrix: Matrix = Matrix()
    private var circleColor = Color.BLACK
    /**
     * The radius in pixels; the clip circle's center and the translate math in magnifierCircle
     * both use it.
     */
    private val magnifierViewRadius by lazy {
        ConvertUtils.dp2px(context, 42f).toFloat()
    }
    private val FACTOR = 2f

    private val size50dp by lazy {
        ConvertUtils.dp2px(context, 50f).toFloat()
    }
    private val size46_5dp by lazy {
        ConvertUtils.dp2px(context, 46.5f).toFloat()
    }
    private val size44dp by lazy {
        ConvertUtils.dp2px(context, 44f).toFloat()
    }
    private val size6_5dp by lazy {
        ConvertUtils.dp2px(context, 6.5f).toFloat()
    }
    private val size5dp by lazy {
        ConvertUtils.dp2px(context, 5f).toFloat()
    }
    private val size5_25dp by lazy {
        ConvertUtils.dp2px(context, 5.25f).toFloat()
    }
    private val size2dp by lazy {
        ConvertUtils.dp2px(context, 2f).toFloat()
    }
    private val size0_5dp by lazy {
        ConvertUtils.dp2px(context, 0.5f).toFloat()
    }

    companion object {
        private var mColorChangeListener: ColorChangeListener? = null

        fun setColorChangeListener(colorChangeListener: ColorChangeListener) {
            mColorChangeListener = colorChangeListener
        }
    }


    fun setCanvasBitmap(bitmap: Bitmap) {
        this.mBitmap = bitmap
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring helpers share this one Paint, and each sets its own color and style before
        // drawing.
        mPaint = Paint()
        // The point (0,0) counts as unset, so the first draw centers the loupe; a touch exactly at
        // (0,0) is also re-centered.
        if (circleX == 0f && circleY == 0f) {
            circleX = width / 2f
            circleY = height / 2f
        }
        setCircleXY()

        // getPixel needs in-range coordinates, so the clamp in setCircleXY must run first. The
        // clamp uses the bitmap's size, not the view's.
        circleColor = mBitmap.getPixel(circleX.toInt(), circleY.toInt())

        //---- 圆
        magnifierCircle(canvas, circleX, circleY)

        // This runs on every draw, so the listener can get the same color repeatedly.
        mColorChangeListener?.let {
            mColorChangeListener?.colorChanged(circleColor)
        }
    }

    private fun magnifierCircle(canvas: Canvas?, x: Float, y: Float) {
        canvas?.drawBitmap(mBitmap, 0f, 0f, null)

        // save/restore limits the clip and both translates to the zoomed image, so the rings are
        // drawn in plain view coordinates.
        canvas?.save()

        canvas?.translate(x - magnifierViewRadius, y - magnifierViewRadius)

        canvas?.clipPath(mPath)

        // Together with the first translate, this places the origin at (-x, -y), so at scale 2
        // bitmap pixel x lands on screen x. Example: at x=100, pixel 100 maps to -100+200=100 and
        // pixel 110 maps to 120, so the zoom stays centered on the finger.
        canvas?.translate(magnifierViewRadius - x * FACTOR, magnifierViewRadius - y * FACTOR)

        canvas?.drawBitmap(mBitmap, mMatrix, null)

        canvas?.restore()

        // Rings are drawn in this order, so later ones paint over earlier ones: outer radii 50,
        // 46.5 and 44 dp, then the inner 6.5 and 5.25 dp strokes and a 5 dp filled dot.
        outWhiteCircle(canvas, circleX, circleY)
        outGrayCircle(canvas, circleX, circleY)
        outColorCircle(canvas, circleX, circleY, circleColor)
        interWhiteCircle(canvas, circleX, circleY)
        interGrayCircle(canvas, circleX, circleY)
        interColorCircle(canvas, circleX, circleY, circleColor)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                circleX = event.x
                circleY = event.y

                invalidate()
            }
        }
        // Returning true even for other actions keeps the view receiving the rest of the gesture.
        return true
    }

    //最外圈的白色圈
    private fun outWhiteCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size5dp
        canvas?.drawCircle(x, y, size50dp, mPaint)
    }

    //次外圈的灰色圈
    private fun outGrayCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.parseColor("#949494")
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size2dp
        canvas?.drawCircle(x, y, size46_5dp, mPaint)
    }

    //中间的颜色圈
    private fun outColorCircle(canvas: Canvas?, x: Float, y: Float, color: Int) {
        mPaint.color = color
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size5dp
        canvas?.drawCircle(x, y, size44dp, mPaint)
    }

    /**
     * Example: a 1080-wide bitmap turns x=1200 into 1079 and x=-5 into 0. A 2000-tall bitmap turns
     * y>1550 into 1549. If the bitmap is under 450 tall, the first y clamp goes negative and the
     * second resets it to 0.
     */
    private fun setCircleXY() {
        if (circleX >= mBitmap.width) {
            circleX = (mBitmap.width - 1).toFloat()
        } else if (circleX < 0) {
            circleX = 0f

        }

        if (circleY > mBitmap.height - 450) {
            circleY = (mBitmap.height - 450 - 1).toFloat()
        }
        if (circleY < 0) {
            circleY = 0f
        }
    }

    //小白色圆圈
    private fun interWhiteCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size2dp
        canvas?.drawCircle(x, y, size6_5dp, mPaint)
    }

    //小灰色圆圈
    private fun interGrayCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.parseColor("#4F4F4F")
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size0_5dp
        canvas?.drawCircle(x, y, size5_25dp, mPaint)
    }

    //中间的颜色圈
    private fun interColorCircle(canvas: Canvas?, x: Float, y: Float, color: Int) {
        mPaint.color = color
        mPaint.style = Paint.Style.FILL
        // FILL ignores the stroke width left over from earlier helpers.
        canvas?.drawCircle(x, y, size5dp, mPaint)
    }
}
