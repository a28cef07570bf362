/*
 * Draws the selection frame around one edited element and turns touch gestures on that frame into
 * changes of the element's Position. Each frame, renderInternal first sizes an enlarged fake box
 * for tiny elements, then draws the outline and lets a subclass draw its handles. The handle hit
 * tests read the same fakeViewBox, so they match what was last drawn. A drag is expected to run
 * detectMotionAction, then moveStart or gestureStart to snapshot origPosition, then move calls
 * that reshape editPosition, then moveEnd to commit. Every reshape sits between startEditRender
 * and endEditRender, which lock both renders, push the new position into the element and redraw
 * it.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.ArrayMap
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.Approximation
import com.jalvetec.design.editor.canvas.render.data.GuileLine
import com.jalvetec.design.editor.canvas.render.data.GuileLineType
import com.jalvetec.design.editor.canvas.render.data.IRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max

/**
 * Its render data comes from newEditRenderData on the element's data, and init registers this
 * object as the element's onRenderDataChanged listener.
 */
abstract class EditorBoxRender (editRender: ElementRender<*>): Render(editRender.renderData.newEditRenderData() as IRenderData), IEditorBoxRender, Render.OnRenderDataChanged {


    companion object {
        private const val TAG = "EditorBoxRender"
    }

    /**
     * 垂直辅助线 坐标系：编辑素材的坐标
     */
    private var verticalGuileList: ArrayMap<Approximation, GuileLine>? = null
    /**
     * 水平辅助线 坐标系：编辑素材的坐标
     */
    private var horizontalGuileList: ArrayMap<Approximation, GuileLine>? = null

    /**
     * Dash length the current dash effect was built for; drawEditorBox rebuilds mRealVbDashEffect
     * only when getRealPx(1f) returns a different value.
     */
    private var mRealVbDashLength = 0f
    /**
     * 显示视图矩形
     */
    protected var mVisualRect = RectF()

    /**
     * 画布尺寸
     */
    protected var mCanvasViewRect = RectF()

    /**
     * Set through setSelectorVisible; when false, or when the element is locked, renderInternal
     * skips renderSelector but still draws the outline.
     */
    private var isControllerVisible = true

    /**
     * Chosen by detectMotionAction at touch-down and read by move; moveEnd resets it to
     * ACTION_NONE, and guide lines are drawn only while it is ACTION_MOVE.
     */
    private var motionAction = EditorBoxMotionAction.ACTION_NONE

    /**
     * Scratch rectangle shared by drawGuileLines and adsorbViewBox; each overwrites it fully
     * before reading it.
     */
    private val editRenderRect = RectF()

    /**
     * The sizes below are in getRealPx units and are recomputed on every read, not cached; corner
     * icons reach 11.5 units from their centre on each side.
     */
    private val cornerRadius:Float get() = getRealPx(11.5f)

    /**
     * 线条控制按钮的半径
     */
    private val lineControlRadius: Float get() = getRealPx(7f)

    /**
     * Outline paint; the draw methods change its strokeWidth and pathEffect in place.
     */
    private val viewBoxPainter = Paint().apply {
        style = Paint.Style.STROKE
        color = 0xFFFF4533.toInt()
    }

    /**
     * Placeholder until the first fake-box draw replaces it with a dash and gap of dashLength
     * each.
     */
    private var mRealVbDashEffect = DashPathEffect(floatArrayOf(0f,0.0f),0f)

    private val rotateOffset: Float get() = getRealPx(23f)

    private val rotateHalfEdge:Float get() = getRealPx(16f)

    /**
     * Extra touch margin added around the drawn area of the corner and stretch handles in their
     * hit tests.
     */
    protected val selectorBorder:Float get() = getRealPx(5f)

    private val stretchPainter = Paint()

    private val stretchRadius:Float get() = getRealPx(10f)

    private val stretchShortEdge:Float get() = getRealPx(6f)

    private val stretchLongEdge:Float get() = getRealPx(14.5f)

    private val strokeBorder:Float get() = getRealPx(0.2f)

    private val shadowBorder:Float get() = getRealPx(0.4f)

    /**
     * Snap distance: a box corner or centre closer than this to a guide line is moved onto it.
     */
    private val adsorbBorder: Float get() = getRealPx(4f)



    /**
     * If either side of the element is below this, calculateFakeViewBox enlarges the handle box.
     */
    private val minViewBoxSize: Float get() = getRealPx(50f)

    private val dashLength: Float get() = getRealPx(1f)

    /**
     * Lower bound for a stretched side; minScaleLength bounds proportional scaling. Subclasses may
     * override both.
     */
    protected open val minLength:Float get() = getRealPx(17f)

    protected open val minScaleLength:Float get() = getRealPx(17f)

    /**
     * Subclasses set this false to keep handles on the real box even for tiny elements.
     */
    protected open val showFakeViewBox = true

    /**
     * Snapshot of editPosition from moveStart or gestureStart; scaling reads its sizes, moves add
     * offsets to its translation, and moveEnd compares against it.
     */
    protected val origPosition = Position()

    protected val mTempSrcRect = Rect()
    protected val mTempDstRectF = RectF()
    /**
     * Same object as mTempDstRectF, so code using both at once overwrites one with the other.
     */
    protected val mTempRectF = mTempDstRectF
    protected val mBitmapPaint: Paint by lazy(EditorBoxRenderBitmapPaintFactory)

