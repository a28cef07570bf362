/*
 * Provides an editing view for a sprite's stay-animation path. The sprite is shown twice: as a
 * start box and as an end box, joined by a line with a circle at the start and an arrowhead at the
 * end. updateSprite reads the first animation graph into startMatrix, endMatrix, rotations and
 * scales, and starts asynchronous drawable loading for two SpriteRenderers. Touches are mapped
 * into content space through scaleLayout's inverse matrix. Single-finger drags on a selected box,
 * its handles or the line edit those matrices, and pinch or twist gestures go through the two
 * gesture detectors. On every ACTION_UP, calculateInfo writes the result back into the graph's
 * path, bounds and rotations. playAnimation previews the effect: it hides the selection while the
 * animator runs, and resetAnim restores it.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.animation.ValueAnimator
import com.jalvetec.downloader.ProgressInfo
import android.view.ViewConfiguration
import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator

import com.almeros.android.multitouch.RotateGestureDetector
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.measureText
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.ResizeDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.VertexDrawable
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderer
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.Disposable

import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the touch state in two fields. state says which element is selected (start box, end box or
 * line). currentAction says which drag is in progress for the current gesture, and it is reset to
 * STATE_IDLE by cancel() on every DOWN, UP and CANCEL.
 */
class PathAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0):View(context,attrs,defStyleAttr){

    /**
     * Every STATE_ constant is an instance property; state and currentAction are compared against
     * these values with ==.
     */
    var STATE_IDLE = 0
        private set
    val STATE_SELECT_START = 1
    val STATE_SELECT_END = 2
    val STATE_SELECT_LINE = 3
    val STATE_ROTATE_START = 4
    val STATE_ROTATE_END = 5
    val STATE_SCALE_START = 6
    val STATE_SCALE_END = 7
    val STATE_TRAN_START = 8
    val STATE_TRAN_END = 9
    val STATE_TRAN_LINE = 10
    val STATE_MULITE_FINGER_SCALE = 11
    val STATE_MULITE_FINGER_ROTATE = 12

     /**
      * Drives the start renderer while an animation plays, and each assignment requests a redraw.
      */
     var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var animator:ValueAnimator?=null
    private var loadDrawableDisposable:Disposable?=null
    private var startLoadDisposable:Disposable?=null
    private var endLoadDisposable:Disposable?=null
    private var startSpriteRenderer :SpriteRenderer?=null
    private var endSpriteRenderer :SpriteRenderer?=null
    private var startSpriteLoadComplete=false
    private var endSpriteLoadComplete=false
    /**
     * Drawable frame position passed to the renderers. It is set to 0.5 after a load completes or
     * an animation resets, and to the cycle fraction while a Stay animation runs.
     */
    var drawableProgress=0f
    private var isAniming=false
    private var mSprite:Sprite?=null
    private var mResolution:Resolution ?=null
    var listener:Listener?=null

    var rotateListener: RotateListener?=null
    private var startRotate = 0f
    private var endRotate = 0f
    private var startScaleX = 1f
    private var startScaleY = 1f
    private var endScaleX = 1f
    private var endScaleY = 1f
    /**
     * Lower limit on startScaleX or endScaleX that a handle drag may shrink to. It is only
     * recomputed when both viewBox sides exceed minDistance, so otherwise it keeps its previous
     * value, which starts at 1.
     */
    private var minScale = 1f
    private val minDistance: Int = dip2px(40f)
    private var minTextW = 0
    private var lastH = 0f
    private val checkTextPaint: TextPaint by lazy {
        newCheckTextPaint()
    }

    /**
     * Resets both load flags and renderers, then rebuilds everything from the first animation
     * graph. If the sprite has no graphs, only the renderers are cleared, and updateRender has
     * nothing to load.
     */
    fun updateSprite(resolution: Resolution,sprite:Sprite){
        mResolution = resolution
        mSprite = sprite
        startSpriteLoadComplete=false
        endSpriteLoadComplete=false
        startSpriteRenderer = null
        endSpriteRenderer = null
        if (!sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
            startMatrix = sprite.localData.matrix
            sprite.stayEffect.animationGraphs!![0].let {
                viewBox = sprite.localData.viewbox
                startRotate = it.fromRotation
                endRotate = it.toRotation
                // Scales are the graph bounds relative to the untransformed viewBox; for example a
                // 300-wide fromBounds over a 200-wide viewBox gives startScaleX 1.5.
                startScaleX =  it.fromBounds.width/viewBox.width()
                startScaleY = it.fromBounds.height/viewBox.height()
                endScaleX = it.toBounds.width/viewBox.width()
                endScaleY = it.toBounds.height/viewBox.height()
                // path[2] and path[3] hold the end center's offset from the start center, which is
                // the same pair calculateInfo writes back.
                val endX = it.path[2].toFloat()
                val endY  = it.path[3].toFloat()
                val startPoint = MatrixUtils.getPointByMatrix(sprite.localData.matrix, viewBox.width()/2,viewBox.height()/2)
                endMatrix.reset()
                val tempEndX = startPoint.x + endX*1.0f
                val tempEndY = startPoint.y + endY*1.0f
                // Reduces to toRotation modulo 360. For from 10 and to 370: (10 - 10) + 10 = 10.
                val realRotation = ((it.toRotation%360)-(it.fromRotation%360))*1.0f+(it.fromRotation%360)
                // Builds the end box from scratch. It moves the viewBox center onto the end
                // center, then scales and rotates about that center, so the end scale and rotation
                // never shift the end position.
                endMatrix.postTranslate(tempEndX-viewBox.width()/2,tempEndY-viewBox.height()/2)
                endMatrix.postScale(endScaleX,endScaleY,tempEndX,tempEndY)
                endMatrix.postRotate(realRotation,tempEndX,tempEndY)
                if (viewBox.width()>minDistance&&viewBox.height()>minDistance) {
                    // Float division, because viewBox sides are Float. With minDistance 120 and a
                    // 240 by 300 viewBox, minScale = max(0.5, 0.4) = 0.5, so a handle drag stops
                    // at roughly 120 px on the tighter side.
                    minScale = max((minDistance / viewBox.width()).toFloat(), (minDistance / viewBox.height()).toFloat())
                }
            }
            startSpriteRenderer = SpriteRenderer(sprite,mResolution!!)
            val tempSprite = when(sprite){
                is TextSprite->{
                    // Text sprites get their height from the laid-out text rather than the stored
                    // viewbox. The end renderer receives a copy of the sprite whose localData is
                    // deep-copied and carries endMatrix, so the two renderers draw different
                    // transforms.
                    controllerInfo.isEnableLandscapeOrPortraitOrientationScaling = true
                    checkTextPaint.textSize = sprite.font.fontSize
                    // Width of a single glyph at the sprite's font size.
                    minTextW = measureText("作", checkTextPaint)[0]
                    val rectF = sprite.localData.viewbox
                    // Sets the viewbox bottom so the box height equals the text height measured
                    // when wrapped at the current box width; this edits sprite.localData.viewbox
                    // itself.
                    rectF.bottom = rectF.top + measureText(sprite.text, rectF.width().toInt(), checkTextPaint)[1]
                    viewBox = rectF
                    lastH = rectF.height()
                    val tempLocalData = sprite.localData.deepCopy().apply {
                        matrix = endMatrix
                    }
                    sprite.copy(localData = tempLocalData)
                }
                else->{
                    // For other sprite types both renderers share the same sprite. The end
                    // position then comes only from the endMatrix passed to renderDrawable in
                    // onDraw.
                    sprite
                }
            }
            endSpriteRenderer = SpriteRenderer(tempSprite,mResolution!!)
            // The end box starts out selected, so its frame and handles show right away.
            state = STATE_SELECT_END
        }
        updateRender()
    }

