/*
 * Draws a hand holding a pen as three bitmaps cut from one scaled sprite sheet in the constructor.
 * Each draw concatenates the caller's matrix with its scale cancelled, rocks the palm and pen by
 * an angle that swings a little on each call, draws palm, pen and arm, then moves their matrices
 * to the point from getDrawPoint. The angle, its direction and the matrices carry over between
 * calls, so each call advances the motion by one step.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import com.android.laihuabase.R
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr

class TextGestureRender : BaseGestureRenderer {
    private val offsetX: Float
    private val offsetY: Float
    val TAG = javaClass.simpleName

    /**
     * Each part's matrix holds its translation; palm and pen also receive a rotation during draw,
     * which the setTranslate at the end of draw discards.
     */
    private val plamMatrix = Matrix()
    private val penMatrix = Matrix()
    private var armMatrix = Matrix()

    /**
     * Rock angle in degrees, kept across calls; draw moves it by degressSept and turns around
     * above maxDegress or below 0, with reversal giving the direction.
     */
    private var degress = 0f
    private val degressSept = 1.6f
    private val maxDegress = 6f
    private var reversal = false

    // 原始图片里面的点 乘上scale倍数
    private val scaleRadio = if (SceneEntitySetMgr.isVertical()) 2.5f else 2f

    // 手掌的位置
    val plamX = if (SceneEntitySetMgr.isVertical()) -100f else -50.0f

    // 手臂的位置
    val armX = if (SceneEntitySetMgr.isVertical()) 100f else 117f
    val armY = if (SceneEntitySetMgr.isVertical()) 300f else 315f

    // 笔的位置
    val penX = if (SceneEntitySetMgr.isVertical()) 32f else 25f
    val penY = if (SceneEntitySetMgr.isVertical()) 84.3f else 84.3f

    private val plamPoint = PointF(plamX, plamX)
    private val penPoint = PointF(penX * scaleRadio, penY * scaleRadio)
    private val armPoint = PointF(armX * scaleRadio, armY * scaleRadio)

    /**
     * These stay null if the decoded sheet fails validation, and draw then returns early without
     * drawing anything.
     */
    private var penBitmap: Bitmap? = null
    private var plamBitmap: Bitmap? = null
    private var armBitmap: Bitmap? = null

    constructor(offsetX: Float, offsetY: Float) : super(offsetX, offsetY) {
        this.offsetX = offsetX
        this.offsetY = offsetY

        val localbitmap = BitmapFactory.decodeResource(
            ViewUtils.getResources(),
            R.drawable.resource_pen_hand
        )

        if (ImageUtils.isValidateBitmap(localbitmap)) {

            // Crop rectangles are sheet units times scaleRadio; in landscape (2x) the pen is
            // 280x300 at x=532, the palm 532x770 at the origin and the arm 508x710 at x=816.
            val newBitmap = ImageUtils.scale(localbitmap, scaleRadio, scaleRadio, true)

            penBitmap = Bitmap.createBitmap(
                newBitmap,
                (266 * scaleRadio).toInt(),
                0,
                (140 * scaleRadio).toInt(),
                (150 * scaleRadio).toInt()
            )
            plamBitmap = Bitmap.createBitmap(
                newBitmap,
                0,
                0,
                (266 * scaleRadio).toInt(),
                (385 * scaleRadio).toInt()
            )
            armBitmap = Bitmap.createBitmap(
                newBitmap,
                (408 * scaleRadio).toInt(),
                0,
                (254 * scaleRadio).toInt(),
                (355 * scaleRadio).toInt()
            )

            plamMatrix.setTranslate(plamPoint.x, plamPoint.y)
            penMatrix.setTranslate(penPoint.x, penPoint.y)
            armMatrix.setTranslate(armPoint.x, armPoint.y)
        }
    }

    // 复制原矩阵并抵消其中的缩放，手势图片保持原始大小
    private val textMatrix = Matrix()
    /**
     * Reuses the one textMatrix, so the returned object is overwritten by the next call; preScale
     * by the reciprocal, e.g. 0.5 for a scale of 2, cancels the scale while keeping the
     * translation.
     */
    private fun getTextMatrix(originMatrix: Matrix): Matrix {
        val scale = originMatrix.extractMatrixScale()
        textMatrix.set(originMatrix)
        textMatrix.preScale(1 / scale.first, 1 / scale.second)
        return textMatrix
    }

    override fun draw(canvas: Canvas, point: PointF, pointMatrix: Matrix) {
        if (plamBitmap == null || penBitmap == null || armBitmap == null) {
            return
        }

        canvas.save()
        canvas.concat(getTextMatrix(pointMatrix))

        val textRect = getDrawPoint(point, null)

        // From 0 the angle runs 1.6, 3.2, 4.8, 6.4, turns around because 6.4 > 6, then falls back
        // toward 0 and turns again once it drops below 0.
        if (reversal) {
            degress -= degressSept
        } else {
            degress += degressSept
        }

        if (degress > maxDegress) {
            this.reversal = true
        } else if (degress < 0) {
            this.reversal = false
        }

        // Rotations are applied with preRotate on matrices that are reset to a pure translation
        // after each draw, so each frame shows the accumulated angle about the pivot.
        plamMatrix.preRotate(degress, armBitmap!!.width * 0.75f, plamBitmap!!.height * 0.95f)
        // The pen shares the palm's pivot so it turns with the hand; in landscape the pivot is
        // (381, 731.5).
        penMatrix.preRotate(degress, armBitmap!!.width * 0.75f, plamBitmap!!.height * 0.95f)

        //绘制元素
        canvas.drawBitmap(plamBitmap!!, plamMatrix, null)
        canvas.drawBitmap(penBitmap!!, penMatrix, null)
        // The arm is drawn last, on top, and is never rotated.
        canvas.drawBitmap(armBitmap!!, armMatrix, null)

        // 定位
        plamMatrix.setTranslate(textRect.x + plamPoint.x, textRect.y + plamPoint.y)
        armMatrix.setTranslate(textRect.x + armPoint.x, textRect.y + armPoint.y)
        penMatrix.setTranslate(textRect.x + penPoint.x, textRect.y + penPoint.y)

        canvas.restore()
    }
}
