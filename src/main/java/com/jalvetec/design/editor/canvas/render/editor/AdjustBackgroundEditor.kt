/*
 * Edits an image render as a background that must keep covering containRect. Every touch is
 * treated as a move, and pinch scaling never goes below the scale that fills that rectangle. Both
 * gestures wrap their changes to editPosition in startEditRender and endEditRender. They clamp
 * transX and transY so the image edges stay outside containRect, then call updateMatrix.
 * constrainContainRect must be called before any gesture; until then containRect is empty and the
 * minimum scale is zero.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE

class AdjustBackgroundEditor(val imageRender: ImageRender): EditorBoxRender(imageRender) {

    /**
     * Every touch point maps to ACTION_MOVE, so no resize or rotate handles are ever detected.
     */
    override fun detectMotionActionInternal(x : Float , y : Float) : EditorBoxMotionAction {
        return ACTION_MOVE
    }

    private val containRect = RectF()
    override fun gestureScaleRender (scaleFactor: Float) {
        //编辑中的最小比例为保持图片填充画布
        val minScale = Math.max(
                containRect.width() / origPosition.width,
                containRect.height() / origPosition.height)
        // Example: with containRect 1080x1920 and an original size of 1000x1000, minScale is
        // max(1.08, 1.92) = 1.92, so pinching in stops at 1.92.
        mGestureScale *= scaleFactor
        mGestureScale = if (mGestureScale < minScale) minScale else mGestureScale
        val targetScale= mGestureScale
        startEditRender()
        editPosition.width = origPosition.width * targetScale
        editPosition.height = origPosition.height * targetScale
        //对transX和transY进行位于图片编辑区域的约束
        val minTransX = containRect.right - editPosition.width * 0.5f
        val maxTransX = containRect.left + editPosition.width * 0.5f
        val minTransY = containRect.bottom - editPosition.height * 0.5f
        val maxTransY = containRect.top + editPosition.height * 0.5f
        if (editPosition.transX < minTransX) {
            editPosition.transX = minTransX
        } else if (editPosition.transX > maxTransX) {
            editPosition.transX = maxTransX
        }
        if (editPosition.transY < minTransY) {
            editPosition.transY = minTransY
        } else if (editPosition.transY > maxTransY) {
            editPosition.transY = maxTransY
        }
        updateMatrix()
        endEditRender(true)
    }

    /**
     * Scratch objects are reused on every move step rather than allocated per event.
     */
    private val tempPoints : FloatArray = floatArrayOf(0F,0F,0F,0F)
    private val tempMatrix = Matrix()
    private val tempInvertMatrix = Matrix()

    private fun moveEditorBox(fromX: Float, fromY: Float, toX: Float, toY: Float){
        startEditRender()
        var minTransX = containRect.right - editPosition.width * 0.5f
        val maxTransX = containRect.left + editPosition.width * 0.5f
        var minTransY = containRect.bottom - editPosition.height * 0.5f
        val maxTransY = containRect.top + editPosition.height * 0.5f
        val buttonRect = RectF()
        buttonRect.set(minTransX,minTransY, maxTransX, maxTransY)
        // The offset is cumulative from moveStartX/moveStartY and is applied to origPosition, not
        // to the previous step's position.
        tempPoints[0] = origPosition.transX + (toX - moveStartX)
        tempPoints[1] = origPosition.transY + (toY - moveStartY)
        tempMatrix.reset()
        // The candidate centre is rotated back by editPosition.rotate around the centre of the
        // allowed box, clamped in that frame, and then rotated forward again, so limits apply
        // along the image's own axes; at zero rotation both matrices are identity.
        tempMatrix.postRotate(editPosition.rotate, buttonRect.centerX(), buttonRect.centerY())
        tempMatrix.invert(tempInvertMatrix)
        tempInvertMatrix.mapPoints(tempPoints)
        tempPoints[0] = if(tempPoints[0] < minTransX) minTransX
                    else{if(tempPoints[0]>maxTransX) maxTransX else tempPoints[0]}
        tempPoints[1] = if(tempPoints[1]<minTransY)minTransY
                    else{if(tempPoints[1]>maxTransY) maxTransY else tempPoints[1]}
        tempMatrix.mapPoints(tempPoints)
        editPosition.transX = tempPoints[0]
        editPosition.transY = tempPoints[1]
        updateMatrix()
        endEditRender()
    }

    /**
     * Only ACTION_MOVE has an effect, and it requests a redraw after the edit.
     */
    override fun moveInternal(motionAction: EditorBoxMotionAction, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        when(motionAction) {
            ACTION_MOVE -> {
                moveEditorBox(fromX, fromY, toX, toY)
                invalidate()
            }
            else -> {
            }
        }
    }

    /**
     * RectF.set copies the values, so later changes to the argument do not move the constraint.
     */
    fun constrainContainRect(rect: RectF) {
        containRect.set(rect)
    }

    override val showFakeViewBox: Boolean
        get() = false

    init {
        mIsAdsorbViewBox = false
    }

    /**
     * This editor draws neither a selector nor content of its own.
     */
    override fun renderSelector(canvas: Canvas) {
    }

    override fun renderInternal ( canvas: Canvas ) {
    }
}
