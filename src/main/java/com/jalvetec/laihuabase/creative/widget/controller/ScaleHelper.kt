/*
 * Turns two-finger touch input into scale and rotate notifications for an element controller, and
 * maps coordinates between screen space and a bound MaterialScaleLayout. Callers pass MotionEvents
 * to the scale or rotate detector, and the inner listeners report begin, progress and end through
 * touchListener as an action code plus a float; a scale step may also post-scale the layout. Until
 * bindScaleLayout is called, every layout-dependent method does nothing or returns a fallback.
 * Coordinate results are written into reused buffers, so a caller must copy them before the next
 * call.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.almeros.android.multitouch.RotateGestureDetector
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.creative.editor.MaterialScaleLayout
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo
import com.jalvetec.laihuabase.creative.editor.controller.ElementControllerView
import com.jalvetec.xlog.JalvetecLogger

/**
 * Action codes sent as the first argument of touchListener; the float is the scale factor while
 * scaling, the negated rotation delta in degrees while rotating, and 1 for each begin or end.
 */
const val ACTION_TYPE_STATE_ROTATE = 0
const val ACTION_TYPE_END_ROTATE = 1
const val ACTION_TYPE_ROTATING = 2
const val ACTION_TYPE_STATE_SCALE = 3
const val ACTION_TYPE_END_SCALE = 4
const val ACTION_TYPE_SCALEING = 5

class ScaleHelper(
        context: Context,
        val elementControllerView: ElementControllerView,
        val touchListener: (action: Int, scaleFactor: Float)->Unit
) {
    /**
     * Stays null until bindScaleLayout, and each method below checks it first.
     */
    private var materialScaleLayout: MaterialScaleLayout? = null
    private val scaleGestureDetector : ScaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
    private val rotateGestureDetector : RotateGestureDetector = RotateGestureDetector(context, RotateListener())
    /**
     * Shared result buffers: point and vertexs are handed back to callers and overwritten on the
     * next call.
     */
    val point = PointF()
    private val srcPoint = FloatArray(2)
    private val dstPoint = FloatArray(2)
    val vertexs = FloatArray(8)
    val tempMatrix = Matrix()

    fun bindScaleLayout(materialScaleLayout: MaterialScaleLayout) {
        this.materialScaleLayout = materialScaleLayout
    }

    // Clamps the requested offset so the bounds do not move past the child rect edges
    private fun checkBorder(offsetX: Float, offsetY: Float) {
        val layout = materialScaleLayout ?: return
        var tranX = offsetX
        var tranY = offsetY
        val bounds = layout.getBounds()
        val childRect = layout.getChildRect()
        // When both edges on one axis are hit, the later check wins; for example bounds.left =
        // -50, childRect.left = 0 and offsetX = 80 give -50 + 80 = 30 >= 0, so tranX becomes 50
        // and bounds.left lands on 0.
        if (bounds.left + offsetX >= childRect.left) {
            tranX = childRect.left - bounds.left
        }
        if (bounds.top + offsetY >= childRect.top) {
            tranY = childRect.top - bounds.top
        }
        if (bounds.right + offsetX <= childRect.right) {
            tranX = childRect.right - bounds.right
        }
        if (bounds.bottom + offsetY <= childRect.bottom) {
            tranY = childRect.bottom - bounds.bottom
        }
        // The clamped offset is applied to the layout right away rather than returned.
        println("checkBorder tranX = $tranX tranY = $tranY")
        layout.postTranslate(tranX, tranY)
    }

    fun onTouchEvent(event: MotionEvent) {
        scaleGestureDetector.onTouchEvent(event)
    }

    fun onTouchRotateEvent(event: MotionEvent) {
        rotateGestureDetector.onTouchEvent(event)
    }

    fun move(dx: Float, dy: Float) {
        if (materialScaleLayout == null) {
            return
        }
        checkBorder(dx, dy)
    }

    fun scale(elementControllerView: ElementControllerView, controllerInfo: ControllerInfo) {
        val layout = materialScaleLayout ?: return
        val bounds = layout.getBounds()
        val scale = layout.getScale()
        val matrix = Matrix()
        val childRect = layout.getChildRect()
        // Scales the child rect about its own centre by the layout's scale; the gap between that
        // result and the layout bounds becomes the view's translation, so the controller view
        // follows the layout's zoom and pan.
        matrix.postScale(scale, scale, childRect.left + childRect.width() / 2, childRect.top + childRect.height() / 2)
        val rect = RectF()
        matrix.mapRect(rect, childRect)
        val translateX = bounds.left - rect.left
        val translateY = bounds.top - rect.top
        elementControllerView.scaleX = scale
        elementControllerView.scaleY = scale
        elementControllerView.translationX = translateX
        elementControllerView.translationY = translateY
    }

    fun transformEventPoint(x: Float, y: Float): PointF {
        // Without a layout, the previous contents of point come back unchanged.
        val layout = materialScaleLayout ?: return point
        srcPoint[0] = x
        srcPoint[1] = y
        // The inverse matrix takes a screen point back into the layout's unscaled content space.
        layout.getInvertMatrix().mapPoints(dstPoint, srcPoint)
        point.set(dstPoint[0], dstPoint[1])
        return point
    }

    fun transformVertexs(matrix: Matrix, rectF: RectF): FloatArray {
        val layout = materialScaleLayout
        if (layout != null) {
            tempMatrix.reset()
            // set replaces all values, so the reset just above has no further effect on the
            // result.
            tempMatrix.set(matrix)
            // postConcat applies the element's matrix first and the child matrix after it.
            tempMatrix.postConcat(layout.getChildMatrix())
            MatrixUtils.getVertexPoints(vertexs, tempMatrix, rectF)
        }
        return vertexs
    }

    fun getScale(): Float {
        return materialScaleLayout?.getScale() ?: 1f
    }

    /**
     * Returns null, not an empty rect, when no layout is bound.
     */
    fun getbounds(): RectF? {
        val layout = materialScaleLayout
        if (layout != null) {
            return layout.getBounds()
        }
        return null
    }

    fun onStopScale() {
        val layout = materialScaleLayout
        if (layout != null) {
            layout.resetScaleAndTransCenter()
        }
    }

    inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            touchListener(ACTION_TYPE_SCALEING, scaleFactor)
            // The listener is told of every step, but the layout itself is only scaled, around the
            // gesture's focus point, while the controller's current action equals 6.
            if (elementControllerView.getCurrentAction() == 6) {
                materialScaleLayout?.let {
                    it.postScale(scaleFactor, scaleFactor,  detector.focusX, detector.focusY)
                elementControllerView.invalidate()
                }
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            JalvetecLogger.d("ScaleHelper TouchEvent onScaleBegin")
            touchListener(ACTION_TYPE_STATE_SCALE, 1f)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            JalvetecLogger.d("ScaleHelper TouchEvent onScaleEnd")
            touchListener(ACTION_TYPE_END_SCALE, 1f)
        }
    }

    inner class RotateListener : RotateGestureDetector.OnRotateGestureListener {
        override fun onRotate(detector: RotateGestureDetector): Boolean {
            // The delta is per event, not cumulative, and its sign is flipped before it is passed
            // on.
            val angle = -detector.getRotationDegreesDelta()
            touchListener(ACTION_TYPE_ROTATING, angle)
            return true
        }

        override fun onRotateEnd(detector: RotateGestureDetector) {
            touchListener(ACTION_TYPE_END_ROTATE, 1f)
        }

        override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
            touchListener(ACTION_TYPE_STATE_ROTATE, 1f)
            return true
        }
    }
}
