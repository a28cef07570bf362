/*
 * Edits the start and end poses of a sprite's first path-animation graph on screen, and can
 * preview the result. Setting sprite reads the start pose from the sprite's matrix and builds
 * endMatrix from the graph's offset, bounds and rotations; two SpriteRenderers draw the poses,
 * joined by a line with a round start marker and an arrow head. Touches are mapped through
 * scaleLayout into content space: a tap selects the end pose, the start pose or the line (state),
 * and a drag past the touch slop picks an action (currentAction) that translates, scales or
 * rotates a matrix, while pinch and twist detectors act on the selected pose. On every ACTION_UP,
 * calculateInfo writes the edited poses back into the graph and the sprite's local data, and
 * playAnimation drives progress through a ValueAnimator. scaleLayout must be assigned before touch
 * mapping, dragging and the canvas transform take effect.
 */
package com.jalvetec.laihuabase.creative.editor

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator

import com.almeros.android.multitouch.RotateGestureDetector
import com.android.laihuabase.R
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.measureText
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo
import com.jalvetec.laihuabase.creative.editor.controller.icon.ResizeDrawable
import com.jalvetec.laihuabase.creative.editor.controller.icon.VertexDrawable
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.deepCopy
import com.jalvetec.xlog.JalvetecLogger

