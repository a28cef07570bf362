/*
 * Shows an editable sticker frame: viewBox, mapped through viewMatrix, is drawn as a dashed
 * outline with a corner resize icon, handle circles and a row of action icons, and single-finger
 * gestures rotate, scale or move it. Touch goes from onTouchEvent to onDown, which hit-tests the
 * handles in a fixed order and sets one isIn* flag. onMove then applies that flag's transform to
 * viewMatrix, and ACTION_UP turns a short, still press into a listener callback and clears the
 * flags. Drawing and hit-testing rebuild the same icon matrices from viewBox's mapped corners.
 * setData must run before any rotate or scale, which write into mSprite.localData.
 */
package com.jalvetec.laihuabase.creative.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.android.laihuabase.R
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Selection state is kept per instance in isEdit; a tap inside one sticker clears isEdit on the
 * other StickerView children of the same FrameLayout, so after such a tap only this sibling is in
 * edit mode.
 */
open class StickerView : View {

    /**
     * This constructor relies only on the init block, so the stroke color and resize icon keep
     * their defaults.
     */
    constructor(context: Context) : super(context)

    /**
     * The init block has already applied defaults with null attributes; this second call reads the
     * XML attributes over them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    //region 日志标签
    val TAG = "StickerView"
    //endregion

    //region 贴图配置
    private var mIconWidth = ViewUtils.dip2px(30f)
    /**
     * Shared by the dashed outline and the filled handle circles; drawRect switches its style and
     * path effect back and forth on every draw.
     */
    val rectStrokePaint = Paint()
    /**
     * Unmapped content rectangle; its corners and edge midpoints, mapped through viewMatrix, give
     * every outline point, handle and icon anchor. setData replaces it with the sprite's viewbox.
     */
    protected var viewBox = RectF(0f, 0f, 500f, 500f)
    /**
     * Maps viewBox into view coordinates; rotate, scale and drag gestures all post their changes
     * onto this matrix.
     */
    protected var viewMatrix = Matrix()
    //endregion

    //region 时间记录
    var downTime = 0L
    /**
     * Set on ACTION_UP and compared with downTime; a gap under 250 ms is one of the three
     * conditions for a tap.
     */
    var upTime = 0L
    //endregion
    //region 触摸点记录
    var midpoint = PointF()
    /**
     * Pivot for corner rotate and scale, and for the rotation taken out and put back during edge
     * scaling; onDown sets it halfway between the left-top vertex and the finger, and it stays
     * fixed for the gesture.
     */
    var lastPoint = PointF()
    /**
     * Previous finger position during a drag; each move translates by the difference and then
     * stores the new position.
     */
    var startPoint = PointF()
    /**
     * Finger angle in degrees at the last event, measured from the left-top vertex by
     * rotationToStartPoint, so between -180 and 180.
     */
    var lastRotateDegree = 0f
    /**
     * Finger distance at the last event, either to midpoint (corner resize) or to the fixed
     * opposite edge point (edge resize); each move divides the new distance by it to get an
     * incremental scale factor.
     */
    var lastLength = 0f

    //endregion

    var currentScaleX = 1f
    /**
     * Product of all scale factors applied by gestures, copied to mSprite.localData after every
     * scale; setData does not read it back, so it starts at 1 for each view.
     */
    var currentScaleY = 1f
    /**
     * Running sum of all rotations in degrees, not wrapped into any range; used to turn the icons
     * with the frame and to choose the bottom row's offset.
     */
    var currentRotateDegree = 0f

    /**
     * 状态变量
     */
    var isDrag = false
    /**
     * True while the sticker is selected: the outline and icons are drawn, handles can be hit and
     * moves change the matrix. Becomes true on a tap inside the rectangle.
     */
    var isEdit = false
    /**
     * The isIn* flags record what ACTION_DOWN hit; onDown sets at most one of them, and ACTION_UP
     * or ACTION_CANCEL clears them all.
     */
    var isInDelete = false
    var isInReplace = false
    var isInTime = false
    var isInHandAnim = false
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, drawRect leaves out the
     * row of action icons.
     */
    var isTouching = false
    var isInSetTop = false
    var isInResize = false
    private var isInLeftCenterResize = false
    var isInRightCenterResize = false
    var isInTopCenterResize = false
    var isInBottomCenterResize = false
    var isInRect = false

