/*
 * Covers the sprite's viewBox with parallel anti-diagonal strokes and reveals them step by step
 * like a zigzag wipe. setup runs once on construction, building the strokes and summing their
 * lengths. drawPath(canvas, progress) maps progress to a distance along the chained strokes. It
 * draws every stroke already passed plus the partial segment of the current one and records the
 * pen tip, which updatePoint hands out.
 */
package com.jalvetec.laihuabase.creative.drawable.path

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite

import kotlin.math.sqrt

class WipePath(val sprite: Sprite) : AbsPath, SpriteRenderer.HandDraw {

    private val DEFAULT_PAINT_STROKE = 20f

    var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var paths = mutableListOf<PathItem>()

    private var totalPathLength = 0f

    private var pathMeasure = PathMeasure()

    private val viewBox = sprite.localData.viewbox

    /**画布参数*/

    private var clipPath = Path()

    private var mLaseLength = 0f

    private var index = -1

    init {
        setup()
    }

    fun setup() {
        paint.strokeWidth = DEFAULT_PAINT_STROKE + 3
        paint.alpha = 0xff
        paint.style = Paint.Style.STROKE

        // With stroke 20, verticalSpace is about 14.14 and horizontalSpace about 28.28; strokes at
        // 45 degrees that far apart sit 20 apart perpendicularly, so the 23-wide paint overlaps
        // neighbours by 3 and leaves no gaps.
        val verticalSpace = sqrt((DEFAULT_PAINT_STROKE * DEFAULT_PAINT_STROKE / 2).toDouble()).toFloat()
        val horizontalSpace = sqrt((2 * DEFAULT_PAINT_STROKE * DEFAULT_PAINT_STROKE).toDouble()).toFloat()

        // The box is grown by verticalSpace on every side so the stroke ends also cover the
        // viewBox corners.
        val l = viewBox.left - verticalSpace
        val t = viewBox.top - verticalSpace
        val r = viewBox.right + verticalSpace
        val b = viewBox.bottom + verticalSpace
        val rectF = RectF(l, t, r, b)

        var index = 1
        do {
            val startPoint = FloatArray(2)
            val endPoint = FloatArray(2)

            // Each stroke is the part of the line (x-l)+(y-t)=targetLength inside the box: it
            // starts on the top or right edge and ends on the left or bottom edge; strokes
            // continue until targetLength passes width plus height, the far corner.
            val targetLength = index * horizontalSpace

            if (targetLength > rectF.width()) {
                startPoint[0] = r
                startPoint[1] = t + targetLength - rectF.width()
            } else {
                startPoint[0] = l + targetLength
                startPoint[1] = t
            }

            if (targetLength > rectF.height()) {
                endPoint[0] = l + targetLength - rectF.height()
                endPoint[1] = b
            } else {
                endPoint[0] = l
                endPoint[1] = t + targetLength
            }

            val path = Path()
            // Odd strokes run one way and even strokes the other, so each stroke starts near where
            // the previous one ended.
            if (index % 2 != 0) {
                path.moveTo(startPoint[0], startPoint[1])
                path.lineTo(endPoint[0], endPoint[1])
            } else {
                path.moveTo(endPoint[0], endPoint[1])
                path.lineTo(startPoint[0], startPoint[1])
            }
            addPath(path)
            index++
        } while (targetLength <= rectF.height() + rectF.width())

    }

    override fun getLength(): Float {
        return totalPathLength
    }

    private fun addPath(path: Path): Float {
        pathMeasure.setPath(path, false)
        paths.add(PathItem(path, pathMeasure.length))
        totalPathLength += pathMeasure.length
        return pathMeasure.length
    }

    private fun drawPath(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        for (i in index - 1 downTo 0) {
            canvas.drawPath(paths[i].path, paint)
        }
        canvas.drawPath(clipPath, paint)
    }

    private var point = FloatArray(2)

    /**
     * Walks cumulative stroke lengths, for example strokes 30 and 40 with length 50: 50 is not
     * under 30, then 50 is under 70, so index 1 gets a 20-long segment. A length at or past the
     * total falls to the last stroke.
     */
    private fun setLength(length: Float) {
        // Zero leaves index, clipPath and point as the previous call set them.
        if (length == 0f) return
        clipPath.reset()
        var len = 0f
        for (i in 0 until paths.size) {
            val temp = len + paths[i].length
            if (length < temp) {
                this.index = i
                pathMeasure.setPath(paths[i].path, false)
                pathMeasure.getPosTan(length - len, point, null)
                pathMeasure.getSegment(0f, length - len, clipPath, true)
                mLaseLength = length
                break
            } else if (i == paths.size - 1) {
                this.index = i
                pathMeasure.setPath(paths[i].path, false)
                pathMeasure.getPosTan(length - len, point, null)
                pathMeasure.getSegment(0f, length - len, clipPath, true)
                mLaseLength = length
                break
            }
            len = temp
        }
    }

    override fun updatePoint(point: PointF) {
        point.x = this.point[0]
        point.y = this.point[1]
    }

    class PathItem(
        val path: Path,
        val length: Float = 0f
    )

    /**
     * Progress scales the total length: 0.5 with total 1000 reveals 500 along the strokes.
     */
    fun drawPath(canvas: Canvas, progress: Float) {
        setLength(getLength() * progress)
        drawPath(canvas)
    }

    fun reset() {

    }

}
