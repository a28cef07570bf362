/*
 * Builds parallel diagonal strokes that cover a view box for a scratch-off effect, and renders
 * them into a bitmap. init sets up the stroke paint from every constructor. createPaths resets the
 * inherited length and path list, then passes one SVGPath per diagonal to addPath. makeSrc later
 * paints the first index of those paths, plus mPath, with that same paint.
 */
package com.jalvetec.laihuabase.creative.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.jalvetec.laihuabase.svg.SVGPath
import kotlin.math.sqrt

/**
 * 刮纸效果 基类 view
 */
abstract class CreativeScratchBaseView : CreativePathView {
    protected lateinit var maskPaint: Paint
    override var mPath: Path = Path()
    protected var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    companion object {
        protected val DEFAULT_PAINT_STROKE = 20f
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    fun init() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Width 23 exceeds the 20 px perpendicular gap between neighbouring diagonals from
        // createPaths, so adjacent strokes overlap by 3 px and leave no uncovered strip.
        mPaint.strokeWidth = DEFAULT_PAINT_STROKE + 3
        mPaint.color = Color.RED
        mPaint.alpha = 0xff
        mPaint.style = Paint.Style.STROKE
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.isFilterBitmap = false
    }

    /**
     * 创建痕迹
     */
    open fun createPaths(viewBox: RectF?) {
        length = 0f
        mPaths.clear()
        if (viewBox == null) return

        //设置一个与正方形相切的圆
        val radius = DEFAULT_PAINT_STROKE
        // With radius 20, value1 = sqrt(200) ≈ 14.14; the box is grown by this amount on every
        // side, so the lines start and end outside the view box.
        val value1 = sqrt((radius * radius / 2).toDouble()).toFloat()

        //设置一个与圆相切的菱形
        val radiusDiamond = DEFAULT_PAINT_STROKE
        // value2 = sqrt(800) ≈ 28.28 is the step along the box edges; for 45° lines this gives a
        // perpendicular spacing of 28.28 / √2 = 20.
        val value2 = sqrt((2 * radiusDiamond * radiusDiamond).toDouble()).toFloat()
        var x1 = viewBox.left - value1
        var y1 = viewBox.top - value1
        val x2 = viewBox.right + value1
        val y2 = viewBox.bottom + value1
        val box = RectF(x1, y1, x2, y2)
        var i = 1
        var start: FloatArray
        var end: FloatArray
        var position: Float
        val posMax = box.width() + box.height()
        // Each line runs at slope −1 from the top or right edge to the left or bottom edge. For a
        // 100×100 view box the grown box is ≈128.3 square and posMax ≈ 256.6, so lines i = 1..10
        // are added; the do-while adds the i = 10 line (position ≈ 282.8) before it tests.
        do {
            start = FloatArray(2)
            end = FloatArray(2)
            position = i * value2
            if (position > box.width()) {
                start[0] = x2
                start[1] = y1 + position - box.width()
            } else {
                start[0] = x1 + position
                start[1] = y1
            }
            if (position > box.height()) {
                end[0] = x1 + position - box.height()
                end[1] = y2
            } else {
                end[0] = x1
                end[1] = y1 + position
            }
            val p = Path()
            // Odd and even lines run in opposite directions, so consecutive strokes form a
            // back-and-forth zigzag.
            if (i % 2 != 0) {
                p.moveTo(start[0], start[1])
                p.lineTo(end[0], end[1])
            } else {
                p.moveTo(end[0], end[1])
                p.lineTo(start[0], start[1])
            }
            addPath(SVGPath(p, mPaint, null, "", 1f))
            i++
        } while (position <= posMax)
    }

    /**
     * 生成SRC效果
     */
    fun makeSrc(w: Int, h: Int): Bitmap {
        // Zero or negative sizes return a 1×1 bitmap instead of reaching createBitmap with an
        // invalid size.
        return if (w <= 0 || h <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val c = Canvas(bm)
            for (i in index - 1 downTo 0) {
                val svgPath = mPaths[i]
                c.drawPath(svgPath.path, mPaint)
            }
            c.drawPath(mPath, mPaint)
            bm
        }
    }
}
