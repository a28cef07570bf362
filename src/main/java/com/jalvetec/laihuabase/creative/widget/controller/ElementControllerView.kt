/*
 * Turns touches on the scene into edits of one selected sprite and draws that sprite's selection
 * frame with its handles. On ACTION_DOWN the view records pointer positions. Once the finger moves
 * past the touch slop, onMove picks one action from the down position: rotate, corner scale, text
 * side stretch, drag, or pan the whole layout. Later moves apply that action to a Matrix taken
 * from the sprite's localData. Two-finger scale and rotate arrive through the ScaleHelper
 * listener. A release that never passed the slop is treated as a tap: it selects, double-selects
 * or edits a sprite, and a delayed handler message tells a single tap from a double tap when
 * nothing is being edited. setData binds the sprite, its viewBox and its matrix, and every change
 * is reported through Callback with the sprite's index from SceneEntitySetMgr.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.android.laihuabase.R
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.measureText
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.utils.measureTextHeight
import com.jalvetec.laihuabase.creative.widget.MaterialScaleLayout
import com.jalvetec.laihuabase.creative.widget.controller.icon.EditPhotoFrameDrawable
import com.jalvetec.laihuabase.creative.widget.controller.icon.IconDrawable
import com.jalvetec.laihuabase.creative.widget.controller.icon.RectStrokeDrawable
import com.jalvetec.laihuabase.creative.widget.controller.icon.ResizeDrawable
import com.jalvetec.laihuabase.creative.widget.controller.icon.SideCenterCircleDrawable
import com.jalvetec.laihuabase.creative.widget.controller.icon.VertexDrawable
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.orhanobut.logger.Logger
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * 功能：对某个元素处理触摸事件（拖动，缩放）
 */
class ElementControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Gesture codes held in currentAction; onMove applies the code that is active and onUp groups
     * them for clean-up, so only the distinct values matter, not their order.
     */
    companion object {
        private const val ACTION_IDLE = 0 //空闲、未触摸
        private const val ACTION_SCALE_AND_ROTATE = 3 //拖动顶点缩放
        private const val ACTION_DRAG = 2 //拖动
        private const val ACTION_SCALE_LAYOUT = 6 //缩放布局界面
        private const val ACTION_SCALE_TEXT = 4 //文字单独缩放
        private const val ACTION_ROTATE_SCALE = 5 //旋转
        private const val ACTION_MOVE = 7 //整体移动
        private const val ACTION_SCALE_SCENE = 8 //双指缩放元素
        private const val ACTION_ROTATE_SCENE = 9  //双指旋转元素
    }

    val TAG = ElementControllerView::class.java.simpleName

    var controllerCallback: Callback? = null
    /**
     * Sprite bound by setData; drawRect draws nothing and handle hit tests are skipped while it is
     * null.
     */
    var mSprite: Sprite? = null
    /**元素区域*/
    private var viewBox = RectF()
    /**
     * Replaced in setData by the sprite's localData.matrix; every drag, scale and rotate is posted
     * onto this matrix.
     */
    private var viewMatrix = Matrix()
    /**当前旋转的角度*/
    var currentRotateDegree: Float = 0F
    /**上次距离中心点的距离*/
    var lastLength: Float = 0F
    /**上次旋转的角度*/
    var lastRotateDegree = 0F
    // 相对于初始宽高的比例
    private var currentScaleX = 1f
    /**
     * Product of every scale step since setData, mirrored into localData.scaleX/scaleY; e.g. 1.0,
     * then a step of 1.2, then a step of 0.5 gives 0.6.
     */
    private var currentScaleY = 1f
    // 最小支持缩放倍数
    private var minScale = 1f
    //最小 拉伸的距离
    private val minDistance = dip2px(40F)
    /**
     * Expected text box height during a side stretch; seeded when the stretch starts and
     * multiplied by each step's scaleY, so it follows the box as the text wraps again.
     */
    private var lastTextHeight = 0F
    //文字模式的最小宽度
    private var minTextW = 0

    /**
     * Set by isUnderView when the sprite hit by a tap differs from the one already bound; onUp
     * uses it to choose between switching selection and acting on the current sprite.
     */
    private var changeSelectedSprite = false

    /**
     * Turns on bitmap filtering for the canvas in drawRect.
     */
    var mSetfil = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG)

    /**
     * Copy of the last ACTION_UP, compared with the next up for double-tap timing and distance;
     * cancel leaves it alone, so it spans gestures.
     */
    private var previousUpEvent: MotionEvent? = null
    /**
     * Copy of this gesture's ACTION_DOWN, used by isConsideredTap and cleared by cancel.
     */
    private var currentDownEvent: MotionEvent? = null
    /**
     * Candidate found by isUnderView; setCurrentSprite marks it selected and then clears it.
     */
    private var shouldSelectedSprite: Sprite? = null
    /**
     * Values taken by setState: in edit state the frame is drawn and the handles respond; in idle
     * state a drag pans the layout.
     */
    val STATE_EDIT = 1
    val STATE_IDLE = 0

    /**控制器状态*/
    private var state: Int = STATE_IDLE
    /**
     * Used only to measure text; setData sets its textSize to the text sprite's font size.
     */
    private val checkTextPaint: TextPaint by lazy {
        TextPaint()
    }

    /**
     * Keyed by pointer id. "initial" is where the pointer went down, "last" is where the previous
     * applied move ended. onMove reads pointer index 0 with !!, so an entry must be saved on
     * ACTION_DOWN and on ACTION_POINTER_DOWN.
     */
    private val initialMotionX = mutableMapOf<Int, Float>()
    private val initialMotionY = mutableMapOf<Int, Float>()
    private val lastMotionX = mutableMapOf<Int, Float>()
    private val lastMotionY = mutableMapOf<Int, Float>()
    /**当前的动作*/
    var currentAction = ACTION_IDLE
        private set

    /**最小有效距离*/
    private val touchSlop: Int by lazy {
        // A finger must move more than this, by straight-line distance, before onMove picks an
        // action; the same value bounds a tap.
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Holds the frame's current vertices, rotation and flags; the icon drawables read it both to
     * draw and to hit-test.
     */
    private val controllerInfo = ControllerInfo()

    /**
     * Side handles are drawn only when controllerInfo enables side scaling, which setData does for
     * a TextSprite; the four vertex handles are drawn otherwise.
     */
    private val leftSideCircleDrawable = SideCenterCircleDrawable(0)
    private val rightSideCircleDrawable = SideCenterCircleDrawable(2)
    private val leftTopVertexDrawable = VertexDrawable(0)
    private val rightTopVertexDrawable = VertexDrawable(1)
    private val leftBottomVertexDrawable = VertexDrawable(2)
    private val rightBottomVertexDrawable = VertexDrawable(3)
    /**
     * Pivot for scale and rotate. It is set once when a gesture starts (element centre, opposite
     * corner or opposite edge midpoint) and stays fixed for the rest of the gesture.
     */
    private val focusPointF = PointF()


    private val rectStrokeDrawable: RectStrokeDrawable by lazy {
        RectStrokeDrawable()
    }
    private val resizeDrawable: ResizeDrawable by lazy {
        ResizeDrawable(context)
    }
    private val editDrawable: EditPhotoFrameDrawable by lazy {
        EditPhotoFrameDrawable(context)
    }

    /**
     * What GestureHandler receives when a single tap is delayed.
     */
    private val SINGLE_TAP = 1

    /**
     * Longest press, in milliseconds, that still counts as a tap.
     */
    private val TAP_TIMEOUT = 2000

    /**
     * Longest gap between two ups for a double tap; also the delay before a single tap is acted
     * on.
     */
    private val DOUBLE_TAP_TIMEOUT = 300L

    /**
     * Ups closer together than this many milliseconds do not count as a double tap.
     */
    private val DOUBLE_TAP_MIN_TIME = 40

    /**
     * Holds the delayed SINGLE_TAP message; isDoubleTap removes it when a second up arrives in
     * time.
     */
    private var handler: GestureHandler = GestureHandler()

    /**
     * Runs only if no second tap removed the message: it selects the candidate and reports it
     * through materialSelected with its scene index.
     */
    private inner class GestureHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SINGLE_TAP) {
                if (shouldSelectedSprite != null) {
                    //选中待选元素
                    setCurrentSprite()
                    mSprite?.let {
                        controllerCallback?.materialSelected(it, SceneEntitySetMgr.indexOfSprite(it))
                    }
                }
            }
        }
    }

    init {
        // Renders this view through a software layer instead of a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Listener for ScaleHelper events, coded as labelled. The start events call
     * onStartScaleAndRotate only if no scale or rotate action is already running, so a gesture
     * reports one start even when both scale and rotate begin. In idle state a pinch scales the
     * layout instead of an element.
     */
    private val scaleHelper: ScaleHelper = ScaleHelper(context, this) { event, param ->
        when (event) {
            3 -> { //开始双指缩放
                if (state == STATE_EDIT) {
                    if (currentAction != ACTION_SCALE_SCENE && currentAction != ACTION_ROTATE_SCENE &&
                        currentAction != ACTION_SCALE_AND_ROTATE && currentAction != ACTION_ROTATE_SCALE &&
                        currentAction != ACTION_SCALE_TEXT) {
                        // The pinch pivot is the element centre, the midpoint of the vertex pairs
                        // 0,1 and 6,7.
                        midPointInView()
                        controllerCallback?.onStartScaleAndRotate()
                    }
                    currentAction = ACTION_SCALE_SCENE
                } else {
                    currentAction = ACTION_SCALE_LAYOUT
                    controllerCallback?.onStartScaleLayout()
                }
            }

            0 -> { //开始双指旋转
                if (state == STATE_EDIT) {
                    if (currentAction != ACTION_SCALE_SCENE && currentAction != ACTION_ROTATE_SCENE &&
                        currentAction != ACTION_SCALE_AND_ROTATE && currentAction != ACTION_ROTATE_SCALE &&
                        currentAction != ACTION_SCALE_TEXT) {
                        controllerCallback?.onStartScaleAndRotate()
                    }
                    midPointInView()
                    currentAction = ACTION_ROTATE_SCENE
                }
            }

            2 -> { //旋转
                // Applied only while a two-finger element action is active; param goes to
                // postRotate as an angle increment.
                if (currentAction == ACTION_SCALE_SCENE || currentAction == ACTION_ROTATE_SCENE) {
                    postRotate(param)
                    callBack()
                    invalidate()
                }
            }
            5 -> { //缩放
                if (currentAction == ACTION_SCALE_SCENE || currentAction == ACTION_ROTATE_SCENE) {
                    // Text sprites can be pinch-rotated but not pinch-scaled; their size changes
                    // only through the side handles.
                    if (mSprite is TextSprite) {
                        return@ScaleHelper
                    }
                    postScale(param)
                    callBack()
                    invalidate()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Largest distance between two ups that still counts as a double tap.
     */
    private val doubleTapSlop: Int = ViewConfiguration.get(context).scaledDoubleTapSlop

    /**
     * 绑定MaterialScaleLayout
     */
    fun bindScaleLayout(materialScaleLayout: MaterialScaleLayout) {
        scaleHelper.bindScaleLayout(materialScaleLayout)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A disabled view draws nothing, and onTouchEvent returns false for it.
        if (isEnabled) {
            drawRect(canvas)
        }
    }

    /**
     * Draws only in edit state with a sprite bound. Clipping follows scaleHelper's bounds when it
     * has them, and the vertices pass through scaleHelper.transformVertexs, so the frame follows
     * the layout's zoom and pan.
     */
    fun drawRect(canvas: Canvas) {
        if (state != STATE_EDIT) {
            return
        }
        val sprite = mSprite
        if (sprite != null) {
            canvas.save()

            val path = scaleHelper.getbounds()
            if (path != null) {
                canvas.clipRect(path)
            }

            canvas.setDrawFilter(mSetfil)
            val coordinates = scaleHelper.transformVertexs(viewMatrix, viewBox)

            //处理删除动画效果
            if (sprite.localData.isDelete()) {
                val px = (coordinates[0] + coordinates[6]) / 2
                val py = (coordinates[1] + coordinates[7]) / 2
                mSprite?.apply {
                    if (localData.isDelete()) {
                        val sx = localData.ratio
                        canvas.scale(sx, sx, px, py)
                    }
                }
            }

            controllerInfo.updateInfo(coordinates, currentRotateDegree)

            rectStrokeDrawable.onDraw(canvas, controllerInfo)

            resizeDrawable.onDraw(canvas, controllerInfo)

            // The edit icon shows for photo frames and for local video, gif or image sprites; onUp
            // uses the same test to send taps on it to editSingleTap.
            if (sprite is PhotoFrameSprite) {
                editDrawable.onDraw(canvas, controllerInfo)
            } else if (sprite.isLocal && (sprite is VideoSprite || sprite is GifSprite || sprite is ImageSprite)) {
                editDrawable.onDraw(canvas, controllerInfo)
            }

            //控制点改变
            if (controllerInfo.isEnableLandscapeOrPortraitOrientationScaling()) {
                leftSideCircleDrawable.onDraw(canvas, controllerInfo)
                rightSideCircleDrawable.onDraw(canvas, controllerInfo)
            } else {
                leftBottomVertexDrawable.onDraw(canvas, controllerInfo)
                leftTopVertexDrawable.onDraw(canvas, controllerInfo)
                rightBottomVertexDrawable.onDraw(canvas, controllerInfo)
                rightTopVertexDrawable.onDraw(canvas, controllerInfo)
            }

            canvas.restore()
        }
    }

    /**
     * Every event goes to scaleHelper's scale and rotate detectors before this view handles it;
     * ACTION_DOWN first clears whatever the last gesture left behind.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            cancel()
        }
        scaleHelper.onTouchEvent(event)
        scaleHelper.onTouchRotateEvent(event)

        when (event.actionMasked) {
            // onDown always returns true, so touching stays true until cancel.
            MotionEvent.ACTION_DOWN -> controllerInfo.touching = onDown(event)

            MotionEvent.ACTION_MOVE -> return onMove(event)

            MotionEvent.ACTION_UP -> return onUp(event)

            MotionEvent.ACTION_CANCEL -> cancel()

            // A new finger's position is stored so onMove finds an entry if that pointer later
            // becomes index 0.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                saveInitialMotion(event.getX(pointerIndex), event.getY(pointerIndex), pointerId)
                return true
            }
            // The lifted finger's history is dropped; the other pointers keep theirs.
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndexLeavingDown = event.actionIndex
                val pointerIdLeavingDown = event.getPointerId(pointerIndexLeavingDown)
                clearMotionHistory(pointerIdLeavingDown)
                return true
            }
        }
        return true
    }

    /**
     * Removes any pending single tap in every case, then reports a double tap only if one was
     * pending and the two ups pass isConsideredDoubleTap.
     */
    private fun isDoubleTap(upEvent: MotionEvent?, previousUpEvent: MotionEvent?): Boolean {
        val hasMessage = handler.hasMessages(SINGLE_TAP)
        if (hasMessage) {
            handler.removeMessages(SINGLE_TAP)
        }
        return upEvent != null && previousUpEvent != null && hasMessage && isConsideredDoubleTap(previousUpEvent, upEvent)
    }

    /**
     * Straight-line distance test; e.g. with a slop of 8, a move of (6, 6) is about 8.49 and
     * passes.
     */
    private fun isTouchSlop(x: Float, y: Float, oldX: Float, oldY: Float): Boolean {
        val deltaX = x - oldX
        val deltaY = y - oldY
        val deltaXorY = hypot(deltaX.toDouble(), deltaY.toDouble()).toFloat()
        return deltaXorY > touchSlop
    }

    /**
     * Needs both events, at most 2000 ms between them, and a squared whole-pixel distance below
     * slop squared; e.g. with a slop of 8, dx 5 and dy 6 give 61 < 64, so it is a tap.
     */
    private fun isConsideredTap(upEvent: MotionEvent?, downEvent: MotionEvent?): Boolean {
        if (upEvent == null || downEvent == null) {
            return false
        }
        val deltaTime = upEvent.eventTime - downEvent.eventTime
        if (deltaTime > TAP_TIMEOUT) {
            return false
        }
        val deltaX = upEvent.x.toInt() - downEvent.x.toInt()
        val deltaY = upEvent.y.toInt() - downEvent.y.toInt()
        return deltaX * deltaX + deltaY * deltaY < touchSlop * touchSlop
    }

    /**
     * The gap between ups must be 40 to 300 ms; e.g. 30 ms or 350 ms is rejected before distance
     * is checked.
     */
    private fun isConsideredDoubleTap(firstUp: MotionEvent?, secondUp: MotionEvent?): Boolean {
        if (firstUp == null || secondUp == null) {
            return false
        }

        // Check the time.
        val deltaTime = secondUp.eventTime - firstUp.eventTime
        if (deltaTime > DOUBLE_TAP_TIMEOUT || deltaTime < DOUBLE_TAP_MIN_TIME) {
            return false
        }
        val deltaX = firstUp.x.toInt() - secondUp.x.toInt()
        val deltaY = firstUp.y.toInt() - secondUp.y.toInt()
        return deltaX * deltaX + deltaY * deltaY < doubleTapSlop * doubleTapSlop
    }

    /**
     * Idle state clears the selection in SceneEntitySetMgr; edit state binds
     * SceneEntitySetMgr.currentSprite through setData when there is one.
     */
    fun setState(state: Int) {
        this.state = state
        if (state == STATE_IDLE) {
            SceneEntitySetMgr.clearSelectedSprite()
        } else {
            val mSprite = SceneEntitySetMgr.currentSprite
            if (mSprite != null) {
                System.out.println("currentScaleX setState")
                setData(mSprite)
            }
        }
        invalidate()
    }

    fun toggleState() {
        if (SceneEntitySetMgr.currentSprite == null) {
            setState(STATE_IDLE)
        } else {
            setState(STATE_EDIT)
        }
    }

    /**
     * Resets per-gesture state. It runs on ACTION_DOWN, on ACTION_CANCEL and at the end of onUp.
     */
    fun cancel() {
        currentAction = ACTION_IDLE
        clearMotionHistory()
        controllerInfo.touching = false
        currentDownEvent = null
        clearIconTouchState(leftSideCircleDrawable, rightSideCircleDrawable, resizeDrawable, leftTopVertexDrawable,
            leftBottomVertexDrawable, rightBottomVertexDrawable, rightTopVertexDrawable)
    }

    private fun clearMotionHistory() {
        initialMotionX.clear()
        initialMotionY.clear()
        lastMotionX.clear()
        lastMotionY.clear()
    }

    private fun clearMotionHistory(pointerId: Int) {
        initialMotionX.remove(pointerId)
        initialMotionY.remove(pointerId)
        lastMotionX.remove(pointerId)
        lastMotionY.remove(pointerId)
    }

    private fun clearIconTouchState(vararg iconDrawables: IconDrawable) {
        for (iconDrawable in iconDrawables) {
            iconDrawable.isTouchIn = false
        }
    }

    /**
     * Vertices here come straight from viewMatrix, unlike drawRect, which passes them through
     * scaleHelper; onMove tests handles against down points passed through transformEventPoint.
     */
    private fun onDown(event: MotionEvent): Boolean {

        val coordinates = getVertexPoints(viewBox, viewMatrix)
        controllerInfo.updateInfo(coordinates, currentRotateDegree)
        val pointerId = event.getPointerId(0)
        saveInitialMotion(event.x, event.y, pointerId)
        currentDownEvent = MotionEvent.obtain(event)

        return true
    }

    /**
     * Scans from the end of the sprite list, so the hit with the highest index wins. It records
     * that sprite as the candidate and whether it differs from the bound sprite.
     */
    private fun isUnderView(x: Float, y: Float): Boolean {
        val scene = SceneEntitySetMgr.mScene
        val size = scene.sprites.size
        var i = size - 1
        while (i >= 0) {
            Logger.d("i = $i")
            val sprite = scene.sprites[i]
            val localData = sprite.localData
            if (isInMatrix(x, y, localData.matrix, localData.viewbox)) {
                shouldSelectedSprite = sprite
                val oldSprite = mSprite
                changeSelectedSprite = oldSprite != null && oldSprite != sprite
                return true
            }
            i--
        }
        return false
    }

    private fun getVertexPoints(rect: RectF, matrix: Matrix): FloatArray {
        val vertexs = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexs, matrix, rect)
        return vertexs
    }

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
            lastMotionX[pointerId] = ev.getX(i)
            lastMotionY[pointerId] = ev.getY(i)
        }
    }

    private fun diagonalLength(x: Float, y: Float, center: PointF): Float {
        //手指到固定点的距离
        return hypot((x - center.x).toDouble(), (y - center.y).toDouble()).toFloat()
    }

    /**
     * Only pointer index 0 drives single-finger actions; a second finger counts only through
     * scaleHelper.
     */
    private fun onMove(event: MotionEvent): Boolean {

        val pointerId = event.getPointerId(0)
        val touchX = event.getX(0)
        val touchY = event.getY(0)
        val oldX = initialMotionX[pointerId]!!
        val oldY = initialMotionY[pointerId]!!


        val touchPoint = scaleHelper.transformEventPoint(touchX, touchY)

        val transformX = touchPoint.x
        val transformY = touchPoint.y

        if (currentAction == ACTION_IDLE) {

            //进入touch状态

            val vertexs = controllerInfo.vertexs
            // The action is chosen once, from the down position rather than the current one.
            // Checks run in order: resize handle, corners (not for text), side handles (text
            // only), inside the element, then anywhere else.
            if (isTouchSlop(touchX, touchY, oldX, oldY)) {

                val downPoint = scaleHelper.transformEventPoint(oldX, oldY)
                val downTransX = downPoint.x
                val downTransY = downPoint.y
                if (state == STATE_EDIT && mSprite != null) {
                    if (resizeDrawable.isTouchIn(downTransX, downTransY, controllerInfo)) {
                        // Rotation pivots on the element centre; lastRotateDegree is the down
                        // point's angle, so later moves apply only the change.
                        focusPointF.set((vertexs[0] + vertexs[6]) / 2, (vertexs[1] + vertexs[7]) / 2)
                        lastRotateDegree = calculateRotation(downTransX, downTransY, focusPointF)

                        currentAction = ACTION_ROTATE_SCALE
                        controllerCallback?.onStartScaleAndRotate()
                    } else if (mSprite !is TextSprite && (leftTopVertexDrawable.isTouchIn(downTransX, downTransY, controllerInfo) ||
                                leftBottomVertexDrawable.isTouchIn(downTransX, downTransY, controllerInfo) ||
                                rightTopVertexDrawable.isTouchIn(downTransX, downTransY, controllerInfo) ||
                                rightBottomVertexDrawable.isTouchIn(downTransX, downTransY, controllerInfo))) {

                        // The corner opposite the dragged one stays fixed; e.g. the left-top
                        // handle pins the vertex pair 6,7, the same pair that drawRect pairs with
                        // 0,1 for the centre.
                        if (leftTopVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[6], controllerInfo.vertexs[7])
                        } else if (rightTopVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[4], controllerInfo.vertexs[5])
                        } else if (leftBottomVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[2], controllerInfo.vertexs[3])
                        } else if (rightBottomVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[0], controllerInfo.vertexs[1])
                        }

                        lastLength = diagonalLength(downTransX, downTransY, focusPointF)
                        currentAction = ACTION_SCALE_AND_ROTATE
                        controllerCallback?.onStartScaleAndRotate()

                    } else if (mSprite is TextSprite && (leftSideCircleDrawable.isTouchIn(downTransX, downTransY, controllerInfo) || rightSideCircleDrawable.isTouchIn(downTransX, downTransY, controllerInfo))) {
                        if (leftSideCircleDrawable.isTouchIn) {
                            // The midpoint of the opposite edge stays fixed while one side is
                            // stretched.
                            focusPointF.set((vertexs[2] + vertexs[6]) / 2, (vertexs[3] + vertexs[7]) / 2)
                        } else if (rightSideCircleDrawable.isTouchIn) {
                            focusPointF.set((vertexs[0] + vertexs[4]) / 2, (vertexs[1] + vertexs[5]) / 2)
                        }
                        lastLength = diagonalLength(downTransX, downTransY, focusPointF)

                        currentAction = ACTION_SCALE_TEXT
                        lastTextHeight = viewBox.height() * currentScaleY
                        controllerCallback?.onStartScaleAndRotate()

                    } else if (isInMatrix(downTransX, downTransY, viewMatrix, viewBox)) {
                        currentAction = ACTION_DRAG

                        controllerCallback?.onStartDrag()

                    } else {
                        //其他位置整体移动
                        currentAction = ACTION_MOVE
                    }
                    //当前控制器撤销,未选中状态
                } else if (state == STATE_IDLE) {
                    // In idle state any drag past the slop pans the layout.
                    currentAction = ACTION_MOVE
                }
                // Last positions start here, so drag and pan deltas are measured from where the
                // slop was crossed, not from the down point.
                saveLastMotion(event)
            }
        } else if (currentAction == ACTION_SCALE_AND_ROTATE) {  //放大缩小
            //记录手指到固定点的距离
            val length = diagonalLength(transformX, transformY, focusPointF)

            // Ratio of successive distances to the fixed point; e.g. 100 then 110 gives 1.1.
            // Growth is always allowed, but shrinking only while currentScaleX * scale stays at or
            // above minScale. lastLength updates even when a step is refused.
            val scale = length / lastLength

            lastLength = length
            if (mSprite !is TextSprite && (scale > 1f || currentScaleX * scale >= minScale)) {
                postScale(scale)
                callBack()
                invalidate()
            }
        } else if (currentAction == ACTION_DRAG) {
            // Screen deltas are divided by scaleHelper.scale to become element units; e.g. 20 px
            // at scale 2 moves the element 10.
            viewMatrix.postTranslate((touchX - lastMotionX[pointerId]!!) / scaleHelper.scale,
                (touchY - lastMotionY[pointerId]!!) / scaleHelper.scale)

            controllerCallback?.onDragging(width, height, touchX, touchY)
            mSprite?.let { callback(it) }

            invalidate()
            saveLastMotion(event)
        } else if (currentAction == ACTION_SCALE_TEXT) {      //文字缩放
            val textSprite = mSprite as? TextSprite ?: return true

            val length = diagonalLength(transformX, transformY, focusPointF)
            var scale = length / lastLength

            //宽度不大于最小文字宽度时不再缩小
            if (currentScaleX * scale * viewBox.width() <= minTextW && length <= lastLength) {
                scale = 1f
            }
            val newWidth = (currentScaleX * scale * viewBox.width()).roundToInt()

            val content = textSprite.text
            // The text wraps again at the new width, and height scales to the measured result;
            // e.g. lastTextHeight 50 and a new height of 75 give scaleY 1.5, and lastTextHeight
            // becomes 75.
            val newTextHeight = measureTextHeight(content, checkTextPaint, newWidth)

            val scaleY = newTextHeight / lastTextHeight
            lastTextHeight *= scaleY
            lastLength = length
            postScale(focusPointF, scale, scaleY)
        } else if (currentAction == ACTION_ROTATE_SCALE) {
            // Only the change in angle since the last move is applied, about the centre set at the
            // start.
            val rotation = calculateRotation(transformX, transformY, focusPointF)
            postRotate(rotation - lastRotateDegree)
            lastRotateDegree = rotation
            callBack()
            invalidate()
        } else if (currentAction == ACTION_MOVE) {
            // A pan uses raw screen deltas; scaleHelper.move takes them without dividing by its
            // scale.
            val dx = touchX - lastMotionX[pointerId]!!
            val dy = touchY - lastMotionY[pointerId]!!
            println("ElementView dx =$dx dy = $dy")
            scaleHelper.move(dx, dy)
            invalidate()
            saveLastMotion(event)
        }
        return true
    }

    /**
     * ACTION_IDLE here means the finger never passed the slop, so the release is handled as a tap.
     */
    private fun onUp(event: MotionEvent): Boolean {
        println("ElementView currentAction = $currentAction")

        when (currentAction) {

            ACTION_IDLE -> {
                val upPoint = scaleHelper.transformEventPoint(event.x, event.y)
                val upTransX = upPoint.x
                val upTransY = upPoint.y
                // Tapping the bound sprite again opens the edit icon's action or doubleSelected;
                // tapping another sprite switches to it. With nothing bound, a double tap selects
                // at once, and a single tap is delayed so a second tap can cancel it.
                if (isUnderView(upTransX, upTransY)) {
                    val select = mSprite
                    if (state == STATE_EDIT && select != null) {
                        if (isConsideredTap(event, currentDownEvent) && !changeSelectedSprite) {

                            if (select is PhotoFrameSprite && editDrawable.isTouchIn(upTransX, upTransY, controllerInfo)) {
                                controllerCallback?.editSingleTap(select, SceneEntitySetMgr.indexOfSprite(select))
                            } else if (select.isLocal && (select is VideoSprite || select is GifSprite || select is ImageSprite) && editDrawable.isTouchIn(upTransX, upTransY, controllerInfo)) {
                                controllerCallback?.editSingleTap(select, SceneEntitySetMgr.indexOfSprite(select))
                            } else {
                                controllerCallback?.doubleSelected(select, SceneEntitySetMgr.indexOfSprite(select))
                            }
                        } else if (isConsideredTap(event, currentDownEvent) && changeSelectedSprite) {
                            setCurrentSprite()
                            val selected = mSprite!!
                            controllerCallback?.materialSelected(selected, SceneEntitySetMgr.indexOfSprite(selected))
                        }
                    } else {
                        if (isDoubleTap(event, previousUpEvent)) {
                            setCurrentSprite()
                            mSprite?.let { controllerCallback?.doubleTap(it, SceneEntitySetMgr.indexOfSprite(it)) }
                        } else if (isConsideredTap(event, currentDownEvent)) {
                            handler.sendEmptyMessageDelayed(SINGLE_TAP, DOUBLE_TAP_TIMEOUT)
                        }
                    }
                } else {
                    // A tap on empty space first stops a child animation if one is playing;
                    // otherwise it clears the candidate and the selection.
                    if (controllerCallback?.isChildPlayingAnim() == true) {
                        controllerCallback?.cancelAnim()
                    } else {
                        shouldSelectedSprite = null
                        setState(STATE_IDLE)
                        controllerCallback?.cancelSelected()
                    }
                }
            }

            // After any element transform, the first animation graph is synced to the final box
            // before listeners are told.
            ACTION_SCALE_AND_ROTATE, ACTION_SCALE_TEXT, ACTION_ROTATE_SCALE, ACTION_DRAG,
            ACTION_ROTATE_SCENE, ACTION_SCALE_SCENE -> {

                updateAnimInfo()
                controllerCallback?.onStopScaleAndRotate()

                if (currentAction == ACTION_DRAG) {
                    controllerCallback?.onStopDrag(event.x, event.y)
                }
            }
            ACTION_SCALE_LAYOUT -> {
                controllerCallback?.onStopScaleLayout()
                scaleHelper.onStopScale()
            }
            ACTION_MOVE -> {

            }
        }
        // Stored after every release, not only taps, so isDoubleTap compares with whatever ended
        // the last gesture.
        previousUpEvent = MotionEvent.obtain(event)
        cancel()
        invalidate()
        return true
    }

    /**
     * Clears other selections, marks the candidate selected by equality, then setState(STATE_EDIT)
     * binds the view through SceneEntitySetMgr.currentSprite. If the candidate is null, nothing is
     * marked.
     */
    private fun setCurrentSprite() {
        //选中框
        SceneEntitySetMgr.clearSelectedSprite()
        val scene = SceneEntitySetMgr.mScene
        var i = scene.sprites.size - 1
        while (i >= 0) {
            val sprite = scene.sprites[i]
            if (sprite == shouldSelectedSprite) {
                sprite.localData.isSelect = true
            }
            i--
        }
        setState(STATE_EDIT)
        shouldSelectedSprite = null
    }

    /**
     * Un-rotates about focusPointF, scales, then rotates back, so an unequal X/Y scale stretches
     * along the element's own axes; e.g. at 30 degrees, rotate -30, scale X by 1.2, rotate +30. It
     * then writes the totals to localData and reports the sprite.
     */
    private fun postScale(point: PointF, scaleX: Float, scaleY: Float) {
        currentScaleX *= scaleX
        currentScaleY *= scaleY

        viewMatrix.postRotate(-currentRotateDegree, focusPointF.x, focusPointF.y)

        viewMatrix.postScale(scaleX, scaleY, point.x, point.y)
        viewMatrix.postRotate(currentRotateDegree, focusPointF.x, focusPointF.y)

        mSprite?.apply {
            localData.scaleX = currentScaleX
            localData.scaleY = currentScaleY
            updateAnimInfo()
            callback(this)
        }
        invalidate()
    }

    private fun isInMatrix(x: Float, y: Float, matrix: Matrix, rect: RectF): Boolean {
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, rect, x, y)
    }

    /**
     * Arguments are (dx, dy) and the result is negated, so it is not the usual screen angle;
     * callers use only differences. E.g. a point straight right of the centre gives -90.
     */
    private fun calculateRotation(x: Float, y: Float, center: PointF): Float {
        val radian = atan2((x - center.x).toDouble(), (y - center.y).toDouble())
        return -Math.toDegrees(radian).toFloat()
    }

    /**
     * 当元素旋转的角度大于180度的时候，修正它的角度
     * @param rotateIncrement -- 所增量的角度
     * @return -- 修正后的角度
     */
    private fun getRealRotation(rotateIncrement: Float): Float {
        val rotate: Float
        rotate = if (rotateIncrement >= 180 && rotateIncrement <= 360) {  //减小旋转角度
            rotateIncrement - 360
        } else if (rotateIncrement >= -360 && rotateIncrement <= -180) {
            rotateIncrement + 360
        } else {
            rotateIncrement
        }
        Logger.d("PathAnimView startRotate rotateIncrement = $rotateIncrement rotate = $rotate")
        return rotate % 360
    }


    /**
     * Sets the pivot to the element centre, the midpoint of the vertex pairs 0,1 and 6,7 under the
     * current matrix.
     */
    fun midPointInView() {
        val p = FloatArray(8)
        MatrixUtils.getVertexPoints(p, viewMatrix, viewBox)
        focusPointF.set((p[0] + p[6]) / 2, (p[1] + p[7]) / 2)
    }

    /**
     * Binds the sprite's box, matrix, rotation and scale, and marks it selected; for text it also
     * sets a minimum width and fits the box height to the wrapped text.
     */
    fun setData(model: Sprite) {
        mSprite = model
        val localData = model.localData
        controllerInfo.setEnableLandscapeOrPortraitOrientationScaling(model is TextSprite)
        localData.isSelect = true
        viewBox = localData.viewbox
        viewMatrix = localData.matrix
        currentRotateDegree = localData.rotate
        controllerInfo.showReplaceBtn = localData.showReplaceBtn
        currentScaleX = localData.scaleX
        currentScaleY = localData.scaleY

        //如果初始太小
        if (viewBox.width() > minDistance && viewBox.height() > minDistance) {
            // Only when both sides exceed minDistance; otherwise the last value stays. E.g. if
            // minDistance were 120, a 300 x 200 box gives max(0.4, 0.6) = 0.6.
            minScale = Math.max(minDistance / viewBox.width(), minDistance / viewBox.height())
        }

        if (model is TextSprite) {
            checkTextPaint.textSize = model.font.fontSize

            // The width of one sample character at the font size is the narrowest a text box may
            // be stretched.
            val width = measureText("作", checkTextPaint)
            minTextW = width[0]

            val boxWidth = viewBox.width() * currentScaleX
            val boxHeight = viewBox.height() * currentScaleY
            // The text is wrapped again at the current box width and the box is stretched
            // vertically to the measured height; e.g. a box 80 high and text needing 100 gives
            // scaleY 1.25.
            val newTextHeight = measureTextHeight(model.text, checkTextPaint, boxWidth.roundToInt())
            println("boxWidth = $boxWidth boxHeight = $boxHeight currentScaleX = $currentScaleX currentScaleY = $currentScaleY newTextHeight = $newTextHeight textSize = ${checkTextPaint.textSize}")
            midPointInView()
            postScale(focusPointF, 1f, newTextHeight / boxHeight)
        }
        editDrawable.apply {
            setNormalId(if (model is PhotoFrameSprite) R.drawable.ic_photo_frame_add else if (model.isLocal) R.drawable.ic_edit_replace else R.drawable.ic_edit_replace)
            setPressedId(if (model is PhotoFrameSprite) R.drawable.ic_photo_frame_add else if (model.isLocal) R.drawable.ic_edit_replace else R.drawable.ic_edit_replace)
        }
    }

    /**
     * The matrix gets the raw increment, while currentRotateDegree adds the shortened one from
     * getRealRotation; the two differ by whole turns, so they describe the same orientation.
     */
    fun postRotate(rotateIncrement: Float) {
        viewMatrix.postRotate(rotateIncrement, focusPointF.x, focusPointF.y)
        currentRotateDegree += getRealRotation(rotateIncrement)
        currentRotateDegree %= 360f

        Logger.d("Element Rotate = $currentRotateDegree")

        mSprite?.apply {
            localData.rotate = currentRotateDegree
            updateAnimInfo()
        }
    }

    /**
     * Converts an absolute angle into an increment; e.g. current 30 and target 90 rotate by 60.
     */
    fun setRotate(rotate: Int) {
        Logger.d("Element Rotate = $rotate currentRotateDegree = $currentRotateDegree")
        postRotate(rotate - currentRotateDegree)
        invalidate()
        callBack()
    }

    private fun callBack() {
        mSprite?.let {
            callback(it)
        }
    }

    /**
     * Copies the current box and rotation into the first animation graph's start. For text, the
     * end box also takes the new size, keeping its centre; e.g. an end width of 200 and w of 160
     * move its x by 20.
     */
    private fun updateAnimInfo() {
        mSprite?.apply {
            val animationGraphs = stayEffect.animationGraphs
            if (animationGraphs.isNullOrEmpty()) {
                return
            }
            val animTo = stayEffect.animationGraphs!![0]

            val w = viewBox.width() * currentScaleX
            val h = viewBox.height() * currentScaleY
            // The box is rebuilt around the element centre, the midpoint of the left-top and
            // right-bottom vertices.
            val p = getVertexPoints(viewBox, viewMatrix)
            val x = (p[0] + p[6]) / 2 - w / 2
            val y = (p[1] + p[7]) / 2 - h / 2

            animTo.fromBounds.x = x
            animTo.fromBounds.y = y
            animTo.fromBounds.width = w
            animTo.fromBounds.height = h
            animTo.fromRotation = currentRotateDegree

            if (this is TextSprite) {
                animTo.toBounds.x = animTo.toBounds.x + (animTo.toBounds.width - w) / 2
                animTo.toBounds.y = animTo.toBounds.y + (animTo.toBounds.height - h) / 2
                animTo.toBounds.width = w
                animTo.toBounds.height = h
            }
        }
    }

    /**
     * Uniform scale about focusPointF. It does not redraw or notify, so callers follow it with
     * callBack and invalidate.
     */
    fun postScale(s: Float) {
        viewMatrix.postScale(s, s, focusPointF.x, focusPointF.y)
        currentScaleX *= s
        currentScaleY *= s
        mSprite?.apply {
            localData.scaleX = currentScaleX
            localData.scaleY = currentScaleY
            updateAnimInfo()
        }
    }

    /**
     * Reports the sprite with its index from SceneEntitySetMgr.
     */
    fun callback(sprite: Sprite) {
        val index = SceneEntitySetMgr.indexOfSprite(sprite)
        controllerCallback?.notifyElementUpdate(sprite, index)
    }

    /**
     * Listener for selection changes, gesture starts and stops, and every element update.
     */
    interface Callback {
        fun notifyElementUpdate(sprite: Sprite, index: Int)

        fun materialSelected(sprite: Sprite, index: Int)

        fun doubleSelected(sprite: Sprite, index: Int)

        fun editSingleTap(sprite: Sprite, index: Int)

        fun cancelSelected()

        fun onStartScaleAndRotate()

        fun onStopScaleAndRotate()

        fun onStartDrag()

        fun onDragging(width: Int, height: Int, touchX: Float, touchY: Float)

        fun onStopDrag(touchX: Float, touchY: Float)

        fun isChildPlayingAnim(): Boolean

        fun cancelAnim()

        fun doubleTap(sprite: Sprite, index: Int)

        fun onStartScaleLayout()

        fun onStopScaleLayout()

    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun addOnHandleClickListener(listener: Callback) {
        controllerCallback = listener
    }
}