    /**
     * When true, moveEditorBox snaps the moved box to guide lines.
     */
    protected var mIsAdsorbViewBox = true

    /**
     * Touch position at moveStart; moveEditorBox measures the whole drag from here.
     */
    protected var moveStartX = 0f
    protected var moveStartY = 0f

    private val mEditRender = editRender

    override val editRender: ElementRender<*>
        get() = mEditRender

    /**
     * Position of this frame's own render data; every gesture method writes into it.
     */
    val editPosition: Position
        get() = position

    /**
     * Icons are loaded on first use through the named lazy initializers.
     */
    private val rotateBitmap: BitmapContent by lazy(EditorBoxRenderRotateIconLoader)
    private val scaleBitmap: BitmapContent by lazy(EditorBoxRenderScaleIconLoader)
    private val copyBitmap: BitmapContent by lazy(EditorBoxRenderCopyIconLoader)
    private val deleteBitmap: BitmapContent by lazy(EditorBoxRenderDeleteIconLoader)
    private val moreBitmap: BitmapContent by lazy(EditorBoxRenderMoreIconLoader)
    private val lineScaleBitmap: BitmapContent by lazy(EditorBoxRenderLineScaleIconLoader)

    /**
     * 手势缩放
     */
    protected var mGestureScale = 1f

    /**
     * Box that handles are drawn around and hit-tested against: a copy of editPosition.viewBox, or
     * an origin-centred enlargement for tiny elements; refreshed on each render.
     */
    private val fakeViewBox = RectF()


    /**
     * Switched by showGuile to hide guide lines while moving.
     */
    private var mIsShowGuile = true

    /**
     * The element's canvas context is taken before updateMatrix runs, then this object is
     * registered as the element's data-change listener.
     */
    init {
        canvasContext = editRender.canvasContext
        updateMatrix()
        editRender.onRenderDataChanged = this
    }

    /**
     * Top-left corner of the handle box, where the more button sits, passed through
     * revertMapPoints.
     */
    val moreCenterPoint: FloatArray
        get() = revertMapPoints(fakeViewBox.left, fakeViewBox.top)

    /**
     * Subclasses draw their handles here with the draw*Selector helpers; it runs after the fake
     * box is computed for this frame.
     */
    abstract fun renderSelector(canvas: Canvas)

    /**
     * The fake box must be computed first because the outline and every handle drawn or hit-tested
     * afterwards read it.
     */
    override fun renderInternal(canvas: Canvas) {
        val showFake = calculateFakeViewBox()
        drawEditorBox(canvas,showFake)
        if(isControllerVisible && !editRender.isLocked){
            renderSelector(canvas)
        }
    }


    /**
     * Uses the real viewBox, not the enlarged fake box, so dragging needs a touch inside the
     * element itself.
     */
    fun isMoveSelected(x: Float, y: Float): Boolean {
        return editPosition.viewBox.contains(x,y)
    }

    /**
     * 绘制编辑框
     */
    protected fun drawEditorBox(canvas: Canvas, position: Position) {
        // Draws a given Position's box in its own frame: the canvas is moved to its translation
        // and rotated, then restored, so the caller's transform is unchanged.
        canvas.save()
        viewBoxPainter.strokeWidth = getRealPx(1f)
        canvas.translate(position.transX,position.transY)
        canvas.rotate(position.rotate)
        canvas.drawRect(position.viewBox,viewBoxPainter)
        canvas.restore()
    }

    /**
     * Scales the box uniformly so its smaller side reaches minViewBoxSize. Example with a size of
     * 50: a 20 x 40 element gives scale max(2.5, 1.25) = 2.5, so the fake box runs from (-25,-50)
     * to (25,50), 50 x 100. Returns whether the fake box is in use.
     */
    private fun calculateFakeViewBox() : Boolean {
        val size = minViewBoxSize
        if(showFakeViewBox && (editPosition.width < size || editPosition.height < size)){
            val scale = max(size / editPosition.width,size / editPosition.height)
            val w = editPosition.width * scale * 0.5f
            val h = editPosition.height * scale * 0.5f
            fakeViewBox.set(-w,-h,w,h)
            return true
        }else{
            fakeViewBox.set(editPosition.viewBox)
            return false
        }
    }

    /**
     * With a fake box, the real bounds are drawn thin and dashed and the enlarged box solid, so
     * the user sees both.
     */
    private fun drawEditorBox(canvas: Canvas,showFake:Boolean){
        if(showFake){
            val dashL = dashLength
            if(dashL!= mRealVbDashLength){
                mRealVbDashLength = dashL
                mRealVbDashEffect = DashPathEffect(floatArrayOf(dashL,dashL),0f)
            }
            viewBoxPainter.strokeWidth = getRealPx(0.5f)
            viewBoxPainter.pathEffect = mRealVbDashEffect
            canvas.drawRect(editPosition.viewBox,viewBoxPainter)
            // Clears the dash so the solid fake box and later draws with this paint are not
            // dashed.
            viewBoxPainter.pathEffect = null
            viewBoxPainter.strokeWidth = getRealPx(1f)
            canvas.drawRect(fakeViewBox,viewBoxPainter)
        }else{
            viewBoxPainter.strokeWidth = getRealPx(1f)
            canvas.drawRect(editPosition.viewBox, viewBoxPainter)
        }
    }

