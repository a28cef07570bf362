/*
 * Keeps one edit box in template units, an origin-based size in mControllerBound plus a position
 * in mTranslatePointF, and maps it through the view box scale into display coordinates in
 * mMapControllerBound for drawing and hit tests. Touches go onDown, then onMove, then onUp: a hit
 * on one of the four edge handles resizes that edge, a hit inside the box drags it, and each
 * candidate is clamped to the view box with padding and a minimum size. After every change
 * onBoundChange remaps the box, updates the handles and align lines, and invokes the callback. The
 * box, translate and scale live in the companion object, so every instance shares them. Touches
 * and drawing do nothing until setEnable(true).
 */
package com.jalvetec.video.module.creative.core.drawable.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.xlog.JalvetecLogger

/**
 * 注意，这个类的设计是围绕着映射Display的
 * 即需要统一转换成，显示大小单位的坐标， 否则无法随着Display的缩放实时修改
 * 操作的对象不对
 */
class ControllerRectDrawable(private val context: Context) {

    /**
     * Receives the shared mMapControllerBound object itself on every onBoundChange, not a copy.
     */
    private var mOnChangeCallback: ((RectF) -> Unit)? = null

    //控制框的ViewBox 即ViewBoard大小，用以执行边界检测
    private val mViewBox = RectF()

    //最小可以缩放的距离
    private val mMinWidth = ViewUtils.dip2pxReal(38f)

    // 按下的点，用于计算拖动的偏移
    private var mTouchFocusPoint = PointF()
    /**
     * Last touch position during a resize, refreshed after each move, so resize deltas are
     * incremental rather than measured from the down point.
     */
    private var mLastX = 0f
    private var mLastY = 0f

    //当前按下的控制点位置
    private var mTouchControllerDirection: Direction = Direction.LEFT

    // 拖住的标志点
    private var mDragFlag = false
    // 拖住的缩放标志点
    private var mScaleFlag = false

    /**
     * Set on down and cleared on up; drawAlignLine draws only while this is true.
     */
    private var mIsFromTouch = false  //对齐线使用到，判断当前动作是不是手触发的

    //与边界的安全距离
    private val mSecurityEdgePadding = ViewUtils.dip2pxReal(3f)

    /**
     * Gates onDown, onMove, onDraw and alignToCenter.
     */
    private var mEnable = false

    //可对齐
    private var mEnableAlign = false

    //四个控制点，分别是 左、右、上、下，用来缩放控制框
    private val mControllerDrawables: ArrayList<ControllerPointDrawable> by lazy {
        // Handles are hit-tested in this order (LEFT, RIGHT, TOP, BOTTOM) in onDown, and the first
        // one hit wins.
        ArrayList<ControllerPointDrawable>().also {
            it.add(
                ControllerPointDrawable(
                    context,
                    Direction.LEFT
                )
            )
            it.add(
                ControllerPointDrawable(
                    context,
                    Direction.RIGHT
                )
            )
            it.add(
                ControllerPointDrawable(
                    context,
                    Direction.TOP
                )
            )
            it.add(
                ControllerPointDrawable(
                    context,
                    Direction.BOTTOM
                )
            )
        }
    }

    // 对齐线
    private val mAlignLineDrawable = ControllerAlignLineDrawable()

