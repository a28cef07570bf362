/*
 * Base for sprites revealed by drawing SVG paths one after another by length. Subclasses register
 * paths with addPath, which measures each one and adds it to a running total. They then call
 * setLength with a cumulative length, which rebuilds mPath as the visible part of the current path
 * and stores the pen position in point. During a Write entrance, updatePoint reports that pen
 * position relative to the viewbox.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

abstract class BaseSvgPathDrawable(sprite: Sprite): BaseSpriteDrawable(sprite), HandDraw {

    /**
     * Last length that produced a segment; it lets the end-of-paths branch in setLength run only
     * once.
     */
    private var mLaseLength = 0f
    /**
     * Index of the path currently being drawn, -1 when nothing is drawn.
     */
    protected var index = -1
    protected var allPathLength = 0f
    protected var mPathLength = 0f
    protected var mPath = Path()
    protected val DEFAULT_PAINT_STROKE = 20f
    protected var mPaths = mutableListOf<SVGPath>()
    protected var pathMeasure: PathMeasure = PathMeasure()
    protected var point = FloatArray(2)
    var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Paths are measured open (forceClosed false), so no closing segment is counted; the return
     * value is this path's length.
     */
    protected fun addPath(mSvgPath: SVGPath): Float {
        mPaths.add(mSvgPath)
        pathMeasure.setPath(mSvgPath.path, false)
        mSvgPath.length = pathMeasure.length
        mPathLength += pathMeasure.length
        return pathMeasure.length
    }

    /**
     * Rebuilds the drawn part for a cumulative length over all paths, e.g. lengths 10 and 20 with
     * length 15 select the second path and cut 5 from it. Zero clears the path and index.
     */
    protected fun setLength(length: Float) {
        mPathLength = length
        mPath.reset()
        if (length == 0f) {
            index = -1
            return
        }
        //按累计长度找到当前长度所在的子路径，并截取已绘制的部分
        var pathLength = 0f
        mPaths.forEachIndexed { index, rawPath ->
            val pre = pathLength
            pathLength += rawPath.length
            if (length < pathLength) {
                this.index = index
                pathMeasure.setPath(mPaths[index].path, false)
                // The pen position is written into point, which updatePoint reads.
                pathMeasure.getPosTan(length - pre, point, null)
                pathMeasure.getSegment(0f, length - pre, mPath, true)
                mLaseLength = length
                return
            }
            // A length at or past the total reaches the last path. It is drawn in full only while
            // the previous length was still below the total, with point at its end. After that,
            // mLaseLength is at or above the total, so later such calls leave mPath reset.
            if (index == mPaths.size - 1) {
                if (mLaseLength < pathLength) {
                    this.index = index
                    pathMeasure.setPath(mPaths[index].path, false)
                    pathMeasure.getPosTan(rawPath.length, point, null)
                    pathMeasure.getSegment(0f, length - pre, mPath, true)
                    mLaseLength = length
                    return
                }
            }
        }
    }

    override fun updatePoint(point: PointF) {
        val viewbox = sprite.localData.viewbox
        // point holds canvas coordinates from setLength, so the viewbox offset is removed below.
        if (drawProgress < 1f) {
            val enterEffect = sprite.enterEffect
            if (enterEffect?.type == "Write") {
                //当前绘制点减去viewbox的偏移，得到相对viewbox的坐标
                point.x = this.point[0] - viewbox.left
                point.y = this.point[1] - viewbox.top
                return
            }
        }
        //把持点是中心点
        point.x = viewbox.width() / 2f
        point.y = viewbox.height() / 2f
    }

}
