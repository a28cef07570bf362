/*
 * Collects finger strokes as AiPath records and draws them through drawCanvas onto a canvas the
 * caller supplies. A hit-tested eraser removes strokes, and an undo history records each add and
 * remove step. onTouchEvent builds one smoothed Path per gesture; on release in drawing mode
 * savePath snapshots it into mPathList, and in AI cleaning mode touched marks the strokes the
 * eraser crosses, which removePath drops when the finger lifts. Saves, removals and clearCanvas go
 * through addOperationRemoveCurrentIndex, and undo and redo rebuild mPathList by replaying the
 * operation list up to mOperationIndex. The live stroke, sampled points and both paints are shared
 * state that each gesture resets when it ends.
 */
package com.jalvetec.laihuabase.widget.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.jalvetec.kt.module.base.ext.changeColorAlpha
import com.jalvetec.video.module.creative.editor.widget.view.AiPath
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

class AiCanvasView @JvmOverloads constructor(context: Context, attrs:
AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AICanvasView"


        /**
         * Most history entries kept; once exceeded, the two oldest are folded into one, so the
         * list stays at 40.
         */
        private const val MAX_REVOKE_SIZE = 40

        //point点平移最小距离
        private const val POINT_MAX_DISTANCE = 10
        //能擦到的最小直线长度 px
        private const val MIN_SIDE_LENGTH = 15F

        /**
         * Values for setMode. drawCanvas draws the live stroke with the eraser paint for any mode
         * other than DRAWING_MODE, and only AI_CLEANING_MODE removes strokes; CLEANING_MODE just
         * shows the eraser trail.
         */
        const val DRAWING_MODE = 0
        const val CLEANING_MODE = 1
        const val AI_CLEANING_MODE = 2

    }

    //当前模式：绘制、擦除或ai擦除
    private var mMode = DRAWING_MODE
    /**
     * Called at the start of every gesture, before the new stroke begins.
     */
    private var touchEventListener: TouchEventListener? = null

    /**
     * Shared by all strokes: drawCanvas rewrites its color and width for each one, so after a draw
     * it holds the last stroke's values.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Eraser trail paint, red at alpha 153 of 255; its stroke width also sets how far the hit box
     * in touched reaches.
     */
    private val mErPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Sizes are in dp and go through dpToPx whenever they are applied to a paint.
     */
    private var mPaintSize = 8F
    private var mEraserSize = 10F
    private var mPaintColor: Int = Color.parseColor("#FFFA00")
    /**
     * Ranges from 0 to 255; divided by 255 when drawn or stored in an AiPath.
     */
    private var mPaintAlpha: Int = 255
    /**
     * Previous touch position, updated on every move, so point sampling measures the distance per
     * event rather than since the last stored point.
     */
    private var mLastX = 0F
    private var mLastY = 0F

    /**
     * Committed strokes. The copy-on-write list lets removePath remove entries while iterating,
     * because its iterator walks a snapshot.
     */
    private val mPathList = CopyOnWriteArrayList<AiPath>()
    /**
     * Stroke of the gesture in progress; reset on ACTION_UP and ACTION_CANCEL.
     */
    private var mPath = Path()

    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * Sampled touch points of the current drawing stroke, copied into the AiPath and used by
     * touched for the fine hit test.
     */
    private val mPointList = mutableListOf<Point>()

    /**
     * Scratch objects reused by savePath and touched.
     */
    private val pathMeasure = PathMeasure()
    private val mixRectF = RectF()
    private val mixRegion = Region()

    init {
        mPaint.style = Paint.Style.STROKE
        mPaint.color = mPaintColor
        mPaint.strokeWidth = dpToPx(mPaintSize)
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND

        mErPaint.style = Paint.Style.STROKE
        mErPaint.color = Color.RED
        mErPaint.alpha = 153
        mErPaint.strokeWidth = dpToPx(mEraserSize)
        mErPaint.strokeJoin = Paint.Join.ROUND
        mErPaint.strokeCap = Paint.Cap.ROUND

    }

    /**
     * Draws committed strokes with their own color, alpha and width, and draws strokes marked by
     * the eraser at half their alpha as a preview of removal. The live stroke goes on top.
     */
    fun drawCanvas(canvas: Canvas) {
        for (aiPath in mPathList) {
            mPaint.color = if (aiPath.isTouch) aiPath.color.changeColorAlpha(
                    aiPath.alpha * 0.5F
            ) else aiPath.color.changeColorAlpha(aiPath.alpha)
            mPaint.strokeWidth = dpToPx(aiPath.size)
             canvas.drawPath(aiPath.path, mPaint)
        }

        if (!mPath.isEmpty) {
            when (mMode) {
                DRAWING_MODE -> {
                    // mPaintAlpha 255 gives 1.0, and 128 gives about 0.5.
                    mPaint.color = mPaintColor.changeColorAlpha(mPaintAlpha.toFloat() / 255)
                    mPaint.strokeWidth = dpToPx(mPaintSize)
                    canvas.drawPath(mPath, mPaint)
                }
                else -> {
                    canvas.drawPath(mPath, mErPaint)
                }
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Returns true for every event, so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchEventListener?.onTouchDown()
                mLastX = x
                mLastY = y
                mPath.moveTo(x, y)
                if (mMode == DRAWING_MODE) {
                    mPointList.add(Point(x.toInt(), y.toInt()))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Quadratic segment with the previous point as control and the midpoint as end,
                // which smooths the line; no segment to the final touch point is added on release.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2)
                when (mMode) {
                    DRAWING_MODE -> {
                        // Manhattan distance from the previous event: a move of 6 px right and 5
                        // px down (11) stores a point, while a run of 4 px moves stores none.
                        if (Math.abs(x - mLastX) + Math.abs(y - mLastY) >= POINT_MAX_DISTANCE) {
                            mPointList.add(Point(x.toInt(), y.toInt()))
                        }
                    }
                    AI_CLEANING_MODE -> {
                        // Tests the latest segment against every unmarked stroke; marks stay until
                        // the finger lifts or the gesture is cancelled.
                        touchPath(x, y, mLastX, mLastY, mPath)
                    }
                }
                mLastX = x
                mLastY = y
            }
            MotionEvent.ACTION_UP -> {
                when (mMode) {
                    DRAWING_MODE -> {
                        if (Math.abs(x - mLastX) + Math.abs(y - mLastY) >= POINT_MAX_DISTANCE) {
                            mPointList.add(Point(x.toInt(), y.toInt()))
                        }
                        savePath()
                    }
                    AI_CLEANING_MODE -> {
                        // Removes every marked stroke as one undoable step.
                        removePath()
                    }
                }
                mPath.reset()
            }
            // Cancel discards the gesture: sampled points and eraser marks are dropped and nothing
            // enters the history.
            MotionEvent.ACTION_CANCEL -> {
                mPointList.clear()
                for (aiPath in mPathList) aiPath.isTouch = false
                mPath.reset()
            }
        }
        return true
    }

    /**
     * Copies the path and the point list because mPath is reset and mPointList cleared right
     * after. Bounds are exact, and the length comes from PathMeasure without closing the contour;
     * touched uses both later.
     */
    private fun savePath() {
        val rectF = RectF()
        mPath.computeBounds(rectF, true)
        pathMeasure.setPath(mPath, false)
        val tmpPath = Path(mPath)
        val pathLength = pathMeasure.length
        val tmpPoints = mutableListOf<Point>()
        tmpPoints.addAll(mPointList)
        val aiPath = AiPath(tmpPath, pathLength, rectF, tmpPoints, mPaintColor, mPaintAlpha.toFloat() / 255, mPaintSize, false)
        mPathList.add(aiPath)
        addOperationRemoveCurrentIndex(Pair(true, mutableListOf(aiPath)))
        mPointList.clear()
    }

    private fun touchPath(x: Float, y: Float, lastX: Float, lastY: Float, eraserPath: Path) {
        for (aiPath in mPathList) {
            if (!aiPath.isTouch) {
                aiPath.isTouch = touched(x, y, lastX, lastY, eraserPath, aiPath)
            }
        }
    }

    private fun removePath() {
        val removeList = mutableListOf<AiPath>()
        for (aiPath in mPathList) {
            if (aiPath.isTouch) {
                aiPath.isTouch = false
                removeList.add(aiPath)
                mPathList.remove(aiPath)
            }
        }
        // An eraser pass that hit nothing leaves the history unchanged.
        if (removeList.isNotEmpty()) {
            addOperationRemoveCurrentIndex(Pair(false, removeList))
        }
    }

    /**
     * Index of the last applied history entry; -1 means everything is undone, and redo then
     * replays from the start.
     */
    private var mOperationIndex = 0
    private val mOperationList = mutableListOf<Pair<Boolean, List<AiPath>>>()

    /**
     * Each entry is (true = paths added, false = paths removed). Adding after an undo drops every
     * entry after the current index, which discards the redo branch.
     */
    private fun addOperationRemoveCurrentIndex(operationPair: Pair<Boolean, List<AiPath>>) {
        // Example: with 5 entries and the index at 2 after two undos, entries 3 and 4 are dropped
        // before the new one is appended.
        if (mOperationIndex < mOperationList.lastIndex) {
            mOperationList.removeAll(mOperationList.slice(mOperationIndex.coerceAtLeast(-1) + 1..mOperationList.lastIndex))
        }
        mOperationList.add(operationPair)
        // History is capped at 40 entries. The oldest is merged into the next one, so it can no
        // longer be undone on its own.
        if (mOperationList.size > MAX_REVOKE_SIZE) {
            val base = mutableListOf<AiPath>()
            // Replays entries 0 and 1 into one path list; adding A and then removing A leaves an
            // empty add entry at the front.
            for (i in 0..1) {
                if (mOperationList[i].first) base.addAll(mOperationList[i].second) else base.removeAll(mOperationList[i].second)
            }
            mOperationList.removeAt(0)
            mOperationList[0] = Pair(true, base)
        }
        // After an add, undo is always enabled and redo disabled.
        mOperationIndex = mOperationList.lastIndex
        val undoEnable = mOperationIndex >= 0
        val redoEnable = mOperationIndex != mOperationList.lastIndex
        operationEnableListener?.invoke(undoEnable, redoEnable)
    }

    /**
     * Restores the drawing paint, because drawCanvas leaves it set to the last stroke drawn.
     */
    fun setMode(mode: Int) {
        mMode = mode
        if (mMode == DRAWING_MODE) {
            mPaint.color = mPaintColor
            mPaint.strokeWidth = dpToPx(mPaintSize)
        }
    }

    fun setPaintSize(paintSize: Float) {
        mPaintSize = paintSize
        mPaint.strokeWidth = dpToPx(paintSize)
    }

    /**
     * The color's alpha is not combined with mPaintAlpha here; drawCanvas and savePath apply
     * mPaintAlpha separately.
     */
    fun setPaintColor(color: Int) {
        mPaintColor = color
        mPaint.color = mPaintColor
    }

    fun setPaintAlpha(alpha: Int) {
        mPaintAlpha = alpha
    }

    fun setEraserSize(eraserSize: Float) {
        mEraserSize = eraserSize
        mErPaint.strokeWidth = dpToPx(eraserSize)

    }

    /**
     * Decides whether the eraser's latest segment from (lastX, lastY) to (x, y) hits a stroke.
     * Tiny strokes get a box test. Other strokes need three checks to pass: the whole eraser path
     * overlaps the stroke, the latest segment's box reaches that overlap, and the box of some
     * sampled point pair meets it too.
     */
    private fun touched(x: Float, y: Float, lastX: Float, lastY: Float, eraserPath: Path, aiPath: AiPath
    ): Boolean {
        var isTouch = false
        val tmpPath = Path(eraserPath)
        Log.d(TAG, "width = ${aiPath.rectF.width()} height = ${aiPath.rectF.height()}")
        // A stroke shorter than 15 px, with empty bounds, or whose wider side is under 15 px is
        // tested by its bounding box instead of by path intersection.
        if (aiPath.length < MIN_SIDE_LENGTH  || aiPath.rectF.isEmpty || aiPath.rectF.width().coerceAtLeast(aiPath.rectF.height()) < MIN_SIDE_LENGTH) {
            val eraserBoundRectF = if (aiPath.rectF.isEmpty) {
                // Empty bounds, as from a tap without movement, fall back to a 6 px square around
                // the first point; with no points the stroke cannot be hit.
                if (aiPath.pointList.isNotEmpty()) {
                    RectF(aiPath.pointList.first().x - 3F, aiPath.pointList.first().y - 3F, aiPath.pointList.first().x + 3F, aiPath.pointList.first().y + 3F)
                } else {
                    return isTouch
                }
            } else {
                aiPath.rectF
            }
            val matrix = Matrix()
            // Scale that lifts the box toward 15 px: a 5 by 10 box gives min(3, 1.5) = 1.5 and
            // becomes 7.5 by 15 around its centre, and a box with any side of 15 px or more stays
            // unchanged.
            val scale = (MIN_SIDE_LENGTH / eraserBoundRectF.width()).coerceAtMost(MIN_SIDE_LENGTH / eraserBoundRectF.height())
            Log.d(TAG, "scale = $scale")
            if (scale > 1) {
                matrix.setScale(scale, scale, eraserBoundRectF.centerX(), eraserBoundRectF.centerY())
                matrix.mapRect(eraserBoundRectF)
            }
            Log.d(TAG, "scale width = ${eraserBoundRectF.width()} height = ${eraserBoundRectF.height()}")

            mixRegion.set(Rect().also { eraserBoundRectF.roundOut(it) })
            val half = mErPaint.strokeWidth / 2
            // Eraser segment box widened by half the eraser stroke on every side; segment
            // (10,10)-(20,14) with a 10 px stroke gives (5,5)-(25,19).
            mixRegion.op((x.coerceAtMost(lastX) - half).toInt(), (y.coerceAtMost(lastY) - half).toInt(), (x.coerceAtLeast(lastX) + half).toInt(), (y.coerceAtLeast(lastY) + half).toInt(), Region.Op.INTERSECT)
            isTouch = !mixRegion.isEmpty
            Log.d(TAG, "path so min - $isTouch")
        } else {
            // Coarse test against the whole eraser path so far, done on the copy so that mPath
            // stays unchanged.
            tmpPath.op(aiPath.path, Path.Op.INTERSECT)
            val isIntersect = !tmpPath.isEmpty
            Log.d(TAG, "isNotEmpty = $isIntersect")
            if (isIntersect) {
                Log.d(TAG, "x = $x  y = $y")
                Log.d(TAG, "lastX = $lastX  lastY = $lastY")

                tmpPath.computeBounds(mixRectF, true)
                mixRegion.set(Rect().also { mixRectF.roundOut(it) })
                val half = mErPaint.strokeWidth / 2
                val lastRegion = Region((x.coerceAtMost(lastX) - half).toInt(), (y.coerceAtMost(lastY) - half).toInt(), (x.coerceAtLeast(lastX) + half).toInt(), (y.coerceAtLeast(lastY) + half).toInt())
                lastRegion.op(mixRegion, Region.Op.INTERSECT)
                val oneStep = !lastRegion.isEmpty
                Log.d(TAG, "region = $oneStep")

                if (oneStep) {
                    val region = Region()
                    if (aiPath.pointList.isNotEmpty()) {
                        if (aiPath.pointList.size > 1) {
                            // Checks the box of each consecutive point pair against the overlap
                            // bounds and stops at the first hit or at the last pair, which keeps
                            // index + 1 in range.
                            for ((index, point) in aiPath.pointList.withIndex()) {
                                region.set(point.x.coerceAtMost(aiPath.pointList[index + 1].x), point.y.coerceAtMost(aiPath.pointList[index + 1].y),
                                        (point.x.coerceAtLeast(aiPath.pointList[index + 1].x)), point.y.coerceAtLeast(aiPath.pointList[index + 1].y))
                                region.op(mixRegion, Region.Op.INTERSECT)
                                isTouch = !region.isEmpty
                                if (isTouch || index == aiPath.pointList.lastIndex - 1) break
                            }
                        } else {
                            val point = aiPath.pointList.first()
                            // A single sampled point is tested as a 6 px square around it.
                            region.set(point.x - 3, point.y - 3, point.x + 3, point.y + 3)
                            region.op(mixRegion, Region.Op.INTERSECT)
                            isTouch = !region.isEmpty
                        }
                    }
                }
            }
        }
        Log.d(TAG, "isTouch = $isTouch")
        Log.d(TAG, " - - - - - - - - - - - - - -")
        return isTouch
    }

    /**
     * Steps back one entry and rebuilds mPathList by replaying entries 0 through the new index;
     * from index 2 it replays entries 0 and 1, and from index 0 it leaves no strokes.
     */
    @Synchronized
    fun undo() {
        if (mOperationIndex < 0) return
        mOperationIndex -= 1
        val tmpList = mutableListOf<AiPath>()
        if (mOperationIndex >= 0) {
            for (i in 0..mOperationIndex) {
                if (mOperationList[i].first) {
                    tmpList.addAll(mOperationList[i].second)
                } else {
                    tmpList.removeAll(mOperationList[i].second)
                }
            }
        }
        mPathList.clear()
        mPathList.addAll(tmpList)
        val undoEnable = mOperationIndex >= 0
        val redoEnable = mOperationIndex != mOperationList.lastIndex
        operationEnableListener?.invoke(undoEnable, redoEnable)
    }

    /**
     * Moves forward one entry and rebuilds the same way, so redo after undoing to -1 replays entry
     * 0 alone.
     */
    @Synchronized
    fun redo() {
        if (mOperationIndex >= mOperationList.lastIndex) return
        mOperationIndex += 1
        if (mOperationIndex < 0) mOperationIndex = 0
        val tmpList = mutableListOf<AiPath>()
        if (mOperationIndex >= 0) {
            for (i in 0..mOperationIndex) {
                if (mOperationList[i].first) {
                    tmpList.addAll(mOperationList[i].second)
                } else {
                    tmpList.removeAll(mOperationList[i].second)
                }
            }
        }
        mPathList.clear()
        mPathList.addAll(tmpList)
        val undoEnable = mOperationIndex >= 0
        val redoEnable = mOperationIndex != mOperationList.lastIndex
        operationEnableListener?.invoke(undoEnable, redoEnable)
    }


    /**
     * Records the removal of all current strokes as one step so that clearing can be undone; it
     * adds an entry even when there are no strokes.
     */
    fun clearCanvas() {
        val tmpList = mutableListOf<AiPath>()
        tmpList.addAll(mPathList)
        addOperationRemoveCurrentIndex(Pair(false, tmpList))
        mPathList.clear()
    }

    /**
     * Empties strokes and history; mOperationIndex and the enable listener are left as they are.
     */
    fun releaseCanvas() {
        mOperationList.clear()
        mPathList.clear()
    }

    /**
     * Rounds to whole pixels: 8 dp at density 2.75 gives 22.
     */
    private fun dpToPx(dpValue: Float): Float {
        return (dpValue * getDensity()).roundToInt().toFloat()
    }

    private fun getDensity(): Float {
        return this.resources.displayMetrics.density
    }

    /**
     * Receives undo and redo availability after each add, undo and redo.
     */
    private var operationEnableListener: ((undoEnable: Boolean, redoEnable: Boolean) -> Unit)? = null

    fun setOnOperationEnableListener(enable: ((undoEnable: Boolean, redoEnable: Boolean) -> Unit)?) {
        operationEnableListener = enable
    }

    interface TouchEventListener {
        fun onTouchDown()
    }

    fun setOnTouchEventListener(listener: TouchEventListener) {
        touchEventListener = listener
    }

}
