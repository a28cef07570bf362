/*
 * Shows a fixed-size scene, sized by getSceneWidth and getSceneHeight, fitted and centred in the
 * layout, with the user's zoom and pan added on top. onSizeChanged builds centerMatrix for the
 * fit, and childMatrix is always centerMatrix followed by scaleMatrix. postScale and postTranslate
 * edit scaleMatrix and then call resetChildMatrix, so bounds and invertMatrix stay in step. onDraw
 * clips to bounds and draws backgroundBitmap through childMatrix. resetScaleAndTransCenter
 * animates back to the fitted scale when zoomed out below it, or else slides the scene until it
 * covers childRect again.
 */
package com.jalvetec.laihuabase.creative.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import com.jalvetec.laihuabase.creative.getSceneHeight
import com.jalvetec.laihuabase.creative.getSceneWidth
import kotlin.math.min

const val MAX_SCALE = 2.0f
const val MIN_SCALE = 1.0f

class MaterialScaleLayout : ConstraintLayout {

    val TAG = javaClass.simpleName

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * Drawn at the scene origin in scene units, so its pixels map to the screen through
     * childMatrix.
     */
    var backgroundBitmap: Bitmap? = null
    /**
     * View-space rectangle the fitted scene fills at canvasScale 1; its edges are what the scene
     * must cover after a pan.
     */
    var childRect = RectF()
    var centerMatrix = Matrix()
    val scaleMatrix = Matrix()
    val childMatrix = Matrix()
    /**
     * Maps view coordinates back to scene coordinates; only resetChildMatrix refreshes it.
     */
    val invertMatrix = Matrix()
    /**
     * Product of the scaleX factors given to postScale, so 1.5 followed by 0.8 gives 1.2.
     */
    var canvasScale = 1.0f
    var initScale = 1.0f
    private var lastDx = 0f
    private var lastDy = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private val rectF = RectF()
    private val sceneWidth by lazy { getSceneWidth() }
    private val sceneHeight by lazy { getSceneHeight() }
    /**
     * Built at construction, which forces both lazy scene sizes to be read at that point.
     */
    private val sceneRectF = RectF(0F, 0F, sceneWidth.toFloat(), sceneHeight.toFloat())
    /**
     * The scene rectangle mapped into view coordinates by the current childMatrix.
     */
    val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The clip keeps children and the bitmap from painting outside the visible scene area.
        canvas.clipRect(bounds)
        canvas.concat(childMatrix)
        backgroundBitmap?.let {
            canvas.drawBitmap(it, 0F, 0F, null)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fit to the tighter axis: a scene of 1280x720 in a 1080x1200 view gives 0.84375 and
        // 1.667, so the scale is 0.84375, tranX is 0 and tranY is (1200 - 607.5) / 2 = 296.25.
        val scale = 1.0f * w / sceneWidth
        val minScale = min(scale, 1.0f * h / sceneHeight)
        println("scaleLayout w = $w h = $h")
        println("scaleLayout sceneWidth = $sceneWidth sceneHeight = $sceneHeight scale = $minScale")
        centerMatrix.reset()
        centerMatrix.postScale(minScale, minScale)
        val tranX = (w - sceneWidth * minScale) / 2
        val tranY = (h - sceneHeight * minScale) / 2
        println("scaleLayout tranX = $tranX tranY = $tranY scale = $minScale")
        centerMatrix.postTranslate(tranX, tranY)
        childMatrix.reset()
        childMatrix.postConcat(centerMatrix)
        childMatrix.postConcat(scaleMatrix)
        resetChildMatrix()
        childRect.set(tranX, tranY, tranX + sceneWidth * minScale, tranY + sceneHeight * minScale)
        initScale = minScale
    }

    private fun resetChildMatrix() {
        childMatrix.reset()
        childMatrix.postConcat(centerMatrix)
        childMatrix.postConcat(scaleMatrix)
        // Keeps bounds in step with every matrix change, since onDraw and isOverstep both read it.
        childMatrix.mapRect(bounds, sceneRectF)
        invertMatrix.reset()
        childMatrix.invert(invertMatrix)
    }