    /**
     * Square hit area around a corner handle with half-size selectorBorder + cornerRadius, 5 +
     * 11.5 = 16.5 units, against an icon half-size of 11.5.
     */
    private fun isControllerSelected(cx:Float,cy:Float,x:Float,y:Float) : Boolean {
        val dis = selectorBorder + cornerRadius
        val rectF = RectF(cx-dis,cy-dis,cx+dis,cy+dis)
        return rectF.contains(x,y)
    }

    private fun drawController(canvas: Canvas, bitmapContent: BitmapContent, cx:Float, cy:Float) {
        mTempDstRectF.set(cx-cornerRadius,cy-cornerRadius,cx+cornerRadius,cy+cornerRadius)
        bitmapContent.draw(canvas,mTempDstRectF)
    }

    /**
     * Corner roles: scale at bottom-right, copy at bottom-left, delete at top-right, more at
     * top-left; each draw and hit test pair uses the same corner of fakeViewBox.
     */
    fun isScaleSelected(x: Float, y: Float): Boolean {
        return isControllerSelected(fakeViewBox.right,fakeViewBox.bottom, x,y)
    }

    fun drawScaleSelector(canvas: Canvas) {
        drawController(canvas,scaleBitmap,fakeViewBox.right,fakeViewBox.bottom)
    }

    fun isCopySelected(x: Float, y: Float): Boolean {
        return isControllerSelected(fakeViewBox.left,fakeViewBox.bottom, x,y)
    }

    fun drawCopySelector(canvas: Canvas) {
        drawController(canvas,copyBitmap,fakeViewBox.left,fakeViewBox.bottom)
    }

    fun isDeleteSelected(x: Float, y: Float): Boolean {
        return isControllerSelected(fakeViewBox.right,fakeViewBox.top, x,y)
    }

    fun drawDeleteSelector(canvas: Canvas) {
        drawController(canvas,deleteBitmap,fakeViewBox.right,fakeViewBox.top)
    }

    fun isMoreSelected(x: Float, y: Float): Boolean {
        return isControllerSelected(fakeViewBox.left,fakeViewBox.top,x,y)
    }

    fun drawMoreSelector(canvas: Canvas) {
        drawController(canvas,moreBitmap,fakeViewBox.left,fakeViewBox.top)
    }

    /**
     * Two line-scale icons, each 2 * lineControlRadius square, placed just outside the left and
     * right edges of the real viewBox at its vertical middle.
     */
    fun drawLineSelector(canvas: Canvas) {
        val controlDistance = lineControlRadius * 2
        val viewBox = editPosition.viewBox
        mTempDstRectF.set(viewBox.left - controlDistance,viewBox.centerY() - lineControlRadius,
            viewBox.left,viewBox.centerY() + lineControlRadius)
        lineScaleBitmap.draw(canvas,mTempDstRectF)

        mTempDstRectF.set(viewBox.right,viewBox.centerY() - lineControlRadius,
            viewBox.right + controlDistance,viewBox.centerY() + lineControlRadius)
        lineScaleBitmap.draw(canvas,mTempDstRectF)
    }

    /**
     * The handle is stretchLongEdge along the edge and stretchShortEdge across it, centred on the
     * edge midpoint, plus selectorBorder on every side. Example: 7.25 + 5 = 12.25 units either
     * side of centerX and 3 + 5 = 8 units either side of top.
     */
    fun isStretchTopSelected(x: Float, y: Float): Boolean {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.centerX() - w - selectorBorder
        val maxX = fakeViewBox.centerX() + w + selectorBorder
        val minY = fakeViewBox.top - h - selectorBorder
        val maxY = fakeViewBox.top + h + selectorBorder
        return minX <= x && x <= maxX && minY <= y && y <= maxY
    }

    /**
     * Same as the top test with the axes swapped: the long side runs vertically along the left
     * edge.
     */
    fun isStretchLeftSelected(x: Float, y: Float): Boolean {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.left - h - selectorBorder
        val maxX = fakeViewBox.left + h + selectorBorder
        val minY = fakeViewBox.centerY() - w - selectorBorder
        val maxY = fakeViewBox.centerY() + w + selectorBorder
        return minX <= x && x <= maxX && minY <= y && y <= maxY
    }

    fun isStretchBottomSelected(x: Float, y: Float): Boolean {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.centerX() - w - selectorBorder
        val maxX = fakeViewBox.centerX() + w + selectorBorder
        val minY = fakeViewBox.bottom - h - selectorBorder
        val maxY = fakeViewBox.bottom + h + selectorBorder
        return minX <= x && x <= maxX && minY <= y && y <= maxY
    }

    fun isStretchRightSelected(x: Float, y: Float): Boolean {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.right - h - selectorBorder
        val maxX = fakeViewBox.right + h + selectorBorder
        val minY = fakeViewBox.centerY() - w - selectorBorder
        val maxY = fakeViewBox.centerY() + w + selectorBorder
        return minX <= x && x <= maxX && minY <= y && y <= maxY
    }

