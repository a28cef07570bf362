/*
 * Computes snapping guides for a control box being dragged and draws them as dashed lines.
 * adsTranElement must run first: it clears earlier results, tests whether the box centre is within
 * MIN_ADS_DIST of the canvas centre and of each qualifying sprite in the current scene, and
 * returns the offset that would align it. It also stores where each guide sits and how far it
 * reaches in the private fields, and builds tempXPath and tempYPath from them. onDrawAidLine only
 * strokes those two paths, so it shows the result of the latest adsTranElement call until the next
 * one resets them.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * width and height set how long the guides for the canvas centre are, and centerX and centerY are
 * the canvas-centre positions the box snaps to.
 */
class AidLineDrawable constructor(
    val width: Float,
    val height: Float,
    val centerX: Float,
    val centerY: Float
) {

    /**
     * aidX marks a horizontal guide at y = xCenterX running from xStartX to xEndX; aidY marks a
     * vertical guide at x = yCenterY running from yStartY to yEndY.
     */
    private var aidX = false
    private var aidY = false
    /**
     * Offsets returned by adsTranElement; each stays 0 when nothing snaps on that axis.
     */
    private var tranX = 0f
    private var tranY = 0f
    private var xCenterX = 0f
    private var xStartX = 0f
    private var xEndX = 0f
    private var yCenterY = 0f
    private var yStartY = 0f
    private var yEndY = 0f

    /**
     * Dashed stroke, 1dp wide, with 2.5dp dashes and 2dp gaps.
     */
    private val mAidLinePaint by lazy {
        Paint().apply {
            color = Color.parseColor("#FFF94102")
            strokeWidth = 1f.dp
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(2.5f.dp, 2f.dp), 0f)
        }
    }

    private val aidLinePath by lazy { Path() }

    /**
     * After a reset the paths are empty, so nothing is drawn until adsTranElement finds a match.
     */
    fun onDrawAidLine(canvas: Canvas, info: ControllerInfo) {
        canvas.drawPath(tempXPath, mAidLinePaint)
        canvas.drawPath(tempYPath, mAidLinePaint)
    }

    /**
     * Skips the sprite whose resourceId equals id, which is the box being moved, as well as
     * rotated and animated sprites. A time of -1 turns off the time test; any other time must fall
     * within startTime..localData.endTime, both ends included.
     */
    private fun needDrawAidLine(id: String?, time: Float, it: Sprite): Boolean {
        if (id == it.resourceId) return false
        if (it.localData.rotate != 0f) return false
        if (animEnable(it.enterEffect) || animEnable(it.exitEffect)) return false
        if (animEnable(it.stayEffect, true)) return false

        if (time == -1f) {
            return true
        } else if (time <= it.localData.endTime && it.startTime <= time) {
            return true
        }
        return false
    }

    /**
     * Applies the same rotation and animation checks as needDrawAidLine but without the id and
     * time tests; null gives false.
     */
    fun calNeedDrawAidLine(sprite: Sprite?): Boolean {
        if (sprite == null) return false
        if (sprite.localData.rotate != 0.0f) return false
        if (animEnable(sprite.enterEffect) || animEnable(sprite.exitEffect)) return false
        if (animEnable(sprite.stayEffect, true)) return false
        return true
    }

    /**
     * Enter and exit effects count as enabled unless the type is empty or "None" or the duration
     * is 0. A stay effect counts only if attachAnim or animationGraphs is non-empty.
     */
    private fun animEnable(effect: TransformEffect?, isStayAnim: Boolean = false): Boolean = when {
        effect == null -> false
        !isStayAnim -> !(effect.type.isEmpty() || effect.type == "None" || effect.duration == 0f)
        effect.attachAnim.isNullOrEmpty() && effect.animationGraphs.isNullOrEmpty() -> false
        else -> true
    }

    /**
     * Scratch objects reused on every call so nothing is allocated per move.
     */
    private val tempRectF = RectF()
    private val tempMatrix = Matrix()
    private val tempXPath = Path()
    private val tempYPath = Path()

    /**
     * @param rectF 控制框相对[AidLineDrawable.centerX] [AidLineDrawable.centerY]的位置
     * @param childMatrix 控制框矩阵
     * @return 控制框居中对齐时需要平移的距离。x，y
     */
    fun adsTranElement(
        rectF: RectF,
        id: String?,
        time: Float,
        childMatrix: Matrix
    ): Pair<Float, Float> {
        // Clears guides and offsets from the previous call so stale lines are not drawn.
        resetAidParams()
        // Example: centerX 540 and box centre 541 with MIN_ADS_DIST of 6px give tranX -1 and a
        // vertical guide the full height of the canvas.
        if (abs(centerX - rectF.centerX()) <= MIN_ADS_DIST) {
            aidY = true
            yCenterY = centerX
            yStartY = 0f
            yEndY = height
            tranX = yCenterY - rectF.centerX()
        }

        if (abs(centerY - rectF.centerY()) <= MIN_ADS_DIST) {
            aidX = true
            xCenterX = centerY
            xStartX = 0f
            xEndX = width
            tranY = xCenterX - rectF.centerY()
        }
        SceneEntitySetMgr.mCurrScene?.sprites?.forEach {
            if (!needDrawAidLine(id, time, it)) return@forEach
            // Maps the sprite's viewbox through its own matrix and then childMatrix, so it ends up
            // in the same space as rectF.
            tempMatrix.let { mat ->
                mat.reset()
                mat.set(it.localData.matrix)
                mat.postConcat(childMatrix)
                mat.mapRect(tempRectF, it.localData.viewbox)
            }
            if (calTran(tempRectF.centerX(), rectF.centerX())) {
                // When the canvas centre has already snapped, it keeps priority. Later sprites
                // only lengthen the guide, and only the first matching sprite sets tranX and the
                // guide position.
                if (!aidY) {
                    tranX = tempRectF.centerX() - rectF.centerX()
                }
                // The guide spans both boxes plus BEYOND_DIST at each end. Example: tops 100 and
                // 150, bottoms 300 and 250, and an overhang of 36 give 64..336.
                val startY = min(tempRectF.top, rectF.top) - BEYOND_DIST
                val endY = max(tempRectF.bottom, rectF.bottom) + BEYOND_DIST
                if (!aidY) {
                    aidY = true
                    tranX = tempRectF.centerX() - rectF.centerX()
                    yCenterY = tempRectF.centerX()
                    yStartY = startY
                    yEndY = endY
                } else {
                    // When the canvas guide already spans 0..height, min and max keep it at full
                    // height.
                    yStartY = min(yStartY, startY)
                    yEndY = max(yEndY, endY)
                }
            }
            // Same logic as the vertical case, applied to the centre y values.
            if (calTran(tempRectF.centerY(), rectF.centerY())) {
                val startX = min(tempRectF.left, rectF.left) - BEYOND_DIST
                val endX = max(tempRectF.right, rectF.right) + BEYOND_DIST
                if (!aidX) {
                    aidX = true
                    tranY = tempRectF.centerY() - rectF.centerY()
                    xCenterX = tempRectF.centerY()
                    xStartX = startX
                    xEndX = endX
                } else {
                    xStartX = min(xStartX, startX)
                    xEndX = max(xEndX, endX)
                }
            }
        }

        if (aidY) {
            tempYPath.let { path ->
                path.moveTo(yCenterY, yStartY)
                path.lineTo(yCenterY, yEndY)
            }
        }
        if (aidX) {
            tempXPath.let { path ->
                path.moveTo(xStartX, xCenterX)
                path.lineTo(xEndX, xCenterX)
            }
        }
        // Returned as (x offset, y offset).
        return tranX to tranY
    }

    private fun resetAidParams() {
        tempXPath.reset()
        tempYPath.reset()
        aidX = false
        aidY = false
        tranX = 0f
        tranY = 0f
        xCenterX = 0f
        xStartX = 0f
        xEndX = 0f
        yCenterY = 0f
        yStartY = 0f
        yEndY = 0f
    }

    /**
     * The tolerance test is inclusive: a gap of exactly MIN_ADS_DIST still snaps.
     */
    private fun calTran(dstPosition: Float, srcPosition: Float): Boolean {
        return abs(dstPosition - srcPosition) <= MIN_ADS_DIST
    }

    companion object {
        /**
         * MIN_ADS_DIST is the snapping tolerance; BEYOND_DIST is how far a guide reaches past the
         * boxes.
         */
        private val MIN_ADS_DIST = 2f.dp
        private val BEYOND_DIST = 12f.dp
    }
}
