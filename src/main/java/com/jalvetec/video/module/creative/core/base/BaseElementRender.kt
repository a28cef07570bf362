/*
 * Positions one element of an illustrated scene inside a preview view and decides whether a touch
 * lands on it. Several matrices are kept separately and chained when needed: mMatrix centres the
 * slot box at the origin and applies the element's translate; mSlotMatrix and
 * mScaleAnimationMatrix sit above it. calcScaleMatrix sets the scale-animation matrix, either at
 * once or through a 300 ms animator. getContentBox, onDown and calcDrawMatrix all chain these
 * matrices in the same order. setViewBox must run before any of them, because it fills mSlotsBox
 * and mViewBox, which every calculation reads.
 */
package com.jalvetec.video.module.creative.core.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.calcMatrixDifference
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

abstract class BaseElementRender(var scene: IllustrateScene, var element: IllustrateElement) : BaseRender(), ITouchListener {

    /**
     * Set true by the animator's start callback and false by its end callback, and read through
     * isInScaleAnimation.
     */
    private var mIsInScaleAnimation : Boolean = false
    /**
     * Last horizontal offset computed by getAlignmentX; it is stored as a side effect of that
     * call.
     */
    protected var mSlotsOffsetX = 0f
    protected var mSlotsOffsetY = 0f
    /**
     * Rebuilt by calcMatrix; it is always the innermost transform in the chains below, so it is
     * applied to points first.
     */
    protected val mMatrix = Matrix()
    /**
     * Scratch matrix reused by every onDown call; it is reset at the start of each call.
     */
    private val mTouchMatrix = Matrix()
    private val mTouchBox = RectF()
    protected val mSlotMatrix = Matrix()
    protected val mDrawMatrix = Matrix()
    /**
     * Identity until calcScaleMatrix sets it or animates it; it sits between mSlotMatrix and
     * mMatrix in every chain.
     */
    protected val mScaleAnimationMatrix = Matrix()
    //插槽实际大小
    protected val mSlotsBox = RectF()
    /**
     * Flipped only by toggleFitXY; calcScaleMatrix reads it to choose between a fit transform and
     * identity.
     */
    private var mIsFitXY = false