    /**
     * Three passes with one paint: a translucent grey shadow grown by shadowBorder, a white fill,
     * then a thin light-grey outline. Style and colour are set before each pass because the paint
     * is shared.
     */
    private fun drawStretchSelector(canvas: Canvas, l:Float,t:Float,r:Float,b:Float) {
        stretchPainter.apply {
            style = Paint.Style.FILL
            color = 0x47707070
            canvas.drawRoundRect(l-shadowBorder,t-shadowBorder,r+shadowBorder,b+shadowBorder,stretchRadius,stretchRadius,stretchPainter)
            style = Paint.Style.FILL
            color = 0xFFFFFFFF.toInt()
            canvas.drawRoundRect(l,t,r,b,stretchRadius,stretchRadius,stretchPainter)
            style = Paint.Style.STROKE
            color = 0xFFD2D2D2.toInt()
            strokeWidth = strokeBorder
            canvas.drawRoundRect(l,t,r,b,stretchRadius,stretchRadius,stretchPainter)
        }
    }

    /**
     * Drawn rectangles match the hit-test rectangles minus the selectorBorder margin.
     */
    fun drawStretchLeftSelector(canvas: Canvas) {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.left - h
        val maxX = fakeViewBox.left + h
        val minY = fakeViewBox.centerY() - w
        val maxY = fakeViewBox.centerY() + w
        drawStretchSelector(canvas,minX,minY,maxX,maxY)
    }

    fun drawStretchTopSelector(canvas: Canvas) {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.centerX() - w
        val maxX = fakeViewBox.centerX() + w
        val minY = fakeViewBox.top - h
        val maxY = fakeViewBox.top + h
        drawStretchSelector(canvas,minX,minY,maxX,maxY)
    }

    fun drawStretchRightSelector(canvas: Canvas) {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.right - h
        val maxX = fakeViewBox.right + h
        val minY = fakeViewBox.centerY() - w
        val maxY = fakeViewBox.centerY() + w
        drawStretchSelector(canvas,minX,minY,maxX,maxY)
    }

    fun drawStretchBottomSelector(canvas: Canvas) {
        val w = stretchLongEdge * 0.5f
        val h = stretchShortEdge * 0.5f
        val minX = fakeViewBox.centerX() - w
        val maxX = fakeViewBox.centerX() + w
        val minY = fakeViewBox.bottom - h
        val maxY = fakeViewBox.bottom + h
        drawStretchSelector(canvas,minX,minY,maxX,maxY)
    }

    /**
     * Tries below, above, left and right of the handle box, rotateOffset from the edge, and takes
     * the first spot whose mapped position lies inside mVisualRect; if none is visible it falls
     * back to below.
     */
    private fun getRotateShowPoint(): PointF {
        // One scratch array is reused by each candidate test.
        val points = floatArrayOf(0f, 0f)
        var item = PointF(fakeViewBox.centerX(), fakeViewBox.bottom + rotateOffset)
        if (isVisualRectContains(points, item.x, item.y)) {
            return item
        }
        item = PointF(fakeViewBox.centerX(), fakeViewBox.top - rotateOffset)
        if (isVisualRectContains(points, item.x, item.y)) {
            return item
        }
        item = PointF(fakeViewBox.left - rotateOffset, fakeViewBox.centerY())
        if (isVisualRectContains(points, item.x, item.y)) {
            return item
        }
        item = PointF(fakeViewBox.right + rotateOffset, fakeViewBox.centerY())
        if (isVisualRectContains(points, item.x, item.y)) {
            return item
        }
        return PointF(fakeViewBox.centerX(), fakeViewBox.bottom + rotateOffset)
    }

    /**
     * Writes the point into the array, maps it through editorViewMatrix in place and tests the
     * result against mVisualRect.
     */
    private fun isVisualRectContains(points:FloatArray, x:Float, y:Float) : Boolean {
        points[0] = x
        points[1] = y
        editorViewMatrix.mapPoints(points)
        return mVisualRect.contains(points[0],points[1])
    }

    fun drawRotateSelector(canvas: Canvas) {
        val point = getRotateShowPoint()
        val x = point.x
        val y = point.y
        mTempDstRectF.set(x-rotateHalfEdge,y-rotateHalfEdge,x+rotateHalfEdge,y+rotateHalfEdge)
        rotateBitmap.draw(canvas,mTempDstRectF)
    }

    /**
     * Recomputes the same spot as drawRotateSelector so hit area and icon stay together; the hit
     * square equals the drawn icon, with no selectorBorder margin.
     */
    fun isRotateSelected(x: Float, y: Float): Boolean {
        val point = getRotateShowPoint()
        val cx = point.x
        val cy = point.y
        val rectF = RectF(cx-rotateHalfEdge,cy-rotateHalfEdge,cx+rotateHalfEdge,cy+rotateHalfEdge)
        return rectF.contains(x,y)
    }

    /**
     * Pinch scaling is relative to the snapshot, so the accumulated factor restarts at 1.
     */
    override fun gestureStart() {
        mGestureScale = 1f
        saveOriginalProperty()
    }

    /**
     * Locked elements ignore gestures; the same guard appears in move, detectMotionAction and
     * gestureScaleRender.
     */
    override fun moveStart(x: Float, y: Float) {
        if(editRender.isLocked){
            return
        }
        moveStartX = x
        moveStartY = y
        saveOriginalProperty()
    }

    /**
     * Dispatches on the action chosen at touch-down, not on where the finger is now.
     */
    override fun move(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        if(editRender.isLocked){
            return
        }
        moveInternal(motionAction,fromX,fromY,toX,toY)
    }