    private val mControllerPaint: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = ViewUtils.dip2pxReal(2f)
            style = Paint.Style.STROKE
            setShadowLayer(4f, 0f, 0f, Color.parseColor("#50000000"))
        }
    }

    /**
     * 初始化控制框，是通过模版中的位置计算出来的
     */
    fun initControllerBox(viewBox: RectF) {
        JalvetecLogger.d(
            "初始化控制ViewBox" + viewBox.toString() + ",curr " + mMapControllerBound + "," + mMapControllerBound.isEmpty()
        )
        // The mapped bound is shared, so only the first call after resetStatus builds the box from
        // the template; later calls keep the edited box and only remap it.
        if (mMapControllerBound.isEmpty())
            initBoxFromTemplate(viewBox)
        onBoundChange()
    }

    private fun initBoxFromTemplate(viewBox: RectF) {
        //无论如何都使用模版中的位置计算
        mControllerBound.also {
            // The size is stored at the origin and the position goes into the translate, so a drag
            // changes only the translate and a resize changes only bound edges.
            it.set(0f, 0f, viewBox.width(), viewBox.height())
        }

        mTranslatePointF.also {
            it.x = viewBox.left
            it.y = viewBox.top
        }
        JalvetecLogger.d("初始化控制框$mControllerBound,translate $mTranslatePointF")
    }

    //映射出来的控制框 计算
    private fun calcBoundMatrix() {
        // preScale then preTranslate applies the translate first, then the scale. For example,
        // scale 2, translate (10,20) and bound (0,0,100,50) map to (20,40,220,140).
        mControllerMatrix.also {
            it.reset()
            //scale 是为了抵消掉ViewBox等比例缩放带来的Translate差异
            it.preScale(mViewBoxScaleX, mViewBoxScaleY)
            //x，y则是通过手动拖动所带来的Translate差异
            it.preTranslate(mTranslatePointF.x, mTranslatePointF.y)
            it.mapRect(mMapControllerBound, mControllerBound)
        }
    }

    fun setOnChangeCallback(cb: (RectF) -> Unit) {
        this.mOnChangeCallback = cb
    }

    /**
     * Only the handle drawables are released; the shared companion state stays until resetStatus
     * is called.
     */
    fun release() {
        JalvetecLogger.d("控制框Release")
        mControllerDrawables.forEach {
            it.release()
        }
    }

    fun onDown(event: ITouchListener.Event): Boolean {
        if (!mEnable)
            return false
        mIsFromTouch = true
        // Handles are checked before the box body, so a touch on a handle that overlaps the box
        // resizes instead of dragging.
        mControllerDrawables.forEach { controllerPointDrawable ->
            if (controllerPointDrawable.isTouch(event.x, event.y)) {
                mLastX = event.x
                mLastY = event.y
                mTouchControllerDirection = controllerPointDrawable.direction
                mScaleFlag = true
                return true
            }
        }

        // The drag anchor and the translate at down are stored, so each move is computed from the
        // absolute finger offset since down.
        if (mMapControllerBound.contains(event.x, event.y)) {
            mTouchFocusPoint.set(event.x, event.y)
            mDragFlag = true
            mLastTranslatePoint.also {
                it.x = mTranslatePointF.x
                it.y = mTranslatePointF.y
            }
            return true
        }
        return false
    }

    /**
     * 移动中
     */
    fun onMove(event: ITouchListener.Event): Boolean {
        if (!mEnable)
            return false
        if (mDragFlag) { //拖动控制图形
            // Dividing by the scale turns display pixels into template units. For example, a 40 px
            // finger move at scale 2 shifts the translate by 20.
            val calcX = mLastTranslatePoint.x + (event.x - mTouchFocusPoint.x) / mViewBoxScaleX
            val calcY = mLastTranslatePoint.y + (event.y - mTouchFocusPoint.y) / mViewBoxScaleY
            // Zero deltas with LEFT leave every edge unchanged, so only the new translate is
            // checked against the limits.
            checkBoundEdge(calcX, calcY, 0f, 0f, Direction.LEFT)
        }
        if (mScaleFlag) {  //缩放图形
            val dx = (event.x - mLastX) / mViewBoxScaleX
            val dy = (event.y - mLastY) / mViewBoxScaleY
            JalvetecLogger.d("拖动的距离dx $dx,dy $dy")
            // A resize keeps the current translate and only the touched edge moves.
            checkBoundEdge(mTranslatePointF.x, mTranslatePointF.y, dx, dy, mTouchControllerDirection)
            mLastX = event.x
            mLastY = event.y
        }
        // The box is remapped and listeners are notified only while a drag or resize is active.
        if (mDragFlag || mScaleFlag)
            onBoundChange()
        return mDragFlag || mScaleFlag
    }

    private fun onBoundChange() {
        calcBoundMatrix()
        //预览过程中，不需要显示中点的对齐线
        if (mEnableAlign) {
            mAlignLineDrawable.onBoundChange(mMapControllerBound)
        }
        mControllerDrawables.forEach {
            it.onBoundChange(mMapControllerBound)
        }
        mOnChangeCallback?.invoke(mMapControllerBound)
    }


    /**
     * Builds a candidate box in scratch objects, applies the edge delta, and drops whatever would
     * cross a limit before committing through applyTranslate.
     */
    private fun checkBoundEdge(
        tx: Float,
        ty: Float,
        dx: Float,
        dy: Float,
        direction: Direction?
    ) {
        //1、拖住整个移动，或者移动最后一个点，可能位移会超过屏幕，我们需要设置一个最小安全距离，防止无法拉回来
        var calcX = tx
        var calcY = ty

        var movementDx = dx
        var movementDy = dy

        // The candidate is the bound shifted by the proposed translate with no scale applied, so
        // it stays in template units.
        checkBoundMatrix.reset()
        checkBoundMatrix.preTranslate(calcX, calcY)
        checkBoundMatrix.mapRect(checkBound, mControllerBound)
        when (direction) {
            Direction.RIGHT -> {
                checkBound.right += movementDx
            }
            Direction.BOTTOM -> {
                checkBound.bottom += movementDy
            }
            Direction.LEFT -> {
                checkBound.left += movementDx
            }
            Direction.TOP -> {
                checkBound.top += movementDy
            }
            null -> {}
        }
        // Limits use mViewBox width and height from zero, divided by the view box scale, so
        // checkBound is compared in unscaled template units; a hit on any edge keeps the old
        // translate on that axis and drops that axis's resize delta.
        if (checkBound.left < mSecurityEdgePadding) {
            //当前变化达到了安全的边界问题
            calcX = mTranslatePointF.x
            movementDx = 0f
        }
        if (checkBound.top < mSecurityEdgePadding) {
            //当前变化达到了安全的边界问题
            calcY = mTranslatePointF.y
            movementDy = 0f
        }
        if (checkBound.right > mViewBox.width() / mViewBoxScaleX - mSecurityEdgePadding) {
            //当前变化达到了安全的边界问题
            calcX = mTranslatePointF.x
            movementDx = 0f
        }
        if (checkBound.bottom > mViewBox.height() / mViewBoxScaleY - mSecurityEdgePadding) {
            //当前变化达到了安全的边界问题
            calcY = mTranslatePointF.y
            movementDy = 0f
        }

        //最小变化距离前提下， 不做相关处理
        if (checkBound.width() <= mMinWidth / mViewBoxScaleX) {
            movementDx = 0f
        }
        if (checkBound.height() <= mMinWidth / mViewBoxScaleY) {
            movementDy = 0f
        }
        applyTranslate(calcX, calcY, movementDx, movementDy, direction)
    }

    /**
     * Moves only the edge named by direction by its delta (a null direction moves none), then
     * stores the translate unconditionally.
     */
    private fun applyTranslate(
        tx: Float,
        ty: Float,
        dx: Float,
        dy: Float,
        direction: Direction?
    ) {
        when (direction) {
            Direction.RIGHT -> {
                mControllerBound.right += dx
            }
            Direction.BOTTOM -> {
                mControllerBound.bottom += dy
            }
            Direction.LEFT -> {
                mControllerBound.left += dx
            }
            Direction.TOP -> {
                mControllerBound.top += dy
            }
            null -> {}
        }
        mTranslatePointF.also {
            it.x = tx
            it.y = ty
        }
    }

    /**
     * 手势抬起
     */
    fun onUp() {
        // The edit event is posted only after a resize, not after a drag.
        if(mScaleFlag){
            RxBus.getDefault().post(mDisplayBoardRectEditEvent)
        }
        mIsFromTouch = false
        mDragFlag = false
        mScaleFlag = false
        // This runs after the flags are cleared, so the snap animation does not mix with a
        // gesture.
        alignToCenter()
    }

    fun onDraw(canvas: Canvas) {
        if (!mEnable)
            return
        // The unmapped bound is checked here; an empty box means nothing has been initialized
        // since resetStatus.
        if (mControllerBound.isEmpty()) {
            return
        }
        canvas.drawRect(mMapControllerBound, mControllerPaint)
        mControllerDrawables.forEach {
            it.draw(canvas)
        }
        drawAlignLine(canvas)
    }

    private fun drawAlignLine(canvas: Canvas) {
        if (!mEnableAlign || !mIsFromTouch)
            return
        mAlignLineDrawable.onDraw(canvas)
    }

    fun setViewBox(viewBox: RectF) {
        mViewBox.set(viewBox)
        mAlignLineDrawable.setViewBox(viewBox)

        // The first view box becomes the baseline, so it causes no scale change.
        if(mLastViewBox.isEmpty()){
            mLastViewBox.set(viewBox)
        }
        // viewBox不同的时候， 我们需要把之前的translate平移进行缩放调整
        // 计算需要缩放的距离
        if (mLastViewBox.width() != mViewBox.width() || mLastViewBox.height() != mViewBox.height()) {
            // The scale is cumulative against the previous box. For example, a width going from
            // 500 to 1000 gives sx 2, which multiplies the current mViewBoxScaleX.
            val sx = mViewBox.width() / mLastViewBox.width()
            val sy = mViewBox.height() / mLastViewBox.height()
            mViewBoxScaleX *= sx
            mViewBoxScaleY *= sy
            JalvetecLogger.d("viewBox的缩放 sx $sx,sy $sy,view sx $mViewBoxScaleX,sy $mViewBoxScaleY")
            mLastViewBox.set(viewBox)
            // The box is remapped so the display box follows the new view box size while template
            // units stay unchanged.
            onBoundChange()
        }
    }

    private fun alignToCenter() {
        if (!mEnable || !mEnableAlign) {
            return
        }
        // The align line drawable decides whether the box is close enough to snap on each axis.
        val isAlignToHorizontal = mAlignLineDrawable.isAlignToHorizontal()
        val isAlignToVertical = mAlignLineDrawable.isAlignToVertical()
        if (!isAlignToHorizontal && !isAlignToVertical)
            return

        var dy = 0f
        var dx = 0f
        // A vertical align line moves the box on y and a horizontal one on x; the offsets are in
        // mapped display units and are divided by the view box scale before being added to the
        // template-unit translate.
        if (isAlignToVertical) {
            dy = (mViewBox.centerY() - mMapControllerBound.centerY()) / mViewBoxScaleY
        }
        if (isAlignToHorizontal) {
            dx = (mViewBox.centerX() - mMapControllerBound.centerX()) / mViewBoxScaleX
        }
        // The start translate is captured once, so every animation frame interpolates from a fixed
        // origin to origin plus offset as the fraction goes from 0 to 1 over 200 ms.
        val x = mTranslatePointF.x
        val y = mTranslatePointF.y
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        animator.addUpdateListener {
            val fraction = it.animatedFraction
            val dxResult = dx * fraction
            val dyResult = dy * fraction
            if(isAlignToHorizontal)
                mTranslatePointF.x = x + dxResult
            if(isAlignToVertical)
                mTranslatePointF.y = y + dyResult
            onBoundChange()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Align status is reset only when the animation ends; a cancel leaves it as is.
                mAlignLineDrawable.resetAlignStatus()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        animator.start()
    }

    fun setEnable(enable: Boolean) {
        println("是否启用控制框？" + enable)
        this.mEnable = enable
        // Enabling also turns alignment on, so setEnableAlign must be called afterwards to turn it
        // off.
        this.mEnableAlign = enable
    }

    fun setEnableAlign(enable: Boolean) {
        this.mEnableAlign = enable
    }

    companion object {
        //编辑画板的event事件
        const val mDisplayBoardRectEditEvent = "display_board_rect_edit"
        // viewBox发生改变的时候 *进行了缩放，偏移等操作 会造成坐标统一的混乱
        private var mViewBoxScaleX = 1f
        private var mViewBoxScaleY = 1f
        /**
         * The previous view box, used as the divisor for the next scale ratio in setViewBox.
         */
        private val mLastViewBox = RectF()

        // 用于进行translate效果的点
        private val mTranslatePointF = PointF(0f, 0f)
        /**
         * The translate captured at drag start; onMove adds the scaled finger offset to it.
         */
        private var mLastTranslatePoint = PointF(0f, 0f)  //缓存按下时的平移点

        /**
         * Scratch matrix and rect reused by checkBoundEdge on every move to build the candidate
         * box.
         */
        private val checkBoundMatrix = Matrix()
        private val checkBound = RectF()

        //控制框的bound 坐标系和缩放系数以模板为主，所以这里是所有view的控制框 共享的
        private val mControllerBound = RectF()

        //映射出来的控制框 本框不进行任何变化 只作映射显示 等用到的时候去映射
        private val mMapControllerBound = RectF()

        //映射去ViewBox的核心矩阵
        private val mControllerMatrix = Matrix()

        //重置所有控制框共享的状态
        fun resetStatus() {
            // Clearing the mapped bound makes the next initControllerBox rebuild the box from the
            // template, and clearing the last view box makes the next setViewBox its new baseline.
            JalvetecLogger.d("控制框，调用reset")
            mControllerMatrix.reset()
            mMapControllerBound.setEmpty()
            mControllerBound.setEmpty()

            checkBound.setEmpty()
            checkBoundMatrix.reset()

            mLastTranslatePoint.set(0f, 0f)
            mTranslatePointF.set(0f, 0f)

            mLastViewBox.setEmpty()
            mViewBoxScaleY = 1f
            mViewBoxScaleX = 1f
        }
    }
}
