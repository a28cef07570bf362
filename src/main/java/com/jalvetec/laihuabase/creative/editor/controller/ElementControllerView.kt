/*
 * Draws the selection frame and handles over the selected sprite, and turns touches into edits of
 * that element or of the canvas. A touch-down records pointer positions. The first move past the
 * touch slop picks one action from where the finger went down: the rotate handle, a corner, a text
 * side, the element body or the canvas. Later moves apply that action to the sprite's own matrix,
 * and the up event ends it or resolves taps into selection, edit and double-tap callbacks.
 * Two-finger pinch and rotation arrive through ScaleHelper and set the same currentAction codes;
 * initLayout must run before any drawing or touch.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.android.laihuabase.R
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.measureText
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.editor.EditorListener
import com.jalvetec.laihuabase.creative.editor.MaterialLayout
import com.jalvetec.laihuabase.creative.editor.MaterialScaleLayout
import com.jalvetec.laihuabase.creative.editor.controller.icon.EditPhotoFrameDrawable
import com.jalvetec.laihuabase.creative.editor.controller.icon.IconDrawable
import com.jalvetec.laihuabase.creative.editor.controller.icon.RectStrokeDrawable
import com.jalvetec.laihuabase.creative.editor.controller.icon.ResizeDrawable
import com.jalvetec.laihuabase.creative.editor.controller.icon.SideCenterCircleDrawable
import com.jalvetec.laihuabase.creative.editor.controller.icon.VertexDrawable
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

private const val DOUBLE_TAP_MIN_TIME = 40
private const val DOUBLE_TAP_TIMEOUT = 300L

/**
 * currentAction and the ScaleHelper lambda compare against these codes as literal numbers, so the
 * names here must keep matching those numbers.
 */
const val ACTION_IDLE = 0       //什么都不做
const val ACTION_SELECTED_ELEMENT = 1      //选中组件
const val ACTION_TRAN_ELEMENT = 2          //平移选中组件
const val ACTION_SCALE_ELEMENT = 3         //缩放选中组件
const val ACTION_SCALE_TEXT_ELEMENT = 4    //缩放文字组件
const val ACTION_ROTATE_ELEMENT = 5        //旋转选中组件
const val ACTION_SCALE_CANVAS = 6          //缩放画布
const val ACTION_TRAN_CANVAS = 7           //平移画布
const val ACTION_MULTIPLE_FINGER_SCALE_ELEMENT = 8    //多指缩放组件
const val ACTION_MULTIPLE_FINGER_ROTATE_ELEMENT = 9   //多指旋转组件

//编辑器模式，分初级模式、高级模式和团队草稿箱
const val MODE_SIMPLE = 0
const val MODE_SENIOR = 1
const val MODE_TEAM_DRAFT = 3

//编辑器（素材栏在动画编辑状态还是编辑状态下）
const val STATE_IDLE = 0
const val STATE_EDIT = 1

