/*
 * Base for drawables that trace a sequence of SVG paths by length. Subclasses register paths with
 * addPath, which measures each one and sums the lengths, then call setLength with a distance along
 * the paths taken end to end. setLength finds the path containing that distance, stores the tip
 * position in point and the traced part of that path in mPath. updatePoint reports the tip
 * relative to the viewbox while the write entry effect runs.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.svg.SVGPath

abstract class PathDrawable(sprite: Sprite) : BaseDrawable(sprite), SpriteRenderer.HandDraw {
    /**
     * Last length passed to setLength; only used to decide whether a length past the end may still
     * snap to the last path.
     */
    private var mLaseLength = 0f

    /**
     * Sum of added path lengths until setLength replaces it with the requested length.
     */
    protected var mPathLength = 0f
    /**
     * Position in mPaths of the path holding the tip; -1 means nothing is traced.
     */
    protected var index: Int = -1
    protected var mPath = Path()
    protected val DEFAULT_PAINT_STROKE = 20f
    protected var mPaths = mutableListOf<SVGPath>()
    var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var pathMeasure: PathMeasure = PathMeasure()
    /**
     * x and y of the tip, filled by getPosTan in setLength.
     */
    protected var point = FloatArray(2)

    /**
     * Measured as open (forceClosed false), so a stroke's length excludes any closing segment.
     */
    protected fun addPath(mSvgPath: SVGPath): Float {
        mPaths.add(mSvgPath)
        pathMeasure.setPath(mSvgPath.path, false)
        mSvgPath.length = pathMeasure.length
        mPathLength += pathMeasure.length
        return pathMeasure.length
    }

    /**
     * Note that this overwrites the accumulated total length with the requested length. A length
     * of 0 clears mPath and index and leaves point untouched.
     */
    protected fun setLength(length: Float) {
        mPathLength = length
        mPath.reset()
        if (length == 0f) {
            index = -1
            return
        }
        var currentLength = 0f
        //遍历所有的path, 找出长度最靠近的一个path进行分割, 及获取目标点
        for (i in 0 until mPaths.size) {
            // Example: lengths 100 and 50 with length 120. Path 0 ends at 100, not past 120; path
            // 1 spans 100 to 150, so index becomes 1, the tip is 20 along path 1 and mPath holds
            // only its first 20 units.
            val startLength = currentLength
            currentLength += mPaths[i].length
            if (length < currentLength) {
                index = i
                pathMeasure.setPath(mPaths[i].path, false)
                pathMeasure.getPosTan(
                    length - startLength,
                    point,
                    null
                )
                pathMeasure.getSegment(
                    0f, length - startLength,
                    mPath, true
                )
                mLaseLength = length
                return
            }
            // When the length reaches or passes the total and the previous length was below it,
            // the tip goes to the end of the last path.
            if (i == mPaths.size - 1 && mLaseLength < currentLength) {
                index = i
                pathMeasure.setPath(mPaths[i].path, false)
                pathMeasure.getPosTan(
                    currentLength - startLength,
                    point,
                    null
                )
                pathMeasure.getSegment(
                    0f, length - startLength,
                    mPath, true
                )
                mLaseLength = length
                return
            }
        }
    }

    override fun updatePoint(point: PointF) {
        val viewbox = sprite.localData.viewbox
        if (progress < 1 && sprite?.enterEffect?.type == ValueOf.ElementsAniType.write) {
            // Tip is shifted to viewbox coordinates: tip (250, 180) with viewbox origin (200, 100)
            // gives (50, 80).
            point.x = this.point[0] - viewbox.left
            point.y = this.point[1] - viewbox.top
            return
        }
        val width = viewbox.width()
        val height = viewbox.height()
        point.x = width / 2
        point.y = height / 2
    }
}