    /**
     * Lazily built and reused by every startScaleAnimation call. The start listener sets the flag
     * and calls onScaleAniChange(false); the end listener clears the flag and calls
     * onScaleAniChange(true).
     */
    private val mScaleAnimation by lazy {
        val animation = ValueAnimator.ofFloat(0f, 1f)
        animation.duration = 300
        animation.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                mIsInScaleAnimation = false
                onScaleAniChange(true)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animation.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                mIsInScaleAnimation = true
                onScaleAniChange(false)
            }
        })
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation
    }

    //元素的内容区域
    protected val mContentBox = RectF()
    //显示视图的区域
    protected val mViewBox = RectF()

    protected val mViewBoxPaint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#f7d060")
        paint.strokeWidth = ViewUtils.dip2pxReal(3f).toFloat()
        paint.style = Paint.Style.STROKE
        paint
    }

    protected val mContentBoxPaint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#2e6ac6")
        paint.strokeWidth = ViewUtils.dip2pxReal(3f).toFloat()
        paint.style = Paint.Style.STROKE
        paint
    }


    protected var mConsumeTouchEvent = false

    override fun release() {
    }

    open fun onScaleAniChange(finish : Boolean){}

    /**
     * The slot box always comes from the element's own bounds, whatever the argument; only the
     * view box comes from the caller. The onViewBoxChange hook runs after both are set.
     */
    fun setViewBox(viewbox: RectF){
        mSlotsBox.set(element.bounds.viewBox)
        mViewBox.set(viewbox)
        JalvetecLogger.d("元素大小${mSlotsBox.width()}x${mSlotsBox.height()}")
        onViewBoxChange()
    }

    override fun calcMatrix() {
        mMatrix.reset()
        //让ui的translate生效
        mMatrix.preTranslate(element.transform.translate.x, element.transform.translate.y)
        // With pre-concatenation this shift reaches points first: the slot box centre moves to the
        // origin, then the element translate is added.
        mMatrix.preTranslate(-mSlotsBox.centerX(), -mSlotsBox.centerY())
        super.calcMatrix()
    }


    fun isFitXY(): Boolean {
        return mIsFitXY
    }

    fun toggleFitXY() {
        mIsFitXY = !mIsFitXY
    }


    override fun onUp() {
        mConsumeTouchEvent = false
    }


    override fun render(canvas: Canvas) {
        super.render(canvas)
        drawViewBoxRect(canvas)
    }



    private fun drawViewBoxRect(canvas: Canvas) {
        //选中区域
        drawSlotBox(canvas)
        drawContentBox(canvas)
    }

    private fun drawContentBox(canvas: Canvas) {
    }

    private fun drawSlotBox(canvas: Canvas) {
    }

    /**
     * 元素内容区域经过插槽、缩放动画和元素矩阵变换后在视图中的位置
     */
    fun getContentBox(): RectF {
        val matrix = Matrix()
        // Fits the scene's slot bounds into the view without distortion; for example, a 1080x1920
        // view over 540x960 slot bounds gives min(2, 2) = 2.
        val scale = min(
            mViewBox.width() / scene.slots.bounds.width,
            mViewBox.height() / scene.slots.bounds.height)
        matrix.preScale(scale, scale)
        matrix.preConcat(mSlotMatrix)
        matrix.preConcat(mScaleAnimationMatrix)
        // Points are mapped through mMatrix first, then the scale animation, then the slot matrix,
        // and the view scale last.
        matrix.preConcat(mMatrix)
        val rect = RectF()
        matrix.mapRect(rect, mContentBox)
        return rect
    }


    /**
     * 允许变形，根据插槽大小modify
     */
    open fun calcScaleMatrix(sceneScale: Float, startAnimation : Boolean): Matrix {
        // Starts as identity, so when fit mode is off, the target of the update below is identity.
        val matrix = Matrix()
        //如果支持拉伸，需要将元素的视口框拉伸到插槽大小
        //以便获取图片能显示的最大值
        if (isFitXY()) {
            //需要将元素中心按照scene的scale变换
            val v = FloatArray(9)
            // Reads only the translation terms of the element and slot matrices; the inner
            // transform below cancels these before scaling.
            mMatrix.getValues(v)
            val tx = v[Matrix.MTRANS_X]
            val ty = v[Matrix.MTRANS_Y]

            mSlotMatrix.getValues(v)
            val stx = v[Matrix.MTRANS_X]
            val sty = v[Matrix.MTRANS_Y]

            //元素大小
            val mContentBox = mContentBox
            val contentBoxWidth = mContentBox.width()
            val contentBoxHeight = mContentBox.height()
            //计算当前图片能拉伸的最大值
            val scaleX = mViewBox.width() / contentBoxWidth
            val scaleY = mViewBox.height() / contentBoxHeight
            //取较小值作为scale
            val scale = Math.min(scaleX, scaleY)
            //按scene的缩放比例修正元素拉伸值
            val fitScale = scale / sceneScale

            val w = contentBoxWidth * scale
            val h = contentBoxHeight * scale
            JalvetecLogger.d("计算缩放scale $sceneScale,$scale,$fitScale" +
                    ",缩放后大小${w}x$h")
            //中心点平移到view的中心位置 拉伸到预览view大小 边界顶到view的边界

            val offsetX = (mViewBox.width() - w) / scale / 2
            // Continuing the example: w = 1000 and h = 500, so offsetX = 0 and offsetY = (1000 -
            // 500) / 5 / 2 = 50, which centres the short side.
            val offsetY = (mViewBox.height() - h) / scale / 2
            //将元素从中心 平移到原元素左上角
            matrix.preTranslate(-stx, -sty)
            //元素拉伸
            matrix.preScale(fitScale, fitScale)
            // 从 LEFT_TOP 平移到 CENTER 同时将其中心点平移到CENTER_CENTER 并且边界溢出预览view
            matrix.preTranslate(offsetX, offsetY)
            //恢复会元素平移到中心
            matrix.preTranslate(-tx, -ty)

            JalvetecLogger.d("元素的 $matrix")
        }

        // The animated path copies the current animation matrix as its start point, so a new
        // animation continues from wherever the last one stopped.
        if(startAnimation){
            startScaleAnimation(Matrix(mScaleAnimationMatrix), matrix)
        }else{
            mScaleAnimationMatrix.set(matrix)
        }
        return Matrix()
    }

    protected fun startScaleAnimation(start: Matrix, end: Matrix) {
        // Clears the previous listener first, so only the latest start and end pair writes into
        // mScaleAnimationMatrix on each frame.
        mScaleAnimation.removeAllUpdateListeners()
        mScaleAnimation.addUpdateListener {
            // The animated value runs from 0 to 1 under the accelerate-decelerate interpolator.
            val nextMatrix = calcMatrixDifference(start, end, it.animatedValue as Float)
            mScaleAnimationMatrix.set(nextMatrix)
        }
        mScaleAnimation.start()
    }

    protected fun isScaleAnimation(): Boolean {
        return mScaleAnimation.isRunning
    }


    /**
     * 在小窗口根据定义横向对齐处理
     */
    protected fun getAlignmentX(vWidth: Int, dstW: Float): Float {
        val offsetX: Float
        // A null or unrecognised alignment falls into the else branch and centres. For example,
        // vWidth 100 and dstW 60 give 20 for middle, 40 for right and 0 for left.
        when (element.hAlignment) {
            "middle" -> {
                offsetX = (vWidth - dstW) / 2
            }
            "right" -> {
                offsetX = vWidth - dstW
            }
            "left" -> {
                offsetX = 0f
            }
            else -> {
                offsetX = (vWidth - dstW) / 2
            }
        }
        mSlotsOffsetX = offsetX
        return offsetX
    }

    protected fun isAlignmentCenterX(): Boolean {
        // Matches the centring fallback of getAlignmentX, since null and empty values both centre.
        return element.hAlignment.isNullOrEmpty() || element.hAlignment == "middle"
    }

    protected fun isAlignmentCenterY(): Boolean {
        return element.vAlignment.isNullOrEmpty() || element.vAlignment == "middle"
    }


    protected fun getAlignmentY(vHeight: Int, dstH: Float): Float {

        // Same rule vertically: bottom pushes the element to the far edge, top gives 0, and
        // anything else centres.
        val offsetY = when (element.vAlignment) {
            "middle" -> {
                (vHeight - dstH) / 2
            }
            "bottom" -> {
                vHeight - dstH
            }
            "top" -> {
                0f
            }
            else -> {
                (vHeight - dstH) / 2
            }
        }
        mSlotsOffsetY = offsetY
        return offsetY
    }

    open fun onViewBoxChange() {
    }

    fun isMedia(): Boolean {
        // Any type other than "text" counts as media, including a null type.
        return element.type != "text"
    }

    private val mx = Matrix()
    private val box = RectF()

    /**
     * Writes only mDrawMatrix; mx and box are overwritten on each call.
     */
    protected fun calcDrawMatrix(width: Float, height: Float) {
        mx.reset()
        //按插槽、缩放动画和元素矩阵变换后的插槽框计算绘制矩阵
        mx.preConcat(mSlotMatrix)
        mx.preConcat(mScaleAnimationMatrix)
        mx.preConcat(mMatrix)
        // Unlike getContentBox and onDown, this chain has no view scale, so the box stays in slot
        // coordinates.
        mx.mapRect(box, mSlotsBox)
        mDrawMatrix.reset()
        // Fits content of the given size inside the box and keeps it anchored at the top-left. For
        // example, a 400x300 box and 800x400 content give min(0.5, 0.75) = 0.5, so the content
        // draws at 400x200.
        val scale = min(box.width() / width, box.height() / height)
        mDrawMatrix.apply {
            preTranslate(box.left, box.top)
            preScale(scale, scale)
        }
    }

    fun isInScaleAnimation() = mIsInScaleAnimation



    override fun onDown(event: ITouchListener.Event): Boolean {
        //计算motionEvent是否落在正确的位置
        val x = event.x
        val y = event.y
        mTouchMatrix.reset()
        val scalEvent = min(
            mViewBox.width() / scene.slots.bounds.width,
            mViewBox.height() / scene.slots.bounds.height)
        // Builds the same chain as getContentBox, so the hit area matches the content box reported
        // to callers.
        mTouchMatrix.preScale(scalEvent, scalEvent)
        mTouchMatrix.preConcat(mSlotMatrix)
        mTouchMatrix.preConcat(mScaleAnimationMatrix)
        mTouchMatrix.preConcat(mMatrix)
        mTouchMatrix.mapRect(mTouchBox, mContentBox)

        // The result stays set until onUp clears it, so isConsumeTouchEvent reports whether the
        // current gesture began on this element.
        mConsumeTouchEvent = mTouchBox.contains(x, y)

        JalvetecLogger.d(
            "是否触摸到元素？" + mConsumeTouchEvent
                    + ",x " + x + ",y " + y + ",box " + mTouchBox + " at " + this
        )
        return mConsumeTouchEvent
    }

    override fun onScale(scale: Float) {

    }

    override fun onMove(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        return false
    }

    fun isConsumeTouchEvent() = mConsumeTouchEvent
    /**
     * Only the view-box outline paint takes the alpha; for example, 0.5 becomes 127.
     */
    override fun setAlpha(alpha: Float) = mViewBoxPaint.setAlpha((255 * alpha).toInt())
}
