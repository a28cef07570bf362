/*
 * Draws the selection frame, handles and subtitle frame over the editing canvas, and turns touches
 * into edits of the selected sprite, the subtitle or the canvas. setData takes viewBox and
 * viewMatrix from the chosen sprite's localData, and the transforms in this class edit those
 * objects in place; callBack then hands the sprite to materialContainer before invalidate redraws.
 * onTouchEvent resets on each ACTION_DOWN, and onMove picks currentAction once the finger passes
 * touch slop. scaleHelper drives multi-finger gestures, and onUp ends the gesture or resolves
 * taps, deferring single-tap selection through GestureHandler so a double tap can cancel it.
 * initLayout must run before any drawing or touch handling.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.measureText
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.isShowSubtitle
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.core.model.ext.getCurrentSubtitleContent
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.utils.TextSpriteMeasureUtil
import com.jalvetec.kt.module.creative.core.utils.ext.adjustSize
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.inf.EditorListener
import com.jalvetec.kt.module.creative.editor.widget.MaterialScaleLayout
import com.jalvetec.kt.module.creative.editor.widget.controller.AidLineDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo
import com.jalvetec.kt.module.creative.editor.widget.controller.ScaleHelper
import com.jalvetec.kt.module.creative.editor.widget.controller.SideCenterRectDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.DeleteDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.EditPhotoFrameDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.IconDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.RectStrokeDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.VertexDrawable
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.ZoomDrawable
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.xlog.JalvetecLogger
import java.util.Arrays
import kotlin.math.hypot
import kotlin.math.max

/**
 * mode is compared with the literals 0, 1 and 3, which equal MODE_SIMPLE, MODE_SENIOR and
 * MODE_TEAM_DRAFT. Only 1 gets handles, subtitle framing and single-finger moves.
 */
internal const val MODE_SIMPLE = 0

internal const val MODE_SENIOR = 1

/**
 * state is compared with the literals 0 and 1. With 0 nothing is selected, so a drag pans the
 * canvas. With 1 a sprite or the subtitle is selected and drawRect draws.
 */
internal const val STATE_IDLE = 0

internal const val STATE_EDIT = 1

/**
 * currentAction holds these same numbers as literals. For example, onMove's branch 2 is
 * ACTION_TRAN_ELEMENT, 7 is ACTION_TRAN_CANVAS, and 13 and 14 are the text right and bottom edge
 * drags. 0 means no gesture has been chosen yet.
 */
internal const val ACTION_IDLE = 0

internal const val ACTION_SELECTED_ELEMENT = 1

internal const val ACTION_TRAN_ELEMENT = 2

internal const val ACTION_SCALE_ELEMENT = 3

internal const val ACTION_SCALE_TEXT_ELEMENT = 4

internal const val ACTION_ROTATE_ELEMENT = 5

internal const val ACTION_SCALE_CANVAS = 6

internal const val ACTION_TRAN_CANVAS = 7

internal const val ACTION_MULTIPLE_FINGER_SCALE_ELEMENT = 8

internal const val ACTION_MULTIPLE_FINGER_ROTATE_ELEMENT = 9

internal const val ACTION_TRAN_SUBTITLE = 10

internal const val ACTION_SCALE_SUBTITLE = 11

internal const val ACTION_MULTIPLE_FINGER_SCALE_SUBTITLE = 12

internal const val ACTION_SCALE_TEXT_ELEMENT_RIGHT = 13

internal const val ACTION_SCALE_TEXT_ELEMENT_BOTTOM = 14

internal const val MODE_TEAM_DRAFT = 3

/**
 * isConsideredDoubleTap uses literals equal to these: two up events must be 40 to 300 ms apart.
 * onUp likewise posts its delayed single tap after 300 ms.
 */
private const val DOUBLE_TAP_MIN_TIME = 40

private const val DOUBLE_TAP_TIMEOUT = 300L

/**
 * Works in two coordinate spaces: touch positions are view pixels and sprite geometry is canvas
 * units. scaleLayout.transformEventPoint maps touches into canvas units, and transformVertexs maps
 * sprite corners back to view pixels for drawing.
 */
class ElementControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int
= 0) : View(context, attrs, defStyleAttr) {

    /**
     * 画字幕的边框
     */
    private var mTextFramePaint = Paint()

    /**
     * A software layer lets the shadow layer on the frame paint draw around a stroked rectangle,
     * which hardware-accelerated canvases do not support on older Android versions.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mTextFramePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f.dp
            setShadowLayer(1f.dp, 0f, 0f, Color.parseColor("#80000000"))
            color = FRAME_COLOR_UNLOCK
        }
    }

    /**
     * While this is false, onDraw skips drawRect entirely, so sprite handles, the subtitle frame
     * and debug text all disappear together. The setter redraws at once.
     */
    var isShowFrame = true
        set(value) {
            field = value
            invalidate()
        }

    companion object {

        private const val TAG = "ElementControllerView"
        private val FRAME_COLOR_LOCK = Color.parseColor("#333333")
        private val FRAME_COLOR_UNLOCK = Color.parseColor("#ffffff")

        /**
         * The what of the messages GestureHandler receives. A pending one means a tap ended less
         * than 300 ms ago and its selection is still waiting.
         */
        private const val SINGLE_TAP = 1     //点击

        /**
         * isConsideredTap rejects a press held longer than this many milliseconds.
         */
        private const val TAP_TIMEOUT = 2000  //单击最长按下时间

        /**
         * Both bitmap loaders decode the lock and drag icons at this size on each side.
         * onDrawSubtitleFrame centers the icon on the frame's bottom-right corner.
         */
        internal val LOCK_ICON_SIZE = 24f.dpInt //锁的尺寸
    }

    /**
     * Both are lateinit and set only by initLayout. Drawing in state 1 or handling a touch before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var scaleLayout: MaterialScaleLayout
    private lateinit var materialContainer: MaterialLayout

    /**
     * Pixel width of one CJK glyph at the selected horizontal text's font, measured in setData.
     * The text's viewBox right edge is pushed out to at least this value.
     */
    private var minTextW = 0
    private var aidLineDrawable: AidLineDrawable? = null

    /**
     * Set by isUnderView, and false when nothing was selected. onUp switches selection at once
     * when it is true; otherwise the tap acts on the current sprite.
     */
    private var changeSelectedSprite: Boolean = false//当前选中与之前选中是否是同一个图层


    /**
     * Receives every gesture start, stop and tap outcome. Each call is null-safe, so the view
     * still handles touches without a listener.
     */
    var editorListener: EditorListener? = null

    /**
     * Both are copies made with MotionEvent.obtain, because the framework recycles dispatched
     * events. isConsideredTap compares an up event with currentDownEvent, and isDoubleTap compares
     * it with previousUpEvent, which survives cancel.
     */
    private var previousUpEvent: MotionEvent? = null //上一次抬起的事件
    private var currentDownEvent: MotionEvent? = null //当前按下的事件

    /**
     * Lower bound for currentScaleX when shrinking by a corner handle. setData sets it to the
     * ratio that brings the shorter side down to minDistance: for example, minDistance 120 px and
     * a 400 by 200 viewBox give max(0.3, 0.6) = 0.6. It keeps its previous value when either side
     * is already at or below minDistance.
     */
    private var minScale = 1f

    private val minDistance = dip2px(40f) //初始最小压缩后的边长

    //时间线的位置
    private var mTime = -1f

    /**
     * When true, drawRect lays out sprite.debugInfo() across the view's width from its top-left
     * corner.
     */
    private var drawDebugInfo = false

    /**
     * Time is in seconds, since it later goes through secToMills. A negative value turns off the
     * time-window checks in drawing and touch handling. Skipping an equal value avoids a redundant
     * redraw.
     */
    fun setCurrentTime(time: Float) {
        if(mTime == time) return
        mTime = time
        invalidate()
    }


    /**
     * setFontSizeHasLimit may clamp newSize. Afterwards the subtitle style manager reloads from
     * the subtitle data and materialContainer re-lays out the subtitle, so the frame drawn by
     * onDrawSubtitleFrame follows the new size.
     */
    private fun setSubtitleNewSize(newSize : Float , subtitle: Subtitle){
        JalvetecLogger.i("缩放字幕字体为 ${subtitle.font.fontSize}")
        subtitle.font.setFontSizeHasLimit(newSize)
        invalidate()
        SubtitleRouter.getSubtitleStyleMgr().loadStyleFromTemplate(SceneEntitySetMgr.getSubtitleData())
        materialContainer.updateSubtitle()
    }

    /**
     * Also passes the template resolution to scaleLayout, which maps between view pixels and
     * canvas units.
     */
    fun initLayout(scaleLayout: MaterialScaleLayout , materialContainer : MaterialLayout){
        this.scaleLayout = scaleLayout
        this.materialContainer = materialContainer
        scaleLayout.setResolution(SceneEntitySetMgr.mTemplateModel.resolution)
    }

    /**
     * Rebuilt on every size change with the view's size and center. It stays null until the first
     * layout, hence the null-safe calls elsewhere.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        aidLineDrawable = AidLineDrawable((w).toFloat(), (h).toFloat(), (w).toFloat() / 2, (h).toFloat() / 2)
    }

    /**
     * Starts as 1, the only mode with handles, subtitle framing and single-finger moves. setMode
     * changes it without redrawing.
     */
    private var mode = 1

    /**
     * In crop mode, a selected ImageSprite that allows cropping is drawn with no frame or handles
     * at all.
     */
    private var isImageCropModel: Boolean = false

    /**
     * Turning crop mode off also clears the selection through setState(0). callback decides
     * whether editorListener hears of the change; onUp instead sets the flag directly and always
     * notifies. postInvalidate allows calls from any thread.
     */
    fun setImageCropMode(isImageCropModel: Boolean , callback : Boolean) {
        if (!isImageCropModel) {
            setState(0)
        }
        this.isImageCropModel = isImageCropModel
        if(callback) editorListener?.onImageCropModelChanged(isImageCropModel)
        postInvalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isEnabled && isShowFrame) {
            drawRect(canvas)
        }
    }

    /**
     * Shared geometry for all handle drawables. onDown fills it with the sprite's canvas-unit
     * corners for hit tests, and drawRect refills it with view-pixel corners for drawing. It also
     * keeps the text box captured when a text resize starts.
     */
    private val controllerInfo = ControllerInfo()

    /**
     * Edge handles for text: the right one resizes a horizontal text's width (action 13), and the
     * bottom one resizes a vertical text's height (action 14).
     */
    private val bottomSideCenterRectDrawable = SideCenterRectDrawable(3)
    private val rightSideCenterRectDrawable = SideCenterRectDrawable(2)

    /**
     * Corner handles. drawRect shows only left-top and right-bottom, but onMove hit-tests all four
     * and scales around the opposite corner.
     */
    private val leftTopVertexDrawable = VertexDrawable(0)
    private val rightTopVertexDrawable = VertexDrawable(1)
    private val leftBottomVertexDrawable = VertexDrawable(2)
    private val rightBottomVertexDrawable = VertexDrawable(3)
    /**
     * Also the pivot for every scale. It is set to the opposite corner on a corner drag, or to the
     * sprite center by midPointInView.
     */
    private val focusPointF = PointF()//旋转中心点

    /**
     * The drawables, paints, bitmaps and touch slop below are built by small factory objects on
     * first use rather than in the constructor.
     */
    private val rectStrokeDrawable: RectStrokeDrawable by lazy(ElementControllerViewRectStrokeFactory)

    private val leftTopDeleteButtonDrawable: DeleteDrawable by lazy(
        ElementControllerViewDeleteButtonFactory(context)
    )
    private val rightBottomZoomButtonDrawable: ZoomDrawable by lazy(
        ElementControllerViewZoomButtonFactory(context)
    )

    private val editDrawable: EditPhotoFrameDrawable by lazy(ElementControllerViewEditDrawableFactory(context))

    /** 字幕的边框*/
    private val mSubtitleFrameBounds = RectF()

    /**
     * View-pixel bounds of the lock or drag icon, written by onDrawSubtitleFrame. onMoveSubtitle
     * starts a subtitle resize when a drag is inside them. They stay empty until the icon is first
     * drawn.
     */
    private val mSubtitleScaleBounds = RectF()

    fun setMode(mode: Int) {
        this.mode = mode
    }


    /**
     * postRotate keeps it within -360 to 360 and copies it into the sprite's localData and
     * outward.
     */
    var currentRotateDegree: Float = 0f//当前的旋转角度

    /**
     * These track the sprite's localData.scaleX and scaleY. Each postScale multiplies them, and
     * updateAnimInfo uses them to size the animation start bounds.
     */
    private var currentScaleX = 1f
    private var currentScaleY = 1f

    /**
     * Applies bitmap filtering to the icons drawn by drawRect and onDrawSubtitleFrame, so scaled
     * icons are smoothed.
     */
    var mSetFilter = PaintFlagsDrawFilter(
            0,
            Paint.FILTER_BITMAP_FLAG
    )
    /**
     * Previous finger angle and pivot distance. onMove turns absolute readings into increments by
     * comparing with these, then overwrites them.
     */
    var lastRotateDegree: Float = 0f
    var lastLength = 0f

    private val checkTextPaint: DraftTextPaint by lazy(ElementControllerViewCheckTextPaintFactory)

    private val debugTextPaint: TextPaint by lazy(ElementControllerViewDebugTextPaintFactory)

    /**
     * Lock icon shown on a locked subtitle; mUnLockBitmap, the drag icon, is shown otherwise.
     */
    private val mLockBitmap: Bitmap by lazy(ElementControllerViewLockBitmapLoader(context))

    private val mUnLockBitmap: Bitmap by lazy(ElementControllerViewUnlockBitmapLoader(context))

    //边界
    private var viewBox = RectF()
    /**
     * setData reassigns both from the selected sprite's localData.viewbox and localData.matrix,
     * and the postTranslate, postScale and postRotate calls in this class edit them in place.
     * Before the first setData they are an empty rect and an identity matrix.
     */
    private var viewMatrix = Matrix()

    /**
     * Draws only in state 1. The sprite's corners are mapped to view pixels and stored in
     * controllerInfo. In mode 1 the sprite gets its frame plus handles chosen by sprite type and
     * lock state; modes 0 and 3 get just the frame. The subtitle frame and debug text follow. When
     * the sprite is outside the timeline window the method returns early, and neither of those is
     * drawn.
     */
    fun drawRect(canvas: Canvas) {

        if (state == 1) {
            val model = mSprite
            if (model != null) {
                canvas.save()
                canvas.clipRect(scaleLayout.bounds)
                canvas.drawFilter = mSetFilter
                val vertexs = scaleLayout.transformVertexs(viewMatrix, viewBox)
                if (model.localData.isDelete) {
                    // The code treats vertex pairs 0-1, 2-3, 4-5 and 6-7 as left-top, right-top,
                    // left-bottom and right-bottom, so averaging vertices 0 and 3 gives the
                    // center. A deleted sprite's decoration is scaled around that center by
                    // localData.ratio; for example, 0.5 draws it at half size.
                    val centerX = (vertexs[0] + vertexs[6]) / 2
                    val centerY = (vertexs[1] + vertexs[7]) / 2
                    mSprite?.run {
                        if (localData.isDelete) {
                            canvas.scale(localData.ratio, localData.ratio, centerX, centerY)
                        }
                    }
                }
                controllerInfo.updateInfo(vertexs, currentRotateDegree)
                rectStrokeDrawable.setStrokeColor("#ffffff")


                if (mode == 1) {

                    // With a timeline position set, nothing is decorated unless startTime <= mTime
                    // <= endTime, with both ends inclusive.
                    if (mTime >= 0) {
                        val startTime = model.startTime
                        val endTime = model.localData.endTime
                        if (!(startTime <= mTime && mTime <= endTime)) return
                    }

                    // True only for a crop-enabled ImageSprite while crop mode is on. It hides the
                    // frame, the aid lines and the corner handles.
                    var photoFrameSpriteEdit = false
                    if (isAllowCropImage(model))photoFrameSpriteEdit = isImageCropModel
                    if(!photoFrameSpriteEdit){
                        rectStrokeDrawable.onDraw(canvas, controllerInfo)
                        // Aid lines appear only while the sprite is being dragged (action 2) and
                        // aidLineDrawable reports they are needed.
                        if (currentAction == 2 && aidLineDrawable?.calNeedDrawAidLine(mSprite) == true) {
                            aidLineDrawable?.onDrawAidLine(canvas, controllerInfo)
                        }
                    }

                    // A locked sprite keeps its frame but gets no edit icon and no handles.
                    if (!model.isLock) {

                        if (model is PhotoFrameSprite) {
                            editDrawable.onDraw(canvas, controllerInfo)
                        } else if (model.isLocal && (model is VideoSprite || model is GifSprite || model is ImageSprite)) {
                            var showEdit = true
                            if (model is ImageSprite) {
                                if (isAllowCropImage(model)) {
                                    showEdit = false
                                }
                            }
                            if (showEdit) {
                                editDrawable.onDraw(canvas, controllerInfo)
                            }
                        }

                        // setData sets this flag exactly when the sprite is a TextSprite. Text
                        // therefore gets delete, zoom and one edge handle, while other sprites get
                        // two corner handles plus delete and zoom.
                        if (controllerInfo.isEnableLandscapeOrPortraitOrientationScaling) {
                            leftTopDeleteButtonDrawable.onDraw(canvas, controllerInfo)
                            rightBottomZoomButtonDrawable.onDraw(canvas, controllerInfo)

                            if (model is TextSprite && model.isHorizontal) {
                                rightSideCenterRectDrawable.onDraw(canvas, controllerInfo)
                            } else {
                                bottomSideCenterRectDrawable.onDraw(canvas, controllerInfo)
                            }
                        } else if (!photoFrameSpriteEdit) {
                            leftTopVertexDrawable.onDraw(canvas, controllerInfo)
                            rightBottomVertexDrawable.onDraw(canvas, controllerInfo)

                            leftTopDeleteButtonDrawable.onDraw(canvas, controllerInfo)
                            rightBottomZoomButtonDrawable.onDraw(canvas, controllerInfo)
                        }
                    }

                } else if (mode == 0) {
                    rectStrokeDrawable.onDraw(canvas, controllerInfo)
                } else if (mode == 3) {
                    rectStrokeDrawable.onDraw(canvas, controllerInfo)
                }
                canvas.restore()
            }
            //绘制字幕
            if (SceneEntitySetMgr.mTemplateModel.isShowSubtitle(mTime.secToMills().toLong())) {
                // Runs for the subtitle even when mSprite is null, which is the case after
                // setSelectSubtitle(true).
                onDrawSubtitleFrame(canvas)
            }

            mSprite?.run {
                if (drawDebugInfo) {
                    drawDebugInfo(canvas, this)
                }
            }
        }
    }

    /**
     * Wraps the sprite's debug text at the view's measured width and draws it at the canvas
     * origin.
     */
    private fun drawDebugInfo(canvas: Canvas, sprite: Sprite) {
        val text = sprite.debugInfo()
        val staticLayout = StaticLayout.Builder.obtain(
            text, 0, text.length,
            debugTextPaint, measuredWidth
        )
            .setLineSpacing(0f, 1f)
            .setIncludePad(true)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        staticLayout.draw(canvas)
    }

    /**
     * Draws only in mode 1 after the subtitle was selected. The subtitle rectangle is mapped to
     * view pixels with the subtitle data's matrix, padded by 2 dp, and shifted right by the
     * on-screen length of its left offset. It is then stroked in a color chosen by lock state,
     * with the lock or drag icon centered on its bottom-right corner and the icon's bounds kept
     * for hit-testing.
     */
    private fun onDrawSubtitleFrame(canvas: Canvas) {
        if (mode != 1 || !mDrawSubtitleFrame) return
        canvas.save()
        canvas.clipRect(scaleLayout.bounds)
        canvas.drawFilter = mSetFilter
        // The subtitle content is looked up by timeline time plus the current scene's offset, in
        // milliseconds.
        val mills = (mTime + SceneEntitySetMgr.getCurSceneTimeOffset()).secToMills()
        val currentContent = SceneEntitySetMgr.mTemplateModel.getCurrentSubtitleContent(mills.toLong())
        if(currentContent !=null){
            SceneEntitySetMgr.getSubtitleData()?.run {
                materialContainer.getSubtitleRect()?.apply {
                    val vertex = scaleLayout.transformVertexs(matrix, this)
                    val subtitle = Arrays.copyOf(vertex, vertex.size)

                    // Turns the scratch rect into a segment from 0 to the subtitle's left edge.
                    // After transforming, the x distance between its first two vertices is that
                    // offset in view pixels; for example, left 100 under a pure scale of 0.5 gives
                    // 50 px.
                    mTempSubtitleRectF.setEmpty()
                    mTempSubtitleRectF.right = this.left

                    val vertex2 = scaleLayout.transformVertexs(matrix, mTempSubtitleRectF)
                    val baseLine = Arrays.copyOf(vertex2, vertex2.size)
                    val padding = 2f.dp
                    mSubtitleFrameBounds.set(
                            subtitle[0] - padding,
                            subtitle[1] - padding,
                            subtitle[6] + padding,
                            subtitle[7] + padding
                    )
                    mSubtitleFrameBounds.offset(baseLine[2] - baseLine[0], 0f)
                    val lockBitmap: Bitmap
                    if (isLock()!!) {
                        lockBitmap = mLockBitmap
                        mTextFramePaint.color = FRAME_COLOR_LOCK
                    } else {
                        lockBitmap = mUnLockBitmap
                        mTextFramePaint.color = FRAME_COLOR_UNLOCK
                    }
                    canvas.drawRect(mSubtitleFrameBounds, mTextFramePaint)


                    // Centers the icon on the corner, so a 24 dp icon reaches 12 dp past it in
                    // each direction.
                    val left = mSubtitleFrameBounds.right - lockBitmap.width / 2
                    val top = mSubtitleFrameBounds.bottom - lockBitmap.height / 2

                    canvas.drawBitmap(lockBitmap, left, top, mTextFramePaint)
                    mSubtitleScaleBounds.set(left, top, left + lockBitmap.width, top + lockBitmap.height)
                }
            }
        }
        canvas.restore()

    }

    /**
     * Positions in view pixels, keyed by pointer id because pointer indexes shift when a finger
     * lifts. initial is where the pointer went down, and last is its position at the last handled
     * move. cancel clears all of them on every ACTION_DOWN, and ACTION_POINTER_UP clears one id.
     */
    private var initialMotionX: MutableMap<Int, Float> = LinkedHashMap()
    private var initialMotionY: MutableMap<Int, Float> = LinkedHashMap()

    private var lastMotionX: MutableMap<Int, Float> = LinkedHashMap()
    private var lastMotionY: MutableMap<Int, Float> = LinkedHashMap()

    /**
     * 默认的选中图层
     */
    private var shouldSelectedSprite: Sprite? = null

    /**
     * Consumes every event while enabled, and each ACTION_DOWN first resets leftover state through
     * cancel. In mode 1, events with two or more pointers go to scaleHelper before the
     * single-pointer dispatch. The exception is a selected sprite that is locked or outside the
     * time window, in which case the whole event is swallowed. Moves in other modes are ignored.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val action = event.actionMasked
        val pointerCount = event.pointerCount

        if(action == MotionEvent.ACTION_DOWN){
            cancel()
        }

        // With no selected sprite, or in state 0, multi-finger events still reach scaleHelper,
        // which then zooms the canvas or scales the subtitle.
        if(pointerCount > 1 && mode == 1){
            val mSprite = mSprite
            if (mSprite != null && state == 1) {
                if (mTime >= 0) {
                    val startTime = mSprite.startTime
                    val endTime = mSprite.localData.endTime
                    if (!(startTime <= mTime && mTime <= endTime)) return true
                }
                if (mSprite.isLock) return true
            }

            //多指操作 缩放或者旋转
            //添加缩放
            scaleHelper.onTouchEvent(event)
            //添加旋转
            scaleHelper.onTouchRotateEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    controllerInfo.isTouching = onDown(event)
                } else {
                    // A second finger's down point is recorded, so later moves and saveLastMotion
                    // have a starting position for its id.
                    val pointerIndex = event.actionIndex
                    val pointerId = event.getPointerId(pointerIndex)
                    saveInitialMotion(event.getX(pointerIndex), event.getY(pointerIndex), pointerId)
                }
            }
            MotionEvent.ACTION_UP -> onUp(event)
            MotionEvent.ACTION_MOVE -> {

                if (mode == 1) {
                    //选中的图层可操作时才移动图层
                    var canMoveSprite = false
                    // canMoveSprite requires an unlocked selected sprite inside the time window.
                    // When no timeline position is set, any unlocked selected sprite qualifies.
                    if (state == 1) {
                        val mSprite = mSprite
                        if (mSprite != null && !mSprite.isLock) {
                            if (mTime >= 0) {
                                val startTime = mSprite.startTime
                                val endTime = mSprite.localData.endTime
                                if (startTime <= mTime && mTime <= endTime) {
                                    canMoveSprite = true
                                }
                            } else {
                                canMoveSprite = true
                            }
                        }
                    }
                    // In state 1 without a movable sprite, for instance a locked one or the
                    // subtitle with mSprite null, the move goes to subtitle handling if the
                    // subtitle frame is shown; otherwise it is dropped. In state 0 onMove still
                    // runs and pans the canvas.
                    if (!canMoveSprite && state != 0) {
                        if(state == 1 && mDrawSubtitleFrame){
                            onMoveSubtitle(event)
                        }
                        return true
                    }
                    onMove(event)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                clearMotionHistory(pointerId)
            }
            // Mirrors onUp's subtitle notifications, so listeners see a stop even when the system
            // aborts the gesture. It then resets state and reports the stop at the first pointer.
            MotionEvent.ACTION_CANCEL -> {
                if (currentAction == 10){
                    val subtitleData = SceneEntitySetMgr.getSubtitleData()
                    if (subtitleData != null && !subtitleData.isLockSubtitle()) {
                        editorListener?.onStopDragSubtitle()
                    }
                }else if(currentAction == 12 || currentAction == 11){
                    val subtitleData = SceneEntitySetMgr.getSubtitleData()
                    if (subtitleData != null && !subtitleData.isLockSubtitle()) {
                        editorListener?.onStopScaleSubtitle()
                    }
                }
                cancel()
                editorListener?.onStopDrag(event.getX(0), event.getY(0))
            }
        }
        return true
    }

    /**
     * 拖动或缩放字幕
     */
    private fun onMoveSubtitle(event: MotionEvent) {
        // Handles only the first pointer. While currentAction is 0 it waits for touch slop, then
        // starts a resize (11) if the finger is now on the icon, or a vertical drag (10) if the
        // press began inside the subtitle; either one needs an unlocked subtitle. The icon test
        // uses view pixels and the subtitle test uses canvas units.
        val pointerId = event.getPointerId(0)
        val currentX = event.getX(0)
        val currentY = event.getY(0)

        // Relies on onDown having stored the first pointer's id at ACTION_DOWN.
        val initialX = initialMotionX[pointerId]!!
        val initialY = initialMotionY[pointerId]!!

        scaleLayout.transformEventPoint(currentX, currentY)
        val initialPoint = scaleLayout.transformEventPoint(initialX, initialY)
        when (currentAction) {
            0 -> {
                controllerInfo.vertexs
                val decision1 = isTouchSlop(currentX, currentY, initialX, initialY)
                val decision2 = scaleLayout.bounds.contains(event.x, event.y)
                val decision3 = materialContainer.isChildPlayingAnim()
                if (decision1 && decision2 && !decision3) {
                    if (mSubtitleScaleBounds.contains(currentX, currentY)) {
                        JalvetecLogger.i("按下字幕的缩放按钮")
                        val subtitleData = SceneEntitySetMgr.getSubtitleData()
                        if (subtitleData != null && !subtitleData.isLockSubtitle()) {
                            materialContainer.getSubtitleRect()?.let {
                                scaleSubtitleRect.setEmpty()
                                // Snapshot of the subtitle rect at the start of the resize; branch
                                // 11 measures against it.
                                scaleSubtitleRect.set(it)
                                currentAction = 11
                                editorListener?.onStartScaleSubtitle()
                            }
                        }
                    } else if (isTouchSubtitle(initialPoint.x, initialPoint.y)) {
                        val subtitleData = SceneEntitySetMgr.getSubtitleData()
                        if (subtitleData != null && !subtitleData.isLockSubtitle()) {
                            currentAction = 10
                            editorListener?.onStartDragSubtitle()
                        }
                    }
                }
            }
            // Moves the subtitle vertically only; dx is computed just for the log. Deltas are
            // divided by the layout scale to get template units, so 30 px at scale 1.5 is 20.
            10 -> {
                val subtitleData = SceneEntitySetMgr.getSubtitleData()
                if(subtitleData != null ){
                    if(subtitleData.isLock() == true) return
                    val lastX = lastMotionX[pointerId]!!
                    val dx = (currentX - lastX) / scaleLayout.getScale()

                    val lastY = lastMotionY[pointerId]!!
                    val dy = (currentY - lastY) / scaleLayout.getScale()

                    JalvetecLogger.i("拖动字幕 $dy")

                    // A step is dropped rather than clipped if it would put the top above
                    // PADDING_HEIGHT or the bottom below the resolution height minus
                    // PADDING_HEIGHT. lastMotion is not updated on a dropped step, so the next
                    // move measures from the last accepted position.
                    val newTop = subtitleData.outward.y + dy
                    when{
                        dy > 0 -> {
                            val subtitleRect = materialContainer.getSubtitleRect()
                            if(subtitleRect == null){
                                return
                            }else{
                                if(newTop + subtitleRect.height() > SceneEntitySetMgr.mTemplateModel.resolution.height - ValueOf.Subtitle.PADDING_HEIGHT){
                                    return
                                }
                            }
                        }
                        dy < 0 -> {
                            if(newTop < ValueOf.Subtitle.PADDING_HEIGHT){
                                return
                            }
                        }
                    }

                    // Both the matrix and outward.y move by dy, so drawing and isTouchSubtitle,
                    // which rebuilds its matrix from outward.y, stay in step.
                    subtitleData.matrix.postTranslate(0f , dy)
                    subtitleData.outward.y= subtitleData.outward.y + dy
                    materialContainer.invalidate()
                    invalidate()
                    saveLastMotion(event)
                    JalvetecLogger.i("移动字幕 $currentAction  位移距离 $dx" + " " + dy)
                }
            }
            // lastMotion is never advanced in this branch, so dy is the total vertical drag since
            // the press. The new bottom is the snapshot's bottom plus dy; for example, bottom 900
            // plus a 60 px drag at scale 0.5 gives 1020. adjustSize returns the size that
            // setSubtitleNewSize then applies.
            11 -> {
                val subtitleData = SceneEntitySetMgr.getSubtitleData()
                if (subtitleData != null) {
                    if (subtitleData.isLock() == true) return
                    lastMotionX[pointerId]!!
                    scaleLayout.getScale()
                    val lastY = lastMotionY[pointerId]!!
                    val dy = (currentY - lastY) / scaleLayout.getScale()
                    val subtitleText = materialContainer.getSubtitleText()
                    if (subtitleText != null) {
                        val newBottom = scaleSubtitleRect.bottom + dy
                        JalvetecLogger.i("拖动字幕缩放icon $dy  $scaleSubtitleRect")
                        val newSize = adjustSize(subtitleText, scaleSubtitleRect.width(), newBottom)
                        SceneEntitySetMgr.getSubtitleData()?.let {
                            setSubtitleNewSize(newSize, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets per-gesture state. It runs on every ACTION_DOWN, at the end of onUp and on
     * ACTION_CANCEL. previousUpEvent is left alone, so the next tap can still be compared for a
     * double tap.
     */
    fun cancel() {
        currentAction = 0
        clearMotionHistory()
        controllerInfo.isTouching = false
        currentDownEvent = null
        clearIconTouchState(
            bottomSideCenterRectDrawable, rightSideCenterRectDrawable,
            leftTopVertexDrawable, leftBottomVertexDrawable,
            rightBottomVertexDrawable, rightTopVertexDrawable,
            leftTopDeleteButtonDrawable, rightBottomZoomButtonDrawable
        )
        controllerInfo.cleanTextControlOriginInfo()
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
     * Always returns true, which onTouchEvent stores in controllerInfo.isTouching. It records the
     * press and refreshes controllerInfo from the sprite's matrix, so handle hit tests compare
     * canvas units with canvas units. For a selected TextSprite it may start a text resize at
     * once: the zoom corner wins (4), then the right edge of horizontal text (13), then the bottom
     * edge of vertical text (14). Each of these saves the original box first.
     */
    private fun onDown(event: MotionEvent): Boolean {
        val vertexs = getVertexPoints(viewBox, viewMatrix)
        controllerInfo.updateInfo(vertexs, currentRotateDegree)

        var isTouchedTextRightBtn = false
        var isTouchedTextBottomBtn = false

        val pointerId = event.getPointerId(0)
        saveInitialMotion(event.getX(), event.getY(), pointerId)
        currentDownEvent = MotionEvent.obtain(event)

        val x = event.getX(0)
        val y = event.getY(0)

        val pointF = scaleLayout.transformEventPoint(x, y)
        val newX = pointF.x
        val newY = pointF.y

        // Only chosen on the first press of a gesture with something selected; non-text sprites
        // pick their action later in onMove.
        if (currentAction == 0 && state == 1) {

            /** 文本对象的缩放逻辑 */
            if(mSprite != null){

                (mSprite as? TextSprite)?.run {
                    if(isHorizontal && rightSideCenterRectDrawable.isTouchIn(newX, newY, controllerInfo)){
                        isTouchedTextRightBtn = true
                    }
                }

                (mSprite as? TextSprite)?.run {
                    if(isVertical && bottomSideCenterRectDrawable.isTouchIn(newX, newY, controllerInfo)){
                        isTouchedTextBottomBtn = true
                    }
                }


                if (mSprite is TextSprite && rightBottomZoomButtonDrawable.isTouchIn(newX, newY, controllerInfo)) {

                    /** 横向文本 纵向文本  字体以原始的字号缩放*/
                    controllerInfo.saveTextControlOriginInfo(viewBox)
                    //处于文本缩放状态
                    currentAction = 4

                }else if(isTouchedTextRightBtn){
                    JalvetecLogger.i("触摸到了文本右边按钮")
                    controllerInfo.saveTextControlOriginInfo(viewBox)
                    currentAction = 13
                }else if(isTouchedTextBottomBtn){
                    JalvetecLogger.i("触摸到了文本底边按钮")
                    controllerInfo.saveTextControlOriginInfo(viewBox)
                    currentAction = 14
                }
            }
        }

        return true
    }

    /**
     * Walks the current scene's sprites from the end of the list toward the start. It stops at the
     * first sprite whose transformed box contains the canvas point and whose time window includes
     * mTime. In mode 0 only unlocked photo-frame, text, image and video sprites can be hit; in
     * every other mode all sprites can. On a hit it records shouldSelectedSprite and whether it
     * differs from the selected one.
     */
    private fun isUnderView(x: Float, y: Float): Boolean {

        SceneEntitySetMgr.mCurrScene?.run {
            for (i in sprites.size - 1 downTo 0) {
                val sprite = sprites[i]
                val extraCheck =
                        if (sprite is PhotoFrameSprite || sprite is TextSprite || sprite is ImageSprite || sprite is VideoSprite) {
                            if (mode == 3) {
                                false
                            } else {
                                sprite.isLock
                            }
                        } else {
                            true
                        }


                if (mode != 0 || !extraCheck) {
                    if (isInMatrix(x, y, sprite.localData.matrix, sprite.localData.viewbox)) {
                        if(!(mTime < 0)){
                            val startTime = sprite.startTime
                            val endTime = sprite.localData.endTime
                            if(!(startTime <= mTime && mTime <= endTime)) continue
                        }
                        shouldSelectedSprite = sprite
                        // False when nothing is selected, so a first tap goes through the
                        // double-tap or delayed single-tap path in onUp.
                        changeSelectedSprite = mSprite?.run {
                            this != sprite
                        }?:false
                        return true
                    }
                }
            }
        }
        return false
    }

    //是否选中字幕
    private var mDrawSubtitleFrame : Boolean = false
    //是否点击到了字幕
    private var mIsUnderSubtitle = false
    /**
     * 是否触摸到了字幕
     */
    private fun isTouchSubtitle(x: Float, y: Float): Boolean {
        // No subtitle data, no rect, or a rect of zero width or height counts as a miss. The test
        // matrix is a pure translation to the rect's left edge and outward.y.
        val subtitleData = SceneEntitySetMgr.getSubtitleData()
        val subtitleRect = materialContainer.getSubtitleRect()
        if (subtitleData != null && subtitleRect != null && subtitleRect.width() > 0 && subtitleRect.height() > 0) {
            var subMatrix = Matrix()
            subMatrix.postTranslate(subtitleRect.left , subtitleData.outward.y)
            if (isInMatrix(x, y, subMatrix, subtitleRect)) {
                return true
            }
        }
        return false
    }


    /**
     * Returns a fresh array of the rect's four corners after the matrix is applied.
     */
    private fun getVertexPoints(rect: RectF, matrix: Matrix): FloatArray {
        val vertex8 = FloatArray(8)
        MatrixUtils.getVertexPoints(vertex8, matrix, rect)
        return vertex8
    }

    /**
     * Sets last equal to initial, so the first move's delta is measured from the down point.
     */
    private fun saveInitialMotion(x: Float, y: Float, pointerId: Int) {
        initialMotionX[pointerId] = x
        initialMotionY[pointerId] = y
        lastMotionX[pointerId] = x
        lastMotionY[pointerId] = y
    }

    /**
     * Records every pointer rather than just the first, so the last positions of all fingers stay
     * current.
     */
    private fun saveLastMotion(ev: MotionEvent) {
        val count = ev.pointerCount
        for (i in 0 until count) {
            val pointerId = ev.getPointerId(i)
            val x = ev.getX(i)
            val y = ev.getY(i)
            lastMotionX[pointerId] = x
            lastMotionY[pointerId] = y
        }
    }

    /**
     * Readable from outside but changed only here; it is 0 between gestures.
     */
    var currentAction = 0
        private set

    /**
     * Uses only the first pointer: raw positions are view pixels, while newX and newY are canvas
     * units. Action 0 waits until the finger passes touch slop inside the layout bounds with no
     * child animation playing. It then chooses from where the press began: a corner handle of a
     * non-text sprite starts a scale (3), a point inside the sprite starts a drag (2), and
     * anything else a canvas pan (7). Text resizes (4, 13, 14) already began in onDown and use the
     * total offset since the press.
     */
    private fun onMove(event: MotionEvent): Boolean {
        val pointerId = event.getPointerId(0)
        val currentX = event.getX(0)
        val currentY = event.getY(0)

        val initialX = initialMotionX[pointerId]!!
        val initialY = initialMotionY[pointerId]!!

            val newPoint = scaleLayout.transformEventPoint(currentX , currentY)
            val newX = newPoint.x
            val newY = newPoint.y
            when (currentAction) {
                0 -> {

                    controllerInfo.vertexs
                    val decision1 = isTouchSlop(currentX, currentY, initialX, initialY)
                    val decision2 = scaleLayout.bounds.contains(event.x,event.y)
                    val decision3 = materialContainer.isChildPlayingAnim()
                    if (decision1 && decision2 && !decision3) {

                        // The choice uses the press position mapped to canvas units rather than
                        // the current one, so a quick drag that has already left a handle still
                        // grabs it.
                        val point = scaleLayout.transformEventPoint(initialX, initialY)
                        val newInitialX: Float = point.x
                        val newInitialY: Float = point.y


                        if (state == 1 && mSprite != null) {

                            if (mSprite !is TextSprite && (leftTopVertexDrawable.isTouchIn(
                                    newInitialX,
                                    newInitialY,
                                    controllerInfo
                                )
                                || leftBottomVertexDrawable.isTouchIn(
                                    newInitialX,
                                    newInitialY,
                                    controllerInfo
                                )
                                || rightTopVertexDrawable.isTouchIn(
                                    newInitialX,
                                    newInitialY,
                                    controllerInfo
                                )
                                || rightBottomVertexDrawable.isTouchIn(
                                    newInitialX,
                                    newInitialY,
                                    controllerInfo
                                ))
                            ) {
                                //处于缩放状态，以对角顶点为中心
                                if (leftTopVertexDrawable.isTouchIn) {
                                    // The opposite corner stays fixed; for example, dragging the
                                    // left-top corner scales around vertex pair 6-7, the
                                    // right-bottom.
                                    focusPointF.set(
                                        controllerInfo.vertexs[6],
                                        controllerInfo.vertexs[7]
                                    )
                                } else if (rightTopVertexDrawable.isTouchIn) {
                                    focusPointF.set(
                                        controllerInfo.vertexs[4],
                                        controllerInfo.vertexs[5]
                                    )
                                } else if (leftBottomVertexDrawable.isTouchIn) {
                                    focusPointF.set(
                                        controllerInfo.vertexs[2],
                                        controllerInfo.vertexs[3]
                                    )
                                } else if (rightBottomVertexDrawable.isTouchIn) {
                                    focusPointF.set(
                                        controllerInfo.vertexs[0],
                                        controllerInfo.vertexs[1]
                                    )
                                }
                                // Starting distance from the fixed corner. Each move in branch 3
                                // divides the new distance by the previous one.
                                lastLength = diagonalLength(newInitialX, newInitialY, focusPointF)
                                currentAction = 3

                                editorListener?.onStartScaleAndRotate()
                            } else if (isInMatrix(newInitialX, newInitialY, viewMatrix, viewBox)) {
                                //移动素材
                                currentAction = 2

                                editorListener?.onStartDrag()
                            } else {
                                //未触摸到素材判定为移动画布
                                currentAction = 7
                            }

                        } else if (state == 0) {
                            //移动画布状态
                            currentAction = 7
                            JalvetecLogger.d("ElementControllerView", "移动画布")
                        }
                        // Last motion advances only once an action is chosen, so the new action's
                        // first delta starts from here rather than from the press.
                        saveLastMotion(event)
                    }
                }
                // Pans with raw view-pixel deltas, whereas the sprite drag below divides by the
                // layout scale.
                7 -> {
                    val lastX = lastMotionX[pointerId]!!
                    val dx = currentX - lastX

                    val lastY = lastMotionY[pointerId]!!
                    val dy = currentY - lastY

                    scaleLayout.postTranslate(dx, dy)
                    invalidate()
                    saveLastMotion(event)
                }
                // Deltas are divided by the layout scale to get canvas units, so 30 px at scale
                // 1.5 moves the sprite by 20.
                2 -> {

                    val lastX = lastMotionX[pointerId]!!
                    val dx = (currentX - lastX) / scaleLayout.getScale()

                    val lastY = lastMotionY[pointerId]!!
                    val dy = (currentY - lastY) / scaleLayout.getScale()

                    if (aidLineDrawable?.calNeedDrawAidLine(mSprite) == true) {

                        aidMatrix.set(viewMatrix)
                        aidMatrix.postTranslate(dx, dy)

                        aidLineDrawable?.run {
                            val rotateBounds = scaleLayout.transformRectF(aidMatrix, viewBox)
                            val realContainerMatrix = scaleLayout.childMatrix
                            val resourceId = mSprite?.resourceId
                            adsTranElement(rotateBounds,resourceId,mTime,realContainerMatrix)?.let {
                                it.first.toFloat()
                                it.second.toFloat()
                            }
                        }
                    }


                    // Translates the matrix taken from the sprite's localData in setData; callBack
                    // then hands the sprite to the container.
                    viewMatrix.postTranslate(dx, dy)
                    editorListener?.onDragging(width,height,currentX,currentY)
                    callBack()
                    invalidate()
                    saveLastMotion(event)
                }
                // Horizontal text width follows the total horizontal drag since the press, and the
                // height is re-measured to fit. For example, an original width of 300 dragged 80
                // to the right gives 380. Dragging far left stops at minFontWidth for the current
                // font size.
                13 -> {
                    val textCopyVal = mSprite
                    if (textCopyVal == null || textCopyVal !is TextSprite) return true

                    val pointF = scaleLayout.transformEventPoint(initialX, initialY)
                    val dx = newX - pointF.x
                    val dy = newY - pointF.y
                    JalvetecLogger.i("手指在画布中移动的距离 $dx $dy")

                    val originViewBox = controllerInfo.getTextOriginInfo()
                    if (originViewBox != null) {

                        var newWidth = originViewBox.width() + dx
                        newWidth =  Math.max(newWidth , TextSpriteMeasureUtil.minFontWidth(textCopyVal.font.fontSize))

                        val newTextBoxRect = TextSpriteMeasureUtil.measureHorizontalTextBoxSize(textCopyVal,newWidth)
                        textCopyVal.newBoxWidth(newWidth)
                        textCopyVal.newBoxHeight(newTextBoxRect.height())

                        callBack()
                        invalidate()
                    }
                }
                // Vertical text height follows the total vertical drag in the same way, floored at
                // minFontHeight for the font size. The width is then re-measured from that height.
                14 -> {
                    val textCopyVal = mSprite
                    if (textCopyVal == null || textCopyVal !is TextSprite) return true

                    val pointF = scaleLayout.transformEventPoint(initialX, initialY)
                    val dx = newX - pointF.x
                    val dy = newY - pointF.y
                    JalvetecLogger.i("手指在画布中移动的距离 $dx $dy")

                    val originViewBox = controllerInfo.getTextOriginInfo()
                    if (originViewBox != null) {

                        var newHeight = originViewBox.height() + dy
                        newHeight =  Math.max(newHeight , TextSpriteMeasureUtil.minFontHeight(textCopyVal.font.fontSize))

                        val newTextBoxRect = TextSpriteMeasureUtil.measureVerticalTextBoxSize(textCopyVal,newHeight)

                        textCopyVal.newBoxSizeOnVerticalText(newTextBoxRect.width(),newHeight)

                        callBack()
                        invalidate()
                    }
                }
                // Scale is incremental: the new pivot distance over the last one, so 150 after 100
                // gives 1.5. Growth is always applied, but shrinking only while currentScaleX
                // times the factor stays at or above minScale. Text sprites never scale here.
                3 -> {

                    val diagonalLength = diagonalLength(newX, newY, focusPointF)
                    //当前的缩放比例计算
                    val scale = diagonalLength / lastLength
                    //记录上一次长度
                    lastLength = diagonalLength

                    //放大缩小处理判断
                    if (mSprite !is TextSprite && (scale > 1 || currentScaleX * scale >= minScale)) {
                        postScale(scale)
                        //调整图层大小
                        callBack()
                        invalidate()
                    }
                }
                // Rotation is applied as the change in the finger's angle around focusPointF since
                // the last move.
                5 -> {
                    //当前的旋转角度计算
                    val newRotateDegree = calculateRotation(newX,newY, focusPointF)
                    //add 新的旋转角度
                    postRotate(newRotateDegree - lastRotateDegree)
                    //旋转角度记录
                    lastRotateDegree = newRotateDegree
                    callBack()
                    invalidate()
                }
                // Corner zoom of text. The original box grows by the total drag, with each side
                // floored at the font's minimum and at 50 units. The font size is then measured
                // back from the new box; for example, a 200 by 80 box dragged by (40, 10) asks for
                // the size that fits 240 by 90.
                4 -> {

                    val pointF = scaleLayout.transformEventPoint(initialX, initialY)
                    val newTextInitialX = pointF.x
                    val newTextInitialY = pointF.y

                    //偏移量
                    val dx = newX - newTextInitialX
                    val dy = newY - newTextInitialY

                    JalvetecLogger.i("手指在画布中移动的距离 $dx $dy")

                    val originViewBox = controllerInfo.getTextOriginInfo()
                    if (originViewBox != null) {
                        val textSpriteVal = mSprite
                        if (textSpriteVal !is TextSprite) return true


                        var newWidth = max(originViewBox.width() + dx, TextSpriteMeasureUtil.minFontWidth(textSpriteVal.font.fontSize))
                        var newHeight = max(originViewBox.height() + dy, TextSpriteMeasureUtil.minFontHeight(textSpriteVal.font.fontSize))

                        //避免出现缩放比例过小
                        newWidth = max(newWidth, 50f)
                        newHeight = max(newHeight, 50f)

                        val newSize = if(textSpriteVal.isHorizontal){
                            TextSpriteMeasureUtil.measureHorizontalTextFontSizeFromBox(textSpriteVal, newWidth , newHeight)
                        }else{
                            TextSpriteMeasureUtil.measureVerticalTextFontSizeFromBox(textSpriteVal, newWidth , newHeight)
                        }

                        //调整字体大小
                        textSpriteVal.font.fontSize = newSize.fontSize.toFloat()
                        //调整图层大小
                        textSpriteVal.newBoxWidth(newWidth)
                        //调整图层大小
                        textSpriteVal.newBoxHeight(newHeight)
                        //回调
                        callBack()
                        invalidate()

                    }
                }
            }
        return true
    }


    /**
     * 双击判定
     */
    private fun isDoubleTap(upEvent: MotionEvent?, previousUpEvent: MotionEvent?): Boolean {
        // A pending SINGLE_TAP message means the previous tap ended at most 300 ms ago. Removing
        // it cancels that tap's delayed selection whether or not this turns out to be a double
        // tap; only then are the two up events compared.
        val hasTimeOut = handler.hasMessages(SINGLE_TAP)
        if (hasTimeOut) {
            handler.removeMessages(SINGLE_TAP)
        }
        return if (upEvent != null && previousUpEvent != null && hasTimeOut) {
            isConsideredDoubleTap(previousUpEvent, upEvent)
        } else false
    }

    private val touchSlop: Int by lazy(ElementControllerViewTouchSlopReader(context))

    /**
     * The distance must be strictly greater than the slop; for example, with a slop of 16, a move
     * of (10, 12) is 15.6 and still not a drag.
     */
    private fun isTouchSlop(currentX: Float, currentY: Float, initialX: Float, initialY: Float): Boolean {
        val changeX = currentX - initialX
        val changeY = currentY - initialY
        return hypot(changeX.toDouble(), changeY.toDouble()).toFloat() > touchSlop
    }

    /**
     * A tap lasts at most TAP_TIMEOUT ms and moves less than the slop, measured on truncated
     * integer coordinates. For example, deltas (10, 12) give 244, which is under 256 for a slop of
     * 16.
     */
    private fun isConsideredTap(upEvent: MotionEvent?, downEvent: MotionEvent?): Boolean {
        if (upEvent == null || downEvent == null) {
            return false
        }
        //大于点击的时间
        if (upEvent.eventTime - downEvent.eventTime > TAP_TIMEOUT) {
            return false
        }

        //点击距离限制
        val deltaX = upEvent.x.toInt() - downEvent.x.toInt()
        val deltaY = upEvent.y.toInt() - downEvent.y.toInt()
        return deltaX * deltaX + deltaY * deltaY < touchSlop * touchSlop
    }

    /**
     * The platform's density-scaled double-tap distance, read once at construction.
     */
    private val doubleTapSlop = ViewConfiguration.get(context).scaledDoubleTapSlop


    /**
     * Accepts a gap of 40 to 300 ms inclusive between the two up events, plus a distance under
     * doubleTapSlop.
     */
    private fun isConsideredDoubleTap(firstUp: MotionEvent?, secondUp: MotionEvent?): Boolean {
        if (firstUp == null || secondUp == null) {
            return false
        }
        //两次抬起事件之间的时间差
        val deltaTime = secondUp.eventTime - firstUp.eventTime
        if (deltaTime > 300 || deltaTime < 40) {
            return false
        }
        val deltaX = firstUp.x.toInt() - secondUp.x.toInt()
        val deltaY = firstUp.y.toInt() - secondUp.y.toInt()
        return deltaX * deltaX + deltaY * deltaY < doubleTapSlop * doubleTapSlop
    }


    /**
     * Either 0 or 1, as in STATE_IDLE and STATE_EDIT. setSelectSubtitle and setData write it
     * directly, without the side effects of setState.
     */
    private var state = 0


    /**选中的图层*/
    private var mSprite: Sprite? = null


    /**
     * 设置状态
     */
    fun setState(state: Int) {
        // 0 clears the manager's selection without touching mSprite, which drawRect then ignores.
        // Any other value rebinds, through setData, whatever SceneEntitySetMgr.getCurrentSprite
        // returns, if anything.
        this.state = state
        if(state == 0){
            SceneEntitySetMgr.clearSelectedSprite()
        }else{
            SceneEntitySetMgr.getCurrentSprite()?.let {
                setData(it)
            }
        }
        invalidate()
    }

    /**
     * Handler() with no looper binds to the thread that constructs the view, so delayed taps run
     * there.
     */
    private var handler = GestureHandler()

    /**
     * Ends a gesture. With no action chosen (0) it resolves taps in priority order: the left-top
     * button, then the subtitle, then a sprite under the finger, then empty space. Finished sprite
     * gestures refresh animation bounds and report stops, a canvas pinch resets the layout, and
     * subtitle gestures report their stop. Finally the up event is copied for double-tap checks
     * and state is reset.
     */
    private fun onUp(event: MotionEvent) {
        when (currentAction) {
            0 -> {
                val pointF = scaleLayout.transformEventPoint(event.getX(), event.getY())
                val newX = pointF.x
                val newY = pointF.y
                val contain = scaleLayout.bounds.contains(event.x, event.y)

                // Must run before any branch posts a new SINGLE_TAP, because it reads and clears
                // the pending one.
                val doubleTap = isDoubleTap(event, previousUpEvent)

                //点击了左上角删除按钮
                if (contain && state == 1 && mSprite != null && leftTopDeleteButtonDrawable.isTouchIn(newX, newY, controllerInfo)) {
                    // A tap on the left-top button is reported through onStopDrag with its third
                    // argument true. This happens only for a real tap, not for a drag that ended
                    // on the button.
                    if (isConsideredTap(event, currentDownEvent)) {
                        editorListener?.onStopDrag(newX,newY,true)
                    }
                }else if(isTouchSubtitle(newX, newY)){ //点击的是字幕
                    // Posts a fresh single-tap message. When it fires, GestureHandler acts only if
                    // shouldSelectedSprite is set.
                    handler.removeMessages(SINGLE_TAP)
                    handler.sendEmptyMessageDelayed(SINGLE_TAP, 300)
                    JalvetecLogger.i("点击了字幕 $mIsUnderSubtitle $doubleTap")
                    mIsUnderSubtitle = true
                    if(doubleTap){
                        editorListener?.doubleTapSubtitle()
                        mIsUnderSubtitle = false
                    }else{
                        if (isConsideredTap(event, currentDownEvent)) {
                            setSelectSubtitle(true)
                            editorListener?.onSelectedSubtitle()
                        }
                    }
                } else {
                    // isUnderView runs only when the press is inside the layout bounds, and it
                    // sets shouldSelectedSprite as a side effect.
                    if (contain && isUnderView(
                            newX,
                            newY
                        ) && !materialContainer.isChildPlayingAnim()
                    ) {
                        val selected = mSprite
                        // With a non-crop sprite already selected, a tap on another sprite
                        // switches selection at once. A tap on the same sprite either hits its
                        // edit icon or is reported as doubleSelected. Otherwise, a double tap
                        // selects immediately and a single tap defers selection by 300 ms.
                        if (state == 1 && selected != null && !isAllowCropImage(selected)) {

                            val element = selected
                            if (isConsideredTap(event, currentDownEvent)) {

                                if (changeSelectedSprite) {
                                    setCurrentSprite()
                                    SceneEntitySetMgr.getCurrentSprite()?.run {
                                        //单击切换选中图层
                                        editorListener?.onSelectedElement(this,SceneEntitySetMgr.indexOfSprite(this),true  )
                                    }
                                } else {
                                    // The edit icon rules match drawRect: photo frames always
                                    // qualify, and local video, GIF and image sprites qualify
                                    // unless the image allows cropping. A locked sprite never
                                    // does.
                                    if (element is PhotoFrameSprite && editDrawable.isTouchIn(newX , newY , controllerInfo)) {
                                        if(!element.isLock) {
                                            editorListener?.editSingleTap(element, SceneEntitySetMgr.indexOfSprite(element))
                                        }
                                    } else if (element.isLocal && (element is VideoSprite || element is GifSprite || element is ImageSprite)
                                        && editDrawable.isTouchIn(newX , newY , controllerInfo)) {
                                        var showEdit = true
                                        if (element is ImageSprite) {
                                            if (isAllowCropImage(element)) {
                                                showEdit = false
                                            }
                                        }
                                        if (showEdit && !element.isLock)
                                            editorListener?.editSingleTap(element,SceneEntitySetMgr.indexOfSprite(element))
                                    } else if (mode == 1) {
                                        //单击选中素材

                                        mSprite?.run {
                                            if(!isLock) {
                                                editorListener?.doubleSelected(this,SceneEntitySetMgr.indexOfSprite(this))
                                            }
                                        }
                                    }
                                }
                            }

                        } else if (doubleTap) { //使用了handler 来执行单击事件的延迟 确保单击事件与双击事件互斥
                            handler.removeMessages(SINGLE_TAP)
                            //如果是空 且是双击
                            setCurrentSprite()
                            // On a double tap, a crop-enabled image enters crop mode instead of
                            // being reported as doubleTap.
                            val sprite = mSprite
                            if (sprite != null && !sprite.isLock) {
                                if (isAllowCropImage(sprite)) {//裁剪模式
                                    if (!isImageCropModel) {
                                        isImageCropModel = true
                                        editorListener?.onImageCropModelChanged(true)
                                    }
                                } else {
                                    //选中素材
                                    editorListener?.doubleTap(sprite,SceneEntitySetMgr.indexOfSprite(sprite))
                                }
                            }
                        } else if (isConsideredTap(event, currentDownEvent)) {
                            //单击素材
                            handler.removeMessages(SINGLE_TAP)
                            // The selection waits 300 ms in GestureHandler, and a second tap
                            // within that time cancels it in isDoubleTap.
                            handler.sendEmptyMessageDelayed(SINGLE_TAP, 300)
                            if(isImageCropModel) {
                                isImageCropModel = false
                                editorListener?.onImageCropModelChanged(false)
                            }
                        }
                    } else if (isConsideredTap(event, currentDownEvent)) {
                        if(isImageCropModel) {
                            isImageCropModel = false
                            editorListener?.onImageCropModelChanged(false)
                        }
                        //如果点到了画布中的素材库播放动画
                        if (materialContainer.isChildPlayingAnim()) {
                            materialContainer.cancelAllAnim()
                        } else {
                            // A tap on empty space while nothing animates clears both the pending
                            // selection and the current one.
                            shouldSelectedSprite = null
                            //点到了画布以外
                            setState(0)
                            editorListener?.cancelSelected()
                        }
                    }
                }
            }
            // Each of these actions sends exactly one onStopDrag. The drag uses getX(), which is
            // also the first pointer's position.
            4, 3, 2, 5, 9, 8 -> {
                updateAnimInfo()
                editorListener?.onStopScaleAndRotate()
                if (currentAction != 2) editorListener?.onStopDrag(event.getX(0), event.getY(0))

                if(currentAction == 2){
                    editorListener?.onStopDrag(event.getX(), event.getY())
                }

            }
            6 -> {
                editorListener?.onStopScaleLayout()
                //复位
                scaleLayout.resetScaleAndTransCenter()
            }
            10 ->{
                val subtitleData = SceneEntitySetMgr.getSubtitleData()
                if (subtitleData != null && !subtitleData.isLockSubtitle()) {
                    editorListener?.onStopDragSubtitle()
                }
            }
            11 ->{
                val subtitleData = SceneEntitySetMgr.getSubtitleData()
                if (subtitleData != null && !subtitleData.isLockSubtitle()) {
                    editorListener?.onStopScaleSubtitle()
                }
            }
        }
        // Copied because the framework recycles the event; the next tap's double-tap check reads
        // it.
        previousUpEvent = MotionEvent.obtain(event)
        cancel()
        invalidate()
    }

    /**
     * True only for an ImageSprite whose isAllowCropImage flag is set.
     */
    private fun isAllowCropImage(it: Sprite) : Boolean{
        if (it is ImageSprite) {
            it.run {
                return isAllowCropImage
            }
        }
        return false
    }

    /**
     * 设置当前可以选中的图层
     */
    private fun setCurrentSprite() {

        // Clears the manager's selection, then flags shouldSelectedSprite if it is still in the
        // current scene. setState(1) then rebinds the view to the manager's current sprite.
        // Without a current scene only the clear happens, and shouldSelectedSprite is kept.
        SceneEntitySetMgr.clearSelectedSprite()
        SceneEntitySetMgr.mCurrScene?.run {
            for (i in sprites.size - 1 downTo 0) {
                val sprite = sprites[i]
                if (sprite == shouldSelectedSprite) {
                    sprite.localData.isSelect = true
                }
            }
            setState(1)
            shouldSelectedSprite = null
        }
    }

    private fun isInMatrix(x: Float, y: Float, matrix: Matrix, rect: RectF): Boolean {
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, rect, x, y)
    }

    /**
     * atan2 gets dx first and dy second, so the angle is measured from the downward y axis and
     * then negated. For example, a point straight below the pivot gives 0, and one straight to its
     * right gives -90.
     */
    private fun calculateRotation(x: Float, y: Float,  point: PointF): Float{
        val dy = y - point.y
        val dx = x - point.x
        val radians = Math.atan2(dx.toDouble(), dy.toDouble())
        return - Math.toDegrees(radians).toFloat()
    }

    /**
     * Folds an increment into -180..180 before the final modulo. For example, 270 becomes -90 and
     * -200 becomes 160, while exactly 180 becomes -180 because the first range matches first.
     */
    private fun getRealRotation(rotateIncrement: Float): Float {
        val rotate = when (rotateIncrement) {
            in 180.0f..360.0f -> rotateIncrement - 360
            in -360.0f..-180.0f ->  360 + rotateIncrement
            else -> rotateIncrement
        }
        JalvetecLogger.d("PathAnimView startRotate rotateIncrement = $rotateIncrement rotate = $rotate")
        return rotate % 360
    }

    //多指缩放回调
    private val scaleHelper = ScaleHelper(context) { type, scale, focusX, focusY ->
        when (type) {
            0 -> {
                if (state == 1) {
                    // onStartScaleAndRotate is sent only when no element action is already
                    // running, so overlapping starts report once.
                    if (currentAction != 8 && currentAction != 9 && currentAction != 3 &&
                        currentAction != 5 && currentAction != 4){
                        editorListener?.onStartScaleAndRotate()
                    }

                    // The pinch pivot is the sprite center, not the fingers' focus.
                    midPointInView()
                    currentAction = 9
                }
            }
            5 -> {

                when(currentAction){
                    // Canvas zoom is centered on the fingers' focus.
                    6 -> {
                        scaleLayout.postScale(scale , scale , focusX , focusY)
                        invalidate()
                    }
                    // Pinch does not resize text, but onScaleElement still reports the factor for
                    // any selected sprite.
                    8, 9 -> {
                        if(mSprite !is TextSprite){
                            //缩放
                            this.postScale(scale)
                            callBack()
                            invalidate()
                        }
                        mSprite?.run {
                            editorListener?.onScaleElement(this , scale)
                        }
                    }

                    12 ->{
                        val subtitleData = SceneEntitySetMgr.getSubtitleData()
                        if(subtitleData == null) return@ScaleHelper
                        if(subtitleData.isLock() == true) return@ScaleHelper
                        // Font size scales multiplicatively; for example, 40 times 1.1 asks for 44
                        // before setFontSizeHasLimit limits it.
                        setSubtitleNewSize(subtitleData.font.fontSize * scale , subtitleData)
                    }
                }
            }

            3 -> {

                if (state == 1) {

                    // The pivot is reset to the sprite center only when no element or subtitle
                    // action is already running.
                    if (currentAction != 8 && currentAction != 9 && currentAction != 3 &&
                        currentAction != 5 && currentAction != 4 && currentAction != 12){
                        midPointInView()
                        if (!mDrawSubtitleFrame) editorListener?.onStartScaleAndRotate()
                    }

                    // Without the subtitle frame, the pinch scales the element (8). With it, the
                    // subtitle is scaled (12) only when it is unlocked and visible at mTime;
                    // otherwise currentAction stays as it was.
                    if (!mDrawSubtitleFrame) {
                        currentAction = 8
                        return@ScaleHelper
                    }
                    val subtitleData = SceneEntitySetMgr.getSubtitleData()
                    if(subtitleData != null && !subtitleData.isLockSubtitle() && SceneEntitySetMgr.mTemplateModel.isShowSubtitle(mTime.secToMills().toLong())){
                        currentAction = 12
                        editorListener?.onStartScaleSubtitle()
                    }
                } else {
                    //画布模式
                    currentAction = 6
                    // In state 0 the pinch zooms the canvas (6), and onUp later resets it through
                    // resetScaleAndTransCenter.
                    editorListener?.onStartScaleLayout()
                }
            }
        }
    }

    /**
     * Scratch objects reused on every frame or move instead of being allocated per event.
     */
    private val mTempSubtitleRectF = RectF()

    private val aidMatrix = Matrix()


    /**
     * Copy of the subtitle rect taken when a subtitle resize starts.
     */
    private val scaleSubtitleRect = RectF()


    fun setSelectSubtitle(select : Boolean ){
        // Selecting the subtitle deselects the sprite and sets state 1 directly, so the manager's
        // selection is not cleared as setState(0) would clear it. Deselecting only hides the
        // frame.
        mDrawSubtitleFrame = select
        if(select){
            mSprite?.localData?.isSelect = false
            mSprite = null
            state = 1
        }
        invalidate()
    }

    /**
     * 设置控制层所需要的数据
     *
     * @param model 选中的图层
     */

    fun setData(model: Sprite) {

        // Selects model for editing. It hides the subtitle frame, marks the sprite selected, sets
        // state 1, takes its box, matrix, rotation and scale, and derives minScale. It also widens
        // narrow horizontal text and picks the edit icon. It does not redraw itself; setState, one
        // of its callers, invalidates afterwards.
        if(mSprite == null) JalvetecLogger.i("mSprite==null set")

        mDrawSubtitleFrame = false
        mSprite = model

        val localData: SpriteLocalData = model.localData
        // Text gets edge handles instead of corner handles in drawRect.
        controllerInfo.isEnableLandscapeOrPortraitOrientationScaling = model is TextSprite
        localData.isSelect = true
        state = 1
        viewBox = localData.viewbox
        viewMatrix = localData.matrix
        JalvetecLogger.d("call setData $viewMatrix viewBox $viewBox")
        currentRotateDegree = localData.rotate

        controllerInfo.showReplaceBtn = localData.showReplaceBtn
        currentScaleX = localData.scaleX
        currentScaleY = localData.scaleY


        //当前选中直接给一个最小值的参考
        if (viewBox.width() > minDistance && viewBox.height() > minDistance) {
            // See minScale for a worked value.
            minScale = max(minDistance/viewBox.width(),minDistance / viewBox.height() )
        }

        //文本要做特殊处理
        if (model is TextSprite && model.isHorizontal) {
                checkTextPaint.setFontTypeFace(model.font.fontTypeFace)
                checkTextPaint.setTextSize(model.font.fontSize)
                // One CJK character at the text's typeface and size sets the narrowest allowed
                // horizontal text.
                minTextW = measureText("作", checkTextPaint)[0]

                JalvetecLogger.d("minTextW $minTextW - ${viewBox.width()} scaleX ${currentScaleX}" )
                //文本宽不能小于一个字符
                if(minTextW > viewBox.width()){
                    // Only the right edge moves, to minTextW, and the change is made in place on
                    // the object taken from localData.
                    viewBox.set(viewBox.left, viewBox.top, minTextW.toFloat(), viewBox.bottom)
                     JalvetecLogger.i("重新计算了viewbox $viewBox")
                }
        }


        // Photo frames get the add icon; every other sprite gets the replace icon.
        editDrawable.normalId = (
            if (model is PhotoFrameSprite) {
                R.drawable.ic_photo_frame_add
            } else {
                if (model.isLocal) {
                    R.drawable.ic_edit_replace
                } else {
                    R.drawable.ic_edit_replace
                }
            }
        )
        editDrawable.pressedId = (
            if (model is PhotoFrameSprite) {
                R.drawable.ic_photo_frame_add
            } else {
                if (model.isLocal) {
                    R.drawable.ic_edit_replace
                } else {
                    R.drawable.ic_edit_replace
                }
            }
        )
    }

    private fun diagonalLength(x: Float, y: Float, point: PointF) : Float {
        return hypot(x - point.x , y - point.y)
    }

    fun postRotate(rotateIncrement: Float) {
        // Rotates around focusPointF, so callers must set the pivot first; a corner drag or
        // midPointInView does that.
        viewMatrix.postRotate(rotateIncrement, focusPointF.x, focusPointF.y)
        // For example, at 170 degrees an increment of 200 is folded to -160, giving 10.
        currentRotateDegree += getRealRotation(rotateIncrement)
        currentRotateDegree %= 360
        JalvetecLogger.d("Element Rotate = $currentRotateDegree")
        mSprite?.localData?.rotate = currentRotateDegree
        mSprite?.outward?.rotation = currentRotateDegree
        updateAnimInfo()
    }

    fun setRotate(rotate: Int) {
        JalvetecLogger.d("Element Rotate = $rotate currentRotateDegree = $currentRotateDegree")
        // Converts an absolute angle to an increment: 90 while at 30 rotates by 60 around the
        // current focusPointF.
        postRotate(rotate - currentRotateDegree)
        invalidate()
        callBack()
    }


    /** 这里更新到view */
    fun callBack() {
        // Hands the selected sprite to materialContainer.updateSpriteAndInvalidate, so the
        // rendered sprite follows the new geometry.
        mSprite?.let { materialContainer.updateSpriteAndInvalidate(it) }
    }

    private fun updateAnimInfo() {
        // Adjusts only the first animation graph, and only when the sprite has graphs. Its start
        // bounds become a box of viewBox size times the current scale, centered on the sprite's
        // transformed center, with the current rotation. For text the end bounds keep their center
        // and take the same size; for example, end x 100 with width 200 becomes x 80 with width
        // 240.
        mSprite?.run {
            stayEffect.animationGraphs?.let {
                val graphs = it[0]
                //由中心点计算起始边界
                val width = viewBox.width() * currentScaleX
                val height = viewBox.height() * currentScaleY
                val p = getVertexPoints(viewBox, viewMatrix)
                graphs.fromBounds.x =
                    ((p[0] + p[6]) / 2 - width / 2)
                graphs.fromBounds.y = ((p[1] + p[7]) / 2 - height / 2)
                graphs.fromBounds.width = width
                graphs.fromBounds.height = height
                graphs.fromRotation = currentRotateDegree
                //文本的结束边界随中心点调整
                if(this is TextSprite){
                    graphs.toBounds.x =
                        graphs.toBounds.x + (graphs.toBounds.width - width) / 2
                    graphs.toBounds.y =
                        graphs.toBounds.y + (graphs.toBounds.height - height) / 2
                    graphs.toBounds.width = width
                    graphs.toBounds.height = height
                }
            }
        }
    }

    fun postScale(scale: Float) {
        // Uniform scale around focusPointF, written to localData and pushed to the container. The
        // caller redraws.
        viewMatrix.postScale(scale, scale, focusPointF.x, focusPointF.y)
        currentScaleX *= scale
        currentScaleY *= scale
        mSprite?.run {
            localData.scaleX = currentScaleX
            localData.scaleY = currentScaleY
            updateAnimInfo()
            callBack()
        }
    }


    private fun postScale(point: PointF, scaleX: Float, scaleY: Float) {
        // Scales along the sprite's own axes: it rotates back by the current angle around
        // focusPointF, scales around point, then rotates forward again.
        currentScaleX *= scaleX
        currentScaleY *= scaleY
        viewMatrix.postRotate(-currentRotateDegree, focusPointF.x, focusPointF.y)
        viewMatrix.postScale(scaleX, scaleY, point.x, point.y)
        viewMatrix.postRotate(currentRotateDegree, focusPointF.x, focusPointF.y)
        mSprite?.run {
            localData.scaleX = currentScaleX
            localData.scaleY = currentScaleY
            updateAnimInfo()
            callBack()
        }
        invalidate()
    }


    /**
     * 取控制层中心点作为缩放旋转中心
     */
    fun midPointInView() {
        // Center of the transformed box, taken as the average of the left-top and right-bottom
        // corners.
        val vertexs = FloatArray(8)
        MatrixUtils.getVertexPoints(vertexs, viewMatrix, viewBox)
        val diagMidPointX = (vertexs[0] + vertexs[6]) / 2f
        val diagMidPointY = (vertexs[1] + vertexs[7]) / 2f
        focusPointF.set(diagMidPointX, diagMidPointY)
    }


    fun addEditorListener(editorListener: EditorListener? = null) {
        this.editorListener = editorListener
    }

    private inner class GestureHandler : Handler() {
        /**
         * Delivers the deferred single tap. 300 ms after a tap, if no second tap removed the
         * message, the sprite found by isUnderView is selected. It is reported with false, unlike
         * the true sent for an immediate switch in onUp.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SINGLE_TAP -> {
                    // Does nothing when no sprite was found under the tap.
                    shouldSelectedSprite?.run {
                        setCurrentSprite()
                        mSprite?.run {
                            editorListener?.onSelectedElement(this,SceneEntitySetMgr.indexOfSprite(this) ,false)
                        }
                    }
                }
            }
        }
    }


}