    // 操作按钮图标
    var resizeDrawableRes = R.drawable.icon_scale_thumb_normal
    /**
     * mIconArray holds the values these fields have when it is built; later assignments here do
     * not change that list.
     */
    var replaceDrawableRes = R.drawable.icon_replace
    var timeDrawableRes = R.drawable.icon_time
    var handAnimDrawableRes = R.drawable.icon_enter_scene_anim
    var setTopDrawableRes = R.drawable.icon_set_top
    var deleteDrawableRes = R.drawable.icon_delete_element

    /**
     * TOP places the action row from corner 0-1 and BOTTOM from corner 4-5; recomputed by drawRect
     * and by the top and bottom edge hit tests, and read by the icon hit tests.
     */
    var iconDrawableGravity: Int = Gravity.TOP
    /**
     * When false the replace icon is neither drawn nor hit-tested and the later icons move one
     * slot toward the start; set from the sprite in setData.
     */
    var showReplaceBtn = true
        protected set

    /**
     * Must be set through setData before a rotate or scale, which write into its localData;
     * isSpriteInit checks this.
     */
    lateinit var mSprite: Sprite

    /**
     * Order of the action row: replace, entrance animation, time, set top, delete. A slot index is
     * the position in this list, skipping replace when it is hidden.
     */
    private val mIconArray = arrayListOf(replaceDrawableRes, handAnimDrawableRes, timeDrawableRes, setTopDrawableRes, deleteDrawableRes)

    private var viewScale = 1f

    val mIconPaint = Paint()

    /**
     * Runs in every constructor after the property initializers above it, applying defaults with
     * null attributes.
     */
    init {
        init(context)
    }

    private fun init(context: Context, attrs: AttributeSet? = null) {
        // With null attrs, the getters below return their given defaults unless the theme supplies
        // values.
        val ts = context.theme.obtainStyledAttributes(attrs, R.styleable.StickerView, 0, 0)
        try {
            resizeDrawableRes = ts.getResourceId(R.styleable.StickerView_resize_icon_res, R.drawable.icon_scale_thumb_normal)
            rectStrokePaint.color = ts.getColor(R.styleable.StickerView_stroke_color, Color.parseColor("#504f4f"))
            rectStrokePaint.strokeWidth = 3f
            rectStrokePaint.isAntiAlias = true
            rectStrokePaint.isDither = true
            rectStrokePaint.style = Paint.Style.STROKE
            rectStrokePaint.pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            mIconPaint.isAntiAlias = true
        } finally {
            // The TypedArray is recycled even if a getter throws.
            ts.recycle()
        }
    }