    /**
     * Subclasses override this to handle more actions; ACTION_NONE and any action not listed do
     * nothing here.
     */
    protected open fun moveInternal(
        action:EditorBoxMotionAction,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ){
        when(action){
            EditorBoxMotionAction.ACTION_ROTATE -> rotateEditorBox(toX,toY)
            EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM -> scaleEditorBoxRightBottom(fromX, fromY, toX, toY)
            EditorBoxMotionAction.ACTION_STRETCH_LEFT,
            EditorBoxMotionAction.ACTION_STRETCH_TOP,
            EditorBoxMotionAction.ACTION_STRETCH_BOTTOM,
            EditorBoxMotionAction.ACTION_STRETCH_RIGHT -> stretchEditorBox(fromX, fromY, toX, toY,action)
            EditorBoxMotionAction.ACTION_MOVE -> moveEditorBox(fromX, fromY, toX, toY)
            else -> {}
        }

    }

    /**
     * Changes are committed only if editPosition differs from the snapshot by Position equality,
     * so a tap without movement neither reloads nor saves.
     */
    override fun moveEnd() {
        if(!editRender.isLocked){
            motionAction = EditorBoxMotionAction.ACTION_NONE
            if(origPosition!=editPosition){
                applyEditChanges()
            }
        }
    }

    /**
     * The touch is mapped with mapPointsNoRotate; the angle from the box centre to it, in degrees
     * minus 90, makes a touch straight below the centre (positive y) give 0. Example: a touch to
     * the right gives atan2 0, so -90, which folds to 270.
     */
    private fun rotateEditorBox(toX: Float, toY: Float) {
        val fs = mapPointsNoRotate(toX, toY)
        val x = fs[0]
        val y = fs[1]
        startEditRender()
        val editPosition = editPosition
        editPosition.rotate = (atan2(
            y-editPosition.viewBox.centerY(), x - editPosition.viewBox.centerX())*180/PI).toFloat() - 90

        // atan2 lies in -180..180, so after the -90 shift a single +360 on negatives puts the
        // result in 0 up to 360.
        editPosition.rotate = if(editPosition.rotate<0f) editPosition.rotate + 360 else if(editPosition.rotate>=360f) editPosition.rotate - 360 else editPosition.rotate
        // This snaps to the nearest right angle within 3 degrees. Example: 88.5 becomes 90, and
        // 357.5 becomes 0 because the distance to 360 is checked as well.
        val tempRotate = when {
            Math.abs(editPosition.rotate - 0f) < 3f -> 0f
            Math.abs(editPosition.rotate - 360f) < 3f -> 0f
            Math.abs(editPosition.rotate - 90f) < 3f -> 90f
            Math.abs(editPosition.rotate - 180f) < 3f -> 180f
            Math.abs(editPosition.rotate - 270f) < 3f -> 270f
            else -> editPosition.rotate
        }
        editPosition.rotate = tempRotate
        updateMatrix()
        endEditRender()
    }

    /**
     * Width becomes twice the horizontal distance from centre to the mapped touch, using
     * minScaleLength when that distance is smaller; height keeps the snapshot's aspect. Example:
     * 60 units right gives width 120, and a 200 x 100 snapshot gives height 60.
     */
    private fun scaleEditorBox(toX: Float, toY: Float) {
        val fs = mapPoints(toX, toY)
        val x = fs[0]
        startEditRender()
        val editPosition = editPosition
        val origPosition = origPosition
        val minScaleLength = minScaleLength
        editPosition.width = 2 * (if((x - editPosition.viewBox.centerX()) < minScaleLength) minScaleLength else (x - editPosition.viewBox.centerX()))
        editPosition.height = editPosition.width / origPosition.viewBox.width() * origPosition.viewBox.height()
        updateMatrix()
        endEditRender(true)
    }

    /**
     * Takes the snapshot, then lets the subclass and the element store their own starting state.
     */
    private fun saveOriginalProperty() {
        origPosition.set(editPosition)
        onSaveOriginalProperty(origPosition)
        editRender.onSaveOriginalProperty()

    }

    protected open fun onSaveOriginalProperty(origPosition: Position){}

    /**
     * Multiplies factors across events into mGestureScale and applies it to the snapshot size,
     * never below the factor where the smaller side reaches minScaleLength. Example: a 100 x 34
     * snapshot with 17 has floor max(0.17, 0.5) = 0.5, giving 50 x 17.
     */
    protected open fun gestureScaleEditorBox(scaleFactor: Float) {
        val origPosition = origPosition
        val minScaleLength = minScaleLength
        val ratio1 = max(minScaleLength / origPosition.width, minScaleLength / origPosition.height)
        mGestureScale *= scaleFactor
        if(mGestureScale < ratio1){
            mGestureScale = ratio1
        }
        val ratio2 = mGestureScale
        startEditRender()
        editPosition.width = origPosition.width * ratio2
        editPosition.height = origPosition.height * ratio2
        updateMatrix()
        endEditRender(true)
    }