    private fun updateRender() {
        // Disposes an earlier load before starting a new one, so a stale completion cannot set the
        // load flags for renderers that updateSprite has replaced.
        startLoadDisposable?.dispose()
        startSpriteRenderer?.run {
            startLoadDisposable = loadDrawable()
                .schedule()
                 .doOnComplete {
                        // On completion the frame is placed at the midpoint, and the flag is set
                        // before updateInfo so that the second finishing load triggers the redraw.
                        drawableProgress = 0.5f
                     onDrawProgressChange(drawableProgress)
                        startSpriteLoadComplete = true
                    updateInfo()
                }
                .subscribe({ updateRenderStartSuccess(it) }, {
                    updateRenderStartError(it)
                })
        }
        endLoadDisposable?.dispose()
        endSpriteRenderer?.run {
            endLoadDisposable = loadDrawable()
                .schedule()
                .doOnComplete {
                    drawableProgress = 0.5f
                    onDrawProgressChange(drawableProgress)
                    endSpriteLoadComplete = true
                    updateInfo()
                }
                .subscribe({ updateRenderEndSuccess(it) }, {
                    updateRenderEndError(it)
                })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts loading only when a subscription was disposed before it completed, which
        // happens when onDetachedFromWindow cuts off a load in progress. Finished loads are not
        // repeated.
        if ((startLoadDisposable?.isDisposed == true && !startSpriteLoadComplete) || (endLoadDisposable?.isDisposed == true && !endSpriteLoadComplete)) updateRender()
    }

    override fun onDetachedFromWindow() {
        startLoadDisposable?.dispose()
        endLoadDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Redraws only after both renderers have finished loading, so neither box is drawn half-ready.
     */
    private fun updateInfo() {
        if (startSpriteLoadComplete&&endSpriteLoadComplete){
            invalidate()
        }
    }

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
    private val rotateGestureDetector = RotateGestureDetector(context, RotateGestureListener())

    /**
     * A new DOWN clears any leftover gesture first. Both detectors see each event before the
     * switch, so onScaleBegin or onRotateBegin can move currentAction to a multi-finger state,
     * which no MOVE branch below handles.
     */
    override fun onTouchEvent(event: MotionEvent):Boolean{
        if (event.actionMasked == MotionEvent.ACTION_DOWN){
            cancel()
        }
        scaleGestureDetector.onTouchEvent(event)
        rotateGestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Motion history is keyed by pointer id; MOVE and UP look it up for pointer index
                // 0.
                val pointerId = event.getPointerId(0)
                saveInitialMotion(event.x, event.y, pointerId)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                val motionX = event.getX(event.actionIndex)
                val motionY = event.getY(event.actionIndex)
                saveInitialMotion(motionX, motionY, pointerId)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerId = event.getPointerId(0)
                val x = event.getX(0)
                val y = event.getY(0)
                // The !! requires that a DOWN or POINTER_DOWN has already stored this pointer id.
                val initialMotondX = initialMotionX[pointerId]!!
                val initialMotondY = initialMotionY[pointerId]!!
                transformEventPoint(x, y).apply {
                    // transformEventPoint returns one shared PointF, and the nested call below
                    // overwrites it, so the current point is copied into locals first.
                    val tempX = this.x
                    val tempY = this.y
                    // Exactly one drag branch runs per MOVE. STATE_TRAN_LINE moves both matrices
                    // by the same delta, so the whole path moves while its shape is kept.
                    if (currentAction==STATE_TRAN_START){
                        transMatrix(event,startMatrix)
                    }else if (currentAction==STATE_TRAN_END){
                        transMatrix(event,endMatrix)
                    }else if (currentAction==STATE_SCALE_START){
                        postScale(tempX, tempY, startFocusPoint, startMatrix)
                    }else if (currentAction == STATE_ROTATE_START){
                        postRotate(tempX, tempY, startFocusPoint, startMatrix)
                    }else if (currentAction == STATE_SCALE_END){
                        postScale(tempX,tempY,endFocusPoint,endMatrix)
                    }else if (currentAction == STATE_ROTATE_END){
                        postRotate(tempX,tempY,endFocusPoint,endMatrix)
                    }else if (currentAction== STATE_TRAN_LINE){
                        transMatrix(event,startMatrix)
                        transMatrix(event,endMatrix)
                    }else if (currentAction==STATE_IDLE&&isTouchSlop(x,y,initialMotondX,initialMotondY)){
                        transformEventPoint(initialMotondX,initialMotondY).apply {
                            val initialX = this.x
                            val initialY = this.y
                            if (state == STATE_SELECT_START) {
                                // Handles take priority over the box body, because handles sit on
                                // the box edge and would otherwise start a translate.
                                val isHandler = checkIsTouchHandler(initialX,initialY,startMatrix,startRotate,startFocusPoint)
                                if (!isHandler) {
                                    val isInStart = isInBounds(startMatrix, initialX, initialY)
                                    if (isInStart) {
                                        currentAction = STATE_TRAN_START
                                    }
                                }
                            } else if (state == STATE_SELECT_END) {
                                val isHandler = checkIsTouchHandler(initialX,initialY,endMatrix,endRotate,endFocusPoint)
                                if (!isHandler){
                                    val isInEnd = isInBounds(endMatrix, initialX, initialY)
                                    if (isInEnd) {
                                        currentAction = STATE_TRAN_END
                                    }
                                }
                            } else if (state == STATE_SELECT_LINE) {
                                val isLine = isInLine(initialX, initialY)
                                if (isLine) {
                                    currentAction = STATE_TRAN_LINE
                                }
                            }
                        }
                    }
                }
                invalidate()
                // Must run after the matrix update, because transMatrix measures each step from
                // the previous lastMotion values.
                saveLastMotion(event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Only the lifted pointer's history is dropped, so the remaining finger's entries
                // stay valid for the next MOVE.
                clearMotionHistory(pointerId)
            }
            MotionEvent.ACTION_CANCEL -> {
                cancel()
            }
            MotionEvent.ACTION_UP -> {
                val pointerId = event.getPointerId(0)
                val x = event.x
                val y = event.y
                val displayPoint = transformEventPoint(x, y)
                val tempX = displayPoint.x
                val tempY = displayPoint.y

                // Runs on every UP, tap or drag, so the animation graph always reflects the
                // matrices as they were left.
                calculateInfo()
                // Hit testing happens only on taps. The end box is tested first, so where the
                // boxes overlap the end box wins, then the start box, then the line's bounding
                // rectangle.
                if (isSingleTap(pointerId, x, y)) {
                    println("PathView ACTION_UP x = $tempX y = $tempY")
                    val endMatrixSelect = isInBounds(endMatrix, tempX, tempY)
                    val startMatrixSelect = isInBounds(startMatrix, tempX, tempY)
                    val lineSelect = isInLine(tempX, tempY)
                    println("PathView ACTION_UP isInBounds(endMatrix,x,y) = $endMatrixSelect isInBounds(startMatrix,x,y) = $startMatrixSelect isInLine(x,y) = $lineSelect")
                    if (isInBounds(endMatrix, tempX, tempY)) {
                        state = STATE_SELECT_END
                    } else if (isInBounds(startMatrix, tempX, tempY)) {
                        state = STATE_SELECT_START
                    } else if (isInLine(tempX, tempY)) {
                        state = STATE_SELECT_LINE
                    } else {
                        state = STATE_IDLE
                        // A tap outside all elements stops a running preview. cancelAnim strips
                        // the animator listeners first, so resetAnim is called here directly. When
                        // nothing is playing, the listener is told to dismiss instead.
                        if (isAniming) {
                            cancelAnim()
                            resetAnim(RenderType.Stay)
                        } else {
                            listener?.onDismiss()
                        }
                    }
                }
                cancel()
                invalidate()
            }
        }
        return true
    }

    /**
     * Tests the rotate handle and then the corner handles of one box in content coordinates. On a
     * hit it stores the anchor point and the starting angle or distance that the later MOVE steps
     * are measured from, sets currentAction and returns true.
     */
    private fun checkIsTouchHandler(x:Float,y:Float,matrix: Matrix,rotate:Float, point: PointF): Boolean {
        val points = getVertexPoints(viewBox, matrix)
        controllerInfo.updateInfo(points,rotate)
        if (resizeDrawable.isTouchIn(x,y,controllerInfo)){
            // isRotating makes drawRect show the angle badge until cancel clears it.
            isRotating = true
            calCenterPoint(matrix,point)
            lastRotateDegree = calculateRotation(x,y,point)
            lastLength = diagonalLength(x, y, point)
            currentAction = if (matrix == startMatrix)STATE_ROTATE_START else STATE_ROTATE_END
            return true
        }else{
            // Text sprites get only the rotate handle; corner scaling is skipped, matching the
            // handles drawRect draws.
            if (mSprite !is TextSprite){
                if (leftTopVertexDrawable.isTouchIn(x,y,controllerInfo)
                    ||leftBottomVertexDrawable.isTouchIn(x,y,controllerInfo)
                    ||rightTopVertexDrawable.isTouchIn(x,y,controllerInfo)
                    ||rightBottomVertexDrawable.isTouchIn(x,y,controllerInfo)){
                    // The scale anchor is the vertex pair across the diagonal from the touched
                    // corner, using the same vertex layout drawRect draws from. The box therefore
                    // grows away from the fixed opposite corner.
                    if (leftTopVertexDrawable.isTouchIn){
                        point.set(points[6],points[7])
                    } else if (rightTopVertexDrawable.isTouchIn){
                        point.set(points[4],points[5])
                    }else if (leftBottomVertexDrawable.isTouchIn){
                        point.set(points[2],points[3])
                    }else if (rightBottomVertexDrawable.isTouchIn){
                        point.set(points[0],points[1])
                    }
                    lastLength = diagonalLength(x, y, point)
                    currentAction = if (matrix == startMatrix)STATE_SCALE_START else STATE_SCALE_END
                    return true
                }
            }
        }
        return false
    }

    private fun isTouchSlop(x:Float,y:Float,oX:Float,oY:Float):Boolean{
        // Strictly greater than the touch slop, so a movement of exactly touchSlop is still
        // treated as no drag.
        return hypot((x-oX).toDouble(),(y-oY).toDouble()).toFloat()>touchSlop
    }

    /**
     * Writes the edited geometry back into the first animation graph. It does nothing when the
     * sprite has none, so MOVE edits stay only in the matrices until a graph exists.
     */
    private fun calculateInfo() {
        if (mSprite?.stayEffect?.animationGraphs.isNullOrEmpty()) return
        val anim = mSprite!!.stayEffect.animationGraphs!![0]
        calCenterPoint(startMatrix,startCenterPoint)
        calCenterPoint(endMatrix,endCenterPoint)
        // Path offset is end center minus start center, the same form updateSprite reads from
        // path[2] and path[3].
        anim.path[2] = endCenterPoint.x-startCenterPoint.x
        anim.path[3] = endCenterPoint.y-startCenterPoint.y

        //还原matrix
        val startRotateMatrix = startMatrix.apply {
            // apply returns startMatrix itself. The matrix is rotated back by the stored
            // fromRotation to read its unrotated top-left corner, then rotated forward again
            // below, so it ends unchanged. The two rotations must stay paired.
            postRotate(-anim.fromRotation, startCenterPoint.x, startCenterPoint.y)
        }
        // The width is derived from the tracked scale rather than measured. For example, a
        // 200-wide viewBox with startScaleX 1.5 stores fromBounds.width 300.
        val rotateStartW = viewBox.width()*startScaleX
        val rotateStartH = viewBox.height()*startScaleY
        val vertexStartPoints = MatrixUtils.getPointByMatrix(startRotateMatrix,0f,0f)
        anim.fromBounds.x = vertexStartPoints.x
        anim.fromBounds.y = vertexStartPoints.y
        anim.fromBounds.width = rotateStartW
        anim.fromBounds.height = rotateStartH
        startRotateMatrix.postRotate(anim.fromRotation, startCenterPoint.x, startCenterPoint.y)
        //计算坐标
        val rotateEndMatrix = endMatrix.apply {
            postRotate(-anim.toRotation, endCenterPoint.x, endCenterPoint.y)
        }
        val rotateEndW = viewBox.width()*endScaleX
        val rotateEndH = viewBox.height()*endScaleY
        val vertexEndPoints = MatrixUtils.getPointByMatrix(rotateEndMatrix,0f,0f)
        anim.toBounds.x = vertexEndPoints.x
        anim.toBounds.y = vertexEndPoints.y
        anim.toBounds.width = rotateEndW
        anim.toBounds.height = rotateEndH
        rotateEndMatrix.postRotate(anim.toRotation, endCenterPoint.x, endCenterPoint.y)
        //设置rotate
        anim.fromRotation = startRotate
        anim.toRotation = endRotate
        //重新赋值
        mSprite?.localData?.run {
            // Only the start state is mirrored into the sprite's own localData; the end state
            // lives in the graph alone.
            scaleX = startScaleX
            scaleY = startScaleY
            rotate = startRotate
        }
    }

    //平移距离
    private fun transMatrix(event: MotionEvent,matrix: Matrix){
        // A screen delta is divided by the layout scale to get content units. For example, a 30 px
        // move at scale 1.5 shifts the matrix by 20.
        if (!::scaleLayout.isInitialized) return
        val pointerId = event.getPointerId(0)
        val x = event.getX(0)
        val y = event.getY(0)
        // A missing last position counts as 0, which would turn the move into a jump by the raw
        // coordinate.
        val transX = (x - (lastMotionX[pointerId] ?: 0f))/scaleLayout.getScale()
        val transY = (y - (lastMotionY[pointerId] ?: 0f))/scaleLayout.getScale()
        matrix.postTranslate(transX, transY)
    }

    /**
     * Maps a view point into content coordinates through the layout's inverse matrix. It returns
     * the shared point field, so the result is only valid until the next call. Without scaleLayout
     * it returns that field unchanged.
     */
    private fun transformEventPoint(x:Float,y:Float):PointF{
        if (!::scaleLayout.isInitialized) return point
        srcPoint[0] = x
        srcPoint[1] = y
        scaleLayout.invertMatrix.mapPoints(dstPoint, srcPoint)
        point.set(dstPoint[0],dstPoint[1])
        println("PathView point x = ${dstPoint[0]} y = ${dstPoint[1]}")
        return point
    }

    private var currentAction = STATE_IDLE
    private var lastState = STATE_IDLE
    /**
     * Start and end transforms in content coordinates, mapping viewBox onto each box. Only
     * startMatrix can be reassigned, in updateSprite.
     */
    private var startMatrix = Matrix()
    private val endMatrix = Matrix()
    private var viewBox = RectF()
    /**
     * These center points are rewritten in two spaces: calCenterPoint fills them in content
     * coordinates, while drawLine fills them in view coordinates during each frame.
     */
    var startCenterPoint = PointF()
    var endCenterPoint = PointF()
    var startFocusPoint = PointF()
    var endFocusPoint = PointF()
    var leftCenterPoint = PointF()
    var rightCenterPoint = PointF()
    private var initialMotionX = mutableMapOf<Int, Float>()
    private var initialMotionY = mutableMapOf<Int, Float>()
    private var lastMotionX = mutableMapOf<Int, Float>()
    private var lastMotionY = mutableMapOf<Int, Float>()
    /**
     * Uses atan2(dx, dy), which measures the angle from the +y axis, and negates it. For example,
     * a point straight below the center (dx 0, dy 10) gives 0, and one to the right (dx 10, dy 0)
     * gives -90.
     */
    private fun calculateRotation(x: Float, y: Float, point: PointF): Float {
        val centerX = point.x
        val centerY = point.y
        val dx = x - centerX
        val dy = y - centerY
        JalvetecLogger.d("PathAnimView calculateRotation x = $x y = $y dx = $dx dy = $dy")
        return -Math.toDegrees(atan2(dx.toDouble(), dy.toDouble())).toFloat()
    }

    var lastRotateDegree = 0f
    var lastLength = 0f

    private var isRotating = false

    private val touchSlop: Int by lazy {
        newTouchSlop(this)
    }

    /**
     * Compares squared lengths to avoid a square root. With a slop of 8, a 5 px move (25 < 64) is
     * a tap, while a 9 px move (81) is not.
     */
    private fun isSingleTap(pointerId: Int, x: Float, y: Float): Boolean {
        val dx = (x - (initialMotionX[pointerId] ?: 0f))
        val dy = (y - (initialMotionY[pointerId] ?: 0f))
        val distance = (dx * dx + dy * dy)
        return distance < touchSlop * touchSlop
    }

    /**
     * The line counts as hit anywhere inside the axis-aligned rectangle spanned by the two box
     * centers, not only near the segment itself.
     */
    private fun isInLine(x: Float, y: Float): Boolean {
        val start = PointF()
        val end = PointF()
        calCenterPoint(startMatrix, start)
        calCenterPoint(endMatrix, end)
        return RectF(
            min(start.x, end.x),
            min(start.y, end.y),
            max(start.x, end.x),
            max(start.y, end.y)
        ).contains(x, y)
    }

    private fun isInBounds(matrix: Matrix, x: Float, y: Float): Boolean {
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, viewBox, x, y)
    }