    /**
     * Draws nothing itself; the outline and icons appear only where drawRect is called with a
     * canvas.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    var onDrawListener: ((sprite: Sprite, isEdit: Boolean, isTouch: Boolean) -> Unit)? = null

    fun onDrawListener(block: (sprite: Sprite, isEdit: Boolean, isTouch: Boolean) -> Unit) {
        onDrawListener = block
    }

    /**
     * Returns at once unless isEdit. Draws the dashed outline through the four mapped corners,
     * then the resize icon, the handle circles and, unless a finger is down, the action row. The
     * paint is set back to a dashed stroke on each call because the circles leave it filled.
     */
    fun drawRect(canvas: Canvas) {
        if (!isEdit) {
            return
        }
        canvas.save()
        // Corner points as x,y pairs; the lines below join 0-1 to 2-3 and 4-5, and 6-7 to 2-3 and
        // 4-5, so pairs 0-1 and 6-7 are opposite corners.
        var vertexs = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexs, viewMatrix, viewBox)
        //开始画边框
        rectStrokePaint.style = Paint.Style.STROKE
        rectStrokePaint.pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0F)

        canvas.drawLine(vertexs[0], vertexs[1], vertexs[2], vertexs[3], rectStrokePaint)
        canvas.drawLine(vertexs[0], vertexs[1], vertexs[4], vertexs[5], rectStrokePaint)
        canvas.drawLine(vertexs[2], vertexs[3], vertexs[6], vertexs[7], rectStrokePaint)
        canvas.drawLine(vertexs[4], vertexs[5], vertexs[6], vertexs[7], rectStrokePaint)

        //开始画icon
        rectStrokePaint.style = Paint.Style.FILL
        rectStrokePaint.pathEffect = null
        // resize 缩放
        val resizeDrawableMatrix = getResizeDrawableMatrix(vertexs)
        drawIcon(resizeDrawableRes, resizeDrawableMatrix, canvas)
        //其他按钮：替换素材、入场动画、时间、置顶、删除
        var bounds = getBounds(vertexs)
        // The row goes on top only if a strip five icons wide and one high, placed just above
        // corner 0-1 and rotated with the frame, lies between the view's top and bottom; e.g. with
        // a 90 px icon and corner 0 at y=50 unrotated, the strip's top is -40, so the row goes to
        // BOTTOM.
        iconDrawableGravity = if (bounds.top > 0 && bounds.bottom < height) {
            Gravity.TOP
        } else {
            Gravity.BOTTOM
        }
        // With edge scaling on, circles mark the two side midpoints plus the midpoint at viewBox
        // y=0 or y=height on the side away from the icon row, matching the handles the
        // isIn*CenterResize tests accept. Otherwise they mark corners 0, 2 and 4.
        if (isEnableLandscapeOrPortraitOrientationScaling) {
            var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, 0f, 1f * viewBox.height() / 2)
            canvas.drawCircle(pointByMatrix.x, pointByMatrix.y, ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)

            pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width(), 1f * viewBox.height() / 2)
            canvas.drawCircle(pointByMatrix.x, pointByMatrix.y, ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)
            if (iconDrawableGravity == Gravity.BOTTOM) {
                pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, 0f)
                canvas.drawCircle(pointByMatrix.x, pointByMatrix.y, ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)
            } else {
                pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, viewBox.height())
                canvas.drawCircle(pointByMatrix.x, pointByMatrix.y, ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)
            }
        } else {
            canvas.drawCircle(vertexs[0], vertexs[1], ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)
            canvas.drawCircle(vertexs[2], vertexs[3], ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)
            canvas.drawCircle(vertexs[4], vertexs[5], ViewUtils.dip2px(5f).toFloat(), rectStrokePaint)
        }

        // index counts only drawn icons, the same way getIconIndex counts them for the tap hit
        // tests.
        if (!isTouching) {
            var index = 0
            for (i in mIconArray) {
                if (!showReplaceBtn && i == replaceDrawableRes) {
                    continue
                }
                val drawableMatrix = if (iconDrawableGravity == Gravity.TOP) {
                    getTopDrawableMatrix(vertexs, index)
                } else {
                    getBottomDrawableMatrix(vertexs, index)
                }
                drawIcon(i, drawableMatrix, canvas)
                index++
            }
        }
        canvas.restore()
    }

    /**
     * Ids of 0 or less are skipped; bitmaps come from LhBitmapManager at mIconWidth square and are
     * placed entirely by the matrix.
     */
    private fun drawIcon(iconResource: Int, matrix: Matrix, canvas: Canvas) {
        if (iconResource > 0)
            canvas.drawBitmap(LhBitmapManager
                    .getBitmap(context, iconResource, mIconWidth, mIconWidth), matrix, mIconPaint)
    }

    /**
     * Screen box of the action row, used only to choose TOP or BOTTOM; its width is always five
     * icons, leaving out the 10 px gaps and any hidden replace icon.
     */
    private fun getBounds(vertexes: FloatArray): RectF {
        val originRect = RectF(0f, 0f, mIconWidth * 5F, mIconWidth * 1F)
        val newRect = RectF()
        var matrix = Matrix()
        matrix.postTranslate(vertexes[0], vertexes[1] - mIconWidth)
        //图标区域的旋转
        matrix.postRotate(currentRotateDegree, vertexes[0], vertexes[1])
        matrix.mapRect(newRect, originRect)
        return newRect
    }


    /**
     * The resize icon is centred on corner 6-7, the corner opposite 0-1.
     */
    private fun getResizeDrawableMatrix(vertexs: FloatArray): Matrix {
        var point = PointF(vertexs[6], vertexs[7])
        return createTempMatrix(point)
    }

    /**创建 左侧 绘制点*/
    private fun getLeftLandscapeOrientationDrawableMatrix(): Matrix {
        var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, 0f, 1f * viewBox.height() / 2)
        return createTempMatrix(pointByMatrix)
    }

    /**创建 右侧 绘制点*/
    private fun getRightLandscapeOrientationDrawableMatrix(): Matrix {
        var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width(), 1f * viewBox.height() / 2)
        return createTempMatrix(pointByMatrix)
    }

    /**创建 底部 绘制点*/
    private fun getBottomPortraitOrientationDrawableMatrix(): Matrix {
        var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, viewBox.height())
        return createTempMatrix(pointByMatrix)
    }

    /**创建 顶部 绘制点*/
    private fun getTopPortraitOrientationDrawableMatrix(): Matrix {
        var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, 0f)
        return createTempMatrix(pointByMatrix)
    }


    /**
     * Moves the icon so its centre sits on point, then rotates it about that point, so the icon
     * turns with the frame without leaving its anchor.
     */
    private fun createTempMatrix(point: PointF): Matrix {
        var matrix = Matrix()
        matrix.postTranslate(point.x - mIconWidth * 1F / 2, point.y - mIconWidth / 2)
        matrix.postRotate(currentRotateDegree, point.x, point.y)
        return matrix
    }

    /**
     * Icon n's top-left is at corner x + n*(w+10) and corner y - w - 10, then the row is rotated
     * about corner 0-1; e.g. w=90, n=2 gives an offset of (200, -100) before rotation.
     * isInTopDrawable repeats this math, so both must change together.
     */
    private fun getTopDrawableMatrix(vertexs: FloatArray, position: Int): Matrix {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("currentRotateDegree => $currentRotateDegree")
        var matrix = Matrix()
        matrix.postTranslate(vertexs[0] + position * mIconWidth + position * 10, vertexs[1] - mIconWidth - 10)
        //第n个icon的旋转
        matrix.postRotate(currentRotateDegree, vertexs[0], vertexs[1])
        return matrix
    }


    /**
     * Icons are packed w apart with no gap from corner 4-5; when |currentRotateDegree| exceeds 90
     * the row's top is w*1.5+10 below the corner instead of w/2, and rotation is about a point w/2
     * below the corner. isInBottomDrawable repeats this math.
     */
    private fun getBottomDrawableMatrix(vertexs: FloatArray, position: Int): Matrix {
        var matrix = Matrix()
        val offsetY = if (abs(currentRotateDegree) > 90) {
            vertexs[5] + mIconWidth * 1.5F + 10
        } else {
            vertexs[5] + mIconWidth / 2
        }
        matrix.postTranslate(vertexs[4] + position * mIconWidth, offsetY)
        //第n个icon的旋转
        matrix.postRotate(currentRotateDegree, vertexs[4], vertexs[5] + mIconWidth / 2)
        return matrix
    }

    /**
     * Ignores all touches while isDrag is false. ACTION_DOWN returns onDown's result; false means
     * nothing was hit, and under Android's dispatch rules this view then gets no further events of
     * that gesture, so the touch can go to other views.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDrag) {
            return false
        }
        var ret = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> ret = onDown(event)
            MotionEvent.ACTION_MOVE -> onMove(event)
            // A cancelled gesture clears every flag without firing any callback.
            MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                isInReplace = false
                isInTime = false
                isInHandAnim = false
                isInSetTop = false
                isInDelete = false
                isInResize = false
                isInRect = false
                isInLeftCenterResize = false
                isInRightCenterResize = false
                isInBottomCenterResize = false
                isInTopCenterResize = false
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                var curX = event.getX(0)
                var curY = event.getY(0)
                upTime = System.currentTimeMillis()
                isTouching = false
                //释放
                if (abs(curX - startPoint.x) < 10 && abs(curY - startPoint.y) < 10 && upTime - downTime < 250) {
                    if (isInReplace) {
                        onHandleClickListener?.replaceClick()
                    } else if (isInTime) {
                        onHandleClickListener?.timeAnimClick()
                    } else if (isInHandAnim) {
                        onHandleClickListener?.handAnimClick()
                    } else if (isInSetTop) {
                        onHandleClickListener?.setTopClick()
                    } else if (isInDelete) {
                        onHandleClickListener?.deleteClick()
                    } else if (isInRect) {
                        // Selection is handled only when the parent is a FrameLayout; the first
                        // tap selects and reports materialSelected, and a tap on an already
                        // selected sticker calls doubleSelectListener.
                        if (parent is FrameLayout) {
                            var parentLayout = parent as FrameLayout
                            var count = parentLayout.childCount
                            for (i in 0 until count) {
                                var child = (parentLayout.getChildAt(i))
                                if (child is StickerView && child.isEdit && child != this) {
                                    child.isEdit = false
                                    child.invalidate()
                                }
                            }
                            if (!isEdit) {
                                isEdit = true
                                onHandleClickListener?.materialSelected()
                            } else {
                                doubleSelectListener?.invoke(this)
                            }
                        }
                    }
                }
                Log.d(TAG, "edit = $isEdit")
                invalidate()
                // Flags are cleared after the callbacks so each branch above sees the flag that
                // chose it.
                isInReplace = false
                isInTime = false
                isInHandAnim = false
                isInSetTop = false
                isInDelete = false
                isInResize = false
                isInRect = false
                isInLeftCenterResize = false
                isInRightCenterResize = false
                isInBottomCenterResize = false
                isInTopCenterResize = false
            }
        }
        return ret
    }

    /**
     * Records the down time and point, then tests in fixed order and sets the first match: corner
     * resize, left, right, top and bottom edge, replace, time, entrance animation, set top,
     * delete, then the rectangle. Handles come before the rectangle so a handle over it wins, and
     * the top and bottom edge tests refresh iconDrawableGravity for the icon tests after them.
     */
    private fun onDown(event: MotionEvent): Boolean {
        isTouching = true
        downTime = System.currentTimeMillis()
        lastPoint.x = event.getX(0)
        lastPoint.y = event.getY(0)
        startPoint.x = event.getX(0)
        startPoint.y = event.getY(0)

        if (isInResize(event)) {
            isInResize = true
            // Stores the starting angle, the pivot and the starting distance to it, so each move
            // applies only the change since the last event.
            lastRotateDegree = rotationToStartPoint(event)
            midPointToStartPoint(event)
            lastLength = diagonalLength(event)
            return true
        }

        if (isInLeftCenterResize(event)) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("isInLeftCenterResize")
            isInLeftCenterResize = true
            midPointToStartPoint(event)
            // The left handle scales against the opposite edge point (viewBox x = width, y =
            // height/2), which stays fixed; lastLength is the finger's distance from it.
            var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width(), viewBox.height() / 2)
            lastLength = sideLength(event, pointByMatrix)
            return true
        }

        if (isInRightCenterResize(event)) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("isInRightCenterResize")
            isInRightCenterResize = true
            midPointToStartPoint(event)
            var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, 0f, viewBox.height() / 2)
            lastLength = sideLength(event, pointByMatrix)
            return true
        }

        if (isInTopCenterResize(event)) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("isInTopCenterResize")
            isInTopCenterResize = true
            midPointToStartPoint(event)
            var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, viewBox.height())
            lastLength = sideLength(event, pointByMatrix)
            return true
        }

        if (isInBottomCenterResize(event)) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("isInBottomCenterResize")
            isInBottomCenterResize = true
            midPointToStartPoint(event)
            var pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, 0f)
            lastLength = sideLength(event, pointByMatrix)
            return true
        }

        //替换
        if (isInReplace(event)) {
            isInReplace = true
            return true
        }

        //时间
        if (isInTime(event)) {
            isInTime = true
            return true
        }

        if (isInHandAnim(event)) {
            isInHandAnim = true
            return true
        }

        if (isInSetTop(event)) {
            isInSetTop = true
            return true
        }

        if (isInDelete(event)) {
            isInDelete = true
            return true
        }

        if (isInRect(event)) {
            isInRect = true
            return true
        }

        return false
    }

    /**
     * Applies the gesture chosen in onDown; does nothing unless the sticker is in edit mode, so
     * the first tap only selects it.
     */
    private fun onMove(event: MotionEvent) {
        if (!isEdit) {
            return
        }
        if (isInResize) {
            // The frame rotates by twice the change of the finger's angle around the left-top
            // vertex; e.g. moving from 30° to 35° rotates it 10° about midpoint, and
            // currentRotateDegree grows by the same 10.
            postRotate(2 * (rotationToStartPoint(event) - lastRotateDegree))
            lastRotateDegree = rotationToStartPoint(event)

            // Incremental ratio: a distance of 80 at the last event and 100 now gives 1.25, and
            // lastLength becomes 100 for the next move.
            val scale = diagonalLength(event) / lastLength
            lastLength = diagonalLength(event)
            postScale(scale)

            invalidate()
            return
        }

        if (isInLeftCenterResize) {
            val pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width(), viewBox.height() / 2)
            // The left and right handles change only the x factor, the top and bottom ones only y.
            postScale(event, pointByMatrix, sideLength(event, pointByMatrix) / lastLength, 1f)
            return
        }
        if (isInRightCenterResize) {
            val pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, 0f, viewBox.height() / 2)
            postScale(event, pointByMatrix, sideLength(event, pointByMatrix) / lastLength, 1f)
            return
        }
        if (isInTopCenterResize) {
            val pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, viewBox.height())
            postScale(event, pointByMatrix, 1f, sideLength(event, pointByMatrix) / lastLength)
            return
        }
        if (isInBottomCenterResize) {
            val pointByMatrix = MatrixUtils.getPointByMatrix(viewMatrix, viewBox.width() / 2, 0f)
            postScale(event, pointByMatrix, 1f, sideLength(event, pointByMatrix) / lastLength)
            return
        }
        if (isInRect) {
            val x = event.getX(0)
            val y = event.getY(0)
            viewMatrix.postTranslate(x - lastPoint.x, y - lastPoint.y)
            // Indexed assignment on a PointF calls PointF.set(x, y).
            lastPoint[x] = y
            invalidate()
            return
        }
    }

    /**
     * scaleX 或 sclaeY只要有一个不为1，sticker就会做缩放变换
     * 参考 ： postScale
     */
    private fun postScale(event: MotionEvent, pointByMatrix: PointF, scaleX: Float, scaleY: Float) {
        // lastLength is updated first so the next move's ratio starts from this distance. The
        // rotation is taken out about midpoint, the axis scale applied about the anchor, and the
        // rotation put back; e.g. a distance going from 100 to 120 gives 1.2, and currentScaleX
        // goes from 1 to 1.2.
        lastLength = sideLength(event, pointByMatrix)
        viewMatrix.postRotate(-currentRotateDegree, midpoint.x, midpoint.y)
        viewMatrix.postScale(scaleX, scaleY, pointByMatrix.x, pointByMatrix.y)
        currentScaleX *= scaleX
        currentScaleY *= scaleY
        mSprite.localData.scaleX = currentScaleX
        mSprite.localData.scaleY = currentScaleY
        viewMatrix.postRotate(currentRotateDegree, midpoint.x, midpoint.y)
        invalidate()
    }

    private fun isInRect(event: MotionEvent): Boolean {
        return isInMatrix(event, viewMatrix, viewBox)
    }

    /**
     * The hit box is the icon square placed by the same matrix that draws the resize icon.
     */
    private fun isInResize(event: MotionEvent): Boolean {
        if (!isEdit)
            return false
        var vertexes = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexes, viewMatrix, viewBox)
        val matrix = getResizeDrawableMatrix(vertexes)
        return isInMatrix(event, matrix, RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    private fun isInLeftCenterResize(event: MotionEvent): Boolean {
        if (!isEdit || !isEnableLandscapeOrPortraitOrientationScaling)
            return false
        return isInMatrix(event, getLeftLandscapeOrientationDrawableMatrix(),
                RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    private fun isInRightCenterResize(event: MotionEvent): Boolean {
        if (!isEdit || !isEnableLandscapeOrPortraitOrientationScaling)
            return false
        return isInMatrix(event, getRightLandscapeOrientationDrawableMatrix(),
                RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    /**
     * This handle is active only when the row is at BOTTOM, and the bottom-edge handle only when
     * it is at TOP, matching the midpoint drawRect marks.
     */
    private fun isInTopCenterResize(event: MotionEvent): Boolean {
        var vertexes = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexes, viewMatrix, viewBox)
        val bounds = getBounds(vertexes)
        iconDrawableGravity = if (bounds.top > 0 && bounds.bottom < height) {
            Gravity.TOP
        } else {
            Gravity.BOTTOM
        }
        if (!isEdit || !isEnableLandscapeOrPortraitOrientationScaling || iconDrawableGravity == Gravity.TOP)
            return false
        return isInMatrix(event, getTopPortraitOrientationDrawableMatrix(),
                RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    private fun isInBottomCenterResize(event: MotionEvent): Boolean {
        var vertexes = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexes, viewMatrix, viewBox)
        val bounds = getBounds(vertexes)
        iconDrawableGravity = if (bounds.top > 0 && bounds.bottom < height) {
            Gravity.TOP
        } else {
            Gravity.BOTTOM
        }
        if (!isEdit || !isEnableLandscapeOrPortraitOrientationScaling || iconDrawableGravity == Gravity.BOTTOM)
            return false
        return isInMatrix(event, getBottomPortraitOrientationDrawableMatrix(),
                RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    /**
     * Slot of an icon counting only visible icons; with replace hidden, entrance animation is 0,
     * time 1, set top 2, delete 3. An id not in the list returns the number of visible icons.
     */
    private fun getIconIndex(iconResource: Int): Int {
        var index = 0
        for (i in mIconArray) {
            if (!showReplaceBtn && i == replaceDrawableRes) {
                continue
            }
            if (i == iconResource) {
                break
            }
            index++
        }
        return index
    }

    private fun isInReplace(event: MotionEvent): Boolean {
        if (!isEdit) {
            return false
        }
        if (!showReplaceBtn) {
            return false
        }
        // Uses the gravity last stored, which onDown refreshes in the edge tests before reaching
        // here.
        return if (iconDrawableGravity == Gravity.TOP) {
            isInTopDrawable(event, getIconIndex(replaceDrawableRes))
        } else {
            isInBottomDrawable(event, getIconIndex(replaceDrawableRes))
        }
    }

    private fun isInTime(event: MotionEvent): Boolean {
        if (!isEdit)
            return false
        return if (iconDrawableGravity == Gravity.TOP) {
            isInTopDrawable(event, getIconIndex(timeDrawableRes))
        } else {
            isInBottomDrawable(event, getIconIndex(timeDrawableRes))
        }
    }

    private fun isInHandAnim(event: MotionEvent): Boolean {
        if (!isEdit)
            return false
        return if (iconDrawableGravity == Gravity.TOP) {
            isInTopDrawable(event, getIconIndex(handAnimDrawableRes))
        } else {
            isInBottomDrawable(event, getIconIndex(handAnimDrawableRes))
        }
    }

    private fun isInSetTop(event: MotionEvent): Boolean {
        if (!isEdit)
            return false
        return if (iconDrawableGravity == Gravity.TOP) {
            isInTopDrawable(event, getIconIndex(setTopDrawableRes))
        } else {
            isInBottomDrawable(event, getIconIndex(setTopDrawableRes))
        }
    }

    private fun isInDelete(event: MotionEvent): Boolean {
        if (!isEdit)
            return false
        return if (iconDrawableGravity == Gravity.TOP) {
            isInTopDrawable(event, getIconIndex(deleteDrawableRes))
        } else {
            isInBottomDrawable(event, getIconIndex(deleteDrawableRes))
        }
    }

    /**
     * Same placement as getTopDrawableMatrix, tested against a w by w square in the icon's own
     * coordinates.
     */
    private fun isInTopDrawable(event: MotionEvent, position: Int): Boolean {
        var vertexes = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexes, viewMatrix, viewBox)
        var matrix = Matrix()
        matrix.reset()
        matrix.postTranslate(vertexes[0] + position * mIconWidth + position * 10, vertexes[1] - mIconWidth - 10)
        matrix.postRotate(currentRotateDegree, vertexes[0], vertexes[1])
        return isInMatrix(event, matrix, RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    /**
     * Unrotated top-left of a slot in the top row as [x, y]; rotation is not applied, so it
     * matches the drawn icon at zero rotation.
     */
    fun getTopDrawableRect(position: Int): FloatArray {
        val rect = FloatArray(2)
        var vertexes = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexes, viewMatrix, viewBox)
        rect[0] = vertexes[0] + position * mIconWidth + position * 10
        rect[1] = vertexes[1] - mIconWidth - 10
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("getTopDrawableRect Width => ${rect[0]} Height => ${rect[1]}")
        return rect
    }

    /**
     * Returns [w, w], the size of each action icon.
     */
    fun getTopIconSize(): FloatArray {
        val rect = FloatArray(2)
        rect[0] = mIconWidth.toFloat()
        rect[1] = mIconWidth.toFloat()
        return rect
    }

    private fun isInBottomDrawable(event: MotionEvent, position: Int): Boolean {
        var vertexes = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexes, viewMatrix, viewBox)
        var matrix = Matrix()
        matrix.reset()
        val offsetY = if (abs(currentRotateDegree) > 90) {
            vertexes[5] + mIconWidth * 1.5F + 10
        } else {
            vertexes[5] + mIconWidth / 2
        }
        matrix.postTranslate(vertexes[4] + position * mIconWidth, offsetY)
        //第n个icon的旋转
        matrix.postRotate(currentRotateDegree, vertexes[4], vertexes[5] + mIconWidth / 2)
        return isInMatrix(event, matrix, RectF(0f, 0f, mIconWidth.toFloat(), mIconWidth.toFloat()))
    }

    /**
     * 判断点是否在矩阵内
     */
    private fun isInMatrix(event: MotionEvent, matrix: Matrix, rect: RectF): Boolean {
        // Uses only the first pointer; MatrixUtils decides whether that point falls inside rect as
        // mapped by matrix.
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, rect, event.getX(0), event.getY(0))
    }

    /**
     * Angle in degrees from the left-top vertex to the first pointer, via atan2, so between -180
     * and 180.
     */
    private fun rotationToStartPoint(event: MotionEvent): Float {
        val leftTopPoint = FloatArray(2)
        MatrixUtils.getLeftTopVertex(leftTopPoint, viewMatrix)
        val y = event.getY(0) - leftTopPoint[1]
        val x = event.getX(0) - leftTopPoint[0]
        return Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()
    }

    /**
     * Sets midpoint to the average of the left-top vertex and the finger; the indexed assignment
     * calls PointF.set.
     */
    private fun midPointToStartPoint(event: MotionEvent) {
        val leftTopPoint = FloatArray(2)
        MatrixUtils.getLeftTopVertex(leftTopPoint, viewMatrix)
        val x = leftTopPoint[0] + event.getX(0)
        val y = leftTopPoint[1] + event.getY(0)
        midpoint[x / 2] = y / 2
    }

    /**
     * Distance from the first pointer to the given anchor point.
     */
    private fun sideLength(event: MotionEvent, pointByMatrix: PointF): Float {
        val x = event.getX(0) - pointByMatrix.x
        val y = event.getY(0) - pointByMatrix.y
        return hypot(x.toDouble(), y.toDouble()).toFloat()
    }


    /**
     * Takes the sprite's viewbox, matrix, rotation and replace-icon setting; the scale fields are
     * left as they are.
     */
    fun setData(model: Sprite) {
        this.mSprite = model
        val localData = model.localData
        viewBox = localData.viewbox
        viewMatrix = localData.matrix
        currentRotateDegree = localData.rotate
        showReplaceBtn = localData.showReplaceBtn
    }

    /**
     * Distance from the first pointer to midpoint, the pivot of corner resize.
     */
    private fun diagonalLength(event: MotionEvent): Float {
        val x = event.getX(0) - midpoint.x
        val y = event.getY(0) - midpoint.y
        return hypot(x.toDouble(), y.toDouble()).toFloat()
    }

    /**
     * Rotates about midpoint, which only onDown sets, and writes the new total to
     * mSprite.localData, so mSprite must already be set.
     */
    fun postRotate(rotateDegree: Float) {

        viewMatrix.postRotate(rotateDegree, midpoint.x, midpoint.y)
        currentRotateDegree += rotateDegree
        mSprite.localData.rotate = currentRotateDegree
    }

    /**
     * Uniform scale about midpoint; both scale totals are multiplied and written to
     * mSprite.localData.
     */
    fun postScale(scale: Float) {
        viewMatrix.postScale(scale, scale, midpoint.x, midpoint.y)
        currentScaleX *= scale
        currentScaleY *= scale
        mSprite.localData.scaleX = currentScaleX
        mSprite.localData.scaleY = currentScaleY
    }

    /**
     * Receives tap callbacks from ACTION_UP; while null, taps only change selection.
     */
    var onHandleClickListener: OnHandleClickListener? = null

    fun addOnHandleClickListener(onHandleClickListener: OnHandleClickListener) {
        this.onHandleClickListener = onHandleClickListener
    }

    /**
     * materialSelected fires on the tap that selects the sticker; the others fire on taps over
     * their icons.
     */
    interface OnHandleClickListener {
        fun materialSelected()
        fun replaceClick()
        fun timeAnimClick()
        fun handAnimClick()
        fun setTopClick()
        fun deleteClick()
    }


    //控制是否能够缩放
    var isEnableLandscapeOrPortraitOrientationScaling = true

    /**框的显示样式 自己控制和其他client控制*/
    var mShowRectType = ShowRectType.SELF

    enum class ShowRectType { SELF, OTHER }

    /**
     * Called with this view when a tap lands inside an already selected sticker; either setter
     * below replaces it.
     */
    private var doubleSelectListener: ((View) -> Unit)? = null

    fun getDoubleSelectListener(): ((View) -> Unit)? {
        return doubleSelectListener
    }

    fun setDoubleSelectListener(value: ((View) -> Unit)?) {
        doubleSelectListener = value
    }

    fun setOnDoubleSelectListener(block: ((View) -> Unit)) {
        doubleSelectListener = block
    }

    /**
     * Lets subclasses check mSprite first, since reading an uninitialized lateinit property
     * throws.
     */
    protected fun isSpriteInit(): Boolean {
        return this::mSprite.isInitialized
    }
}
