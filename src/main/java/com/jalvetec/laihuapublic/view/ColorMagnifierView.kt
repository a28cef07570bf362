/*
 * Shows a draggable colour-picker loupe over a bitmap. Touches move a centre point. Each redraw
 * clamps that point into the bitmap, reads the pixel there, and paints the bitmap with a 2x
 * enlarged circular patch centred on the point. Rings and a dot around it are tinted with the
 * sampled colour, which is then passed to a listener kept in the companion object and shared by
 * all instances. setCanvasBitmap must be called before the first draw, since onDraw and the
 * clamping read mBitmap.
 */
package com.jalvetec.laihuapublic.view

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
    private lateinit var mPaint: Paint
    private lateinit var mBitmap: Bitmap
    /**
     * Circle of radius magnifierViewRadius centred at (r, r), so it fits a box starting at the
     * origin; magnifierCircle moves that box onto the touch point before clipping.
     */
    private val mPath: Path = Path()
    private val mMatrix: Matrix = Matrix()
    private val magnifierViewRadius by lazy {
        ConvertUtils.dp2px(context, 42f).toFloat()
    }
    /**
     * Used by both mMatrix and the second translate in magnifierCircle; the two uses must match or
     * the enlarged patch drifts off the touch point.
     */
    private val FACTOR: Float = 2f

    //50dp
    private val size50dp by lazy {
        ConvertUtils.dp2px(context, 50f).toFloat()
    }

    //46.5dp
    private val size46_5dp by lazy {
        ConvertUtils.dp2px(context, 46.5f).toFloat()
    }

    //44dp
    private val size44dp by lazy {
        ConvertUtils.dp2px(context, 44f).toFloat()
    }

    //6.5dp
    private val size6_5dp by lazy {
        ConvertUtils.dp2px(context, 6.5f).toFloat()
    }

    //5dp
    private val size5dp by lazy {
        ConvertUtils.dp2px(context, 5f).toFloat()
    }

    //5.25dp
    private val size5_25dp by lazy {
        ConvertUtils.dp2px(context, 5.25f).toFloat()
    }

    //2dp
    private val size2dp by lazy {
        ConvertUtils.dp2px(context, 2f).toFloat()
    }

    //0.5dp
    private val size0_5dp by lazy {
        ConvertUtils.dp2px(context, 0.5f).toFloat()
    }

    /**
     * 大圆坐标【圆心】
     */
    private var circleX = 0f
    private var circleY = 0f
    /**
     * Pixel read at the centre on the last draw; it tints the outer coloured ring and the inner
     * dot.
     */
    private var circleColor = Color.BLACK

    constructor(context: Context) : super(context) {
        mPath.addCircle(magnifierViewRadius, magnifierViewRadius, magnifierViewRadius, Path.Direction.CW) //半径42dp
        mMatrix.setScale(FACTOR, FACTOR) //放大2倍
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Each constructor builds the clip circle and the 2x scale.
        mPath.addCircle(magnifierViewRadius, magnifierViewRadius, magnifierViewRadius, Path.Direction.CW) //半径42dp
        mMatrix.setScale(FACTOR, FACTOR) //放大2倍
    }

    //设置作画区地图源用于获取颜色
    fun setCanvasBitmap(bitmap: Bitmap) {
        mBitmap = bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A fresh Paint on each draw; each ring method sets the colour and style it needs before
        // drawing.
        mPaint = Paint()
        // Both coordinates at zero count as unset and move the point to the view centre, so a
        // touch exactly at (0, 0) is also recentred.
        if (circleX == 0f && circleY == 0f) {
            circleX = (width / 2f)
            circleY = (height / 2f)
        }
        // Keeps getPixel in bounds: on a 1080-wide bitmap, x = 1200 becomes 1079.
        if (circleX >= mBitmap.width) {
            circleX = (mBitmap.width - 1).toFloat()
        }
        if (circleY >= mBitmap.height) {
            circleY = (mBitmap.height - 1).toFloat()
        }
        setCircleXY()
        // Read after clamping, so the reported colour matches the point where the loupe is drawn.
        circleColor = mBitmap.getPixel(circleX.toInt(), circleY.toInt())
        magnifierCircle(canvas, circleX, circleY)
        mColorChangeListener?.colorChanged(circleColor)
    }

    /**
     * 绘制放大镜
     */
    private fun magnifierCircle(canvas: Canvas?, x: Float, y: Float) {
        canvas?.drawBitmap(mBitmap, 0f, 0f, null)
        canvas?.save()
        canvas?.translate(x - magnifierViewRadius, y - magnifierViewRadius)
        canvas?.clipPath(mPath)
        // The total shift is (x - r) + (r - 2x) = -x, and the matrix doubles coordinates, so
        // bitmap pixel x lands at 2x - x = x. With x = 100 and r = 126, the shifts are -26 and
        // -74, and pixel 100 maps to 200 - 100 = 100.
        canvas?.translate(magnifierViewRadius - x * FACTOR, magnifierViewRadius - y * FACTOR)
        canvas?.drawBitmap(mBitmap, mMatrix, null)
        // Restoring drops the clip and the translations, so the rings below draw in plain view
        // coordinates.
        canvas?.restore()

        //大圆
        outWhiteCircle(canvas, circleX, circleY)
        outGrayCircle(canvas, circleX, circleY)
        // Drawn after the grey ring. This 5dp stroke spans 41.5 to 46.5dp, covering the inner edge
        // of the grey ring (45.5 to 47.5dp) and the rim of the 42dp zoomed patch.
        outColorCircle(canvas, circleX, circleY, circleColor)

        //内圆
        interWhiteCircle(canvas, circleX, circleY)
        // The white inner ring spans 5.5 to 7.5dp and this grey one 5 to 5.5dp, so they frame the
        // 5dp filled dot drawn next.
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
        // Returns true for every event, so the view keeps getting moves after ACTION_DOWN; up and
        // cancel leave the last point where it was.
        return true
    }

    /**
     * 外层白色圆
     */
    private fun outWhiteCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size5dp /*5dp*/
        canvas?.drawCircle(
            x,
            y,
            size50dp /*50dp*/,
            mPaint
        )
    }

    /**
     * 外层灰色圆
     */
    private fun outGrayCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.parseColor("#949494")
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size2dp /*2dp*/
        canvas?.drawCircle(
            x,
            y,
            size46_5dp /*46.5dp*/,
            mPaint
        )
    }

    /**
     * 外层彩色圆
     */
    private fun outColorCircle(canvas: Canvas?, x: Float, y: Float, color: Int) {
        mPaint.color = color
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size5dp /*5dp*/
        canvas?.drawCircle(
            x,
            y,
            size44dp /*44dp*/,
            mPaint
        )
    }

    /**
     * 界限
     */
    private fun setCircleXY() {
        if (circleX > mBitmap.width) {
            circleX = (mBitmap.width - 1).toFloat()
        } else if (circleX < 0) {
            circleX = 0f
        }
        // The lower limit sits 450 pixels above the bitmap's bottom: on a 2000-tall bitmap, y
        // above 1550 becomes 1549. On a bitmap 450 or fewer pixels tall the limit is negative, and
        // the next check sets y to 0.
        if (circleY > mBitmap.height - 450) {
            circleY = (mBitmap.height - 450 - 1).toFloat()
        }
        if (circleY < 0) {
            circleY = 0f
        }
    }

    /**
     * 内层白色圆
     */
    private fun interWhiteCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size2dp /*2dp*/
        canvas?.drawCircle(
            x,
            y,
            size6_5dp/*6.5dp*/,
            mPaint
        )
    }

    /**
     * 内层灰色圆
     */
    private fun interGrayCircle(canvas: Canvas?, x: Float, y: Float) {
        mPaint.color = Color.parseColor("#4F4F4F")
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = size0_5dp /*0.5dp*/
        canvas?.drawCircle(
            x,
            y,
            size5_25dp /*5.25dp*/,
            mPaint
        )
    }

    /**
     * 内层彩色圆
     */
    private fun interColorCircle(canvas: Canvas?, x: Float, y: Float, color: Int) {
        mPaint.color = color
        // Fill style ignores the stroke width left by earlier calls, so the centre shows a solid
        // swatch of the sampled colour.
        mPaint.style = Paint.Style.FILL
        canvas?.drawCircle(
            x,
            y,
            size5dp/*5dp*/,
            mPaint
        )
    }

    companion object {
        //设置监听接口
        private var mColorChangeListener: ColorChangeListener? = null
        /**
         * Stored statically, so each call replaces the listener for every instance; onDraw
         * notifies it on each redraw, not only when the colour changes.
         */
        fun setColorChangeListener(colorChangeListener: ColorChangeListener) {
            mColorChangeListener = colorChangeListener
        }
    }
}
