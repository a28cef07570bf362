/*
 * Lets the user erase parts of a bitmap with finger strokes, and keeps each stroke as a brush
 * shape paired with its own paint in MattingItem, which does all the drawing. A touch down creates
 * the shape and pushes it onto shapePaints, so it is drawn live while the finger moves. A touch up
 * drops a mere tap or clears the redo history, then reports the undo and redo state. Undo and redo
 * move entries between the shapePaints and redoPaints stacks. Size and scale are read only when a
 * stroke is created, so changing them affects only later strokes.
 */
package com.jalvetec.design.matting.view.matting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.design.matting.view.matting.shape.AbstractShape
import com.jalvetec.design.matting.view.matting.shape.BrushShape
import com.jalvetec.design.matting.view.matting.shape.ShapeAndPaint
import com.jalvetec.framework.utils.ext.getDp2px

class MattingView : View {

    companion object {
        private const val STATUS_IDLE = 0
        private const val STATUS_MOVE = 1
        /**
         * A raw pixel fallback width, used without conversion when mPaintSize is not positive.
         */
        private const val DEFAULT_SHAPE_SIZE = 20f
    }

    private var mCurrentStatus: Int = STATUS_IDLE                   // 当前页面状态
    /**
     * The stroke under the finger; while drawing, it is also the top of shapePaints.
     */
    private var mCurrentShape: ShapeAndPaint? = null                // 当前路劲及画笔

    private lateinit var mMattingItem: MattingItem                  // 数据管理
    private lateinit var mPaint: Paint                              // 画笔

    private lateinit var mContext: Context

    private var mUndoRedoListener: UndoRedoListener? = null         // 撤销重做监听器

    private var mIsReverse = false                                  // 是否反色擦除

    /**
     * The constructors start this at the getDp2px value of 20, but setPaintSize stores its
     * argument as given, with no conversion.
     */
    private var mPaintSize: Float = DEFAULT_SHAPE_SIZE
    private var mPaintScaleFactor: Float = 1f

    /**
     * 是否可以扣图
     */
    var enableMatting: Boolean = false


    /**
     * All three constructors repeat the same setup, so a change to the defaults must be made in
     * each.
     */
    constructor(context: Context) : super(context) {
        this.mMattingItem = MattingItem(this.context)
        this.mPaintSize = 20f.getDp2px()
        this.mPaintScaleFactor = 1f
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        this.mMattingItem = MattingItem(this.context)
        this.mPaintSize = 20f.getDp2px()
        this.mPaintScaleFactor = 1f
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.mMattingItem = MattingItem(this.context)
        this.mPaintSize = 20f.getDp2px()
        this.mPaintScaleFactor = 1f
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        mCurrentStatus = STATUS_IDLE
        mPaint = Paint()
    }

    fun setOriginalBitmap(bm: Bitmap) {
        mMattingItem.setOriginalBitmap(bm)
    }

    fun setIsSavingBitmap(isSaving: Boolean) {
        mMattingItem.isSavingBitmap = isSaving
    }

    fun setMattingBitmap(bm: Bitmap) {
        // The setup runs from the view's message queue rather than at once, and the redraw follows
        // it there.
        post {
            mMattingItem.initRect(bm, this)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        mMattingItem.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y

        // This matches on action rather than the masked action, so secondary-pointer events fall
        // into the empty branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onTouchEventDown(touchX, touchY)
            MotionEvent.ACTION_MOVE -> onTouchEventMove(touchX, touchY)
            MotionEvent.ACTION_UP -> onTouchEventUp(touchX, touchY)
            else -> {
            }
        }
        // Every event forces a redraw, and returning true keeps the move and up events coming to
        // this view.
        invalidate()
        return true
    }

    fun clear() {
        mMattingItem.clear()
    }

    fun setIsReverse(isReverse: Boolean) {
        mIsReverse = isReverse
    }

    fun setPaintScaleFactor(scaleFactor: Float) {
        this.mPaintScaleFactor = scaleFactor
    }

