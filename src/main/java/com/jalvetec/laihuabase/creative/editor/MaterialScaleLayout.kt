/*
 * Fits a fixed-size scene into this layout, centered at the smaller of the width and height
 * ratios, and lets callers zoom and pan on top of that fit. The fit is kept in centerMatrix and
 * user operations in scaleMatrix. resetChildMatrix combines them into childMatrix and refreshes
 * bounds and invertMatrix. Panning is clamped against childRect, and resetScaleAndTransCenter
 * animates back when the scene is zoomed out or leaves a gap.
 */
package com.jalvetec.laihuabase.creative.editor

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
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.creative.getSceneHeight
import com.jalvetec.laihuabase.creative.getSceneWidth

class MaterialScaleLayout : ConstraintLayout {

    val TAG = javaClass.simpleName

    /**
     * Scene rectangle in view pixels at the plain fit, with no user zoom or pan. Drags, isOverstep
     * and the edge checks compare bounds against it.
     */
    var childRect: RectF = RectF()//剪切区域
    var centerMatrix: Matrix = Matrix()


    val scaleMatrix = Matrix()  //记录所有用户操作矩阵
    val childMatrix = Matrix()  //child canvas的变换矩阵
    val invertMatrix = Matrix()
    /**
     * Product of every scaleX passed to postScale. reset() sets it back to 1, and a value below 1
     * counts as zoomed out.
     */
    var canvasScale = 1.0f

    var initScale: Float = 1.0f

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    init {
        // ViewGroups skip onDraw by default, so without this the clip and matrix below would never
        // be applied.
        setWillNotDraw(false)
    }

    /**
     * View.draw runs onDraw before drawing the children on the same canvas. So this clip and
     * concat also apply to every child, which therefore draw in scene coordinates.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(displayRect)
        path.reset()
        // Clips to the current on-screen scene rectangle with 8dp rounded corners.
        path.addRoundRect(bounds, dip2px(8f).toFloat(), dip2px(8f).toFloat(), Path.Direction.CW)
        canvas.clipPath(path)
        canvas.concat(childMatrix)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initScale(w, h)
    }

    private val rectF = RectF()

    private val sceneWidth by lazy { getSceneWidth() }
    private val sceneHeight by lazy { getSceneHeight() }
    private val sceneRectF = RectF(0f, 0f, sceneWidth.toFloat(), sceneHeight.toFloat())

    private fun initScale(w: Int, h: Int) {
        displayRect.set(0, 0, w, h)

        val scaleX = w * 1f / sceneWidth
        val sY = 1f * h / sceneHeight
        // Example: a 1000x800 view and a 2000x1000 scene give ratios 0.5 and 0.8, and 0.5 is used.
        // Then left is 0 and top is (800-500)/2 = 150, so childRect is (0, 150, 1000, 650).
        val scale = Math.min(scaleX, sY)

        centerMatrix.reset()
        centerMatrix.postScale(scale, scale)
        val left = (w - sceneWidth * scale) / 2
        val top = (h - sceneHeight * scale) / 2
        centerMatrix.postTranslate(left ,top)

        childMatrix.reset()
        childMatrix.postConcat(centerMatrix)
        childMatrix.postConcat(scaleMatrix)
        resetChildMatrix()

        childRect.set(left, top, left + sceneWidth * scale, top + sceneHeight * scale)

        initScale = scale
    }

    /**
     * Refits for the current width and a given height, keeping the user zoom and pan held in
     * scaleMatrix.
     */
    fun scaleScale(scaleHeight: Int) {
        initScale(width, scaleHeight)
        invalidate()
    }

    /**
     * The fit is applied first and user operations after, so scaleMatrix works in view pixels.
     * This must run after any change to either matrix, because bounds and invertMatrix are
     * refreshed only here.
     */
    private fun resetChildMatrix() {
        childMatrix.reset()
        childMatrix.postConcat(centerMatrix)
        childMatrix.postConcat(scaleMatrix)
        childMatrix.mapRect(bounds, sceneRectF)
        invertMatrix.reset()
        childMatrix.invert(invertMatrix)
    }

    fun getScale(): Float {
        return initScale * canvasScale
    }

    /**
     * The focus point is in view pixels. Only scaleX feeds canvasScale.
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

    private var displayRect = Rect()
    val bounds = RectF()

    /**
     * Stops an edge that is outside childRect from being dragged past it. With bounds.left -30,
     * childRect.left 0 and tranX 50, the move is cut to 30. If that edge already lies inside
     * childRect, the move becomes 0.
     */
    fun postTranslate(tranX: Float, tranY: Float) {
        var finialX = tranX
        var finialY = tranY
        if (finialX > 0) {
            if (bounds.left + tranX >= childRect.left) {
                finialX = (childRect.left - bounds.left).coerceAtLeast(0f)
            }
        }
        if (tranX < 0) {
            if (bounds.right + tranX <= childRect.right) {
                finialX = (childRect.right - bounds.right).coerceAtMost(0f)
            }
        }

        if (finialY > 0) {
            if (bounds.top + tranY >= childRect.top) {
                finialY = (childRect.top - bounds.top).coerceAtLeast(0f)
            }
        }
        if (tranY < 0) {
            if (bounds.bottom + tranY <= childRect.bottom) {
                finialY = (childRect.bottom - bounds.bottom).coerceAtMost(0f)
            }
        }

        scaleMatrix.postTranslate(finialX, finialY)
        resetChildMatrix()
        invalidate()
    }

