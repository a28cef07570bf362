/*
 * Draws a scene's elements inside an "exhibition board", the union of every element's content box.
 * The board is fitted onto a controller bound box, can be zoomed to fill the view (fit XY), and
 * can be tilted around Y with a Camera. Data flows from onDataChange through initExhibitionBox and
 * setIsFitXY; onControllerBoxChange rebuilds mExhibitionMatrix. onDraw stacks camera,
 * mScaleMatrix, mExhibitionMatrix and mViewBoxMatrix in that order, and calcMapExhibitionBox
 * repeats the two middle steps to give the on-screen board used for hit tests. Matrix writes and
 * drawing share mDrawSyncLock.
 */
package com.jalvetec.video.module.creative.core.scene

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.calcMatrixDifference
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.element.VideoElementRender
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.scene.base.BaseSceneRender
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

class FreedomSceneRender constructor(
    context: Context,
    scene: IllustrateScene
) : BaseSceneRender(context, scene) {

    private var mCurrFitXY = false
    private var mRotationY = 0f
    /**
     * Edge margin: calcElementDrawMatrix uses it to tell whether the control box touches the
     * view's left or right side.
     */
    private val mPadding = ViewUtils.dip2pxReal(5f)

    private val mExhibitionBoardPaint by lazy {
        Paint().apply {
            color = Color.parseColor("#ac68db")
            style = Paint.Style.STROKE
            strokeWidth = ViewUtils.dip2pxReal(5f)
        }
    }

    override fun calcSceneMatrix() {
        mViewBoxMatrix.reset()
        val livePreviewViewBox = scene.slots.bounds.viewBox
        // Uniform fit of the scene's own view box into mViewBox, e.g. 540x960 into 1080x1920 gives
        // min(2, 2) = 2.
        val scale = minOf(mViewBox.width() / livePreviewViewBox.width(), mViewBox.height() / livePreviewViewBox.height())
        JalvetecLogger.d("场景适配缩放 $livePreviewViewBox/$mViewBox,scale ${scale}")
        mViewBoxMatrix.preScale(scale, scale)
    }

    private fun applyCamera(canvas: Canvas) {
        // No tilt while the global freedom fit-XY mode is on, or when the rotation is zero.
        if (IllustrateMgr.isFreedomFitXY()) {
            return
        }
        if (mRotationY == 0f) {
            return
        }
        mCamera.save()
        mCamera.rotateY(mRotationY)
        val cx = mMapExhibitionBoard.centerX()
        val cy = mMapExhibitionBoard.centerY()
        // Moving to the mapped board's centre first makes the Y rotation pivot around that centre
        // rather than the canvas origin.
        canvas.translate(cx, cy)
        mCamera.applyToCanvas(canvas)
        canvas.translate(-cx, -cy)
        mCamera.restore()
    }

    override fun onDraw(canvas: Canvas) {
        synchronized(mDrawSyncLock) {
            val mainMatrix = Matrix()
            val sc = canvas.save()
            canvas.concat(mainMatrix)
            try {
                applyCamera(canvas)
                // Zoom is applied outermost, then board placement, then the scene-to-view scale,
                // matching the mapping in calcMapExhibitionBox.
                canvas.concat(mScaleMatrix)
                canvas.concat(mExhibitionMatrix)
                val matrix = Matrix()
                val sc1 = canvas.save()
                canvas.concat(matrix)
                try {
                    canvas.concat(mViewBoxMatrix)
                    // An enlarged or scaling element is drawn last so it stays on top
                    var mediaRender: BaseElementRender? = null
                    for (render in mContentRender) {
                        if (render.isFitXY() || render.isInScaleAnimation()) {
                            mediaRender = render
                        } else {
                            render.render(canvas)
                        }
                    }
                    mediaRender?.render(canvas)
                } finally {
                    canvas.restoreToCount(sc1)
                }
                // Drawn after restoring sc1, so the board outline is outside mViewBoxMatrix but
                // still under the zoom and placement matrices.
                drawExhibitionBoard(canvas)
            } finally {
                canvas.restoreToCount(sc)
            }
        }
    }

    override fun setViewBox(viewBox: RectF) {
        super.setViewBox(viewBox)
        // Drawing waits until a new control box (calcElementDrawMatrix) or new data (onDataChange)
        // sets the flag again.
        mReadyToDraw = false
        calcSceneMatrix()
        mCurrFitXY = false
        mExhibitionMatrix.reset()
        mScaleMatrix.reset()
        calcMapExhibitionBox()
    }

    fun onControllerBoxChange(bound: RectF) {
        mControlBoundBox.set(bound)
        // The bound is stored before the early return, so it is available later. Placement is
        // skipped while there is no board yet or while zoomed to fit.
        if (mExhibitionBoard.isEmpty || IllustrateMgr.isFreedomFitXY()) {
            return
        }
        calcElementDrawMatrix()
        setIsFitXY(IllustrateMgr.isFreedomFitXY())
    }

    private val mExhibitionMatrix = Matrix()
    private val mScaleMatrix = Matrix()
    private val mExhibitionBoard = RectF()
    /**
     * Starts empty, because mExhibitionBoard is still empty at construction.
     */
    private val mMapExhibitionBoard = RectF(mExhibitionBoard)
    private val mMapCalcMatrix = Matrix()
    private val mDrawSyncLock = Any()
    private val mControlBoundBox = RectF()
    private val mCamera by lazy {
        Camera().apply {
            setLocation(0f, 0f, IllustrateMgr.getCameraLocationZ())
            setRotateY(mRotationY)
        }
    }

    private fun calcElementDrawMatrix() {
        synchronized(mDrawSyncLock) {
            // The offset moves the board's top-left corner onto the control box's top-left.
            val x = mControlBoundBox.left - mExhibitionBoard.left
            val y = mControlBoundBox.top - mExhibitionBoard.top
            val scale = min(
                mControlBoundBox.width() / mExhibitionBoard.width(),
                mControlBoundBox.height() / mExhibitionBoard.height()
            )
            JalvetecLogger.d("计算Bound,tx $x,ty $y,scale $scale")
            val tx1 = mExhibitionBoard.width() * scale
            mExhibitionMatrix.reset()
            mExhibitionMatrix.preTranslate(x, y)
            // When the control box is wider than the scaled board and not at the left edge, the
            // board is centred or pushed right. Example: board 200x100, control 300x100 at left 50
            // away from the right edge: scale min(1.5, 1) = 1, tx1 = 200, dx = 50. At the right
            // edge, dx = 100.
            val dx = if (mControlBoundBox.width() > tx1 && mControlBoundBox.left > mPadding) {
                if (mControlBoundBox.right >= mViewBox.width() - mPadding) {
                    mControlBoundBox.width() - tx1
                } else {
                    (mControlBoundBox.width() - tx1) / 2f
                }
            } else { 0f }
            mExhibitionMatrix.preTranslate(dx, 0f)
            // Because it is pre-applied, scaling about the board's own top-left happens before
            // both translations, so that corner lands at control.left + dx.
            mExhibitionMatrix.preScale(scale, scale, mExhibitionBoard.left, mExhibitionBoard.top)
            calcMapExhibitionBox()
            mReadyToDraw = true
        }
    }

    override fun release() {
        super.release()
        mReadyToDraw = false
        // Leaves the scene unzoomed, so a later reuse starts from the identity scale matrix.
        setIsFitXY(false)
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        calcMapExhibitionBox()
        // The mapped box is refreshed first, because an animation may have moved the board since
        // the last draw.
        if (mMapExhibitionBoard.contains(event.x, event.y)) {
            JalvetecLogger.d("单击场景${scene.index}")
            val videoRender = mContentRender.firstOrNull { it is VideoElementRender }
            if (videoRender is VideoElementRender) {
                // Loading and play toggling run in IllustrateMgr's coroutine, so the tap returns
                // at once. Any tap inside the board is consumed even when there is no video.
                IllustrateMgr.launch { videoRender.tryLoadContent();videoRender.togglePlay() }
            }
            return true
        }
        return false
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        calcMapExhibitionBox()
        if (mMapExhibitionBoard.contains(event.x, event.y)) {
            JalvetecLogger.d("双击场景${scene.index}")
            toggleFitXY()
            return true
        }
        return false
    }

    private fun calcMapExhibitionBox() {
        // Locks on the matrix itself rather than mDrawSyncLock, so it can also be called from code
        // already holding the draw lock.
        synchronized(mMapCalcMatrix) {
            mMapCalcMatrix.reset()
            mMapCalcMatrix.preConcat(mScaleMatrix)
            mMapCalcMatrix.preConcat(mExhibitionMatrix)
            // Same order as onDraw without the camera: zoom, then placement, applied to the raw
            // board.
            mMapCalcMatrix.mapRect(mMapExhibitionBoard, mExhibitionBoard)
        }
    }

    private fun getScaleMatrix(isFitXY: Boolean): Matrix? {
        val scaleMatrix = Matrix()
        // Null means nothing can be computed yet; callers then keep their current state.
        if (mViewBox.isEmpty || mMapExhibitionBoard.isEmpty) {
            return null
        }
        if (!isFitXY) {
            return scaleMatrix
        }
        // Example: view 1000x2000 and mapped board 500x250 centred at (300,400) give scale min(2,
        // 8) = 2. The translate is (200,600), which moves the board centre to the view centre.
        val scale = minOf(mViewBox.width() / mMapExhibitionBoard.width(), mViewBox.height() / mMapExhibitionBoard.height())
        JalvetecLogger.d("当前展板大小${mMapExhibitionBoard.width()}x${mMapExhibitionBoard.height()},scale $scale")
        scaleMatrix.preTranslate(mViewBox.centerX() - mMapExhibitionBoard.centerX(), mViewBox.centerY() - mMapExhibitionBoard.centerY())
        scaleMatrix.preScale(scale, scale, mMapExhibitionBoard.centerX(), mMapExhibitionBoard.centerY())
        return scaleMatrix
    }

    fun setIsFitXY(fitXY: Boolean) {
        JalvetecLogger.d("当前场景${scene.index}是否放大${mCurrFitXY},需要设置的状态 $fitXY")
        // No-op when the state already matches. If no matrix can be built, mCurrFitXY stays
        // unchanged, so a later call retries.
        if (mCurrFitXY != fitXY) {
            calcMapExhibitionBox()
            val scaleMatrix = getScaleMatrix(fitXY)
            if (scaleMatrix != null) {
                mScaleMatrix.set(scaleMatrix)
                mCurrFitXY = fitXY
            }
        }
    }

    private suspend fun animationFitXY(isFitXY: Boolean) {
        // ValueAnimator must be started on a looper thread, hence the switch to Main.
        withContext(Dispatchers.Main) {
            val percent = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
            val endScaleMatrix = getScaleMatrix(isFitXY)
            if (endScaleMatrix != null) {
                // Set before the animation runs, so setIsFitXY calls made meanwhile see the target
                // state and do nothing.
                mCurrFitXY = isFitXY
                val startValue = FloatArray(9)
                val endValue = FloatArray(9)
                val changeValue = FloatArray(9)
                JalvetecLogger.d("计算缩放start ${mScaleMatrix.toString()},end ${endScaleMatrix},fit ${IllustrateMgr.isFreedomFitXY()}")
                mScaleMatrix.getValues(startValue)
                endScaleMatrix.getValues(endValue)
                percent.addUpdateListener {
                    // Each frame rewrites mScaleMatrix from the fixed start and end values under
                    // the draw lock, so onDraw never sees a half-written matrix. The mapped board
                    // follows each frame.
                    synchronized(mDrawSyncLock) {
                        mScaleMatrix.reset()
                        calcMatrixDifference(startValue, endValue, changeValue, it.animatedFraction)
                        mScaleMatrix.setValues(changeValue)
                        calcMapExhibitionBox()
                    }
                }
                percent.start()
            }
        }

    }

    override fun toggleFitXY() {
        // The global flag is flipped first, and the animation reads its new value as the target.
        IllustrateMgr.toggleFreedomFitXY()
        IllustrateMgr.launch {
            animationFitXY(IllustrateMgr.isFreedomFitXY())
        }
    }

    /**
     * Returns the live RectF, not a copy, so changes by callers alter the board.
     */
    fun getExhibitionBox() = mExhibitionBoard

    private fun initExhibitionBox() {
        var minX = 0f
        var minY = 0f
        var maxX = 0f
        var maxY = 0f
        var first = true
        mContentRender.forEach {
            val contentBox = it.getContentBox()
            // Left and top take the first box's value, then the minimum. Right and bottom take the
            // largest of 0 and each box's edge. With no renders the board stays 0,0,0,0, which is
            // empty.
            if (first || contentBox.left < minX) {
                minX = contentBox.left
            }
            if (first || contentBox.top < minY) {
                minY = contentBox.top
            }
            first = false
            if (contentBox.right > maxX) {
                maxX = contentBox.right
            }
            if (contentBox.bottom > maxY) {
                maxY = contentBox.bottom
            }
        }
        mExhibitionBoard.set(minX, minY, maxX, maxY)
        // The mapped box starts equal to the raw box, then is remapped through the current
        // matrices.
        mMapExhibitionBoard.set(mExhibitionBoard)
        JalvetecLogger.d("初始化展板大小${mExhibitionBoard.width()}x${mExhibitionBoard.height()}")
        calcMapExhibitionBox()
    }

    override suspend fun onDataChange() {
        super.onDataChange()
        initExhibitionBox()
        mReadyToDraw = true
        // The current global fit mode is applied without animation.
        setIsFitXY(IllustrateMgr.isFreedomFitXY())
    }

    fun setRotateY(rotateY: Float) {
        // Read by applyCamera on the next draw; nothing here triggers a redraw.
        mRotationY = rotateY
    }

    private fun drawExhibitionBoard(canvas: Canvas) {
    }

    override fun getContentViewBox(): ArrayList<Pair<String, RectF>> {
        // Hands out the live mapped board, so callers see later changes.
        return arrayListOf(Pair("freedom", mMapExhibitionBoard))
    }

    override fun handleMediaClick() {
        super.handleMediaClick()
        // Only the first media render is considered, and it is used only when it is a
        // VideoElementRender.
        val videoRender = mContentRender.firstOrNull { it.isMedia() }
        if (videoRender is VideoElementRender) {
            handleVideo(videoRender.isPlaying())
        }
    }
}
