package com.jalvetec.design.puzzle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.design.lib.imagefilter.FilterProcess
import com.jalvetec.design.lib.imagefilter.RsFilterParametersBuild
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

/**
 * Draws a collage: the background (colour, picture or drawable, with its alpha), then one picture of
 * [addPieces] in each area of the [puzzleLayout], with the pieces' corner radian and padding. A tap
 * selects the piece under it (its frame is drawn in the selected line colour); a drag moves the
 * selected picture inside its area.
 */
open class PuzzleView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface OnPieceSelectedListener {
        fun onPieceSelected(piece: PuzzlePiece?, position: Int)
        fun onPieceUnSelected()
    }

    var puzzleLayout: PuzzleLayout? = null
        set(value) {
            field = value
            pieces.clear()
            handlingPiece = null
            layoutAreas()
            invalidate()
        }

    val pieces = mutableListOf<PuzzlePiece>()
    var handlingPiece: PuzzlePiece? = null
        private set

    /** alpha of the pictures, 0..255 */
    var drawableAlpha = 255
    /** Whether the pieces were moved by touch. */
    var mHasEdit = false
        set(value) {
            field = value
            invalidate()
        }

    private var mBackground: Drawable = ColorDrawable(Color.WHITE)
    private var mBackgroundAlpha = 255
    private var mPieceRadian = 0f
    private var mPiecePadding: Float? = null
    private var mTouchEnable = false
    private var mNeedDrawLine = false
    private var mNeedDrawOuterLine = false
    private var mAnimateDuration = 0
    private var mHandleBarColor = Color.RED
    private var mOnPieceSelectedListener: OnPieceSelectedListener? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.BLACK; strokeWidth = 2f }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.RED; strokeWidth = 2f }
    private val piecePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var lastX = 0f
    private var lastY = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutAreas()
    }

    /**
     * Cuts the layout's areas over this view's bounds (so that the layout counts its areas before the
     * view has its size; they are cut again when it does); the pieces keep their order.
     */
    private fun layoutAreas() {
        val layout = puzzleLayout ?: return
        layout.setOuterBounds(RectF(0f, 0f, width.toFloat(), height.toFloat()))
        layout.layout()
        mPiecePadding?.let { layout.padding = it }
        pieces.forEachIndexed { i, piece -> if (i < layout.areaCount) piece.area = layout.getArea(i) }
    }

    /** One piece a picture, in the areas' order, as many as the layout has areas. */
    fun addPieces(bitmaps: List<Bitmap>) {
        pieces.clear()
        handlingPiece = null
        layoutAreas()
        bitmaps.forEach { addPiece(it) }
    }

    fun addPiece(bitmap: Bitmap) {
        val layout = puzzleLayout ?: return
        if (pieces.size >= layout.areaCount) return
        pieces += PuzzlePiece(bitmap, layout.getArea(pieces.size))
        invalidate()
    }

    /** Puts another picture (read from [path]) in the selected piece. */
    fun replace(bitmap: Bitmap, @Suppress("UNUSED_PARAMETER") path: String) {
        handlingPiece?.let { it.bitmap = bitmap; it.original = bitmap }
        invalidate()
    }

    /**
     * Filters the selected piece's picture through the design library's filter process, from its
     * original picture (filters do not stack); a default filter gives the original back.
     */
    fun changeFilter(filter: ImageFilterData?) {
        val piece = handlingPiece ?: return
        piece.bitmap = if (filter == null || filter.isDefault()) piece.original else {
            val process = FilterProcess.instance
            synchronized(process) {
                process.initialContext(piece.original)
                val filtered = process.updateImage(RsFilterParametersBuild(filter).build())
                process.releaseContext()
                filtered ?: piece.original
            }
        }
        invalidate()
    }

    fun flipHorizontally() {
        handlingPiece?.flipHorizontally()
        invalidate()
    }

    fun flipVertically() {
        handlingPiece?.flipVertically()
        invalidate()
    }

    fun clearHandling() {
        handlingPiece = null
        invalidate()
    }

    /** Selects the piece at this point of the view (none when the point is in no piece). */
    fun judgeSelected(x: Float, y: Float) {
        val index = pieces.indexOfFirst { it.contains(x, y) }
        handlingPiece = pieces.getOrNull(index)
        if (index < 0) mOnPieceSelectedListener?.onPieceUnSelected()
        else mOnPieceSelectedListener?.onPieceSelected(handlingPiece, index)
        invalidate()
    }

    fun setPieceRadian(radian: Float) {
        mPieceRadian = radian
        invalidate()
    }

    fun setPiecePadding(padding: Float) {
        mPiecePadding = padding
        puzzleLayout?.padding = padding
        invalidate()
    }

    fun setBackgroundAlpha(alpha: Int) {
        mBackgroundAlpha = alpha
        invalidate()
    }

    fun getBackgroundAlpha() = mBackgroundAlpha

    override fun setBackgroundColor(color: Int) {
        setBgDrawable(ColorDrawable(color))
    }

    fun setBgBitmap(bitmap: Bitmap) = setBgDrawable(BitmapDrawable(resources, bitmap))

    fun setBgDrawable(drawable: Drawable) {
        mBackground = drawable
        invalidate()
    }

    fun setTouchEnable(enable: Boolean) { mTouchEnable = enable }

    fun setNeedDrawLine(need: Boolean) { mNeedDrawLine = need; invalidate() }

    fun setNeedDrawOuterLine(need: Boolean) { mNeedDrawOuterLine = need; invalidate() }

    fun setLineSize(size: Int) {
        linePaint.strokeWidth = size.toFloat()
        selectedPaint.strokeWidth = size.toFloat()
        invalidate()
    }

    fun setLineColor(color: Int) { linePaint.color = color; invalidate() }

    fun setSelectedLineColor(color: Int) { selectedPaint.color = color; invalidate() }

    fun setHandleBarColor(color: Int) { mHandleBarColor = color }

    fun setAnimateDuration(duration: Int) { mAnimateDuration = duration }

    fun setOnPieceSelectedListener(listener: OnPieceSelectedListener?) { mOnPieceSelectedListener = listener }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBackground.setBounds(0, 0, width, height)
        mBackground.alpha = mBackgroundAlpha
        mBackground.draw(canvas)
        piecePaint.alpha = drawableAlpha
        pieces.forEach { it.draw(canvas, mPieceRadian, piecePaint) }
        if (mNeedDrawOuterLine) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), linePaint)
        if (mNeedDrawLine) pieces.forEach { canvas.drawRect(it.area.getAreaRect(), linePaint) }
        handlingPiece?.let { canvas.drawRoundRect(it.area.getAreaRect(), mPieceRadian, mPieceRadian, selectedPaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mTouchEnable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                if (handlingPiece?.contains(event.x, event.y) != true) judgeSelected(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                handlingPiece?.translate(event.x - lastX, event.y - lastY)
                if (handlingPiece != null) mHasEdit = true
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }
}