    fun setPaintSize(paintSize: Int) {
        this.mPaintSize = paintSize.toFloat()
    }

    fun getPaintSize(): Float {
        return mPaintSize
    }

    /**
     * Only the bitmap is replaced; the recorded strokes and both stacks are kept.
     */
    fun updateBitmap(bm: Bitmap) {
        mMattingItem.bitmap = bm
        invalidate()
    }

    /**
     * Each down starts a new stroke, even if the previous one never received an up.
     */
    private fun onTouchEventDown(touchX: Float, touchY: Float) {
        createShape()
        mCurrentShape?.shape?.startShape(touchX, touchY)
    }

    private fun onTouchEventMove(touchX: Float, touchY: Float) {
        mCurrentShape?.shape?.moveShape(touchX, touchY)
    }

    private fun onTouchEventUp(touchX: Float, touchY: Float) {
        endShape(touchX, touchY)
    }

    /**
     * Both modes build a BrushShape; they differ in the reverse flag and the xfermode, which is
     * SRC_OUT for reverse and CLEAR otherwise.
     */
    private fun createShape() {
        val paint: Paint = createPaint()
        val shape: AbstractShape = if (mIsReverse) {
            BrushShape().apply {
                this.setIsReverse(true)
            }.apply {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            }
        } else {
            BrushShape().apply {
                this.setIsReverse(false)
            }.apply {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
        mCurrentShape = ShapeAndPaint(shape, paint)
        // The stroke is pushed before any move event, so onDraw renders it as it grows.
        mMattingItem.shapePaints.push(mCurrentShape)
    }

    private fun endShape(touchX: Float, touchY: Float) {
        // If no shape exists, nothing is removed, but the listener is still notified.
        mCurrentShape?.shape?.let {
            // 这里判断当shape轻轻点了一下屏幕，即其内容没有任何数据时，就不需要添加到stack并记录重做了。
            if (it.hasBeenTapped()) {
                mMattingItem.shapePaints.remove(mCurrentShape)
            } else {
                // A real new stroke makes the undone strokes unreachable, so redo history is
                // dropped.
                mMattingItem.redoPaints.clear()
            }
        }
        redoUndoStateChange()
    }

    fun setOnRedoUndoListener(listener: UndoRedoListener) {
        mUndoRedoListener = listener
    }

    private fun redoUndoStateChange() {
        val data = mMattingItem
        val enableUndo = !data.shapePaints.empty() // stack非空，就是可以撤销
        val enableRedo = !data.redoPaints.empty() // stack非空，就是可以重做
        mUndoRedoListener?.onStateChange(enableUndo, enableRedo)
    }

    /**
     * On an empty stack this returns without notifying the listener or redrawing.
     */
    fun undo() {
        if (mMattingItem.shapePaints.size == 0) {
            return
        }
        // 将路径添加到可重做堆栈
        val peek = mMattingItem.shapePaints.pop()
        mMattingItem.redoPaints.push(peek)
        redoUndoStateChange()
        invalidate()
    }

    /**
     * This mirrors undo: the most recently undone stroke goes back on top of the drawing stack.
     */
    fun redo() {
        if (mMattingItem.redoPaints.size == 0) {
            return
        }
        // 将路径重新添加到绘制堆栈
        val peek = mMattingItem.redoPaints.pop()
        mMattingItem.shapePaints.push(peek)
        redoUndoStateChange()
        invalidate()
    }

    private fun createPaint(): Paint {
        return Paint().also { paint ->
            paint.isAntiAlias = true
            paint.isDither = true
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            // The width is fixed at creation: with size 40 and factor 0.5 it is 20, and with size
            // 0 it is 20 whatever the factor.
            paint.strokeWidth = if (this.mPaintSize > 0) {
                this.mPaintSize * this.mPaintScaleFactor
            } else {
                DEFAULT_SHAPE_SIZE
            }
            // Under CLEAR the source colour does not affect the result; it matters only for the
            // reverse mode.
            paint.color = Color.WHITE
        }
    }

}
