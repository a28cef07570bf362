/*
 * Covers the sprite's viewbox with a back-and-forth zigzag of diagonal strokes and reveals them
 * progressively. setup builds the strokes once at construction, and addPath sums their lengths
 * into totalPathLength. drawPath(canvas, progress) turns progress into a length along the chained
 * strokes, and setLength finds the stroke where that length falls and cuts a partial segment of it
 * into clipPath. Earlier strokes are then drawn whole, and point keeps the pen position at the cut
 * for updatePoint.
 */
package com.jalvetec.kt.module.creative.render.drawable.path

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.math.sqrt

class WipePath(val sprite: Sprite) : AbsPath, HandDraw {
    private val DEFAULT_PAINT_STROKE = 20f

    private var mLaseLength: Float = 0f
    private var totalPathLength: Float = 0f
    private val pathMeasure = PathMeasure()
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paths = mutableListOf<PathItem>()
    private val viewBox = sprite.localData.viewbox
    private val clipPath = Path()
    private var index: Int = -1
    private val point = FloatArray(2)

    override val length: Float
        get() = totalPathLength

    class PathItem(val path: Path, val length: Float = 0f)

    init {
        setup()
    }

    fun setup() {
        paint.strokeWidth = DEFAULT_PAINT_STROKE + 3
        paint.alpha = 255
        paint.style = Paint.Style.STROKE
        // With a base of 20, xLength is 400, constYStep is sqrt(200) ≈ 14.14 and constXStep is
        // sqrt(800) ≈ 28.28. Strokes at 45° spaced 28.28 apart in x lie 20 apart perpendicularly,
        // so the width of 23 overlaps neighbours.
        val xLength = DEFAULT_PAINT_STROKE * DEFAULT_PAINT_STROKE
        val constYStep = sqrt((xLength / 2).toDouble())
        val constXStep = sqrt(2 * xLength.toDouble()).toFloat()
        // The rect grows by about 14.14 on each side so the stroke ends still cover the viewbox
        // edges.
        val l = viewBox.left - constYStep.toFloat()
        val t = viewBox.top - constYStep.toFloat()
        val r = viewBox.right + constYStep.toFloat()
        val b = viewBox.bottom + constYStep.toFloat()
        val drawRect = RectF(l, t, r, b)
        var index = 1
        while (true) {
            val start = FloatArray(2)
            val end = FloatArray(2)
            val curStep = constXStep * index
            // Both ends satisfy x + y = l + t + curStep, giving an anti-diagonal. For width 100,
            // height 60 and curStep 113.1, start is (r, t + 13.1) and end is (l + 53.1, b).
            if (curStep > drawRect.width()) {
                // 如果顶部走完了
                start[0] = r// x为最右侧
                start[1] = t + curStep - drawRect.width()// y的取值为普通y值-最大的x值 为实际距离比如4000-1500=2500
            } else {
                start[0] = l + curStep
                start[1] = t
            }

            if (curStep > drawRect.height()) {
                // 如果左边走完了 0,2500  ，0,4000  这种情况则为超出了高度 直接取大于等于的点即可
                end[0] = l + curStep - drawRect.height()
                end[1] = b
            } else {
                end[0] = l
                end[1] = t + curStep
            }

            val path = Path()
            // Odd strokes run toward the left/bottom and even ones back, so consecutive strokes
            // chain into a continuous zigzag.
            if (index % 2 != 0) {
                path.moveTo(start[0], start[1])
                path.lineTo(end[0], end[1])
            } else {
                path.moveTo(end[0], end[1])
                path.lineTo(start[0], start[1])
            }
            addPath(path)

            // Stops after the first stroke with curStep beyond width + height, which lies past the
            // bottom-right corner.
            if (curStep > drawRect.height() + drawRect.width()) {
                break
            }
            index++
        }
    }

    private fun addPath(path: Path): Float {
        pathMeasure.setPath(path,false)
        paths.add(PathItem(path,pathMeasure.length))
        totalPathLength += pathMeasure.length
        return pathMeasure.length
    }

    fun drawPath(canvas: Canvas,progress:Float){
        setLength(length * progress)
        drawPath(canvas)
    }

    private fun drawPath(c: Canvas) {
        c.drawColor(Color.TRANSPARENT)
        // index starts at -1, so nothing is drawn before setLength has run; strokes before index
        // are drawn whole, and clipPath holds the partial one.
        for (i in index - 1 downTo 0) {
            c.drawPath(paths[i].path, paint)
        }
        c.drawPath(clipPath, paint)
    }

    private fun setLength(length: Float) {
        // A zero length keeps the previous index and clipPath, so the last reveal is drawn again.
        if (length == 0f) {
            return
        }
        clipPath.reset()
        val size = paths.size
        var start = 0f
        // For stroke lengths 10, 20, 30 and a length of 25: stroke 0 ends at 10, and stroke 1 ends
        // at 30 > 25, so index = 1 and 0..15 of stroke 1 goes into clipPath.
        for (i in 0 until size) {
            val end = start + paths[i].length
            if (length < end) {
                index = i
                pathMeasure.setPath(paths[i].path, false)
                // getPosTan writes the cut point into point for updatePoint; clipPath was reset
                // above, so it holds only this segment.
                pathMeasure.getPosTan(length - start, point, null)
                pathMeasure.getSegment(0f, length - start, clipPath, true)
                mLaseLength = length
                return
            }
            // 不停止的情况（处理精度问题，比如全长是10，要到8，但是最后一个只到4.9的情况,这里把lastLength重置为实际长度，并将最后一个全部显示）
            if (i == paths.size - 1) {
                index = i
                pathMeasure.setPath(paths[i].path, false)
                pathMeasure.getPosTan(length - start, point, null)
                pathMeasure.getSegment(0f, length - start, clipPath, true)
                mLaseLength = length
                return
            }
            start = end
        }
    }

    override fun updatePoint(point: PointF) {
        point.x = this.point[0]
        point.y = this.point[1]
    }

    fun reset() {

    }
}