    /**
     * Seeds the last position together with the initial one, so the first transMatrix step after
     * DOWN moves from the touch point.
     */
    private fun saveInitialMotion(x: Float, y: Float, pointerId: Int) {
        initialMotionX[pointerId] = x
        initialMotionY[pointerId] = y
        lastMotionX[pointerId] = x
        lastMotionY[pointerId] = y
    }

    private fun saveLastMotion(ev: MotionEvent) {
        val pointerCount = ev.pointerCount
        for (i in 0 until pointerCount) {
            val pointerId = ev.getPointerId(i)
            val x = ev.getX(i)
            val y = ev.getY(i)
            lastMotionX[pointerId] = x
            lastMotionY[pointerId] = y
        }
    }

    private fun clearMotionHistory(pointerId: Int) {
        initialMotionX.remove(pointerId)
        initialMotionY.remove(pointerId)
        lastMotionX.remove(pointerId)
        lastMotionY.remove(pointerId)
    }

    private fun clearMotionHistory() {
        initialMotionX.clear()
        initialMotionY.clear()
        lastMotionX.clear()
        lastMotionY.clear()
    }

    /**
     * Ends the current gesture only. The selection in state and both matrices are kept.
     */
    fun cancel(){
        isRotating = false
        clearMotionHistory()
        currentAction = STATE_IDLE
        controllerInfo.isTouching = false
        resizeDrawable.isTouchIn = false
    }

    inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Pinch scaling is uniform and centered on the selected box, after recomputing its center
         * from the current matrix. The minScale floor used by handle drags is not applied here.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            if (state == STATE_SELECT_START){
                calCenterPoint(startMatrix, startCenterPoint)
                scale(startMatrix,scaleFactor,scaleFactor,startCenterPoint)
             }else if (state == STATE_SELECT_END){
                calCenterPoint(endMatrix, endCenterPoint)
                scale(endMatrix,scaleFactor,scaleFactor,endCenterPoint)
            }
            invalidate()
            return  true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            JalvetecLogger.d("ScaleHelper TouchEvent onScaleBegin")
            if (state == STATE_SELECT_START) {
                calCenterPoint(startMatrix, startCenterPoint)
                currentAction = STATE_MULITE_FINGER_SCALE
            } else if (state == STATE_SELECT_END) {
                calCenterPoint(endMatrix, endCenterPoint)
                currentAction = STATE_MULITE_FINGER_SCALE
            }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            JalvetecLogger.d("ScaleHelper TouchEvent onScaleEnd")
        }

    }

    /**
     * Applies the scale to the matrix and also multiplies the tracked totals, so calculateInfo can
     * rebuild bounds sizes. For example, 1.5 then 1.2 leaves 1.8.
     */
    private fun scale(matrix: Matrix,scaleX:Float,scaleY:Float,point: PointF){
        matrix.postScale(scaleX,scaleY,point.x,point.y)
        if (matrix==startMatrix){
            startScaleX*=scaleX
            startScaleY*=scaleY
        }else{
            endScaleX*=scaleX
            endScaleY*=scaleY
        }
    }

    private fun postScale(x: Float, y: Float, inPoint: PointF, matrix: Matrix) {
        // The factor is the ratio of the new to the previous anchor distance. For example, going
        // from 100 to 80 gives 0.8.
        val scale = diagonalLength(x, y, inPoint) / lastLength
        JalvetecLogger.d("PathAnimView scale = $scale")
        // lastLength advances even when the step is refused below, so the next step is measured
        // from the current finger position.
        lastLength = diagonalLength(x, y, inPoint)
        val startScale = if (matrix == startMatrix) startScaleX else endScaleX
        // Growth is always allowed, and shrinking only while the result stays at or above
        // minScale. For example, startScaleX 0.6 times 0.8 gives 0.48, which is below 0.5 and
        // rejected. The X scale stands for both axes.
        if (scale > 1||(startScale*scale >= minScale)) {
            scale(matrix, scale, scale, inPoint)
        }
    }

    /**
     * Handle rotation rotates by the change in angle since the previous MOVE, so each step only
     * adds its own delta rather than re-applying the total.
     */
    private fun postRotate(x: Float, y: Float, inPoint: PointF, matrix: Matrix) {
        val currentRotate = calculateRotation(x, y, inPoint)
        val rotate = currentRotate - lastRotateDegree
        JalvetecLogger.d("PathAnimView rotate = $rotate currentRotate = $currentRotate")
        matrix.postRotate(rotate,inPoint.x,inPoint.y)
        lastRotateDegree = currentRotate
        if (matrix == startMatrix) {
            // Each step is folded by getRealRotation and the total is kept modulo 360. For
            // example, a raw step of 350 adds -10.
            startRotate += getRealRotation(rotate)
            startRotate %= 360
            JalvetecLogger.d("PathAnimView startRotate = $startRotate")
            mSprite?.run {
                localData.rotate = startRotate
                rotateListener?.onRotating(startRotate)
                // This return leaves postRotate itself, after localData and the rotate listener
                // have already been updated.
                if (stayEffect.animationGraphs.isNullOrEmpty()) return
                stayEffect.animationGraphs!![0].fromRotation = startRotate
            }
        } else {
            endRotate += getRealRotation(rotate)
            endRotate %= 360
            mSprite?.run {
                if (stayEffect.animationGraphs.isNullOrEmpty()) return
                stayEffect.animationGraphs!![0].toRotation = endRotate
            }
        }
    }

    /**
     * Multi-finger variant: the detector supplies the delta directly, and lastRotateDegree is
     * advanced so both rotation paths keep the same running angle.
     */
    private fun postRotate(rotateDelta: Float, inPoint: PointF, matrix: Matrix) {
        JalvetecLogger.d("PathAnimView rotateDetal = $rotateDelta")
        matrix.postRotate(rotateDelta,inPoint.x,inPoint.y)
        lastRotateDegree += rotateDelta
        if (matrix == startMatrix) {
            startRotate += getRealRotation(rotateDelta)
            startRotate %= 360
            JalvetecLogger.d("PathAnimView startRotate = $startRotate")
            mSprite?.run {
                localData.rotate = startRotate
                rotateListener?.onRotating(startRotate)
                if (stayEffect.animationGraphs.isNullOrEmpty()) return
                stayEffect.animationGraphs!![0].fromRotation = startRotate
            }
        } else {
            endRotate += getRealRotation(rotateDelta)
            endRotate %= 360
            mSprite?.run {
                if (stayEffect.animationGraphs.isNullOrEmpty()) return
                stayEffect.animationGraphs!![0].toRotation = endRotate
            }
        }
    }

    /**
     * Applies the layout's content-to-view matrix, so renderers can draw with content-space
     * matrices.
     */
    private fun translate(canvas: Canvas){
        if (!::scaleLayout.isInitialized) return
        canvas.concat(scaleLayout.childMatrix)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // During a preview only the start renderer draws, following progress, and no boxes, line
        // or handles are shown.
        if (isAniming){
            canvas.save()
            translate(canvas)
            startSpriteRenderer?.render(progress,drawableProgress,RenderType.Stay,canvas)
            canvas.restore()
        }else{
            if (!mSprite?.stayEffect?.animationGraphs.isNullOrEmpty()){
                canvas.save()
                translate(canvas)
                // 绘制初始位置
                startSpriteRenderer?.renderDrawable(drawableProgress,0f,canvas,startMatrix)
                canvas.restore()
                canvas.save()
                translate(canvas)
                // 绘制结束位置
                endSpriteRenderer?.renderDrawable(drawableProgress,1f,canvas,endMatrix)
                canvas.restore()
                canvas.save()
                // The overlay is drawn without translate because drawLine and drawRect already
                // combine each matrix with the layout matrix through tempMatrix.
                drawLine(canvas)
                if (state==STATE_SELECT_START){
                    drawRect(canvas,startMatrix,startRotate)
                }else if (state== STATE_SELECT_END){
                    drawRect(canvas,endMatrix,endRotate)
                }else if (state== STATE_SELECT_LINE){
                    drawLineRectf(canvas)
                }
                canvas.restore()
            }
        }
        canvas.restore()
    }

    /**
     * Computes both box centers in view coordinates, overwriting startCenterPoint and
     * endCenterPoint, which drawLineRectf then reuses in the same frame. It draws the line, a
     * two-tone circle at the start and a two-tone arrowhead at the end.
     */
    private fun drawLine(canvas: Canvas){
        val point = floatArrayOf(viewBox.width()/2,viewBox.height()/2)
        val temp = FloatArray(2)
        buildTempMatrix(startMatrix)
        tempMatrix.mapPoints(temp, point)
        startCenterPoint.set(temp[0], temp[1])
        buildTempMatrix(endMatrix)
        tempMatrix.mapPoints(temp, point)
        endCenterPoint.set(temp[0], temp[1])
        canvas.drawLine(startCenterPoint.x,startCenterPoint.y,endCenterPoint.x,endCenterPoint.y,linePaint)
        circlePaint.color = Color.parseColor("#7f7f7f")
        canvas.drawCircle(startCenterPoint.x,startCenterPoint.y,length,circlePaint)
        circlePaint.color = Color.parseColor("#ffffff")
        canvas.drawCircle(startCenterPoint.x,startCenterPoint.y,length-dip2px(3f),circlePaint)
        val dx = endCenterPoint.x-startCenterPoint.x
        val dy = endCenterPoint.y-startCenterPoint.y
        // atan only covers -90 to 90, so the branches below move the result into the correct
        // quadrant. For dx -10 and dy 10, atan gives -45 and +180 gives 135. When dx is 0, dy/dx
        // is infinite and the angle stays at ±90.
        val rotate:Float = Math.toDegrees(atan(dy/dx).toDouble()).toFloat()
        var resultRotate = rotate
        if (dx>0){
            resultRotate = rotate
        }else if (dx<0&&dy>=0){
            resultRotate = rotate+180f
        }else if (dx<0&&dy<0){
            resultRotate = rotate-180f
        }else if (dx==0f&&dy==0f){
            resultRotate = 0f
        }
        JalvetecLogger.d("rotate = $resultRotate")
        val trianglePath = Path()
        // The triangle points along +x with half-size length, and the canvas rotation then turns
        // it along the line. The inner triangle is inset by the stroke width to leave a border.
        trianglePath.moveTo(length, 0f)
        trianglePath.lineTo(-length, length)
        trianglePath.lineTo(-length, -length)
        trianglePath.close()
        val innerTrianglePath = Path()
        val lineW = dip2px(3f).toFloat()
        innerTrianglePath.moveTo(length-lineW-dip2px(2f), 0f)
        innerTrianglePath.lineTo(-length+lineW, length-lineW-dip2px(1f))
        innerTrianglePath.lineTo(-length+lineW, -length+lineW+dip2px(1f))
        innerTrianglePath.close()
        canvas.save()
        canvas.translate(endCenterPoint.x,endCenterPoint.y)
        canvas.rotate(resultRotate)
        circlePaint.color = Color.parseColor("#7f7f7f")
        canvas.drawPath(trianglePath, circlePaint)
        circlePaint.color = Color.parseColor("#ffffff")
        canvas.drawPath(innerTrianglePath, circlePaint)
        canvas.restore()
    }

    /**
     * Outlines the line's hit rectangle using the view-space centers that drawLine stored, so it
     * must run after drawLine in the same frame.
     */
    private fun drawLineRectf(canvas: Canvas){
        val minX = min(startCenterPoint.x,endCenterPoint.x)
        val minY = min(startCenterPoint.y,endCenterPoint.y)
        val maxX = max(startCenterPoint.x,endCenterPoint.x)
        val maxY = max(startCenterPoint.y,endCenterPoint.y)
        //top
        canvas.drawLine(minX,minY,maxX,minY,rectPaint)
        //left
        canvas.drawLine(minX,minY,minX,maxY,rectPaint)
        //bottom
        canvas.drawLine(minX,maxY,maxX,maxY,rectPaint)
        //right
        canvas.drawLine(maxX,minY,maxX,maxY,rectPaint)
    }

    private val linePaint:Paint by lazy {
        newLinePaint()
    }
    private val circlePaint:Paint by lazy {
        newCirclePaint()
    }
    private val rectPaint:Paint by lazy {
        newRectPaint()
    }
    private val rotateTextPaint:Paint by lazy {
        newRotateTextPaint()
    }

    /**
     * Vertices come from transformVertexs in view coordinates. controllerInfo is refreshed with
     * these same points, so the handles draw in view space, while checkIsTouchHandler refreshes it
     * in content space for hit testing.
     */
    private fun drawRect(canvas: Canvas,matrix: Matrix,rotate: Float){
        val points = transformVertexs(matrix,viewBox)
        // top
        canvas.drawLine(points[0], points[1], points[2], points[3], rectPaint)
        // left
        canvas.drawLine(points[0], points[1], points[4], points[5], rectPaint)
        // right
        canvas.drawLine(points[2], points[3], points[6], points[7], rectPaint)
        // bottom
        canvas.drawLine(points[4], points[5], points[6], points[7], rectPaint)
        controllerInfo.updateInfo(points,rotate)
        resizeDrawable.onDraw(canvas,controllerInfo)
        if (mSprite !is TextSprite){
            leftBottomVertexDrawable.onDraw(canvas, controllerInfo)
            leftTopVertexDrawable.onDraw(canvas, controllerInfo)
            rightBottomVertexDrawable.onDraw(canvas, controllerInfo)
            rightTopVertexDrawable.onDraw(canvas, controllerInfo)
        }
        // While a rotate-handle drag is active, an icon is centered on the box center and the
        // current angle, truncated to whole degrees, is drawn 30 dp below it.
        if (isRotating){
            val textX = (points[0]+points[6])/2
            val textY = (points[1]+points[7])/2
            val rectSize = dip2px(50f)
            BitmapCacheManager.getBitmap(context!!, R.drawable.ic_path_rotate,rectSize)?.let { bitmap ->
                rotateSrcRect[0,0,bitmap.width] = bitmap.height
                rotateFinalRect[(textX-rectSize/2).toInt(),(textY-rectSize/2).toInt(),(textX+rectSize/2).toInt()] = (textY+rectSize/2).toInt()
                canvas.drawBitmap(bitmap, rotateSrcRect, rotateFinalRect, null)
            }
            val text = when(currentAction) {
                STATE_ROTATE_START ->{
                    "${startRotate.toInt()}°"
                }
                STATE_ROTATE_END->{
                    "${endRotate.toInt()}°"
                }
                else->{
                    ""
                }
            }
            canvas.drawText(text,textX,(textY+ dip2px(30f)),rotateTextPaint)
        }
    }

    private fun diagonalLength(x: Float, y: Float, point: PointF): Float {
        val centerX = point.x
        val centerY = point.y
        val dx = x - centerX
        val dy = y - centerY
        return hypot(dx.toDouble(), dy.toDouble()).toFloat()
    }

    inner class RotateGestureListener : RotateGestureDetector.OnRotateGestureListener {
        override fun onRotate(detector: RotateGestureDetector): Boolean {
            // The detector's delta is negated before use, then the selected box is rotated about
            // its freshly computed center.
            val rotate = -detector.rotationDegreesDelta
            if (state == STATE_SELECT_START) {
                calCenterPoint(startMatrix, startCenterPoint)
                postRotate(rotate, startCenterPoint ,startMatrix)
            } else if (state == STATE_SELECT_END) {
                calCenterPoint(endMatrix, endCenterPoint)
                postRotate(rotate, endCenterPoint,endMatrix)
            }
            invalidate()
            return true
        }

        override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
            if (state == STATE_SELECT_START) {
                currentAction = STATE_MULITE_FINGER_ROTATE
            } else if (state == STATE_SELECT_END) {
                currentAction = STATE_MULITE_FINGER_ROTATE
            }
            return true
        }

        override fun onRotateEnd(detector: RotateGestureDetector) {
        }

    }

    /**
     * Uses vertex pairs (0,1) and (6,7), opposite corners in drawRect's layout, so their midpoint
     * is the box center.
     */
    private fun calCenterPoint(matrix: Matrix,outPoint:PointF){
        val points = getVertexPoints(viewBox,matrix)
        outPoint.set((points[0]+points[6])/2,(points[1]+points[7])/2)
    }

    private fun getVertexPoints(rect: RectF, matrix: Matrix):FloatArray{
        val points = FloatArray(8)
        MatrixUtils.getVertexPoints(points,matrix,rect)
        return points
    }

    /**
     * Folds a step into a short turn. For example, 270 becomes -90 and -300 becomes 60, while 90
     * is unchanged. The bounds are inclusive, so exactly 180 becomes -180.
     */
    private fun getRealRotation(rotateIncrement: Float):Float{
        var rotate = if (rotateIncrement.toDouble() in 180.0..360.0){
            rotateIncrement-360
        }else if (rotateIncrement.toDouble() in -360.0..-180.0){
            rotateIncrement+360
        }else{
            rotateIncrement
        }
        JalvetecLogger.d("PathAnimView startRotate rotateIncrement = $rotateIncrement rotate = $rotate")
        rotate %= 360
        return rotate
    }

    private val leftTopVertexDrawable = VertexDrawable(0)
    private val rightTopVertexDrawable = VertexDrawable(1)
    private val leftBottomVertexDrawable = VertexDrawable(2)
    private val rightBottomVertexDrawable = VertexDrawable(3)
    private val resizeDrawable: ResizeDrawable by lazy {
        newResizeDrawable(this)
    }

    private val controllerInfo: ControllerInfo = ControllerInfo()

    /**
     * Draws this view in software rather than through hardware acceleration.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Shared output of transformEventPoint; any caller that needs the value later must copy it.
     */
    val point = PointF()
    private val srcPoint = FloatArray(2)
    private val dstPoint = FloatArray(2)

    private val tempMatrix = Matrix()

    private var state = STATE_IDLE

    val isPlaying :Boolean
        get(){
            return isAniming
        }

    /**
     * Builds content-to-view as the box matrix followed by the layout's child matrix. Without
     * scaleLayout, tempMatrix keeps its previous contents.
     */
    private fun buildTempMatrix(matrix: Matrix){
        if (!::scaleLayout.isInitialized) return
        tempMatrix.reset()
        tempMatrix.set(matrix)
        tempMatrix.postConcat(scaleLayout.childMatrix)
    }

    private val vertexs = FloatArray(9)

    /**
     * Returns the shared vertexs array, which the next call overwrites.
     */
    fun transformVertexs(matrix: Matrix, rectF: RectF): FloatArray {
        buildTempMatrix(matrix)
        MatrixUtils.getVertexPoints(vertexs, tempMatrix, rectF)
        return vertexs
    }

    private val length: Float = dip2px(10f).toFloat()


    private val rotateSrcRect = Rect()
    private val rotateFinalRect = Rect()

    /**
     * Must be set by the owner before touches and drawing use it. Each use checks isInitialized,
     * and without it drags and the layout transform are skipped.
     */
    lateinit var scaleLayout : MaterialScaleLayout


     /**
      * Needs a start renderer. It cancels any previous animator and reloads the drawable. After
      * the load completes it builds a 0-to-1 animator that copies the renderer animator's duration
      * and repeat settings, looping forever when isLooper is set.
      */
     fun playAnimation(animType: RenderType = RenderType.Stay){
         val render = startSpriteRenderer ?: return
         cancelAnim()
         if (isAniming) resetAnim(animType)
         loadDrawableDisposable?.dispose()
         loadDrawableDisposable = render
             .loadDrawable()
             .schedule()
             .doOnComplete {
                 val animator = render.getAnimator(animType)
                 val drawableAnimator = ValueAnimator.ofFloat(0f,1f)
                 drawableAnimator.duration = animator.duration
                 drawableAnimator.interpolator = LinearInterpolator()
                 if (animator.isLooper){
                     drawableAnimator.repeatMode = ValueAnimator.RESTART
                     drawableAnimator.repeatCount = ValueAnimator.INFINITE
                 }else {
                     drawableAnimator.repeatCount = animator.repeatCount
                 }
                 this.animator = drawableAnimator
                 drawableAnimator.addListener(playAnimationListener(this,animType))
                 drawableAnimator.addUpdateListener {
                     when (animType){
                         RenderType.Stay->{
                             // The drawable frame cycles on its own period. For example, with
                             // drawableDuration 1000 and play time 2500, the remainder is 500 and
                             // drawableProgress is 0.5.
                             val playTime = animator.drawableDuration
                             val currentPlayTime = it.currentPlayTime*1f
                             val remainder = currentPlayTime%playTime
                             val fraction = remainder/playTime
                             drawableProgress = fraction
                             val tempPro = drawableProgress
                             if (startSpriteRenderer!=null){
                                 render.onDrawProgressChange(tempPro)
                                 progress = it.animatedFraction
                                 invalidate()
                             }
                         }
                         // Enter and Exit only advance progress through the property setter, which
                         // also redraws.
                         RenderType.Enter, RenderType.Exit -> progress = it.animatedFraction
                         else -> {
                         }
                     }
                 }
                 drawableAnimator.start()
             }
             .subscribe({ playAnimationSuccess(it) }, { playAnimationError(it) }
             )
     }

    // The view's paints, drawables and load/animation callbacks ---------------------------

    private fun newCheckTextPaint() = TextPaint()

    private fun newTouchSlop(view: View) = ViewConfiguration.get(view.context).scaledTouchSlop

    private fun newLinePaint() = Paint().apply {
        color = Color.parseColor("#ffffff")
        isAntiAlias = true
        strokeWidth = dip2px(2f).toFloat()
        alpha = 150
    }

    private fun newCirclePaint() = Paint().apply {
        color = Color.parseColor("#333333")
        isAntiAlias = true
        strokeWidth = dip2px(2f).toFloat()
        alpha = 150
    }

    private fun newRectPaint() = Paint().apply {
        color = Color.parseColor("#ffffff")
        isAntiAlias = true
        strokeWidth = dip2px(2f).toFloat()
        style = Paint.Style.STROKE
    }

    private fun newRotateTextPaint() = Paint().apply {
        textSize = dip2px(13f).toFloat()
        color = Color.parseColor("#ffffff")
        alpha = 150
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        strokeWidth = dip2px(1f).toFloat()
    }

    private fun newResizeDrawable(view: View) =
        ResizeDrawable(view.context, R.drawable.ic_rotate_thumb_normal, R.drawable.ic_rotate_thumb_pressed)

    private fun updateRenderStartSuccess(info: ProgressInfo) {
        JalvetecLogger.d("起点素材加载 ${info.readBytes}/${info.total}")
    }

    private fun updateRenderStartError(e: Throwable) = e.printStackTrace()

    private fun updateRenderEndSuccess(info: ProgressInfo) {
        JalvetecLogger.d("终点素材加载 ${info.readBytes}/${info.total}")
    }

    private fun updateRenderEndError(e: Throwable) = e.printStackTrace()

    /** While the animation plays the selection is put aside; it comes back when the animation ends. */
    private fun playAnimationListener(view: PathAnimView, animType: RenderType) = object : AnimatorListenerAdapter() {
        // Saves the selection and clears it for the duration of playback; resetAnim restores it.
        override fun onAnimationStart(animation: Animator) {
            view.isAniming = true
            view.lastState = view.state
            view.state = view.STATE_IDLE
        }

        override fun onAnimationEnd(animation: Animator) {
            view.resetAnim(animType)
        }

        override fun onAnimationCancel(animation: Animator) {
            view.resetAnim(animType)
        }
    }

    private fun playAnimationSuccess(info: ProgressInfo) {
        JalvetecLogger.d("动画素材加载 ${info.readBytes}/${info.total}")
    }

    private fun playAnimationError(e: Throwable) = e.printStackTrace()


    /**
     * Puts back the selection saved at animation start and returns the start renderer to the mid
     * frame with progress 0. The Stay, Enter and Exit branches do the same thing.
     */
    fun resetAnim(animType: RenderType){
        state = lastState
        isAniming = false
        when (animType) {
            RenderType.Stay  -> {
                startSpriteRenderer?.run {
                    drawableProgress = 0.5f
                    onDrawProgressChange(drawableProgress)
                    progress = 0f
                }
            }
            RenderType.Enter, RenderType.Exit -> {
                startSpriteRenderer?.run {
                    drawableProgress = 0.5f
                    onDrawProgressChange(drawableProgress)
                    progress =  0f
                }
            }
            else -> {
            }
        }
    }

    /**
     * Listeners are removed before cancel, so onAnimationCancel does not call resetAnim. Callers
     * that need the reset call it themselves.
     */
    fun cancelAnim(){
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
    }

    interface Listener{
        fun onDismiss()
    }

    interface RotateListener{
        fun onRotating(rotate:Float)
        fun onRotateStart()
        fun onRotateStop()
    }

    fun addListener(listener: Listener?){
        this.listener = listener
    }

    fun addRotateListener(listener: RotateListener?){
        this.rotateListener = listener
    }


}