    /**
     * Keeps the top-left corner fixed while resizing proportionally. That corner is mapped through
     * editorViewMatrix before the size changes; the new centre is half the new size from it,
     * rotated by editPosition.rotate around it, and becomes the translation.
     */
    private fun scaleEditorBoxRightBottom(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val fs = mapPoints(fromX, fromY, toX, toY)
        startEditRender()
        val editPosition = editPosition
        val origPosition = origPosition
        val originSize = floatArrayOf(-editPosition.width * 0.5f,-editPosition.height*0.5f)
        editorViewMatrix.mapPoints(originSize)
        val originX = originSize[0]
        val originY = originSize[1]
        val minScaleLength = minScaleLength
        // Width grows by the mapped drag dx, clamped up to minScaleLength. Example: width 100 and
        // dx 20 give 120; a 200 x 100 snapshot then gives height 60.
        editPosition.width = if((editPosition.width + fs[2] - fs[0]) < minScaleLength) minScaleLength else (editPosition.width + fs[2] - fs[0])
        editPosition.height = editPosition.width / origPosition.viewBox.width() * origPosition.viewBox.height()
        originSize[0] = originX + editPosition.width * 0.5f
        originSize[1] = originY + editPosition.height * 0.5f
        val matrix = Matrix()
        matrix.postRotate(editPosition.rotate,originX,originY)
        matrix.mapPoints(originSize)
        editPosition.transX = originSize[0]
        editPosition.transY = originSize[1]
        updateMatrix()
        endEditRender(true)
    }

    /**
     * Moves one edge while the opposite edge's midpoint stays put: that midpoint is mapped with
     * the old size, the side length changes by the mapped drag, and the new centre is placed half
     * the new length from it, then rotated around it.
     */
    private fun stretchEditorBox(fromX: Float, fromY: Float, toX: Float, toY: Float, action:EditorBoxMotionAction) {
        val fs = mapPoints(fromX, fromY, toX, toY)
        startEditRender()
        val editPosition = editPosition
        val ratio = floatArrayOf(0f, 0f)
        var baseX = 0f
        var baseY = 0f
        var centerX = 0f
        var centerY = 0f
        when(action){
            // Left edge: anchor is the right midpoint and dragging left (negative dx) widens the
            // box. Example: width 100 and dx -10 give 110; results below minLength become
            // minLength.
            EditorBoxMotionAction.ACTION_STRETCH_LEFT -> {
                ratio[0] = editPosition.width * 0.5f
                ratio[1] = 0f
                // Mapped before the width changes, because the anchor must come from the old size.
                editorViewMatrix.mapPoints(ratio)
                baseX = ratio[0]
                baseY = ratio[1]
                val minLength = minLength
                editPosition.width = if((editPosition.width - (fs[2] - fs[0])) < minLength) minLength else (editPosition.width - (fs[2] - fs[0]))
                centerX = ratio[0]-editPosition.width * 0.5f
                centerY = ratio[1]
            }
            // Top edge: anchor is the bottom midpoint, so dragging up (negative dy) adds height.
            EditorBoxMotionAction.ACTION_STRETCH_TOP -> {
                ratio[0] = 0f
                ratio[1] = editPosition.height * 0.5f
                editorViewMatrix.mapPoints(ratio)
                baseX = ratio[0]
                baseY = ratio[1]
                val minLength = minLength
                editPosition.height = if((editPosition.height - (fs[3] - fs[1])) < minLength) minLength else (editPosition.height - (fs[3] - fs[1]))
                centerX = ratio[0]
                centerY = ratio[1]-editPosition.height * 0.5f
            }
            // Bottom edge: anchor is the top midpoint, so dragging down adds height.
            EditorBoxMotionAction.ACTION_STRETCH_BOTTOM -> {
                ratio[0] = 0f
                ratio[1] = -editPosition.height * 0.5f
                editorViewMatrix.mapPoints(ratio)
                baseX = ratio[0]
                baseY = ratio[1]
                val minLength = minLength
                editPosition.height = if((editPosition.height + fs[3] - fs[1]) < minLength) minLength else (editPosition.height + fs[3] - fs[1])
                centerX = ratio[0]
                centerY = ratio[1] + editPosition.height * 0.5f
            }
            // Right edge: anchor is the left midpoint, so dragging right adds width.
            EditorBoxMotionAction.ACTION_STRETCH_RIGHT -> {
                ratio[0] = -editPosition.width * 0.5f
                ratio[1] = 0f
                editorViewMatrix.mapPoints(ratio)
                baseX = ratio[0]
                baseY = ratio[1]
                val minLength = minLength
                editPosition.width = if((editPosition.width + fs[2] - fs[0]) < minLength) minLength else (editPosition.width + fs[2] - fs[0])
                centerX = ratio[0] + editPosition.width * 0.5f
                centerY = ratio[1]
            }
            else -> throw Exception("Unknown operation")
        }
        ratio[0] = centerX
        ratio[1] = centerY
        val matrix = Matrix()
        // Rotating about the anchor keeps the anchored midpoint in place when the box is rotated.
        matrix.postRotate(editPosition.rotate,baseX,baseY)
        matrix.mapPoints(ratio)
        editPosition.transX = ratio[0]
        editPosition.transY = ratio[1]
        updateMatrix()
        endEditRender()
    }

    /**
     * The offset runs from moveStart to the current touch and is added to the snapshot
     * translation, so each event sets the position outright instead of adding to the last one.
     */
    private fun moveEditorBox(fromX: Float, fromY: Float,toX:Float,toY:Float) {
        startEditRender()
        editPosition.transX = origPosition.transX + (toX - moveStartX)
        editPosition.transY = origPosition.transY + (toY - moveStartY)
        // The matrix is refreshed before snapping because adsorbViewBox maps the viewBox through
        // editorViewMatrix.
        updateMatrix()
        if(mIsAdsorbViewBox){
            adsorbViewBox(0f,0f)
        }
        endEditRender()
    }