    val point = PointF()//记录每一次事件点
    private val srcPoint = FloatArray(2)
    private val dstPoint = FloatArray(2)
    /**
     * Maps a touch point from view pixels to scene coordinates. The same PointF is returned each
     * time, so callers must copy it before calling again.
     */
    fun transformEventPoint(x: Float, y: Float): PointF {
        srcPoint[0] = x
        srcPoint[1] = y
        invertMatrix.mapPoints(dstPoint, srcPoint)
        point.set(dstPoint[0], dstPoint[1])
        return point
    }

    private val path = Path()

    val vertexs = FloatArray(8)//记录根据矩阵改变的四个点
    val tempMatrix = Matrix()
    /**
     * Applies the element's matrix first and then childMatrix, so the corners land in view pixels.
     * The shared vertexs array is returned and is overwritten on the next call.
     */
    fun transformVertexs(matrix: Matrix, rectF: RectF): FloatArray {
        tempMatrix.reset()
        tempMatrix.set(matrix)
        tempMatrix.postConcat(childMatrix)
        MatrixUtils.getVertexPoints(vertexs, tempMatrix, rectF)
        return vertexs
    }

    fun getParentMatrix(): Matrix {
        return childMatrix
    }

    /**
     * 将缩放和位移还原到初始状态
     */
    fun resetScaleAndTransCenter() {

        // While the animation runs, childMatrix is rebuilt directly as the fit scale times the
        // animated factor, centered in the view, and scaleMatrix is left unchanged. On end or
        // cancel, reset() clears scaleMatrix and rebuilds childMatrix from the fit.
        if (canvasScale < 1) {
            val va =
                    ValueAnimator.ofFloat(canvasScale, 1f).apply { duration = 250 }
            va.interpolator = DecelerateInterpolator()
            va.addUpdateListener {
                val value = it.animatedValue as Float
                childMatrix.reset()
                childMatrix.postScale(initScale, initScale)
                childMatrix.postScale(value, value)
                val tranx = sceneWidth * initScale * value
                val trany = sceneHeight * initScale * value
                childMatrix.postTranslate(width / 2 - tranx / 2, height / 2 - trany / 2)
                childMatrix.mapRect(bounds, sceneRectF)
                invalidate()
            }
            va.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { reset() }
                override fun onAnimationCancel(animation: Animator) {reset()}
                override fun onAnimationStart(animation: Animator) {}
            })
            va.start()
        } else {
            //之后必定要回弹位置
            if (isOverstep()) {
                // The distance is measured in onAnimationStart. Each frame passes only the part
                // not yet applied, tracked by lastDx and lastDy, through postTranslate.
                var anim = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 250
                }
                anim.interpolator = DecelerateInterpolator()
                anim.addUpdateListener {
                    var value = it.animatedValue as Float
                    var dx = offsetX * value
                    var dy = offsetY * value
                    postTranslate(dx - lastDx, dy - lastDy)
                    lastDx = dx
                    lastDy = dy
                }

                anim.addListener(object : Animator.AnimatorListener {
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

                        // If an axis has no gap its offset stays 0. If both opposite edges have
                        // gaps, the second assignment wins.
                        if (bounds.left > childRect.left) offsetX = childRect.left - bounds.left
                        if (bounds.right < childRect.right) offsetX = childRect.right - bounds.right
                        if (bounds.top > childRect.top) offsetY = childRect.top - bounds.top
                        if (bounds.bottom < childRect.bottom) offsetY = childRect.bottom - bounds.bottom

                    }
                })
                anim.start()
            }
        }
    }

    /**
     * 判断当前裁剪过的单元是否超出裁剪区域
     */
    private fun isOverstep(): Boolean {
        // True when any scene edge has moved inside childRect, leaving a gap on that side.
        return bounds.left > childRect.left ||
                bounds.top > childRect.top ||
                bounds.bottom < childRect.bottom ||
                bounds.right < childRect.right
    }

    private var offsetX = 0f
    private var offsetY = 0f

    // translation already applied by the running bounce-back animation
    private var lastDx = 0f
    private var lastDy = 0f

    /**
     * True only when the move would reach or pass childRect.left and the left edge already sits
     * exactly on it. For example, bounds.left 0 with offsetX 5 gives true, while bounds.left -3
     * with offsetX 5 gives false.
     */
    fun isLeftEdge(offsetX: Float): Boolean {
        val result = bounds.left + offsetX >= childRect.left
        if (result) {
            //如果达到左边界，不允许再继续平移
            return childRect.left - bounds.left == 0f
        }
        return result
    }

    /**
     * Mirror of isLeftEdge for the right edge.
     */
    fun isRightEdge(offsetX: Float): Boolean {
        val result = bounds.right + offsetX <= childRect.right
        if (result) {
            //如果达到右侧边界，不允许再继续平移
            return childRect.right - bounds.right == 0f
        }
        return result
    }


    /**
     * Drops all user zoom and pan without calling invalidate.
     */
    fun reset() {
        canvasScale = 1f
        scaleMatrix.reset()
        resetChildMatrix()
    }

}