    /**
     * Screen pixels per scene unit; for example 0.84375 * 2 = 1.6875.
     */
    fun getScale(): Float {
        return initScale * canvasScale
    }

    fun postScale(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
        scaleMatrix.postScale(scaleX, scaleY, focusX, focusY)
        resetChildMatrix()
        invalidate()
        // Only scaleX is tracked, so a non-uniform call leaves canvasScale describing the x axis
        // alone.
        canvasScale *= scaleX
    }

    fun postScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        postScale(scaleFactor, scaleFactor,
                focusX, focusY)
    }

    fun postTranslate(tranX: Float, tranY: Float) {
        scaleMatrix.postTranslate(tranX, tranY)
        resetChildMatrix()
        invalidate()
    }

    fun getParentMatrix(): Matrix {
        return childMatrix
    }

    fun resetScaleAndTransCenter() {
        // Zoomed out below the fitted size, so the scene animates back to fit and centre.
        if (canvasScale < 1.0f) {
            val animator = ValueAnimator.ofFloat(canvasScale, 1.0f)
            animator.duration = 250L
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    var floatValue = animator.animatedValue as Float
                    // Each frame rebuilds childMatrix directly from initScale and the animated
                    // value, bypassing scaleMatrix, so invertMatrix stays stale until reset runs.
                    childMatrix.reset()
                    childMatrix.postScale(initScale, initScale)
                    childMatrix.postScale(floatValue, floatValue)
                    val tranX = animTranslateX(floatValue, childMatrix, width)
                    val tranY = animTranslateY(floatValue, childMatrix, height)
                    childMatrix.postTranslate(tranX, tranY)
                    childMatrix.mapRect(bounds, sceneRectF)
                    invalidate()
                }

            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // reset clears scaleMatrix so the rebuilt matrix matches the final frame of the
                // animation.
                override fun onAnimationEnd(animation: Animator?) {
                    reset()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    reset()
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator.start()
        } else if (isOverstep()) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 250L
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    var floatValue = animator.animatedValue as Float
                    // The animation applies only the change since the last frame, so the shifts
                    // add up to exactly offsetX and offsetY.
                    val dx = floatValue * offsetX
                    val dy = floatValue * offsetY
                    postTranslate(dx - lastDx, dy - lastDy)
                    lastDx = dx
                    lastDy = dy
                }
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    offsetX = 0f
                    offsetY = 0f
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    rectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom)
                    lastDx = 0f
                    lastDy = 0f
                    // A gap at the left, with bounds.left at 50 and childRect.left at 0, gives
                    // offsetX of -50; the right and bottom checks run later and win when both
                    // edges of an axis show a gap.
                    if (bounds.left > childRect.left) {
                        offsetX = childRect.left - bounds.left
                    }
                    if (bounds.right < childRect.right) {
                        offsetX = childRect.right - bounds.right
                    }
                    if (bounds.top > childRect.top) {
                        offsetY = childRect.top - bounds.top
                    }
                    if (bounds.bottom < childRect.bottom) {
                        offsetY = childRect.bottom - bounds.bottom
                    }
                }
            })
            animator.start()
        }
    }

    private fun animTranslateY(floatValue: Float, childMatrix: Matrix, height: Int): Float {
        // Centres the scaled scene on the y axis: a height of 1200, sceneHeight 720, initScale
        // 0.84375 and value 0.5 give 600 - 151.875 = 448.125.
        return (height / 2 -
                sceneHeight * initScale * floatValue / 2)
    }

    private fun animTranslateX(floatValue: Float, childMatrix: Matrix, width: Int): Float {
        return (width / 2 -
                sceneWidth * initScale * floatValue / 2)
    }

    /**
     * True when an edge of the scene has moved inside childRect, leaving empty space within the
     * fitted area.
     */
    private fun isOverstep(): Boolean {
        return bounds.left > childRect.left ||
                bounds.top > childRect.top ||
                bounds.bottom < childRect.bottom ||
                bounds.right < childRect.right
    }

    /**
     * Returns to the plain fitted and centred state with no user zoom or pan.
     */
    private fun reset() {
        canvasScale = 1.0f
        scaleMatrix.reset()
        resetChildMatrix()
    }

}