    /**
     * Subclasses may override how the edited position is handed to the element.
     */
    protected open fun updateRenderProperty(origPosition: Position,editPosition: Position,isScale:Boolean){
        editRender.updatePropertyByEditor(origPosition,editPosition,isScale)
    }

    /**
     * Copies the element's current position into editPosition so the frame follows changes made
     * outside a gesture.
     */
    override fun onPropertyUpdateManual() {
        editRender?.renderData?.let {
            editPosition.set(it.position)
        }
    }

    /**
     * Locks this frame, then the element; endEditRender unlocks them in reverse order, so the two
     * must be paired around each change.
     */
    protected fun startEditRender(){
        this.lockEditRender()
        editRender.lockEditRender()
    }

    /**
     * Pushes the new position into the element, rebuilds its matrix and redraws it before
     * unlocking; isScale tells the element whether the size changed.
     */
    protected fun endEditRender(isScale: Boolean = false){
        updateRenderProperty(origPosition,editPosition,isScale)
        editRender.updateMatrix()
        editRender.unlockEditRender()
        editRender.invalidate()
        this.unlockEditRender()
    }

    /**
     * Called from moveEnd: reloads the element's resource and saves its state.
     */
    protected fun applyEditChanges(){
        editRender.reloadResource()
        editRender.saveState()
    }

    override fun setSelectorVisible(isVisible: Boolean) {
        isControllerVisible = isVisible
    }

    fun getSelectorVisible() : Boolean {
        return isControllerVisible
    }

    /**
     * Creates render locks on both renders; exitEdit releases them in the same order.
     */
    override fun enterEdit() {
        this.createRenderLock()
        editRender.createRenderLock()
    }

    override fun exitEdit() {
        this.releaseRenderLock()
        editRender.releaseRenderLock()
    }

    fun hasMotionAction() : Boolean{
        return motionAction != EditorBoxMotionAction.ACTION_NONE
    }

    /**
     * A locked element keeps the previous action.
     */
    override fun detectMotionAction(x: Float, y: Float) {
        if(editRender.isLocked){
            return
        }
        motionAction = detectMotionActionInternal(x,y)
    }

    /**
     * The base frame treats every touch as a move; subclasses hit-test their handles here.
     */
    open fun detectMotionActionInternal(x:Float,y:Float) : EditorBoxMotionAction{
        return EditorBoxMotionAction.ACTION_MOVE
    }

    /**
     * Keeps the caller's RectF itself, not a copy, so later changes to it reach
     * getRotateShowPoint.
     */
    override fun setVisualRect(rect: RectF) {
        mVisualRect = rect
    }

    override fun setCanvasViewRect(rect: RectF) {
        mCanvasViewRect = rect
    }

    override fun gestureScaleRender(scaleFactor: Float) {
        if (editRender.isLocked) {
            return
        }
        gestureScaleEditorBox(scaleFactor)
    }

    override fun setGuileLines(
        verticalGuileList: ArrayMap<Approximation, GuileLine>,
        horizontalGuileList: ArrayMap<Approximation, GuileLine>
    ) {
        this.verticalGuileList = verticalGuileList
        this.horizontalGuileList = horizontalGuileList
    }

    override fun showGuile(showGuile: Boolean) {
        mIsShowGuile = showGuile
    }

    /**
     * Looks up the line stored under Approximation(key); if present, the span from start to last
     * is widened to cover its minValue and maxValue. Horizontal lines are drawn at y = key,
     * vertical ones at x = key; canvas-type lines go to drawCanvasGuileLine, all others to
     * drawRenderGuileLine.
     */
    private fun innerDrawGuileLine(
            drawCanvasGuileLine: (canvas: Canvas, p1X: Float, p1Y: Float, p2X: Float, p2Y: Float) -> Unit,
        drawRenderGuileLine: (canvas: Canvas, p1X: Float, p1Y: Float, p2X: Float, p2Y: Float) -> Unit,
        canvas: Canvas,
        guileList: ArrayMap<Approximation, GuileLine>,
        key: Float,
        start: Float,
        last: Float
    ) {
        val guileLine = guileList[Approximation(key)]
        guileLine?.let {
            var startValue = start
            var lastValue = last
            if (startValue > it.minValue) {
                startValue = it.minValue
            }
            if (lastValue < it.maxValue) {
                lastValue = it.maxValue
            }
            if (it.type == GuileLineType.GUILE_LINE_CANVAS) {
                if (it.isHorizontal) {
                    drawCanvasGuileLine.invoke(canvas, startValue, key, lastValue, key)
                } else {
                    drawCanvasGuileLine.invoke(canvas, key, startValue, key, lastValue)
                }
            } else {
                if (it.isHorizontal) {
                    drawRenderGuileLine.invoke(canvas, startValue, key, lastValue, key)
                } else {
                    drawRenderGuileLine.invoke(canvas, key, startValue, key, lastValue)
                }
            }
        }
    }

