/*
 * Fits a scene of a set resolution into this layout and lets callers zoom and pan over it.
 * centerMatrix letterboxes the scene, scaleMatrix adds the user's zoom and pan on top, and their
 * product childMatrix is rebuilt together with its inverse and the on-screen bounds after every
 * change. onDraw clips the canvas to those bounds and applies childMatrix without restoring it, so
 * the children drawn afterwards on the same canvas are clipped and transformed. The public
 * transform methods map touch points back into scene space and map item geometry onto the screen.
 * Panning is clamped against childRect, the fitted scene area, and resetScaleAndTransCenter
 * animates back to zoom 1 or back inside that area.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import kotlin.math.min

class MaterialScaleLayout : ConstraintLayout {
    val TAG: String = this::class.java.simpleName

    //子view坐标
    var childRect: RectF = RectF()

    //原始矩阵
    var centerMatrix: Matrix = Matrix()

    //缩放矩阵
    val scaleMatrix = Matrix()

    //整体矩阵 = 原始矩阵 * 缩放矩阵
    val childMatrix = Matrix()

    //触摸事件转换矩阵
    val invertMatrix = Matrix()

    /**
     * canvasScale is the accumulated user zoom and starts at 1; initScale is the fit scale from
     * initScale(); getScale returns their product.
     */
    var canvasScale = 1f
    var initScale = 1f

    private val rectF = RectF()
    /**
     * A value of -1 means no resolution has been set, which makes initScale fall back to another
     * source.
     */
    private var sceneWidth: Float = -1F
    private var sceneHeight: Float = -1F
    private val sceneRectF = RectF()
    /**
     * The scene rectangle mapped through childMatrix: where the scene sits on screen at the
     * current zoom and pan.
     */
    val bounds = RectF()
    //画布上的屏幕坐标
    val point = PointF()
    //触摸事件坐标
    private val srcPoint = FloatArray(2)
    /**
     * srcPoint and dstPoint are reused on every call, so mapping a point allocates nothing.
     */
    private val dstPoint = FloatArray(2)

    private val path = Path()

    //顶点转换临时变量，4个顶点的x，y
    val vertexs = FloatArray(8)
    val tempMatrix = Matrix()

    /**
     * The whole view area, used as the outer clip in onDraw.
     */
    private var displayRect = Rect()

    private val matrix2 = Matrix()
    private val tempRectF = RectF()

    constructor(ctx: Context) : super(ctx) {
        // A ViewGroup skips onDraw by default; without this call the clip and matrix would never
        // be applied.
        setWillNotDraw(false)
    }
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        setWillNotDraw(false)
    }
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
    }

    /**
     * Only stores the size; the matrices pick it up on the next size change, when initScale runs.
     */
    fun setResolution(resolution: Resolution) {
        sceneWidth = resolution.width
        sceneHeight = resolution.height
        sceneRectF.set(0f, 0f, sceneWidth, sceneHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            clipRect(displayRect)
            path.reset()
            path.addRoundRect(bounds, 6f.dp, 6f.dp, Path.Direction.CW)
            clipPath(path)
            concat(childMatrix)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initScale(w, h)
    }

    /**
     * Example: a 1000x1000 view and a 1920x1080 scene give scale = min(0.5208, 0.9259) = 0.5208,
     * left = 0 and top = (1000 - 562.5) / 2 = 218.75, so the scene is centered with bands above
     * and below.
     */
    private fun initScale(w: Int, h: Int) {
        if (sceneWidth <= 0 || sceneHeight <= 0){
            setResolution(
                if (SceneEntitySetMgr.isInitialized()){
                    SceneEntitySetMgr.mTemplateModel.resolution
                }else{
                    Resolution(1920F,1080F)
                }
            )
        }
        displayRect.set(0, 0, w, h)
        val scale = min(w * 1f / sceneWidth, h * 1f / sceneHeight)
        val left: Float = (w - sceneWidth * scale) / 2F
        val top: Float = (h - sceneHeight * scale) / 2F
        centerMatrix.reset()
        centerMatrix.apply {
            // Scale about the origin first, then shift, so the translation is in screen pixels and
            // is not scaled.
            postScale(scale, scale)
            postTranslate(left, top)
        }
        childMatrix.reset()
        childMatrix.postConcat(centerMatrix)
        childMatrix.postConcat(scaleMatrix)
        // scaleMatrix is not cleared here, so an existing user zoom is kept across size changes.
        resetChildMatrix()
        childRect.set(left, top, sceneWidth * scale + left, sceneHeight * scale + top)
        initScale = scale
    }

    private fun resetChildMatrix() {
        // A resolution with zero or negative width or height makes sceneRectF empty, and every
        // rebuild then throws.
        if (sceneRectF.isEmpty) throw IllegalArgumentException("场景的viewbox为空")
        childMatrix.reset()
        childMatrix.postConcat(centerMatrix)
        childMatrix.postConcat(scaleMatrix)
        childMatrix.mapRect(bounds, sceneRectF)
        invertMatrix.reset()
        // The inverse is kept in step with childMatrix so transformEventPoint always maps through
        // the current view state.
        childMatrix.invert(invertMatrix)
    }

    fun getScale(): Float {
        return initScale * canvasScale
    }

    /**
     * scaleMatrix is applied after centerMatrix, so the focus point is in view coordinates. Only
     * scaleX feeds canvasScale; calls with 2 and then 1.5 leave canvasScale at 3.
     */
    fun postScale(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
        scaleMatrix.postScale(scaleX, scaleY, focusX, focusY)
        resetChildMatrix()
        invalidate()
        canvasScale *= scaleX
    }

    fun postScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        postScale(scaleFactor, scaleFactor, focusX, focusY)
    }

    /**
     * Each direction is clamped so an edge of the scene stops at the matching edge of childRect.
     * Example: bounds.left = -30, childRect.left = 0 and tranX = 50 give dx = 30; if bounds.left
     * is already 10, dx becomes 0.
     */
    fun postTranslate(tranX: Float, tranY: Float) {
        var dx = tranX
        var dy = tranY
        if (tranX > 0 && (bounds.left + tranX) >= childRect.left) {
            dx = (childRect.left - bounds.left).coerceAtLeast(0f)
        }
        if (tranX < 0 && (bounds.right + tranX) <= childRect.right) {
            dx = (childRect.right - bounds.right).coerceAtMost(0f)
        }
        if (tranY > 0 && (bounds.top + tranY) >= childRect.top) {
            dy = (childRect.top - bounds.top).coerceAtLeast(0f)
        }
        if (tranY < 0 && (bounds.bottom + tranY) <= childRect.bottom) {
            dy = (childRect.bottom - bounds.bottom).coerceAtMost(0f)
        }
        scaleMatrix.postTranslate(dx, dy)
        resetChildMatrix()
        invalidate()
    }

    /**
     * Returns the shared point field, which the next call overwrites.
     */
    fun transformEventPoint(x: Float, y: Float): PointF {
        srcPoint[0] = x
        srcPoint[1] = y
        invertMatrix.mapPoints(dstPoint, srcPoint)
        point.set(dstPoint[0], dstPoint[1])
        return point
    }

    /**
     * The item's matrix is followed by childMatrix, so the corners go from item space through
     * scene space to the screen. The returned array is the shared vertexs field.
     */
    fun transformVertexs(matrix: Matrix, rectF: RectF): FloatArray {
        reset(vertexs)
        tempMatrix.reset()
        tempMatrix.set(matrix)
        tempMatrix.postConcat(childMatrix)

        MatrixUtils.getVertexPoints(vertexs, tempMatrix, rectF)

        return vertexs
    }

    /**
     * mapRect yields the axis-aligned box around the mapped corners; the result is the shared
     * tempRectF.
     */
    fun transformRectF(matrix: Matrix, rectF: RectF): RectF {
        matrix2.reset()
        matrix2.set(matrix)
        matrix2.postConcat(childMatrix)
        matrix2.mapRect(tempRectF, rectF)
        return tempRectF
    }

    private fun reset(values: FloatArray) {
        for (i in values.indices) {
            values[i] = 0f
        }
    }

    /**
     * Returns the live childMatrix itself, so changes made by the caller alter what is drawn.
     */
    fun getParentMatrix(): Matrix {
        return childMatrix
    }

    /**
     * State for the edge-correction animation: the total offset to travel and the part already
     * applied.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var lastDx = 0f
    private var lastDy = 0f

    fun resetScaleAndTransCenter() {
        if (canvasScale < 1f) {
            val curScale = canvasScale
            ValueAnimator.ofFloat(curScale, 1f).apply {
                duration = 250
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val animScale = it.animatedValue as Float

                    // Builds childMatrix directly, scaling about the origin and then moving the
                    // scaled scene's center to the view's center. Example: initScale 0.5,
                    // animScale 0.8 and a 1920-wide scene give a width of 768, so in a 1000-wide
                    // view the shift is 500 - 384 = 116. invertMatrix is not updated on these
                    // frames.
                    childMatrix.reset()
                    childMatrix.postScale(initScale, initScale)
                    childMatrix.postScale(animScale, animScale)

                    val left = sceneWidth * initScale * animScale / 2
                    val top = sceneHeight * initScale * animScale / 2
                    val translateX = width / 2
                    val translateY = height / 2
                    childMatrix.postTranslate(translateX - left, translateY - top)
                    childMatrix.mapRect(bounds, sceneRectF)
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing scaleMatrix rebuilds childMatrix from centerMatrix alone, which
                        // matches the animation's last frame up to rounding.
                        reset()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        reset()
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }.start()
        } else {
            //超边 矫正
            if (isOverstep()) {
                // Offsets are computed when the animation starts; each frame applies only the
                // increase since the last frame, and postTranslate clamps it again.
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 250
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        val process = it.animatedValue as Float
                        // Example: offsetX = -40 at process 0.5 gives dx = -20, so this frame
                        // moves -20 minus the previous lastDx.
                        val dx = offsetX * process
                        val dy = offsetY * process
                        postTranslate(dx - lastDx, dy - lastDy)
                        lastDx = dx
                        lastDy = dy
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            offsetX = 0f
                            offsetY = 0f
                            lastDx = 0f
                            lastDy = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                            rectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom)
                            if (bounds.left > childRect.left) {
                                offsetX = childRect.left - bounds.left

                            }

                            // When the scene is narrower than childRect both checks pass, and this
                            // later one decides offsetX; the same holds for the vertical pair.
                            if (bounds.right < childRect.right) {
                                offsetX = childRect.right - bounds.right
                            }

                            if (bounds.top > childRect.top) {
                                offsetY = childRect.top - bounds.top
                            }

                            if (bounds.bottom < childRect.bottom){
                                offsetY = childRect.bottom - bounds.bottom
                            }

                        }
                    })
                }.start()
            }
        }
    }

    /**
     * True when any edge of the scene leaves a gap inside childRect.
     */
    private fun isOverstep() =
        bounds.left > childRect.left || bounds.top > childRect.top || bounds.bottom < childRect.bottom
                || bounds.right < childRect.right

    /**
     * 左侧是否到达边界
     */
    fun isLeftEdge(offsetX: Float): Boolean {
        // True only when the left edges already coincide and offsetX is zero or positive.
        return bounds.left + offsetX >= childRect.left && (childRect.left - bounds.left) == 0f
    }

    /**
     * 右侧是否到达边界
     */
    fun isRightEdge(offsetX: Float): Boolean {
        // True only when the right edges already coincide and offsetX is zero or negative.
        return bounds.right + offsetX <= childRect.right && (childRect.right - bounds.right) == 0f
    }

    /**
     * Does not call invalidate; the caller must redraw.
     */
    fun reset() {
        canvasScale = 1f
        scaleMatrix.reset()
        resetChildMatrix()
    }
}