import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class PathAnimView : View {
    /**
     * Both detectors receive every event in onTouchEvent before the view's own handling, and they
     * only change a matrix while the start or end pose is selected.
     */
    private val scaleGestureDetector: ScaleGestureDetector =
        ScaleGestureDetector(context, ScaleGestureListener())
    private val rotateGestureDetector: RotateGestureDetector =
        RotateGestureDetector(context, RotateGestureListener())

    /**
     * Slop in pixels, used both as the distance a finger must travel before a drag starts and as
     * the radius of a single tap.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only used to measure a TextSprite's text, so that its viewBox height matches the wrapped
     * text.
     */
    private val checkTextPaint by lazy {
        TextPaint()
    }

    /**
     * Paint for the line joining the two pose centres.
     */
    private val linePaint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            isAntiAlias = true
            strokeWidth = dip2px(2f).toFloat()
            alpha = 150
        }
    }

    /**
     * Fill paint for the start circle and the arrow head; drawLine switches its colour between
     * grey and white on every draw, so the colour set here is always overwritten.
     */
    private val circlePaint by lazy {
        Paint().apply {
            color = Color.parseColor("#333333")
            isAntiAlias = true
            strokeWidth = dip2px(2f).toFloat()
            alpha = 150
        }
    }

    /**
     * Stroke paint for the selection frame around a pose and for the box around the line.
     */
    private val rectPaint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            isAntiAlias = true
            strokeWidth = dip2px(2f).toFloat()
            style = Paint.Style.STROKE
        }
    }

    /**
     * Centred text paint for the degree label shown under the rotate icon.
     */
    private val rotateTextPaint by lazy {
        Paint().apply {
            textSize = dip2px(13f).toFloat()
            color = Color.parseColor("#ffffff")
            alpha = 150
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            strokeWidth = dip2px(1f).toFloat()
        }
    }

    /**
     * Touching this handle starts a rotation, not a resize, in checkIsTouchHandler; it is drawn
     * for every selected pose, text or not.
     */
    private val resizeDrawable by lazy {
        ResizeDrawable(context, R.drawable.ic_rotate_thumb_normal, R.drawable.ic_rotate_thumb_pressed)
    }

    private var minTextW: Int = 0
    private var lastH = 0f

    /**
     * Corner handles that start a scale about the opposite corner; they are drawn and hit-tested
     * only for sprites that are not TextSprite.
     */
    private val leftTopVertexDrawable = VertexDrawable(0)
    private val rightTopVertexDrawable = VertexDrawable(1)
    private val leftBottomVertexDrawable = VertexDrawable(2)
    private val rightBottomVertexDrawable = VertexDrawable(3)

    /**
     * Holds the vertices and rotation of whichever pose was last drawn or hit-tested, and every
     * handle reads it; it must be refreshed before each handle test or draw.
     */
    private val controllerInfo = ControllerInfo()

    /**
     * These codes serve two fields: state holds a selection (IDLE, SELECT_START, SELECT_END,
     * SELECT_LINE) and currentAction holds a drag action (IDLE or one of the rotate, scale,
     * translate and multi-finger codes).
     */
    val STATE_IDLE = 0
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
     * The selected item; it picks which frame onDraw shows and which matrix the pinch and twist
     * gestures change, and a tap or the animator changes it.
     */
    private var state = STATE_IDLE
    /**
     * The action of the current gesture; cancel() resets it to idle on every down, up and cancel,
     * so an action never carries over into the next gesture.
     */
    private var currentAction = STATE_IDLE
    /**
     * Selection saved when an animation starts and restored by resetAnim.
     */
    private var lastState = STATE_IDLE


    var listener: Listener? = null
    var rotateListener: RotateListener? = null


    /**
     * True while the rotate handle is held; drawRect then shows the rotate icon and the degree
     * label, and cancel() clears it.
     */
    private var isRotating = false

    /**
     * Start pose in content space; the sprite setter replaces it with the sprite's own matrix.
     */
    private var startMatrix = Matrix()
    private val endMatrix = Matrix()

    /**
     * Degrees of the start pose, kept within (-360, 360) by the % 360 in postRotate.
     */
    private var startRotate = 0f

    private var endRotate = 0f


    /**
     * Both renderers are null when no sprite or no animation graph is set, so the renderer calls
     * in onDraw do nothing then.
     */
    private var startSpriteRenderer: SpriteRenderer? = null
    private var endSpriteRenderer: SpriteRenderer? = null

    /**
     * Sprite content rectangle in its own coordinates; each pose's frame is this rectangle mapped
     * through that pose's matrix.
     */
    private var viewBox: RectF = RectF()

    /**
     * The view only redraws from a renderer load once both of these are true.
     */
    private var startSpriteLoadComplete = false
    private var endSpriteLoadComplete = false

    /**
     * Every constructor switches the view to a software layer, so it is drawn without hardware
     * acceleration.
     */
    constructor(context: Context) : super(context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * The animator writes 0..1 here while playing, and each write redraws the view.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Every assignment drops both renderers and load flags before anything else, so no renderer or
     * flag from the previous sprite survives.
     */
    var sprite: Sprite? = null
        set(value) {
            field = value
            startSpriteLoadComplete = false
            endSpriteLoadComplete = false
            startSpriteRenderer = null
            endSpriteRenderer = null
            if (value == null) {
                updateRender()
                return
            }
            // With no graph there is no end pose to edit, so no renderers are built and
            // updateRender does nothing.
            if (value.stayEffect.animationGraphs == null || value.stayEffect.animationGraphs!!.isEmpty()) {
                updateRender()
                return
            }

            // From here on only graph 0 is read or edited; any later graphs are ignored by this
            // view.
            startMatrix = this.sprite!!.localData.matrix

            val animationGraph = this.sprite!!.stayEffect.animationGraphs!![0]

            // The scale factors are relative to the viewBox size; for example a 200x100 viewBox
            // with fromBounds 300x100 gives startScaleX 1.5 and startScaleY 1.
            viewBox = this.sprite!!.localData.viewbox
            startRotate = animationGraph.fromRotation
            endRotate = animationGraph.toRotation
            startScaleX = animationGraph.fromBounds.width / viewBox.width()
            startScaleY = animationGraph.fromBounds.height / viewBox.height()
            endScaleX = animationGraph.toBounds.width / viewBox.width()
            endScaleY = animationGraph.toBounds.height / viewBox.height()
            // path[2] and path[3] hold the offset from the start centre to the end centre, which
            // is also what calculateInfo writes back.
            val dx = animationGraph.path[2]
            val dy = animationGraph.path[3]
            // This local shadows the endCenterPoint field and holds the start pose's centre;
            // adding the path offset to it gives the end centre.
            val endCenterPoint = MatrixUtils.getPointByMatrix(
                this.sprite!!.localData.matrix,
                viewBox.width() / 2,
                viewBox.height() / 2
            )
            endMatrix.reset()
            val startCenterX = 0f + 1.0f * dx
            val startCenterY = 0f + 1.0f * dy
            // This blends the two rotations at full progress, which works out to toRotation % 360;
            // for example from 30 and to 400 give 30 + (40 - 30) = 40.
            val rotate = (animationGraph.fromRotation % 360) + (1.0f * ((animationGraph.toRotation % 360) - (animationGraph.fromRotation % 360)))
            // The end pose is built from an identity matrix: translate so the viewBox centre lands
            // on the end centre, then scale and rotate about that same centre, so the end centre
            // stays fixed.
            endMatrix.postTranslate(
                endCenterPoint.x + startCenterX - viewBox.width() / 2,
                endCenterPoint.y + startCenterY - viewBox.height() / 2
            )
            endMatrix.postScale(
                endScaleX, endScaleY,
                endCenterPoint.x + startCenterX, endCenterPoint.y + startCenterY
            )
            endMatrix.postRotate(
                rotate,
                endCenterPoint.x + startCenterX, endCenterPoint.y + startCenterY
            )

            // The lower scale limit stops a handle drag from shrinking either side below
            // minDistance; for example with minDistance 120 and a 600x240 viewBox, max(0.2, 0.5) =
            // 0.5. A viewBox at or below minDistance on either side leaves minScale at its
            // previous value (1 at first).
            if (viewBox.width() > minDistance && viewBox.height() > minDistance) {
                minScale = max(minDistance / viewBox.width(), minDistance / viewBox.height())
            }

            startSpriteRenderer = SpriteRenderer(this.sprite!!)

            var sprite = this.sprite!!

            // Text gets a viewBox whose height is the measured height of its text wrapped at the
            // current width, and its end renderer gets a copy of the sprite with deep-copied local
            // data carrying endMatrix, so the two renderers do not share localData.
            if (this.sprite is TextSprite) {
                controllerInfo.isEnableLandscapeOrPortraitOrientationScaling = true
                val textSprite = this.sprite as TextSprite
                val srcWidth = viewBox.width()
                checkTextPaint.textSize = textSprite.font.fontSize
                minTextW = measureText("作", checkTextPaint)[0]
                val resultArray = measureText(textSprite.text, srcWidth.toInt(), checkTextPaint)
                viewBox.bottom = viewBox.top + resultArray[1]
                lastH = viewBox.height()
                sprite = textSprite.copy(
                    localData = textSprite.localData.deepCopy(),
                )
                sprite.localData.matrix = this.endMatrix
            }

            // A sprite that is not text uses the same sprite object for both renderers.
            endSpriteRenderer = SpriteRenderer(sprite)
            // The end pose starts out selected, so its frame and handles show right after the
            // sprite is set.
            state = STATE_SELECT_END
            updateRender()
        }

    /**
     * Preloads both renderers at drawable progress 0.5; each success sets its load flag and asks
     * the view to redraw, and load errors are ignored, so a failed load leaves the view without a
     * redraw from here.
     */
    private fun updateRender() {
        // Inside apply, updateInfo() is the renderer's own method, so the view's version has to be
        // called through this@PathAnimView.
        startSpriteRenderer?.apply {
            updateInfo()
            drawableProgress = 0.5f
            preLoad(drawableProgress, true)
                .subscribe({
                    startSpriteLoadComplete = true
                    this@PathAnimView.updateInfo()
                }, {

                })
        }

        endSpriteRenderer?.apply {
            updateInfo()
            drawableProgress = 0.5f
            preLoad(drawableProgress, true)
                .subscribe({
                    endSpriteLoadComplete = true
                    this@PathAnimView.updateInfo()
                }, {

                })
        }
    }

    /**
     * Called by each renderer's preload; the redraw waits until both renderers have loaded.
     */
    private fun updateInfo() {
        if (startSpriteLoadComplete && endSpriteLoadComplete) {
            invalidate()
        }
    }

    /**
     * Keyed by pointer id in raw view coordinates: the initial maps keep the down position for the
     * slop and tap tests, and the last maps keep the previous move position for translation
     * deltas.
     */
    private var initialMotionX: MutableMap<Int, Float> = mutableMapOf()
    private var initialMotionY: MutableMap<Int, Float> = mutableMapOf()
    private var lastMotionX: MutableMap<Int, Float> = mutableMapOf()
    private var lastMotionY: MutableMap<Int, Float> = mutableMapOf()

    /**
     * Always returns true, so the view receives the whole gesture once it gets the down event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A new gesture first clears the motion maps and any action and handle state left from the
        // previous one.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            cancel()
        }
        scaleGestureDetector.onTouchEvent(event)
        rotateGestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerId = event.getPointerId(0)
                saveInitialMotion(event.x, event.y, pointerId)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                val x = event.getX(event.actionIndex)
                val y = event.getY(event.actionIndex)
                saveInitialMotion(x, y, pointerId)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                clearMotionHistory(pointerId)
            }

            // Only the pointer at index 0 drives single-finger actions, and its id must already
            // have an initial entry from DOWN or POINTER_DOWN, or the !! below throws.
            MotionEvent.ACTION_MOVE -> {
                val pointerId = event.getPointerId(0)
                val x = event.getX(0)
                val y = event.getY(0)
                val downX = initialMotionX[pointerId]!!
                val downY = initialMotionY[pointerId]!!

                // transformEventPoint returns one shared PointF, so its values are copied into
                // locals before the next call overwrites it.
                val _eventPoint = transformEventPoint(x, y)
                val eventX = _eventPoint.x
                val eventY = _eventPoint.y
                // The multi-finger codes have no branch here, so single-finger moves do nothing
                // while a pinch or twist is running.
                when (currentAction) {
                    STATE_TRAN_START -> {
                        transMatrix(event, startMatrix)
                    }

                    STATE_TRAN_END -> {
                        transMatrix(event, endMatrix)
                    }

                    STATE_SCALE_START -> {
                        postScale(eventX, eventY, startFocusPoint, startMatrix)
                    }

                    STATE_ROTATE_START -> {
                        postRotate(eventX, eventY, startFocusPoint, startMatrix)
                    }

                    STATE_SCALE_END -> {
                        postScale(eventX, eventY, endFocusPoint, endMatrix)
                    }

                    STATE_ROTATE_END -> {
                        postRotate(eventX, eventY, endFocusPoint, endMatrix)
                    }

                    // Dragging the line moves both poses by the same offset, which keeps the path
                    // offset unchanged.
                    STATE_TRAN_LINE -> {
                        transMatrix(event, startMatrix)
                        transMatrix(event, endMatrix)
                    }

                    // An action is chosen only once, on the first move past the slop, and it is
                    // hit-tested at the down point, so the gesture locks onto whatever was under
                    // the finger when it touched down; with nothing selected a drag does nothing.
                    STATE_IDLE -> {
                        if (isTouchSlop(x, y, downX, downY)) {
                            val _downPoint = transformEventPoint(downX, downY)
                            val downX = _downPoint.x
                            val downY = _downPoint.y
                            when (state) {
                                STATE_SELECT_START -> {
                                    if (!checkIsTouchHandler(
                                            downX,
                                            downY,
                                            startMatrix,
                                            startRotate,
                                            startFocusPoint
                                        )
                                        && isInBounds(startMatrix, downX, downY)
                                    ) {
                                        currentAction = STATE_TRAN_START
                                    }
                                }

                                STATE_SELECT_END -> {
                                    if (!checkIsTouchHandler(
                                            downX,
                                            downY,
                                            endMatrix,
                                            endRotate,
                                            endFocusPoint
                                        )
                                        && isInBounds(endMatrix, downX, downY)
                                    ) {
                                        currentAction = STATE_TRAN_END
                                    }
                                }

                                STATE_SELECT_LINE -> {
                                    if (isInLine(downX, downY)) {
                                        currentAction = STATE_TRAN_LINE
                                    }
                                }
                            }
                        }
                    }
                }
                invalidate()
                saveLastMotion(event)
            }

            // Taps are judged on raw coordinates, while the selection tests below use
            // content-space coordinates.
            MotionEvent.ACTION_UP -> {
                val pointerId = event.getPointerId(0)
                val x = event.getX(0)
                val y = event.getY(0)
                val _eventPoint = transformEventPoint(x, y)
                val eventX = _eventPoint.x
                val eventY = _eventPoint.y
                // Runs on every up, tap or drag, so the graph always holds the poses as they are
                // when the finger lifts.
                calculateInfo()
                if (isSingleTap(pointerId, x, y)) {
                    println("PathView ACTION_UP x = $eventX y = $eventY")
                    println(
                        "PathView ACTION_UP isInBounds(endMatrix,x,y) = ${
                            isInBounds(
                                endMatrix,
                                eventX,
                                eventY
                            )
                        } isInBounds(startMatrix,x,y) = ${
                            isInBounds(
                                startMatrix,
                                eventX,
                                eventY
                            )
                        } isInLine(x,y) = ${isInLine(eventX, eventY)}"
                    )
                    // Hit priority is end pose, then start pose, then line; where they overlap the
                    // end pose wins.
                    if (isInBounds(endMatrix, eventX, eventY)) {
                        state = STATE_SELECT_END
                    } else if (isInBounds(startMatrix, eventX, eventY)) {
                        state = STATE_SELECT_START
                    } else if (isInLine(eventX, eventY)) {
                        state = STATE_SELECT_LINE
                    } else {
                        state = STATE_IDLE
                        // During playback a tap outside stops it, and resetAnim then restores the
                        // selection saved when playback began, replacing the idle state set just
                        // above; only when not playing does the listener get onDismiss.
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

            MotionEvent.ACTION_CANCEL -> {
                cancel()
            }

        }
        return true
    }

    /**
     * Maps a view-space touch into content space through scaleLayout's inverse matrix; without
     * scaleLayout it returns the shared point unchanged from its last value ((0, 0) at first).
     */
    private fun transformEventPoint(x: Float, y: Float): PointF {
        if (::scaleLayout.isInitialized) {
            srcPoint[0] = x
            srcPoint[1] = y
            scaleLayout.invertMatrix.mapPoints(dstPoint, srcPoint)
            point.set(dstPoint[0], dstPoint[1])
            println("PathView point x = ${dstPoint[0]} y = ${dstPoint[1]}")
        }
        return point
    }

    /**
     * Hit-tests the handles of one pose in content space; the rotate handle is tested first, then
     * the corner handles unless the sprite is text. On a hit it sets currentAction and fills point
     * with the pivot, and returns true.
     */
    private fun checkIsTouchHandler(
        x: Float,
        y: Float,
        matrix: Matrix,
        rotate: Float,
        point: PointF
    ): Boolean {
        val vertexPoints = getVertexPoints(viewBox, matrix)
        controllerInfo.updateInfo(vertexPoints, rotate)
        // The rotate pivot is the pose centre, and the starting angle and distance are recorded so
        // that later moves apply only the change.
        if (resizeDrawable.isTouchIn(x, y, controllerInfo)) {
            isRotating = true

            calCenterPoint(matrix, point)
            lastRotateDegree = calculateRotation(x, y, point)
            lastLength = diagonalLength(x, y, point)
            // == calls Matrix.equals, which compares values, so if both poses hold identical
            // values the start branch is taken.
            currentAction = if (matrix == startMatrix) {
                STATE_ROTATE_START
            } else {
                STATE_ROTATE_END
            }
            return true
        } else if (sprite is TextSprite) {
            return false
        } else if (
            leftTopVertexDrawable.isTouchIn(x, y, controllerInfo)
            || leftBottomVertexDrawable.isTouchIn(x, y, controllerInfo)
            || rightTopVertexDrawable.isTouchIn(x, y, controllerInfo)
            || rightBottomVertexDrawable.isTouchIn(x, y, controllerInfo)
        ) {
            // The frame edges drawn in drawRect make vertices 0/6 and 2/4 diagonal pairs; each
            // handle takes the vertex paired here as its fixed pivot.
            if (leftTopVertexDrawable.isTouchIn) {
                point.set(vertexPoints[6], vertexPoints[7])
            } else if (rightTopVertexDrawable.isTouchIn) {
                point.set(vertexPoints[4], vertexPoints[5])
            } else if (leftBottomVertexDrawable.isTouchIn) {
                point.set(vertexPoints[2], vertexPoints[3])
            } else if (rightBottomVertexDrawable.isTouchIn) {
                point.set(vertexPoints[0], vertexPoints[1])
            }
            // Saves the starting distance to the pivot; postScale scales by the ratio of each new
            // distance to the previous one.
            lastLength = diagonalLength(x, y, point)
            if (matrix == startMatrix) {
                currentAction = STATE_SCALE_START
            } else {
                currentAction = STATE_SCALE_END
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Example: with slop 24, a move of (15, 20) is 25 away, which counts as a drag.
     */
    private fun isTouchSlop(x: Float, y: Float, oldX: Float, oldY: Float): Boolean {
        return hypot((x - oldX).toDouble(), (y - oldY).toDouble()).toFloat() > touchSlop
    }

    /**
     * Writes the edited poses into graph 0: the path offset between the centres, each pose's
     * unrotated top-left corner and size, and both rotations. It also copies the start scale and
     * rotation into the sprite's local data, and returns early when there is no graph.
     */
    private fun calculateInfo() {
        if (sprite?.stayEffect?.animationGraphs == null || sprite!!.stayEffect.animationGraphs!!.isEmpty()) {
            return
        }
        val animationGraph = sprite!!.stayEffect.animationGraphs!![0]
        calCenterPoint(startMatrix, startCenterPoint)
        calCenterPoint(endMatrix, endCenterPoint)
        // Example: a start centre at (100, 200) and an end centre at (250, 150) give path[2] = 150
        // and path[3] = -50.
        animationGraph.path[2] = endCenterPoint.x - startCenterPoint.x
        animationGraph.path[3] = endCenterPoint.y - startCenterPoint.y
        // This rotates about the centre, as the pose was built. The inverse rotation below undoes
        // it exactly, so the matrix ends up unchanged.
        startMatrix.postRotate(-animationGraph.fromRotation, startCenterPoint.x, startCenterPoint.y)
        // Width and height come from the tracked scale factors rather than the matrix, so they
        // stay correct even when the pose is rotated.
        val startRenderMatrixWidth = viewBox.width() * startScaleX
        val startRenderMatrixHeight = viewBox.height() * startScaleY
        // Taken while the rotation is removed, so this is the top-left of the unrotated, scaled
        // box.
        val startPoint =
            MatrixUtils.getPointByMatrix(startMatrix, 0f, 0f)
        animationGraph.fromBounds.x = startPoint.x
        animationGraph.fromBounds.y = startPoint.y
        animationGraph.fromBounds.width = startRenderMatrixWidth
        animationGraph.fromBounds.height = startRenderMatrixHeight
        startMatrix.postRotate(animationGraph.fromRotation, startCenterPoint.x, startCenterPoint.y)
        endMatrix.postRotate(-animationGraph.toRotation, endCenterPoint.x, endCenterPoint.y)
        val endRenderMatrixWidth = viewBox.width() * endScaleX
        val endRenderMatrixHeight = viewBox.height() * endScaleY
        val endPoint =
            MatrixUtils.getPointByMatrix(endMatrix, 0f, 0f)
        animationGraph.toBounds.x = endPoint.x
        animationGraph.toBounds.y = endPoint.y
        animationGraph.toBounds.width = endRenderMatrixWidth
        animationGraph.toBounds.height = endRenderMatrixHeight
        endMatrix.postRotate(animationGraph.toRotation, endCenterPoint.x, endCenterPoint.y)
        // The rotations are written after the bounds because the un-rotation above used the
        // rotation values stored before this call.
        animationGraph.fromRotation = startRotate
        animationGraph.toRotation = endRotate
        sprite!!.localData.scaleX = startScaleX
        sprite!!.localData.scaleY = startScaleY
        sprite!!.localData.rotate = startRotate
    }

    var lastRotateDegree = 0f
    /**
     * Handle scaling is uniform on both axes; scale is the ratio of the new distance to the pivot
     * to the last one, for example 110 / 100 = 1.1.
     */
    private fun postScale(
        x: Float,
        y: Float,
        point: PointF,
        matrix: Matrix
    ) {
        val scale = diagonalLength(x, y, point) / lastLength
        JalvetecLogger.d("PathAnimView scale = $scale")
        // lastLength advances even when a step is refused, so the next ratio is taken from the
        // current finger position.
        lastLength = diagonalLength(x, y, point)
        val currScale = if (matrix == startMatrix) startScaleX else endScaleX
        // Growth is always allowed, while shrinking is allowed only while the X scale stays at or
        // above minScale; the Y scale is not checked.
        if (scale > 1 || currScale * scale >= this.minScale) {
            scale(
                matrix, scale, scale, point
            )
        }
    }

    /**
     * 40 dp in pixels, the smallest size a handle drag may shrink the viewBox sides to, through
     * minScale.
     */
    private val minDistance: Int = dip2px(40f)
    private var minScale = 1f

    /**
     * Applies a scale about point and multiplies the matching tracked factors, which calculateInfo
     * later turns into bound sizes.
     */
    private fun scale(
        matrix: Matrix,
        scaleX: Float,
        scaleY: Float,
        point: PointF,
    ) {
        matrix.postScale(scaleX, scaleY, point.x, point.y)
        if (matrix == startMatrix) {
            startScaleX *= scaleX
            startScaleY *= scaleY
        } else {
            endScaleX *= scaleX
            endScaleY *= scaleY
        }
    }

    /**
     * Applies the change in the finger's angle about the pivot since the last move, so the pose
     * turns with the finger. The wrapped increment builds up in startRotate or endRotate and is
     * mirrored into the graph; only the start pose also updates the sprite's rotation and notifies
     * rotateListener.
     */
    private fun postRotate(
        x: Float,
        y: Float,
        point: PointF,
        matrix: Matrix
    ) {
        val currentRotate = calculateRotation(x, y, point)
        val rotateIncrement = currentRotate - lastRotateDegree
        JalvetecLogger.d("PathAnimView rotate = $rotateIncrement currentRotate = $currentRotate")
        matrix.postRotate(
            rotateIncrement, point.x, point.y
        )
        lastRotateDegree = currentRotate
        if (matrix == startMatrix) {
            // Example: going from 170 to -175 gives a raw increment of -345, which getRealRotation
            // turns into 15; the matrix turns by -345, which is the same rotation.
            startRotate = (startRotate + getRealRotation(rotateIncrement)) % 360
            JalvetecLogger.d("PathAnimView startRotate = $startRotate")
            sprite?.let { sprite ->
                sprite.localData.rotate = startRotate
                rotateListener?.onRotating(startRotate)
                // This return leaves postRotate itself, so without a graph only the sprite
                // rotation and the listener are updated.
                if (sprite.stayEffect.animationGraphs == null || sprite.stayEffect.animationGraphs!!.isEmpty()) {
                    return
                }
                sprite.stayEffect.animationGraphs!![0].fromRotation = startRotate
            }
        } else {
            endRotate = (endRotate + getRealRotation(rotateIncrement)) % 360
            sprite?.let { sprite ->
                if (sprite.stayEffect.animationGraphs == null || sprite.stayEffect.animationGraphs!!.isEmpty()) {
                    return
                }
                sprite.stayEffect.animationGraphs!![0].toRotation = endRotate
            }
        }
    }

    /**
     * Twist version of postRotate: the angle change comes directly from the detector, and
     * lastRotateDegree is shifted by the same amount to stay in step.
     */
    private fun postRotate(
        rotateDetal: Float,
        point: PointF,
        matrix: Matrix
    ) {
        val currentRotate = rotateDetal
        val rotateIncrement = currentRotate
        JalvetecLogger.d("PathAnimView rotateDetal = $rotateDetal")
        matrix.postRotate(rotateDetal, point.x, point.y)
        lastRotateDegree += rotateDetal
        if (matrix == startMatrix) {
            startRotate = (startRotate + getRealRotation(rotateIncrement)) % 360
            JalvetecLogger.d("PathAnimView startRotate = $startRotate")
            sprite?.let { sprite ->
                sprite.localData.rotate = startRotate
                rotateListener?.onRotating(startRotate)
                if (sprite.stayEffect.animationGraphs == null || sprite.stayEffect.animationGraphs!!.isEmpty()) {
                    return
                }
                sprite.stayEffect.animationGraphs!![0].fromRotation = startRotate
            }
        } else {
            endRotate = (endRotate + getRealRotation(rotateIncrement)) % 360
            sprite?.let { sprite ->
                if (sprite.stayEffect.animationGraphs == null || sprite.stayEffect.animationGraphs!!.isEmpty()) {
                    return
                }
                sprite.stayEffect.animationGraphs!![0].toRotation = endRotate
            }
        }
    }

    /**
     * Moves the matrix by the finger's raw movement since the last move, divided by the layout
     * scale to give content units; for example 30 px at scale 2 moves the pose by 15. It does
     * nothing without scaleLayout.
     */
    private fun transMatrix(ev: MotionEvent, matrix: Matrix) {
        if (::scaleLayout.isInitialized) {
            val pointerId = ev.getPointerId(0)
            val x = ev.getX(0)
            val y = ev.getY(0)
            // A missing last position counts as 0, which would treat the whole coordinate as the
            // movement.
            val offsetX = (x - (lastMotionX[pointerId] ?: 0f)) / scaleLayout.getScale()
            val offsetY = (y - (lastMotionY[pointerId] ?: 0f)) / scaleLayout.getScale()
            matrix.postTranslate(
                offsetX, offsetY
            )
        }
    }

    /**
     * Scratch buffers reused by transformEventPoint; point is the PointF that it returns.
     */
    private val srcPoint = FloatArray(2)
    private val dstPoint = FloatArray(2)
    val point = PointF()

    /**
     * Distance from the finger to the scale pivot at the previous step.
     */
    var lastLength = 0f

    var startCenterPoint = PointF()
    var endCenterPoint = PointF()

    /**
     * Pivot of the current handle drag on each pose: the centre for rotation and a corner for
     * scaling, set by checkIsTouchHandler.
     */
    var startFocusPoint = PointF()
    var endFocusPoint = PointF()

    var leftCenterPoint = PointF()
    var rightCenterPoint = PointF()

    /**
     * Scale of each pose relative to the viewBox size, set from the graph bounds and multiplied by
     * each scale step.
     */
    private var startScaleX = 1f
    private var startScaleY = 1f
    private var endScaleX = 1f
    private var endScaleY = 1f


    /**
     * Returns the pose's frame vertices in view coordinates (pose matrix, then scaleLayout's
     * childMatrix) in the shared vertexs array, which the next call overwrites.
     */
    fun transformVertexs(matrix: Matrix, rectF: RectF): FloatArray {
        buildTempMatrix(matrix)
        MatrixUtils.getVertexPoints(vertexs, tempMatrix, rectF)
        return vertexs
    }

    private val tempMatrix = Matrix()
    /**
     * Without scaleLayout, tempMatrix keeps whatever it held before, which is identity until the
     * first build.
     */
    private fun buildTempMatrix(matrix: Matrix) {
        if (::scaleLayout.isInitialized) {
            tempMatrix.reset()
            tempMatrix.set(matrix)
            // postConcat applies the layout's child matrix after the pose, so content coordinates
            // come out as view coordinates.
            tempMatrix.postConcat(scaleLayout.childMatrix)
        }
    }

    lateinit var scaleLayout: MaterialScaleLayout

    /**
     * atan2 is called with (dx, dy), so the angle is measured from the +y axis; negating it makes
     * the result grow as the finger moves clockwise on screen. For example a point directly below
     * the pivot gives 0 and one directly left gives 90. Only differences between these angles are
     * used.
     */
    private fun calculateRotation(x: Float, y: Float, point: PointF): Float {
        val centerX = point.x
        val centerY = point.y
        val dx = x - centerX
        val dy = y - centerY
        val degree = Math.atan2(dx.toDouble(), dy.toDouble())
        JalvetecLogger.d("PathAnimView calculateRotation x = $x y = $y dx = $dx dy = $dy")
        return -Math.toDegrees(degree).toFloat()
    }


    /**
     * Moves an increment into about [-180, 180] so that crossing the atan2 seam does not count as
     * nearly a full turn; for example 200 becomes -160 and -200 becomes 160.
     */
    private fun getRealRotation(rotateIncrement: Float): Float {
        val currentRotate = rotateIncrement
        val rotate = when {
            currentRotate in 180.0..360.0 -> {
                currentRotate - 360
            }

            currentRotate in -360.0..-180.0 -> {
                360 + currentRotate
            }

            else -> currentRotate
        }
        JalvetecLogger.d("PathAnimView startRotate rotateIncrement = $rotateIncrement rotate = $rotate")
        return rotate % 360
    }

    /**
     * A tap means the finger ended within the slop radius of its down point; a pointer with no
     * recorded down point counts from (0, 0).
     */
    private fun isSingleTap(id: Int, x: Float, y: Float): Boolean {
        val deltaX = x - (initialMotionX[id] ?: 0f)
        val deltaY = y - (initialMotionY[id] ?: 0f)
        return deltaX * deltaX + deltaY * deltaY < touchSlop * touchSlop
    }


    /**
     * Hit area is the axis-aligned box spanning the two pose centres, not a band along the line.
     * When the centres share an x or a y value the box is empty, and RectF.contains then returns
     * false.
     */
    private fun isInLine(x: Float, y: Float): Boolean {
        val startPoint = PointF()
        val endPoint = PointF()
        calCenterPoint(startMatrix, startPoint)
        calCenterPoint(endMatrix, endPoint)
        val rectF = RectF(
            min(startPoint.x, endPoint.x),
            min(startPoint.y, endPoint.y),
            max(startPoint.x, endPoint.x),
            max(startPoint.y, endPoint.y)
        )
        return rectF.contains(x, y)
    }


    /**
     * Content-space test of whether the point lies inside the viewBox mapped through the given
     * pose matrix.
     */
    private fun isInBounds(matrix: Matrix, x: Float, y: Float): Boolean {
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, viewBox, x, y)
    }

    /**
     * The last position starts at the down point, so the first move's translation is measured from
     * the down point.
     */
    private fun saveInitialMotion(x: Float, y: Float, pointerId: Int) {
        initialMotionX[pointerId] = x
        initialMotionY[pointerId] = y
        lastMotionX[pointerId] = x
        lastMotionY[pointerId] = y
    }

    /**
     * Records every pointer, not only index 0, so a pointer that becomes index 0 after another
     * finger lifts already has a last position.
     */
    private fun saveLastMotion(ev: MotionEvent) {
        val pointerCount = ev.pointerCount
        for (i in 0 until pointerCount) {
            val id = ev.getPointerId(i)
            val x = ev.getX(i)
            val y = ev.getY(i)
            lastMotionX[id] = x
            lastMotionY[id] = y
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
     * Ends the current gesture: clears the motion maps, the action and the handle press state. The
     * selection (state) is kept.
     */
    fun cancel() {
        isRotating = false
        clearMotionHistory()
        currentAction = STATE_IDLE
        controllerInfo.isTouching = false
        resizeDrawable.isTouchIn = false
    }

    /**
     * Sprite renderers draw in content coordinates, so the canvas takes scaleLayout's child matrix
     * first; the line and frame skip this because their points are already mapped into view
     * coordinates.
     */
    private fun translate(canvas: Canvas) {
        if (::scaleLayout.isInitialized) {
            canvas.concat(scaleLayout.childMatrix)
        }
    }

    /**
     * While playing, only the start renderer draws, animated at progress; otherwise, when a graph
     * exists, it draws both poses, then the line, then the frame for the selection, and without a
     * graph it draws nothing.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        if (isAniming) {
            canvas.save()
            translate(canvas)
            startSpriteRenderer?.render(progress, drawableProgress, RenderType.Stay, canvas)
            canvas.restore()
        } else if (sprite?.stayEffect?.animationGraphs != null && sprite!!.stayEffect.animationGraphs!!.isNotEmpty()) {
            canvas.save()
            translate(canvas)
            startSpriteRenderer?.renderDrawable(drawableProgress, 0f, canvas, startMatrix)
            canvas.restore()

            canvas.save()
            translate(canvas)
            endSpriteRenderer?.renderDrawable(drawableProgress, 1f, canvas, endMatrix)
            canvas.restore()

            canvas.save()
            drawLine(canvas)

            when (state) {
                STATE_SELECT_START -> {
                    drawRect(canvas, startMatrix, startRotate)
                }

                STATE_SELECT_END -> {
                    drawRect(canvas, endMatrix, endRotate)
                }

                STATE_SELECT_LINE -> {
                    drawLineRectf(canvas)
                }
            }
            canvas.restore()
        }
        canvas.restore()

    }

    /**
     * Filled by MatrixUtils.getVertexPoints through transformVertexs; only the first eight entries
     * are read.
     */
    private val vertexs = FloatArray(9)

    // Radius of the start marker and half-size of the arrow head at the end point
    private val length = dip2px(10f).toFloat()

    /**
     * Draws in view coordinates and stores the view-space centres in startCenterPoint and
     * endCenterPoint. Other methods reuse these fields for content-space centres, so each user
     * recomputes them first, and drawLineRectf relies on this method having run earlier in the
     * same draw.
     */
    private fun drawLine(canvas: Canvas) {
        val srcPoints = floatArrayOf(viewBox.width() / 2, viewBox.height() / 2)
        val dstPoints = FloatArray(2)

        buildTempMatrix(startMatrix)
        tempMatrix.mapPoints(dstPoints, srcPoints)
        startCenterPoint.set(dstPoints[0], dstPoints[1])

        buildTempMatrix(endMatrix)
        tempMatrix.mapPoints(dstPoints, srcPoints)
        endCenterPoint.set(dstPoints[0], dstPoints[1])

        canvas.drawLine(
            startCenterPoint.x,
            startCenterPoint.y,
            endCenterPoint.x,
            endCenterPoint.y,
            linePaint
        )

        circlePaint.color = Color.parseColor("#7f7f7f")
        canvas.drawCircle(startCenterPoint.x, startCenterPoint.y, length, circlePaint)
        circlePaint.color = Color.parseColor("#ffffff")
        canvas.drawCircle(
            startCenterPoint.x,
            startCenterPoint.y,
            length - dip2px(3f),
            circlePaint
        )

        // The arrow head is turned to point along the line from the start centre to the end
        // centre.
        val dx = endCenterPoint.x - startCenterPoint.x
        val dy = endCenterPoint.y - startCenterPoint.y

        // atan gives -90..90, so the quadrant is fixed below; for example dx = -10, dy = 10 gives
        // -45 + 180 = 135, and dx = -10, dy = -10 gives 45 - 180 = -135. With dx = 0 the division
        // gives an infinity, so atan yields ±90 and no branch changes it.
        var rotate = Math.toDegrees(atan(dy / dx).toDouble()).toFloat()
        when {
            dx > 0 -> {
                rotate += 0f
            }

            dx < 0 && dy >= 0 -> {
                rotate += 180f
            }

            // Equal centres give 0 / 0, which is NaN, so the angle is forced to 0.
            dx == 0f && dy == 0f -> {
                rotate = 0f
            }

            dx < 0 && dy < 0 -> {
                rotate -= 180f
            }
        }

        JalvetecLogger.d("rotate = $rotate")

        // A triangle with its tip at +length on the x axis, drawn grey, with a smaller inset
        // triangle drawn white on top, forming an outlined arrow head after the translate and
        // rotate below.
        val path = Path()

        path.moveTo(length, 0f)
        path.lineTo(-length, length)
        path.lineTo(-length, -length)
        path.close()

        val path_ = Path()
        path_.moveTo(length - dip2px(3f) - dip2px(2f), 0f)
        path_.lineTo(-length + dip2px(3f), length - dip2px(3f) - dip2px(1f))
        path_.lineTo(-length + dip2px(3f), -length + dip2px(3f) + dip2px(1f))
        path_.close()

        canvas.save()
        canvas.translate(endCenterPoint.x, endCenterPoint.y)
        canvas.rotate(rotate)
        circlePaint.color = Color.parseColor("#7f7f7f")
        canvas.drawPath(path, circlePaint)
        circlePaint.color = Color.parseColor("#ffffff")
        canvas.drawPath(path_, circlePaint)
        canvas.restore()
    }

    /**
     * Outlines the line's hit box, using the view-space centres saved by drawLine in the same
     * draw.
     */
    private fun drawLineRectf(canvas: Canvas) {
        val left = min(startCenterPoint.x, endCenterPoint.x)
        val top = min(startCenterPoint.y, endCenterPoint.y)
        val right = max(startCenterPoint.x, endCenterPoint.x)
        val bottom = max(startCenterPoint.y, endCenterPoint.y)
        canvas.drawLine(left, top, right, top, rectPaint)
        canvas.drawLine(left, top, left, bottom, rectPaint)
        canvas.drawLine(left, bottom, right, bottom, rectPaint)
        canvas.drawLine(right, top, right, bottom, rectPaint)
    }

    /**
     * Draws the four frame edges (0-2, 0-4, 2-6, 4-6), then the handles placed from view-space
     * vertices, and while rotating an icon at the pose centre with the rounded-down angle below
     * it.
     */
    private fun drawRect(canvas: Canvas, matrix: Matrix, rotate: Float) {
        val vertex = transformVertexs(matrix, viewBox)
        canvas.drawLine(
            vertex[0],
            vertex[1],
            vertex[2],
            vertex[3],
            rectPaint
        )
        canvas.drawLine(
            vertex[0],
            vertex[1],
            vertex[4],
            vertex[5],
            rectPaint
        )
        canvas.drawLine(
            vertex[2],
            vertex[3],
            vertex[6],
            vertex[7],
            rectPaint
        )
        canvas.drawLine(
            vertex[4],
            vertex[5],
            vertex[6],
            vertex[7],
            rectPaint
        )
        // Drawing uses view-space vertices here, while hit tests in checkIsTouchHandler refill
        // controllerInfo with content-space vertices, matching the transformed touch points.
        controllerInfo.updateInfo(vertex, rotate)
        resizeDrawable.onDraw(canvas, controllerInfo)

        if (sprite !is TextSprite) {
            leftBottomVertexDrawable.onDraw(canvas, controllerInfo)
            leftTopVertexDrawable.onDraw(canvas, controllerInfo)
            rightBottomVertexDrawable.onDraw(canvas, controllerInfo)
            rightTopVertexDrawable.onDraw(canvas, controllerInfo)
        }

        if (isRotating) {
            val logoCenterPoint =
                PointF(
                    (vertex[0] + vertex[6]) / 2,
                    (vertex[1] + vertex[7]) / 2
                )
            // The icon is 50 dp, centred on the midpoint of diagonal vertices 0 and 6, with the
            // label 30 dp below.
            val iconSize = dip2px(50f)
            val bitmap =
                LhBitmapManager.run {
                    getBitmap(context!!, R.drawable.ic_path_rotate, iconSize, iconSize)
                }
            canvas.drawBitmap(
                bitmap,
                logoCenterPoint.x - iconSize / 2,
                logoCenterPoint.y - iconSize / 2,
                null
            )

            val pointText = when (currentAction) {
                STATE_ROTATE_START -> {
                    "${startRotate.toInt()}°"
                }

                STATE_ROTATE_END -> {
                    "${endRotate.toInt()}°"
                }

                else -> {
                    ""
                }
            }
            canvas.drawText(
                pointText,
                logoCenterPoint.x,
                logoCenterPoint.y + dip2px(30f),
                rotateTextPaint
            )

        }

    }

    /**
     * Straight-line distance from the finger to the pivot.
     */
    private fun diagonalLength(x: Float, y: Float, point: PointF): Float {
        return hypot((x - point.x).toDouble(), (y - point.y).toDouble()).toFloat()
    }

    /**
     * Content-space centre of a pose: the midpoint of diagonal vertices 0 and 6 of the viewBox
     * mapped through the matrix, without the layout transform.
     */
    private fun calCenterPoint(
        matrix: Matrix,
        point: PointF
    ) {
        val array = FloatArray(8)
        MatrixUtils.getVertexPoints(
            array,
            matrix, viewBox
        )

        val x = (array[0] + array[6]) / 2
        val y = (array[1] + array[7]) / 2
        point.set(x, y)
    }

    /**
     * Content-space vertices of a rectangle under a matrix, in a new array each call.
     */
    private fun getVertexPoints(rect: RectF, matrix: Matrix): FloatArray {
        val array = FloatArray(8)
        MatrixUtils.getVertexPoints(
            array,
            matrix, rect
        )
        return array
    }

    /**
     * Drawable progress passed to the renderers in onDraw.
     */
    var drawableProgress = 0f
    /**
     * True from the animator's start until resetAnim; while true, onDraw shows only the animated
     * start renderer.
     */
    private var isAniming = false
    private lateinit var animator: ValueAnimator

    /**
     * Reports whether a preview animation is currently playing.
     */
    fun isPlaying(): Boolean {
        return isAniming
    }


    /**
     * Plays the start renderer's animation of the given type as a 0..1 linear animator whose
     * updates feed progress. It does nothing when no sprite with a graph is loaded.
     */
    fun playAnimation(animType: RenderType = RenderType.Stay) {
        startSpriteRenderer?.run {
            updateInfo()
            cancelAnim()
            val targetAnim = getAnimator(animType)

            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = targetAnim.getDuration()
                interpolator = LinearInterpolator()
                // A looping animation repeats forever; otherwise the renderer's repeat count is
                // used.
                if (targetAnim.isLooper()) {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                } else {
                    repeatCount = targetAnim.getRepeatCount()
                }
            }
            animator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        val wasAniming = isAniming
                        isAniming = true
                        // A restart while already playing keeps the selection saved the first
                        // time, because the previous animator was cancelled with its listeners
                        // removed and never reached resetAnim; the idle state hides every frame
                        // and stops the pinch and twist gestures during playback.
                        if (!wasAniming) lastState = state
                        state = STATE_IDLE
                    }

                    // Both normal end and cancel restore the editing state through resetAnim.
                    override fun onAnimationEnd(animation: Animator?) {
                        resetAnim(animType)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        resetAnim(animType)
                    }

                    override fun onAnimationRepeat(animation: Animator?) = Unit

                })
            animator.addUpdateListener {
                this@PathAnimView.progress = it.animatedValue as Float
            }
            animator.start()
        }
    }

    /**
     * Restores the saved selection and leaves playback mode; for Stay, Enter and Exit it reloads
     * the start renderer at 0.5 and then sets progress to 0, which triggers a redraw.
     */
    fun resetAnim(animType: RenderType) {
        state = lastState
        isAniming = false
        when (animType) {
            RenderType.Stay, RenderType.Enter, RenderType.Exit -> {
                startSpriteRenderer?.run {
                    drawableProgress = 0.5f
                    preLoad(drawableProgress, true)
                        .subscribe({
                            this@PathAnimView.progress = 0f
                        }, {
                        })
                }
            }

            else -> {}
        }
    }

    /**
     * Listeners are removed before cancel, so this cancel does not run resetAnim; callers that
     * need the editing state back call resetAnim themselves.
     */
    fun cancelAnim() {
        if (::animator.isInitialized) {
            animator.apply {
                removeAllListeners()
                removeAllUpdateListeners()
                cancel()
            }
        }
    }

    /**
     * Replaces any listener set before; only one is held.
     */
    fun addListener(listener: Listener?) {
        this.listener = listener
    }


    fun addRotateListener(listener: RotateListener?) {
        this.rotateListener = listener
    }

    /**
     * onDismiss is called when a tap lands outside both poses and the line while no animation is
     * playing.
     */
    interface Listener {
        fun onDismiss()
    }

    /**
     * onRotating is called with the start pose's angle on each rotation step of the start pose.
     */
    interface RotateListener {
        fun onRotateStart()

        fun onRotateStop()

        fun onRotating(rotate: Float)
    }

    /**
     * Pinch scaling of the selected pose; the factor is the detector's ratio since the previous
     * scale event.
     */
    inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = detector.scaleFactor
            // Pinch scaling pivots on the pose's content-space centre and, unlike postScale,
            // applies no minScale limit.
            if (state == STATE_SELECT_START) {
                calCenterPoint(startMatrix, startCenterPoint)
                scale(startMatrix, scale, scale, startCenterPoint)
            } else if (state == STATE_SELECT_END) {
                calCenterPoint(endMatrix, endCenterPoint)
                scale(endMatrix, scale, scale, endCenterPoint)
            }
            invalidate()
            return true
        }

        /**
         * Marks a multi-finger scale only when a pose is selected, which stops single-finger moves
         * from starting a drag during the pinch.
         */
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
     * Twist rotation of the selected pose about its content-space centre.
     */
    inner class RotateGestureListener : RotateGestureDetector.OnRotateGestureListener {

        /**
         * The detector's angle change is negated before it is applied to the pose.
         */
        override fun onRotate(detector: RotateGestureDetector): Boolean {
            val rotation = -detector.rotationDegreesDelta
            if (state == STATE_SELECT_START) {
                calCenterPoint(startMatrix, startCenterPoint)
                postRotate(rotation, startCenterPoint, startMatrix)
            } else if (state == STATE_SELECT_END) {
                calCenterPoint(endMatrix, endCenterPoint)
                postRotate(rotation, endCenterPoint, endMatrix)
            }
            invalidate()
            return true
        }


        /**
         * Marks a multi-finger rotation only when a pose is selected, which blocks single-finger
         * drag actions during the twist.
         */
        override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
            if (state == STATE_SELECT_START) {
                currentAction = STATE_MULITE_FINGER_ROTATE
            } else if (state == STATE_SELECT_END) {
                currentAction = STATE_MULITE_FINGER_ROTATE
            }
            return true
        }

        override fun onRotateEnd(detector: RotateGestureDetector) = Unit
    }
}