    override fun drawGuileLines(
        canvas: Canvas,
        drawCanvasGuileLine: (canvas: Canvas, p1X: Float, p1Y: Float, p2X: Float, p2Y: Float) -> Unit,
        drawRenderGuileLine: (canvas: Canvas, p1X: Float, p1Y: Float, p2X: Float, p2Y: Float) -> Unit
    ) {
        // Guides show only while the whole element is dragged, showing is on, and both lists are
        // set.
        if (motionAction != EditorBoxMotionAction.ACTION_MOVE || !mIsShowGuile) {
            return
        }
        val verticalGuileList = verticalGuileList
        val horizontalGuileList = horizontalGuileList
        if (verticalGuileList == null || horizontalGuileList == null) {
            return
        }
        editRender.getCanvasViewBox(editRenderRect)
        val left = editRenderRect.left
        val top = editRenderRect.top
        val right = editRenderRect.right
        val bottom = editRenderRect.bottom
        val centerX = editRenderRect.centerX()
        val centerY = editRenderRect.centerY()
        // Left, centre and right are tested against vertical lines spanning top to bottom; top,
        // centre and bottom against horizontal lines spanning left to right.
        innerDrawGuileLine(drawCanvasGuileLine,drawRenderGuileLine,canvas, verticalGuileList, left, top, bottom)
        innerDrawGuileLine(drawCanvasGuileLine,drawRenderGuileLine,canvas, verticalGuileList, centerX, top, bottom)
        innerDrawGuileLine(drawCanvasGuileLine,drawRenderGuileLine,canvas, verticalGuileList, right, top, bottom)
        innerDrawGuileLine(drawCanvasGuileLine,drawRenderGuileLine,canvas, horizontalGuileList, top, left, right)
        innerDrawGuileLine(drawCanvasGuileLine,drawRenderGuileLine,canvas, horizontalGuileList, centerY, left, right)
        innerDrawGuileLine(drawCanvasGuileLine,drawRenderGuileLine,canvas, horizontalGuileList, bottom, left, right)
    }

    /**
     * Returns the nearest line within adsorbBorder, since each closer match shrinks border.
     * Returns null when none is in range and also when the nearest already equals y. Example: y 98
     * with lines at 101 then 99 picks 101 (gap 3), then 99 (gap 1).
     */
    private fun adsorbHorizontalPoint(validLines: ArrayMap<Approximation, GuileLine>, point: PointF): Float? {
        var resultY = point.y
        var border = adsorbBorder
        validLines.forEach { (_, line) ->
            val gap = abs(line.position - point.y)
            if (gap < border) {
                resultY = line.position
                border = gap
            }
        }
        if (resultY == point.y) {
            return null
        }
        return resultY
    }

    /**
     * Same nearest-line search on x against vertical lines.
     */
    private fun adsorbVerticalPoint(validLines: ArrayMap<Approximation, GuileLine>, point: PointF): Float? {
        var resultX = point.x
        var border = adsorbBorder
        validLines.forEach { (_, line) ->
            val gap = abs(line.position - point.x)
            if (gap < border) {
                resultX = line.position
                border = gap
            }
        }
        if (resultX == point.x) {
            return null
        }
        return resultX
    }

    /**
     * 素材吸附
     */
    private fun adsorbViewBox(dx: Float, dy: Float) {
        // Bounds of the box after editorViewMatrix; with rotation, mapRect yields the axis-aligned
        // bounds of the rotated box.
        editRenderRect.set(editPosition.viewBox)
        editorViewMatrix.mapRect(editRenderRect)
        val leftTopPoint = PointF(editRenderRect.left, editRenderRect.top)
        val rightTopPoint = PointF(editRenderRect.right, editRenderRect.top)
        val leftBottomPoint = PointF(editRenderRect.left, editRenderRect.bottom)
        val rightBottomPoint = PointF(editRenderRect.right, editRenderRect.bottom)
        val centerPoint = PointF(editRenderRect.centerX(), editRenderRect.centerY())
        // Order matters: on each axis, the first point in this list with a line in reach sets the
        // shift and later points are ignored. Example: left edge at 98 and a vertical line at 100
        // shift transX by 2.
        val points = listOf(leftTopPoint, leftBottomPoint, centerPoint, rightTopPoint, rightBottomPoint)
        var minAdd = 0f
        if (verticalGuileList != null) {
            for (point in points) {
                val adsorbVerticalPoint = adsorbVerticalPoint(verticalGuileList!!, point)
                if (adsorbVerticalPoint != null) {
                    minAdd = adsorbVerticalPoint - point.x
                    break
                }
            }
        }

        var minAdd2 = 0f
        if (horizontalGuileList != null) {
            for (point in points) {
                val adsorbHorizontalPoint = adsorbHorizontalPoint(horizontalGuileList!!, point)
                if (adsorbHorizontalPoint != null) {
                    minAdd2 = adsorbHorizontalPoint - point.y
                    break
                }
            }
        }
        // X and Y are snapped independently, so a box can snap on one axis only.
        editPosition.transX += minAdd
        editPosition.transY += minAdd2
        updateMatrix()
    }

    /**
     * Copies the focused render through the canvas proxy, then saves canvas state; a null link in
     * the chain skips the call, and each of these three helpers returns true.
     */
    protected fun doCopyRender():Boolean{
        canvasContext?.canvasSurface?.canvasProxy?.copyFocusedRenderWithoutSave()
        canvasContext?.canvasSurface?.saveState()
        return true
    }

    protected fun doDeleteRender():Boolean{
        canvasContext?.canvasSurface?.canvasProxy?.deleteRender()
        return true
    }

    protected fun doShowMore(cx:Float,cy:Float):Boolean{
        canvasContext?.canvasSurface?.canvasProxy?.showMore(cx,cy)
        return true
    }
}
