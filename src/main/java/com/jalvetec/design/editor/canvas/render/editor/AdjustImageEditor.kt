/*
 * Edits an image's crop box so that, whatever its rotation, the box keeps covering containRect. A
 * touch becomes either a bottom-right scale or a move. Each edit undoes the rotation, about
 * containRect's centre for a scale or about the allowed-centre rectangle's centre for a move,
 * clamps in that unrotated space, then rotates the result back into editPosition before
 * updateMatrix and invalidate. constrainContainRect must be called first, because containRect
 * starts empty. Only the scale handle is drawn, and the fake view box is hidden.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.ImageRender

class AdjustImageEditor(val imageRender: ImageRender) : EditorBoxRender(imageRender) {
    /**
     * Area the box must keep covering. constrainContainRect sets it, and the scale and move clamps
     * both read it.
     */
    private val containRect = RectF()

    init {
        mIsAdsorbViewBox = false
    }

    /**
     * Scratch buffers reused on every drag step. tempMatrix holds the rotation and
     * tempInvertMatrix holds its inverse.
     */
    private val tempPoints = floatArrayOf(0F, 0F, 0F, 0F)
    private val tempMatrix = Matrix()
    private val tempInvertMatrix = Matrix()

    override fun detectMotionActionInternal(
        x: Float,
        y: Float
    ): IEditorBoxRender.EditorBoxMotionAction {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        // Only the bottom-right handle is hit-tested, so any other touch, even one outside the
        // box, moves it.
        if (isScaleSelected(mapX, mapY)) {
            return IEditorBoxRender.EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
        }
        return IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
    }

    override fun moveInternal(
        motionAction: IEditorBoxRender.EditorBoxMotionAction,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ) {
        when (motionAction) {
            IEditorBoxRender.EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM -> {
                scaleEditorBoxRightBottom(fromX, fromY, toX, toY)
            }
            IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE -> {
                moveEditorBox(fromX, fromY, toX, toY)
            }
            else -> return
        }
        // Reached only for scale and move, because every other action returns above without
        // redrawing.
        invalidate()
    }

    private fun scaleEditorBoxRightBottom(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val mapPoints = mapPoints(fromX, fromY, toX, toY)

        startEditRender()

        val orgViewBoxWidth = origPosition.viewBox.width()
        val orgViewBoxHeight = origPosition.viewBox.height()

        val viewBoxCenterX = origPosition.transX
        val viewBoxCenterY = origPosition.transY

        // Rotation about containRect's centre. Its inverse carries the original centre into the
        // unrotated frame so the top-left corner can be found there.
        tempMatrix.reset()
        tempMatrix.postRotate(editPosition.rotate, containRect.centerX(), containRect.centerY())
        tempMatrix.invert(tempInvertMatrix)

        tempPoints[0] = viewBoxCenterX
        tempPoints[1] = viewBoxCenterY
        tempInvertMatrix.mapPoints(tempPoints)
        val contentRectLeft = tempPoints[0] - orgViewBoxWidth * 0.5F
        val contentRectTop = tempPoints[1] - orgViewBoxHeight * 0.5F

        // the width must still reach the right and bottom edges of containRect
        var maxWidth = containRect.right - contentRectLeft
        // Width whose height, at the original aspect ratio, reaches containRect.bottom. For
        // example, top 50, bottom 300 and viewBox 200x100 give 250*2 = 500, against 300 from a
        // left of 100 and a right of 400, so 500 wins.
        val widthByHeight = (containRect.bottom - contentRectTop) * orgViewBoxWidth / orgViewBoxHeight
        if (!(maxWidth > widthByHeight)) {
            maxWidth = widthByHeight
        }

        // The floor becomes the larger of getRealPx(50f) and the covering width, so the box cannot
        // shrink below either.
        var minWidth = getRealPx(50f)
        if (maxWidth > minWidth) {
            minWidth = maxWidth
        }
        // Only the horizontal drag counts, and height then follows from width through the original
        // aspect ratio.
        val transXDiff = mapPoints[2] - mapPoints[0]

        val newWidth = editPosition.width + transXDiff

        editPosition.width = if (newWidth < minWidth) minWidth else newWidth
        val scale = editPosition.width / orgViewBoxWidth
        editPosition.height = orgViewBoxHeight * scale

        // The top-left corner stays anchored: the new centre is that corner plus half the new
        // size, rotated back into view space.
        tempPoints[0] = contentRectLeft + editPosition.width * 0.5F
        tempPoints[1] = contentRectTop + editPosition.height * 0.5F
        tempMatrix.mapPoints(tempPoints)

        editPosition.transX = tempPoints[0]
        editPosition.transY = tempPoints[1]

        updateMatrix()

        endEditRender()
    }

    private fun moveEditorBox(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        startEditRender()

        // Allowed range for the centre runs from right minus half width (maxLeft) up to left plus
        // half width (minLeft). For example, containRect 0..400 and width 600 give 100..300.
        val maxRectFHalfW = editPosition.width * 0.5F
        val maxRectFHalfH = editPosition.height * 0.5F
        val maxLeft = containRect.right - maxRectFHalfW
        val minLeft = containRect.left + maxRectFHalfW
        val maxTop = containRect.bottom - maxRectFHalfH
        val minTop = containRect.top + maxRectFHalfH
        val maxRect = RectF()
        // The centre of maxRect equals containRect's centre, so the rotation pivot matches the
        // scale case.
        maxRect.set(maxLeft, maxTop, minLeft, minTop)

        // The candidate centre is the original centre plus the total drag since
        // moveStartX/moveStartY, not the delta of the last step.
        tempPoints[0] = origPosition.transX + (toX - moveStartX)
        tempPoints[1] = origPosition.transY + (toY - moveStartY)

        tempMatrix.reset()
        tempMatrix.postRotate(editPosition.rotate, maxRect.centerX(), maxRect.centerY())
        tempMatrix.invert(tempInvertMatrix)
        tempInvertMatrix.mapPoints(tempPoints)

        // keep the box covering containRect in the unrotated space
        when {
            // With the range 100..300, a centre of 50 becomes 100 and a centre of 350 becomes 300.
            tempPoints[0] < maxLeft -> tempPoints[0] = maxLeft
            tempPoints[0] > minLeft -> tempPoints[0] = minLeft
        }
        when {
            tempPoints[1] < maxTop -> tempPoints[1] = maxTop
            tempPoints[1] > minTop -> tempPoints[1] = minTop
        }

        tempMatrix.mapPoints(tempPoints)

        editPosition.transX = tempPoints[0]
        editPosition.transY = tempPoints[1]

        updateMatrix()

        endEditRender()
    }

    override fun renderSelector(canvas: Canvas) {
        drawScaleSelector(canvas)
    }

    fun constrainContainRect(rect: RectF) {
        containRect.set(rect)
    }

    /**
     * 获取编辑态的viewBox在矩阵操作处理扭曲操作前的形状
     */
    fun getViewBoxWithoutRotate(): RectF {
        // Only translation is applied, so the result is the edit viewBox moved to the box centre
        // with rotation ignored.
        val rectF = RectF(editPosition.viewBox)
        Matrix().apply {
            postTranslate(editPosition.transX, editPosition.transY)
        }.mapRect(rectF)
        return rectF
    }

    override val showFakeViewBox: Boolean get() {
        return false
    }
}