@SuppressLint("ClickableViewAccessibility")
class ElementControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val TAG = "ElementControllerView"

    /**
     * Sprite being edited; set by setData and read by drawing, hit tests and every transform.
     */
    var mSprite: Sprite? = null
    var editorListener: EditorListener? = null
    var mLastDownTime: Long = 0

    /**
     * Set by isUnderView when the hit was on the subtitle area; onUp uses it to route a double tap
     * to doubleTapSubtitle.
     */
    private var mIsUnderSubtitle = false

    private lateinit var scaleLayout: MaterialScaleLayout
    private lateinit var materialContainer: MaterialLayout

    /**
     * True when the hit sprite differs from a non-null current sprite; onUp then switches the
     * selection instead of opening the edit action.
     */
    private var changeSelectedSprite: Boolean = false

    // 1 编辑模式，0 / 3 只显示边框
    var mode = 1
    // 0 未选中元素，1 选中元素
    internal var state = 0

    /**
     * After setData, viewBox and viewMatrix are the sprite's own viewbox and matrix objects, so
     * every post* call here edits the sprite directly.
     */
    private var viewBox = RectF()

    private var viewMatrix = Matrix()
    var currentAction: Int = 0
        private set
    /**
     * Kept within (-360, 360) by the modulo in postRotate, and mirrored into localData.rotate.
     */
    var currentRotateDegree: Float = 0.toFloat()
    /**
     * Angle of the finger from the focus at the previous step; each rotation step applies only the
     * difference.
     */
    var lastRotateDegree = 0F
    /**
     * Finger-to-focus distance at the previous step; each scale step divides the new distance by
     * it.
     */
    var lastLength = 0F
    /**
     * Copy of the last up event, compared with the next up to detect a double tap.
     */
    private var previousUpEvent: MotionEvent? = null
    /**
     * Copy of the current down event; it is null after cancel(), which makes isConsideredTap
     * return false.
     */
    private var currentDownEvent: MotionEvent? = null

    /**
     * Scaled text height from the previous stretch step; it starts as viewBox.height() *
     * currentScaleY.
     */
    private var lastTextHeight: Float = 0F

    // 最小缩放比例
    private var currentScaleX = 1F
    private var currentScaleY = 1F
    /**
     * Smallest scaleX allowed when shrinking with a corner. setData computes it only when both
     * viewbox sides exceed minDistance; otherwise it keeps its earlier value.
     */
    private var minScale = 1F
    /**
     * Last-listed sprite under the finger found by isUnderView, waiting to become selected.
     */
    private var shouldSelectedSprite: Sprite? = null
    // 最小缩放尺寸
    private val minDistance = dip2px(40f)
    /**
     * Width of one measured character for text sprites; the side stretch does not narrow the text
     * below it.
     */
    private var minTextW = 0

    var mSetfil = PaintFlagsDrawFilter(0, 2)

    private val checkTextPaint: TextPaint by lazy(ElementControllerViewCheckTextPaintFactory)



    /**
     * Down and last positions keyed by pointer id. onMove reads them with !!, so the first
     * pointer's id must first be saved by onDown or by a pointer-down.
     */
    private val initialMotionX = mutableMapOf<Int, Float>()
    private val initialMotionY = mutableMapOf<Int, Float>()
    private val lastMotionX = mutableMapOf<Int, Float>()
    private val lastMotionY = mutableMapOf<Int, Float>()

    // 系统最小识别距离
    private val touchSlop: Int by lazy(ElementControllerViewTouchSlopReader(context))

    private val controllerInfo = ControllerInfo()

    /**
     * Side circles are drawn only when width-only stretching is enabled, which setData turns on
     * for text; corner vertices are drawn otherwise.
     */
    private val leftSideCircleDrawable = SideCenterCircleDrawable(0)
    private val rightSideCircleDrawable = SideCenterCircleDrawable(2)
    private val leftTopVertexDrawable = VertexDrawable(0)
    private val rightTopVertexDrawable = VertexDrawable(1)
    private val leftBottomVertexDrawable = VertexDrawable(2)
    private val rightBottomVertexDrawable = VertexDrawable(3)
    private val resizeDrawable: ResizeDrawable by lazy(ElementControllerViewResizeDrawableFactory(context))

    private val editDrawable: EditPhotoFrameDrawable by lazy(ElementControllerViewEditDrawableFactory(context))

    private val rectStrokeDrawable: RectStrokeDrawable by lazy(ElementControllerViewRectStrokeFactory)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Maps ScaleHelper codes to actions. With a sprite selected, code 0 (rotation begin) enters 9
     * and code 3 (pinch begin) enters 8; with nothing selected, code 3 enters canvas scaling (6).
     * Codes 5 and 2 apply each step. The end codes 1 and 4 are ignored here, and onUp closes the
     * gesture.
     */
    private val scaleHelper = ScaleHelper(context) { type: Int, value: Float, fx: Float, fy: Float ->
        when (type) {
            0 -> {
                // The start callback fires only when no element scale or rotate is already
                // running, so a pinch that also starts rotating reports the start once.
                if (state == 1) {
                    if (currentAction != 8 &&
                        currentAction != 9 &&
                        currentAction != 3 &&
                        currentAction != 5 && currentAction != 4) {
                        editorListener?.onStartScaleAndRotate()
                    }
                    // The focus is recomputed at each rotation begin, so the turn happens about
                    // the element's current centre.
                    midPointInView()
                    currentAction = 9
                }
            }

            5 -> {
                when (currentAction) {
                    // Canvas zoom uses the detector focus, so the point between the fingers stays
                    // in place.
                    6 -> {
                        scaleLayout.postScale(value, value, fx, fy)
                        invalidate()
                    }

                    8, 9 -> {
                        // 缩放
                        if (mSprite !is TextSprite) {
                            // Text only stretches through its side handles, so a pinch can rotate
                            // text but not scale it.
                            postScale(value)
                            callBack()
                            invalidate()
                        }
                    }
                }
            }

            2 -> {
                // 旋转
                if (currentAction == 8 || currentAction == 9) {
                    postRotate(value)
                    callBack()
                    invalidate()
                }
            }

            // When nothing is selected, the pinch zooms the canvas instead.
            3 -> {
                if (state == 1) {
                    if (currentAction != 8 &&
                        currentAction != 9 &&
                        currentAction != 3 &&
                        currentAction != 5 && currentAction != 4) {
                        midPointInView()
                        editorListener?.onStartScaleAndRotate()
                    }
                    currentAction = 8
                } else {
                    currentAction = 6
                    editorListener?.onStartScaleLayout()
                }
            }
        }
    }

    /**
     * Read from ViewConfiguration in the init block near the end of the class.
     */
    private val doubleTapSlop: Int

    /**
     * Also removes any pending single-tap message, so calling it cancels a delayed selection even
     * when it returns false. A double tap needs both ups, a pending single tap, and a pass of
     * isConsideredDoubleTap.
     */
    private fun isDoubleTap(upEvent: MotionEvent?, previousUpEvent: MotionEvent?): Boolean {
        var waitTap = handler.hasMessages(SINGLE_TAP)
        if (waitTap) {
            handler.removeMessages(SINGLE_TAP)
        }
        return (upEvent != null && previousUpEvent != null &&
                waitTap && isConsideredDoubleTap(previousUpEvent, upEvent))
    }

    /**
     * Uses the straight-line distance: moving 3 px right and 4 px down gives 5, which counts only
     * if touchSlop is below 5.
     */
    private fun isTouchSlop(x: Float, y: Float, oldX: Float, oldY: Float): Boolean {
        val dx = x - oldX
        val dy = y - oldY
        return hypot(dx.toDouble(), dy.toDouble()).toFloat() > touchSlop
    }

    private val SINGLE_TAP = 1    // 单击事件
    private val TAP_TIMEOUT = 2000   // 单击超时
    /**
     * A tap lasts at most 2000 ms and moves less than touchSlop, with coordinates truncated to
     * ints. With a slop of 8, a shift of 3 and 4 px gives 25 < 64 and counts.
     */
    private fun isConsideredTap(upEvent: MotionEvent?, downEvent: MotionEvent?): Boolean {
        if (upEvent == null || downEvent == null) return false
        val duration = upEvent.eventTime - downEvent.eventTime
        if (duration > TAP_TIMEOUT) {
            return false
        }
        val dx = upEvent.x.toInt() - downEvent.x.toInt()
        val dy = upEvent.y.toInt() - downEvent.y.toInt()
        return dx * dx + dy * dy < touchSlop * touchSlop
    }

    /**
     * The two ups must be 40 to 300 ms apart, both ends included, and closer than doubleTapSlop;
     * ups 350 ms apart fail even at the same spot.
     */
    private fun isConsideredDoubleTap(firstUp: MotionEvent?, secondUp: MotionEvent?): Boolean {
        if (firstUp == null || secondUp == null) return false

        val deltaTime = secondUp.eventTime - firstUp.eventTime
        if (deltaTime > 300 || deltaTime < 40) {
            return false
        }
        val dx = firstUp.x.toInt() - secondUp.x.toInt()
        val dy = firstUp.y.toInt() - secondUp.y.toInt()
        return dx * dx + dy * dy < doubleTapSlop * doubleTapSlop
    }


    @SuppressLint("ResourceAsColor")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Setting isShowFrame to false hides the frame without changing the selection.
        if (!isEnabled || !isShowFrame) {
            return
        }
        drawRect((canvas))
    }

    /**
     * Draws nothing unless a sprite is selected (state 1). Drawing is clipped to the scale layout
     * bounds, and the frame comes from the sprite's vertices mapped through the scale layout.
     */
    fun drawRect(canvas: Canvas) {
        if (state != 1) {
            return
        }

        val sprite = mSprite ?: return
        canvas.save()
        canvas.clipRect(scaleLayout.bounds)
        canvas.drawFilter = mSetfil

        val mvertexs = scaleLayout.transformVertexs(viewMatrix, viewBox)

        // While a sprite is marked deleted, the frame is scaled by localData.ratio around the
        // midpoint of the first and last vertex pairs.
        if (sprite.localData.isDelete) {

            var cx = (mvertexs[0] + mvertexs[6]) / 2
            val cy = (mvertexs[1] + mvertexs[7]) / 2
            mSprite?.let { sprite ->
                if (sprite.localData.isDelete) {
                    canvas.scale(sprite.localData.ratio, sprite.localData.ratio, cx, cy)
                }
            }

        }
        // Updates the shared info before any handle draws, because each drawable reads the
        // vertices and rotation from it.
        controllerInfo.updateInfo(mvertexs, currentRotateDegree)
        rectStrokeDrawable.setStrokeColor("#ffffff")
        if (mode == 1) {
            rectStrokeDrawable.onDraw(canvas, controllerInfo)
            // Locked sprites get only the outline, with no handles.
            if (!sprite.isLock) {
                resizeDrawable.onDraw(canvas, controllerInfo)
                // The edit button appears for photo frames and for local video, GIF or image
                // sprites; onUp uses the same test to route a tap on it.
                if (sprite is PhotoFrameSprite) {
                    editDrawable.onDraw(canvas, controllerInfo)

                } else if (sprite.isLocal && (sprite is VideoSprite || sprite is GifSprite || sprite is ImageSprite)) {
                    editDrawable.onDraw(canvas, controllerInfo)
                }
                if (controllerInfo.isEnableLandscapeOrPortraitOrientationScaling) {
                    leftSideCircleDrawable.onDraw(canvas, controllerInfo)
                    rightSideCircleDrawable.onDraw(canvas, controllerInfo)
                } else {
                    leftBottomVertexDrawable.onDraw(canvas, controllerInfo)
                    leftTopVertexDrawable.onDraw(canvas, controllerInfo)
                    rightBottomVertexDrawable.onDraw(canvas, controllerInfo)
                    rightTopVertexDrawable.onDraw(canvas, controllerInfo)
                }
            }
        } else if (mode == 0 || mode == 3) {
            rectStrokeDrawable.onDraw(canvas, controllerInfo)
        }

        canvas.restore()
    }

    /**
     * Returns true for every event while enabled, so this view keeps the whole gesture; a disabled
     * view passes every event on.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        val actionIndex = event.actionIndex
        val actionMasked = event.actionMasked
        val pointerCount = event.pointerCount

        // Each new gesture starts from a clean state, which clears anything left by an unfinished
        // one.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            cancel()
        }

        // Both detectors see only multi-pointer events, and only in edit mode. They run before the
        // action switch, so a pinch can set currentAction to 6, 8 or 9 first. onMove has no branch
        // for those codes, so single-finger handling stops.
        if (pointerCount > 1 && mode == 1) scaleHelper.onTouchEvent(event)
        if (pointerCount > 1 && mode == 1) scaleHelper.onTouchRotateEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mLastDownTime = System.currentTimeMillis()
                controllerInfo.isTouching = onDown(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(actionIndex)
                saveInitialMotion(event.getX(actionIndex), event.getY(actionIndex), pointerId)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                clearMotionHistory(event.getPointerId(actionIndex))
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves are ignored outside edit mode. With a sprite selected, they stop here if
                // the sprite is missing or locked; with none selected (state 0), they still reach
                // onMove to pan the canvas.
                if (mode == 1) {
                    if ((state != 1 || (mSprite == null || mSprite!!.isLock))
                        && state != 0
                    ) {
                        return true
                    }
                    return onMove(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                onUp(event)
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                // The gesture is reset before the listener hears that dragging stopped.
                cancel()
                editorListener?.apply {
                    this.onStopDrag(event.getX(0), event.getY(0))
                }
                return true
            }
        }
        return true
    }

    /**
     * State 0 clears the scene selection. Any other value loads the scene's current sprite through
     * setData, if there is one, and then redraws.
     */
    fun setState(state: Int) {
        this.state = state
        if (state == 0) {
            SceneEntitySetMgr.clearSelectedSprite()
        } else {
            SceneEntitySetMgr.getCurrentSprite()?.apply {
                setData(this)
            }
        }
        invalidate()
    }

    /**
     * Enters state 1 only when the scene has a current sprite.
     */
    fun toggleState() {
        if (SceneEntitySetMgr.getCurrentSprite() == null) {
            setState(0)
        } else {
            setState(1)
        }
    }


    /**
     * Resets the gesture: the action goes back to idle, pointer history and handle flags are
     * cleared, and the down event is dropped so no later up counts as a tap.
     */
    fun cancel() {
        currentAction = 0
        clearMotionHistory()
        controllerInfo.isTouching = false
        currentDownEvent = null
        clearIconTouchState(
            leftSideCircleDrawable, rightSideCircleDrawable, resizeDrawable,
            leftTopVertexDrawable, leftBottomVertexDrawable, rightBottomVertexDrawable, rightTopVertexDrawable
        )
    }

    private fun clearMotionHistory() {
        initialMotionX.clear()
        initialMotionY.clear()
        lastMotionX.clear()
        lastMotionY.clear()
    }

    /**
     * Drops only the lifted pointer, so the remaining fingers keep their history.
     */
    private fun clearMotionHistory(pointerId: Int) {
        initialMotionX.remove(pointerId)
        initialMotionY.remove(pointerId)
        lastMotionX.remove(pointerId)
        lastMotionY.remove(pointerId)
    }

    private fun clearIconTouchState(vararg iconDrawables: IconDrawable) {
        iconDrawables.forEach {
            it.isTouchIn = false
        }
    }

    /**
     * Refreshes the shared vertices from the current matrix, so the first move tests the handles
     * against the element's current corners. It always returns true, which marks the controller as
     * touched.
     */
    private fun onDown(event: MotionEvent): Boolean {
        val mVertexs = getVertexPoints(viewBox, viewMatrix)
        controllerInfo.updateInfo(mVertexs, currentRotateDegree)
        // 记录down坐标
        val pointerId = event.getPointerId(0)
        saveInitialMotion(event.x, event.y, pointerId)

        // A copy is kept because the framework reuses the event object after dispatch.
        currentDownEvent = MotionEvent.obtain(event)
        return true
    }

    /**
     * Hit-tests the subtitle area first, then walks the sprites from the end of the list
     * backwards, so the last listed sprite wins. Mode 0 only hits photo frame, text, image or
     * video sprites that allow replacing; modes 1 and 3 hit any sprite. A hit stores the sprite
     * and sets changeSelectedSprite; a miss returns false and leaves both as they were.
     */
    private fun isUnderView(x: Float, y: Float): Boolean {
        val data = SceneEntitySetMgr.getSubtitleData()
        val drawRect = materialContainer.getSubtitleRect()
        if (data != null && drawRect != null && drawRect.width() > 0f && drawRect.height() > 0f) {
            // The subtitle rect is tested after moving it to its own left edge and the subtitle's
            // outward y.
            val mothMatrix = Matrix().apply {
                postTranslate(drawRect.left, data.outward.y)
            }
            if (isInMatrix(x, y, mothMatrix, drawRect)) {
                mIsUnderSubtitle = true
                return true
            }
        }
        mIsUnderSubtitle = false
        //循环找被选中的区域
        SceneEntitySetMgr.mScene.apply {
            for (index in sprites.size-1 downTo 0) {
                val item = sprites[index]
                val canReplace = (item is PhotoFrameSprite || item is TextSprite || item is ImageSprite || item is VideoSprite) && (mode == 3 || item.canReplace)
                if ((mode != 0 || canReplace) && isInMatrix(x, y, item.localData.matrix, item.localData.viewbox)) {
                    shouldSelectedSprite = item
                    changeSelectedSprite = mSprite != null && mSprite != item
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns a new array on each call, so the result can be kept in controllerInfo.
     */
    private fun getVertexPoints(rect: RectF, viewMatrix: Matrix): FloatArray {
        val vertexs = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexs, viewMatrix, rect)
        return vertexs
    }

    private fun saveInitialMotion(x: Float, y: Float, pointerId: Int) {
        initialMotionX[pointerId] = x
        initialMotionY[pointerId] = y
        lastMotionX[pointerId] = x
        lastMotionY[pointerId] = y
    }

    /**
     * Updates every active pointer, not just the first, so each finger's next delta starts from
     * here.
     */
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
    /**
     * Hit tests and scale or rotate steps use points mapped by scaleLayout.transformEventPoint.
     * The slop check, element drag and canvas pan use raw screen coordinates instead.
     */
    private fun onMove(event: MotionEvent): Boolean {
        val pointerId = event.getPointerId(0)
        val ex = event.getX(0)
        val ey = event.getY(0)
        val x = initialMotionX[pointerId]!!
        val y = initialMotionY[pointerId]!!
        val transformEventPoint = scaleLayout.transformEventPoint(ex, ey)
        val ex1 = transformEventPoint.x
        val ey1 = transformEventPoint.y

        when (currentAction) {
            // The action is chosen once, from the point where the finger went down. This happens
            // only after the finger passes the touch slop inside the scale layout, and only while
            // no animation plays.
            0 -> {
                val vertexs = controllerInfo.vertexs
                val isTouchSlop = isTouchSlop(ex, ey, x, y)
                val touchInRect = scaleLayout.bounds.contains(event.x, event.y)
                val playingAnim = materialContainer.isChildPlayingAnim()
                if (!isTouchSlop || !touchInRect || playingAnim) {
                    return true
                }
                val transformEventPoint1 = scaleLayout.transformEventPoint(x, y)
                val tx = transformEventPoint1.x
                val ty = transformEventPoint1.y

                // The order sets priority: the rotate handle, then corners for non-text sprites,
                // then side circles for text, then the element body for dragging. Anything else
                // pans the canvas.
                if (state == 1 && mSprite != null) {
                    if (resizeDrawable.isTouchIn(tx, ty, controllerInfo)) {
                        // Rotation turns about the centre taken from the first and last vertex
                        // pairs.
                        focusPointF.set((vertexs[0] + vertexs[6]) / 2, (vertexs[1] + vertexs[7]) / 2)
                        lastRotateDegree = calculateRotation(tx, ty, focusPointF)

                        // 旋转
                        currentAction = 5
                        editorListener?.onStartScaleAndRotate()
                    } else if (mSprite !is TextSprite && (leftTopVertexDrawable.isTouchIn(tx, ty, controllerInfo) || leftBottomVertexDrawable.isTouchIn(tx, ty, controllerInfo)
                                || rightTopVertexDrawable.isTouchIn(tx, ty, controllerInfo) || rightBottomVertexDrawable.isTouchIn(tx, ty, controllerInfo))
                    ) {
                        // 缩放中心
                        if (leftTopVertexDrawable.isTouchIn) {
                            // The focus is the vertex pair this code matches with the touched
                            // corner, so that point stays fixed. The handle flags read here tell
                            // which corner was hit.
                            focusPointF.set(controllerInfo.vertexs[6], controllerInfo.vertexs[7])
                        } else if (rightTopVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[4], controllerInfo.vertexs[5])
                        } else if (leftBottomVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[2], controllerInfo.vertexs[3])
                        } else if (rightBottomVertexDrawable.isTouchIn) {
                            focusPointF.set(controllerInfo.vertexs[0], controllerInfo.vertexs[1])
                        }
                        lastLength = diagonalLength(tx, ty, focusPointF)

                        // 等比缩放
                        currentAction = 3
                        editorListener?.onStartScaleAndRotate()
                    } else if (mSprite is TextSprite && (leftSideCircleDrawable.isTouchIn(tx, ty, controllerInfo) || rightSideCircleDrawable.isTouchIn(tx, ty, controllerInfo))) {
                        // 文字左右两边的圆设置
                        if (leftSideCircleDrawable.isTouchIn) {
                            // The left circle stretches about the midpoint of vertex pairs 1 and
                            // 3, and the right circle about pairs 0 and 2, so the opposite side
                            // stays in place.
                            focusPointF.set((vertexs[2] + vertexs[6]) / 2, (vertexs[3] + vertexs[7]) / 2)
                        } else if (rightSideCircleDrawable.isTouchIn) {
                            focusPointF.set((vertexs[0] + vertexs[4]) / 2, (vertexs[1] + vertexs[5]) / 2)
                        }
                        lastLength = diagonalLength(tx, ty, focusPointF)

                        // 只是当前缩放没有旋转
                        currentAction = 4
                        // Starting height for the text stretch; each later step replaces it with
                        // the laid-out height.
                        lastTextHeight = viewBox.height() * currentScaleY
                        editorListener?.onStartScaleAndRotate()
                    } else if (isInMatrix(tx, ty, viewMatrix, viewBox)) {
                        // 移动元素
                        currentAction = 2
                        editorListener?.onStartDrag()
                    } else {
                        // 移动画布
                        currentAction = 7
                    }
                } else if (state == 0) {
                    currentAction = 7
                    JalvetecLogger.d(TAG, "移动画布")
                }
                // Saving here makes the first drag or pan step measure from this move rather than
                // from the down point, so the slop distance is not applied as a jump.
                saveLastMotion(event)
            }
            3 -> {
                // The step ratio compares distances to the fixed corner: going from 100 to 110 px
                // gives 1.1. Growth is always applied. Shrinking stops once currentScaleX times
                // the ratio would fall below minScale; for example, 0.82 * 0.95 = 0.779 is skipped
                // when minScale is 0.8.
                val distance = diagonalLength(ex1, ey1, focusPointF)
                val scaleRatio = distance / lastLength
                lastLength = distance
                // lastLength is still updated for text, so the next step stays relative.
                if (mSprite is TextSprite) return true

                if (scaleRatio > 1 || currentScaleX * scaleRatio >= minScale) {
                    postScale(scaleRatio)
                    callBack()
                    invalidate()
                }
            }

            5 -> {
                // 根据当前点来计算中心点的旋转角度 直接使用和中心点的角度差即可
                val rotateDegrees = calculateRotation(ex1, ey1, focusPointF)
                postRotate(rotateDegrees - lastRotateDegree)
                lastRotateDegree = rotateDegrees
                callBack()
                invalidate()
            }

            2 -> {
                // 移动
                val offsetX: Float = ((ex - lastMotionX[pointerId]!!) / scaleLayout.getScale())
                val offsetY: Float = ((ey - lastMotionY[pointerId]!!) / scaleLayout.getScale())
                viewMatrix.postTranslate(offsetX, offsetY)
                editorListener?.onDragging(this@ElementControllerView.width, this@ElementControllerView.height, ex, ey)
                callBack()
                invalidate()
                saveLastMotion(event)
            }
            7 -> {
                // 移动画布
                val offsetX: Float = (ex - lastMotionX[pointerId]!!)
                val offsetY: Float = (ey - lastMotionY[pointerId]!!)
                scaleLayout.postTranslate(offsetX, offsetY)
                invalidate()
                saveLastMotion(event)
            }

            4 -> {
                // 文字左右拉伸，宽度变化后按排版重新计算高度
                mSprite?.let { item ->
                    if (item !is TextSprite) {
                        return true
                    }
                    // Width follows the finger ratio, while height follows the text laid out again
                    // at that width, so line wrapping decides the new height.
                    val sArray = item.text
                    val distance = diagonalLength(ex1, ey1, focusPointF)
                    var scaleRatio = distance / lastLength
                    // A shrinking step that would reach minTextW or less is held at ratio 1, so
                    // the width stops there.
                    if (currentScaleX * scaleRatio * viewBox.width() <= minTextW && distance <= lastLength) {
                        scaleRatio = 1F
                    }
                    val trueWidth = (currentScaleX * scaleRatio * viewBox.width()).roundToInt()
                    val paint = checkTextPaint
                    // Blank text measures as height 0.
                    val totalHeight: Int = if (LhStringUtils.isBlank(sArray)) {
                        0
                    } else {
                        val alignment = Layout.Alignment.ALIGN_NORMAL
                        val layout: StaticLayout = if (Build.VERSION.SDK_INT >= 23) {
                            val builder = StaticLayout.Builder.obtain(sArray, 0, sArray.length, paint, trueWidth)
                            builder.setLineSpacing(0F, 1F)
                            builder.setIncludePad(true)
                            builder.setAlignment(alignment)
                            builder.build()
                        } else {
                            StaticLayout(sArray, paint, trueWidth, alignment, 1F, 0F, true)
                        }
                        layout.getTextTotalHeight()
                    }
                    // ratioHeight turns the new layout height into a step factor: going from 60 to
                    // 90 px gives 1.5, and lastTextHeight becomes 90.
                    val ratioHeight = totalHeight.toFloat() / lastTextHeight
                    lastTextHeight *= ratioHeight
                    lastLength = distance
                    JalvetecLogger.d("text length $distance")
                    // Width and height scale by different factors about the fixed opposite side.
                    postScale(focusPointF, scaleRatio, ratioHeight)
                }
            }
        }
        return true
    }

    /**
     * Ends the current action. When no action started, it resolves the up as a tap or double tap.
     * It always stores a copy of this up and resets through cancel().
     */
    private fun onUp(event: MotionEvent) {
        when (currentAction) {
            0 -> {
                val transformEventPoint = scaleLayout.transformEventPoint(event.x, event.y)
                val x = transformEventPoint.x
                val y = transformEventPoint.y
                val touchInRect = scaleLayout.bounds.contains(event.x, event.y)
                // Computed before anything else because it also removes a pending single-tap
                // message.
                val isDoubleTap = isDoubleTap(event, previousUpEvent)
                // Because of short-circuiting, isUnderView runs only when the up lands inside the
                // canvas. A tap outside the canvas or on empty space stops running animations, or
                // clears the selection if none are running.
                if (!touchInRect || !isUnderView(x, y)) {
                    if (isConsideredTap(event, currentDownEvent)) {
                        //先判断是否正在播放动画，如果是则停止，不取消选中
                        if (materialContainer.isChildPlayingAnim()) {
                            materialContainer.cancelAllAnim()
                        } else {
                            shouldSelectedSprite = null
                            setState(0)
                            editorListener?.apply {
                                this.cancelSelected()
                            }
                        }
                    }
                } else if (materialContainer.isChildPlayingAnim()) {
                    // While animations play, a tap on a sprite only stops them and leaves the
                    // selection unchanged.
                    if (isConsideredTap(event, currentDownEvent)) {
                        //先判断是否正在播放动画，如果是则停止，不取消选中
                        if (materialContainer.isChildPlayingAnim()) {
                            materialContainer.cancelAllAnim()
                        } else {
                            shouldSelectedSprite = null
                            setState(0)
                            editorListener?.apply {
                                this.cancelSelected()
                            }
                        }
                    }
                } else if (state == 1 && mSprite != null) {
                    // A tap on the sprite that is already selected opens the edit action if it
                    // lands on the edit button. Otherwise, in edit mode and for an unlocked
                    // sprite, it reports doubleSelected.
                    if (isConsideredTap(event, currentDownEvent) && !changeSelectedSprite) {
                        mSprite?.also {
                            if (it is PhotoFrameSprite && editDrawable.isTouchIn(x, y, controllerInfo)) {
                                editorListener?.editSingleTap(it, SceneEntitySetMgr.indexOfSprite(it))
                            } else if (it.isLocal && (it is VideoSprite || it is GifSprite || it is ImageSprite)
                                && editDrawable.isTouchIn(x, y, controllerInfo)) {
                                //编辑图片
                                editorListener?.editSingleTap(it, SceneEntitySetMgr.indexOfSprite(it))
                            } else if (mode == 1 && !it.isLock) {
                                editorListener?.apply {
                                    this.doubleSelected(it, SceneEntitySetMgr.indexOfSprite(it))
                                }
                            }
                        }
                    } else if (isConsideredTap(event, currentDownEvent) && changeSelectedSprite) {
                        // A tap on a different sprite selects it at once and reports it with true.
                        setCurrentSprite()
                        SceneEntitySetMgr.getCurrentSprite()?.let { sprite ->
                            editorListener?.onSelectedElement(sprite, SceneEntitySetMgr.indexOfSprite(sprite), true)
                        }

                    }
                } else if (isDoubleTap) {
                    // With nothing selected, a double tap either opens the subtitle or selects the
                    // hit sprite and reports doubleTap.
                    if (mIsUnderSubtitle) {
                        editorListener?.doubleTapSubtitle()
                    } else {
                        setCurrentSprite()
                        mSprite?.let { sprite ->
                            editorListener?.doubleTap(sprite, SceneEntitySetMgr.indexOfSprite(sprite))
                        }
                    }
                } else if (isConsideredTap(event, currentDownEvent)) {
                    //单击再次按下时间内响应动作
                    handler.sendEmptyMessageDelayed(SINGLE_TAP, 300)
                    // 单击如果在非选中状态下重新选择物体
                }
            }
            // After any element transform, the animation start bounds are resynced and both stop
            // callbacks fire, each once.
            4, 3, 2, 5, 9, 8 -> {
                updateAnimInfo()
                editorListener?.onStopScaleAndRotate()
                editorListener?.onStopDrag(event.getX(0), event.getY(0))
            }

            6 -> {
                editorListener?.onStopScaleLayout()
                scaleLayout.resetScaleAndTransCenter()
            }
            7 -> {

            }
            2 -> {
                editorListener?.onStopDrag(event.getX(0), event.getY(0))
            }
        }
        // Kept for the next up's double-tap check.
        previousUpEvent = MotionEvent.obtain(event)
        cancel()
        invalidate()
    }

    /**
     * Clears the scene selection and marks shouldSelectedSprite as selected, then calls
     * setState(1), which loads the scene's current sprite, and drops the pending choice. If
     * shouldSelectedSprite is null or not in the scene, no sprite gets isSelect.
     */
    private fun setCurrentSprite() {
        SceneEntitySetMgr.clearSelectedSprite()
        SceneEntitySetMgr.mScene.apply {
            for (index in sprites.size-1 downTo 0) {
                val item = sprites[index]
                if (item == shouldSelectedSprite) {
                    item.localData.isSelect = true
                }
            }
        }
        setState(1)
        shouldSelectedSprite = null
    }

    /**
     * Scales along the element's own axes. The matrix is rotated back to 0 degrees about
     * focusPointF, scaled, then rotated again, so width and height stretch along the element's
     * sides even when it is turned. Unlike postScale(ratio), it also notifies and redraws.
     */
    private fun postScale(focus: PointF, scaleX: Float, scaleY: Float) {
        currentScaleX *= scaleX
        currentScaleY *= scaleY
        viewMatrix.postRotate(-currentRotateDegree, focusPointF.x, focusPointF.y)
        viewMatrix.postScale(scaleX, scaleY, focus.x, focus.y)
        viewMatrix.postRotate(currentRotateDegree, focusPointF.x, focusPointF.y)
        mSprite?.also {
            it.localData.scaleX = currentScaleX
            it.localData.scaleY = currentScaleY
            updateAnimInfo()
            callBack()
        }
        invalidate()
    }

    /**
     * Uniform scale about focusPointF, which the caller must set first; the caller also redraws.
     * Scale factors multiply: 1.2 then 1.5 gives 1.8.
     */
    fun postScale(ratio: Float) {
        // 对角线上的点坐标不变的一个Matrix
        viewMatrix.postScale(ratio, ratio, focusPointF.x, focusPointF.y)
        currentScaleX *= ratio
        currentScaleY *= ratio

        mSprite?.also {
            it.localData.scaleX = currentScaleX
            it.localData.scaleY = currentScaleY
            updateAnimInfo()
        }
    }

    private fun isInMatrix(x: Float, y: Float, viewMatrix: Matrix, viewBox: RectF): Boolean {
        return MatrixUtils.isInRectByMatrixOfPoint(viewMatrix, viewBox, x, y)
    }

    // 获取以正北方向计算得到的正X轴和正北的角度
    private fun calculateRotation(x: Float, y: Float, centerPoint: PointF): Float {
        // atan2 takes dx first, so the angle is measured from the screen-down axis. A point
        // straight below the centre gives 0, one to the right gives -90, and one above gives -180;
        // only differences between calls are used.
        val radians = atan2((x - centerPoint.x).toDouble(), (y - centerPoint.y).toDouble())
        return -Math.toDegrees(radians).toFloat()
    }

    /**
     * Folds a step into the shorter turn: 270 becomes -90, -270 becomes 90, and 45 stays 45. A
     * step of exactly 180 becomes -180, and the final modulo keeps every result under 360 in size.
     */
    private fun getRealRotation(rotateIncrement: Float): Float {
        var rotate: Float
        if (rotateIncrement >= 180 && rotateIncrement <= 360) {
            rotate = rotateIncrement - 360
        } else if (rotateIncrement >= -360 && rotateIncrement <= -180) {
            rotate = 360 + rotateIncrement
        } else {
            rotate = rotateIncrement
        }
        JalvetecLogger.d("PathAnimView startRotate rotateIncrement = $rotateIncrement rotate = $rotate")
        rotate = rotate % 360
        return rotate
    }

    /**
     * Shared pivot for scaling and rotating. It is set by midPointInView or by onMove when a
     * handle is picked, and read by both postScale overloads and postRotate.
     */
    private val focusPointF = PointF()


    /**
     * Uses the midpoint of the first and last vertex pairs as the element centre.
     */
    fun midPointInView() {
        val mVertexs = FloatArray(8)
        MatrixUtils.getVertexPoints(mVertexs, viewMatrix, viewBox)
        focusPointF.set((mVertexs[0] + mVertexs[6]) / 2, (mVertexs[1] + mVertexs[7]) / 2)
    }

    /**
     * Points viewBox and viewMatrix at the sprite's own objects and copies its rotation and scale,
     * so later edits write straight into the sprite. For text, it also loads the sprite's font
     * into checkTextPaint, keeping the previous typeface when getTypeFace returns null.
     */
    fun setData(model: Sprite) {
        mSprite = model
        val localData = model.localData
        controllerInfo.isEnableLandscapeOrPortraitOrientationScaling = model is TextSprite
        localData.isSelect = true
        viewBox = localData.viewbox
        viewMatrix = localData.matrix

        JalvetecLogger.d("call setData $viewMatrix viewBox $viewBox")

        currentRotateDegree = localData.rotate
        controllerInfo.showReplaceBtn = localData.showReplaceBtn
        currentScaleX = localData.scaleX
        currentScaleY = localData.scaleY

        // With a minDistance of 80 px and a 200 by 100 box, minScale is max(0.4, 0.8) = 0.8, so
        // the shorter side cannot shrink below 80 px.
        if (viewBox.width() > minDistance && viewBox.height() > minDistance) {
            minScale = max(minDistance / viewBox.width(), minDistance / viewBox.height())
        }
        // 文字比较特殊，有缩放できない限度がある(1文字の大きさ)
        if (model is TextSprite) {
            checkTextPaint.textSize = model.font.fontSize
            if (model.font.fontTypeFace.isValid()) {
                val typeface = getTypeFace(getFontCachePath(model.font.fontTypeFace))
                typeface?.apply {
                    checkTextPaint.typeface = this
                }
            } else {
                checkTextPaint.typeface = null
            }
            // The minimum text width is the measured width of one character.
            minTextW = measureText("作", checkTextPaint)[0]
            JalvetecLogger.d("minTextW $minTextW - ${viewBox.width()} scaleX $currentScaleX")
            if (minTextW > viewBox.width()) {
                // 强制修改宽度
                viewBox.set(viewBox.left, viewBox.top, minTextW.toFloat(), viewBox.bottom)
            }
        }
        editDrawable.normalId = if (model is PhotoFrameSprite) R.drawable.ic_photo_frame_add else if (model.isLocal) R.drawable.ic_edit_replace else R.drawable.ic_edit_replace
        editDrawable.pressedId = if (model is PhotoFrameSprite) R.drawable.ic_photo_frame_add else if (model.isLocal) R.drawable.ic_edit_replace else R.drawable.ic_edit_replace
    }

    private fun diagonalLength(x: Float, y: Float, focus: PointF): Float {
        return hypot((x - focus.x).toDouble(), (y - focus.y).toDouble()).toFloat()
    }

    /**
     * Rotates the matrix about focusPointF by the raw step, but adds the folded step to the stored
     * angle and keeps it within 360: 350 plus 20 gives 10. It does not redraw; callers do.
     */
    fun postRotate(value: Float) {
        viewMatrix.postRotate(value, focusPointF.x, focusPointF.y)
        currentRotateDegree += getRealRotation(value)
        currentRotateDegree %= 360F
        JalvetecLogger.d("Element Rotate = $currentRotateDegree")
        mSprite?.let {
            it.localData.rotate = currentRotateDegree
            updateAnimInfo()
        }
    }

    /**
     * Turns by the difference from the current angle: going from 30 to 90 applies a 60 degree
     * step.
     */
    fun setRotate(rotate: Int) {
        JalvetecLogger.d("Element Rotate = $rotate currentRotateDegree = $currentRotateDegree")
        postRotate(rotate - currentRotateDegree)
        invalidate()
        callBack()
    }

    /**
     * Asks the material container to redraw its element views after each change to the sprite.
     */
    private fun callBack() {
        materialContainer.invalidateElementView()
    }

    /**
     * Only the first animation graph is updated. Its start bounds are a box of the scaled size
     * centred horizontally on the element centre; for text, the end bounds are resized to match while
     * keeping their centre.
     */
    private fun updateAnimInfo() {
        mSprite?.let {

            it.stayEffect.animationGraphs?.let { animGraph ->
                val graph = animGraph[0]
                val realWidth = viewBox.width() * currentScaleX
                val realHeight = viewBox.height() * currentScaleY
                val p = getVertexPoints(viewBox, viewMatrix)
                val currentCenterX = (p[0] + p[6]) / 2
                // currentCenterY already holds the top edge, half the scaled height above the
                // centre. A 100 by 50 box at scale 2 by 1, centred on (300, 400), gives start
                // bounds x 200, y 375, width 200, height 50.
                val currentCenterY = (p[1] + p[7]) / 2 - realHeight / 2
                graph.fromBounds.x = currentCenterX - realWidth / 2
                graph.fromBounds.y = currentCenterY
                graph.fromBounds.width = realWidth
                graph.fromBounds.height = realHeight
                graph.fromRotation = currentRotateDegree
                if (it is TextSprite) {
                    // An old end width of 180 at x 10 with a new width of 200 moves x to 0, so the
                    // centre stays the same.
                    graph.toBounds.x = graph.toBounds.x + (graph.toBounds.width - realWidth) / 2
                    graph.toBounds.y = graph.toBounds.y + (graph.toBounds.height - realHeight) / 2
                    graph.toBounds.width = realWidth
                    graph.toBounds.height = realHeight
                }
            }
        }
    }

    init {
        val configuration = ViewConfiguration.get(context)
        doubleTapSlop = configuration.scaledDoubleTapSlop
    }

    /**
     * Created with the no-argument Handler(), which uses the looper of the thread that constructs
     * the view.
     */
    private var handler = GestureHandler()

    private inner class GestureHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Runs 300 ms after a single tap unless the next up removed the message; it selects
            // the hit sprite and reports it with false.
            if (msg.what == SINGLE_TAP && shouldSelectedSprite != null) {
                setCurrentSprite()
                mSprite?.let { sprite ->
                    editorListener?.onSelectedElement(sprite, SceneEntitySetMgr.indexOfSprite(sprite), false)
                }
            }
        }
    }

    /**
     * Must be called before the first draw or touch, because both lateinit layouts are read there.
     */
    fun initLayout(scaleLayout: MaterialScaleLayout, editLayout: MaterialLayout) {
        this.scaleLayout = scaleLayout
        materialContainer = editLayout
    }

    fun addEditorListener(editorListener: EditorListener?=null) {
        this.editorListener = editorListener
    }

    /**
     * Redraws on each change, so the frame appears or hides at once.
     */
    var isShowFrame : Boolean = true
    set(value) {
        field = value
        invalidate()
    }
}
