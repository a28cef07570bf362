/*
 * Freehand drawing view that keeps strokes in layers and replays the current layer into an
 * offscreen bitmap on every draw. Touch down creates a DrawPath and appends a wrapper that shares
 * the same Path object to the current layer, so later move events extend the stored stroke in
 * place. Touch up drops strokes shorter than the touch slop. revoke moves the last stroke into
 * pathCache and unrevoke moves it back; a new touch or clear empties that cache.
 */
package com.jalvetec.laihuabase.creative.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver

/**
 * 涂鸦View
 */
class DrawBoardView : View {
    private val TAG = "DrawBoardView"

    /**
     * Redo stack: strokes removed by revoke, restored last-in first-out by unrevoke.
     */
    private val pathCache = ArrayList<DrawPath>()

    var color: Int = Color.BLACK
    /**
     * 画笔粗细
     */
    var paintSize = 10f

    /**
     * 当前手指触摸点坐标X
     */
    private var mLastTouchX: Float = 0.toFloat()
    /**
     * 当前手指触摸点坐标Y
     */
    private var mLastTouchY: Float = 0.toFloat()
    /**
     * 正在画的路径
     */
    private var drawingPath = DrawPath()

    lateinit var drawBitmap: Bitmap
    lateinit var drawCanvas: Canvas
    val mTouchSlop: Int by lazy { ViewConfiguration.get(context).scaledTouchSlop }
    var model = DrawModel.DRAW

    var currentLayer = 0

    val layers: ArrayList<Layer> =  arrayListOf(Layer())

    constructor(context: Context) : super(context) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width <= 0 || height <= 0) return
                // The bitmap matches the laid-out view size and is the only target onDraw renders
                // strokes into.
                drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawCanvas = Canvas(drawBitmap)
                viewTreeObserver.removeOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                    }
                })
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width <= 0 || height <= 0) return
                drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawCanvas = Canvas(drawBitmap)
                viewTreeObserver.removeOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                    }
                })
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width <= 0 || height <= 0) return
                drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawCanvas = Canvas(drawBitmap)
                viewTreeObserver.removeOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                    }
                })
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCanvas ?: return
        // The bitmap is wiped and the current layer's strokes are replayed in list order, so an
        // eraser stroke only clears strokes added before it; other layers are not drawn.
        drawBitmap.eraseColor(Color.TRANSPARENT)
        layers[currentLayer].drawPaths.forEach {
            drawCanvas.drawPath(it.path, it.paint)
        }
        canvas.drawBitmap(drawBitmap, 0f, 0f, getPaint())
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val x = ev.x
        val y = ev.y
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Starting a new stroke discards anything that could still be redone.
                pathCache.clear()
                producePath(x, y)
                // 记录手指触碰屏幕时的坐标点
                mLastTouchX = x
                mLastTouchY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // 生成Path
                drawingPath.path.quadTo(mLastTouchX, mLastTouchY, x, y)
                invalidate()
                mLastTouchX = x
                mLastTouchY = y
            }
            MotionEvent.ACTION_UP -> {
                //判断位移是否超过最小阀值
                val measure = PathMeasure(drawingPath.path, false)
                // Strokes shorter than the scaled touch slop count as taps, and the last path (the
                // one added on touch down) is removed.
                if (measure.length < mTouchSlop) { // 不存在偏移
                    layers[currentLayer].drawPaths.removeAt(layers[currentLayer].drawPaths.size - 1)
                }
                // A fresh DrawPath detaches the finished stroke so later events cannot change it.
                drawingPath = DrawPath()
            }
        }
        // Returning true keeps the view receiving the move and up events of the gesture.
        return true
    }

    private fun producePath(x: Float, y: Float) {
        drawingPath = DrawPath()
        // The paint is fixed when the stroke starts, so later changes to color, paintSize or model
        // affect only new strokes.
        drawingPath.paint = if (model == DrawModel.DRAW) getPaint() else clearPaint
        drawingPath.model = model
        drawingPath.path.moveTo(x, y)
        addPath()
    }


    /**
     * current must be a valid index into layers, otherwise the lookup in onDraw throws.
     */
    fun setLayer(current: Int) {
        currentLayer = current
        invalidate()
    }

    private fun addPath() {
        val drawPath = DrawPath()
        // Copies the reference, not the path, which is what lets move events extend the stored
        // stroke.
        drawPath.path = drawingPath.path
        drawPath.paint = drawingPath.paint
        drawPath.model = drawingPath.model
        layers[currentLayer].drawPaths.add(drawPath)
    }

    /**
     * 得到画笔
     */
    fun getPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = paintSize
        paint.style = Paint.Style.STROKE
        //设置画笔端点的形状
        paint.strokeCap = Paint.Cap.ROUND
        //设置画笔连接处的形状
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = color
        return paint
    }

    /**
     * 得到橡皮擦画笔
     */
    val clearPaint: Paint
        get() {
            val paint = Paint()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 30f
            paint.color = Color.RED
            paint.alpha = 0x0
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeJoin = Paint.Join.ROUND
            paint.isDither = true
            // DST_IN keeps the destination scaled by source alpha; with alpha 0, every pixel under
            // this 30 px stroke becomes transparent, whatever paintSize is.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            return paint
        }

    /**
     * 撤销
     */
    fun revoke() {
        if (layers[currentLayer].drawPaths != null && !layers[currentLayer].drawPaths.isEmpty()) {
            val removeAt = layers[currentLayer].drawPaths.removeAt(layers[currentLayer].drawPaths.size - 1)
            invalidate()
            pathCache.add(removeAt)
        }
    }

    /**
     * clone图层
     */
    fun cloneLayer() {
        Layer().let {
            // ArrayList.clone is shallow: the new layer gets its own list but shares the DrawPath
            // and Path objects, and currentLayer stays unchanged.
            it.drawPaths = layers[currentLayer].drawPaths.clone() as ArrayList<DrawPath>
            layers.add(it)
        }
    }

    /**
     * 撤销撤销
     */
    fun unrevoke() {
        if (!pathCache.isEmpty()) {
            // Puts the most recently revoked stroke on the current layer, whichever layer it was
            // removed from.
            layers[currentLayer].drawPaths.add(pathCache.removeAt(pathCache.size - 1))
            invalidate()
        }
    }

    /**
     * 创建新层
     */
    fun createNewLayer() {
        val layer = Layer()
        layers.add(layer)
        // The new, empty layer becomes current and is what onDraw shows.
        currentLayer = layers.size - 1
        invalidate()
    }

    /**
     * 清屏
     */
    fun clear() {
        // Only the current layer is emptied; previously revoked strokes are dropped too, so
        // unrevoke then has nothing to restore.
        layers[currentLayer].drawPaths.clear()
        pathCache.clear()
        invalidate()
    }

    class Layer {
        var drawPaths = ArrayList<DrawPath>()
    }

    class DrawPath {
        var path = Path() //路径
        var paint = Paint() //画笔
        /**
         * model records which tool made the stroke; drawing relies on paint alone.
         */
        var model = DrawModel.DRAW //画笔类型

    }

    enum class DrawModel {
        CLEAR, DRAW
    }
}
