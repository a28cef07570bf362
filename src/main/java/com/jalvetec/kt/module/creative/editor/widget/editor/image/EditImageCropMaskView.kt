/*
 * Shows an image sprite's bitmap inside a movable, resizable box (viewBox) with a crop window
 * (imageCropRect) over it, and dims everything outside that window as a rectangle or as the
 * outline of an SVG file. setCropData must be called first; it reads scale, offset, rotation and
 * flip from the sprite and matrices and places both rects. onTouchEvent maps each touch into the
 * same unrotated space that onDraw draws in, then drags a crop corner, moves the viewBox or zooms
 * it, while the pinch detector scales it about the crop centre. updateViewBoxSize and dontOut keep
 * the crop inside the viewBox after each change. editEnd or calculateCropAndCallback converts both
 * rects back for the listener and then blanks the view.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator

import com.jalvetec.base.svg.PathUtils
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.model.sprite.CropData
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.entity.local.creative.tempalte.getAttachAnim
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 图片裁剪蒙层，支持矩形比例裁切和 SVG 路径裁切
 */
class EditImageCropMaskView : View, BindEditorProxyAble, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Only stored here to satisfy BindEditorProxyAble; no method in this class reads it.
     */
    override var editorProxy: EditorProxy? = null

    //编辑结束回调
    private var listener: ((Boolean, RectF, RectF) -> Unit)? = null

    /**
     * Used only for drawBitmap in onDraw, so only its anti-alias flag affects output; the colour,
     * style and stroke width do not change a bitmap draw.
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.FILL
        strokeWidth = 5f
    }
    /**
     * Smallest crop width allowed while dragging corners; for a fixed ratio the smallest height is
     * derived from it through calcHeight. initFirst sets it back to 50 each time.
     */
    private var minImageCropWidth = 50f

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Builds an identity-translated copy of the viewBox and passes it through updateViewBoxSize,
     * so the cover rules run even when the user never zoomed, then reports the result.
     */
    fun editEnd() {
        //如果没有放大缩小viewBox,也是需要回调的
        viewBoxMatrix.reset()
        viewBoxMatrix.postTranslate(viewBox.left, viewBox.top)
        MatrixUtils.getVertexPoints(viewBoxVertex, viewBoxMatrix, RectF(0f, 0f, viewBox.width(), viewBox.height()))
        updateViewBoxSize(viewBoxVertex)
        calculateCropAndCallback()
    }

    /**
     * The listener receives isModified, the viewBox converted by calculateCropAndCallback, and the
     * crop rect in viewBox-relative, unrotated coordinates.
     */
    fun setOnEditEndListener(listener: (Boolean, RectF, RectF) -> Unit) {
        this.listener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    /**
     * Chosen again by checkIfKeepWidth on each onDraw, so touch and pinch handlers use the value
     * from the last draw.
     */
    private var isKeepWidth = false

    /**
     * When set, onDraw only fills the view with backgroundColor; setCropData clears it again.
     */
    private var isClearCanvas = false

    fun clearCanvas() {
        isClearCanvas = true
        invalidate()
    }

    /**
     * Picks which side updateViewBoxSize grows when the viewBox becomes smaller than the crop. It
     * returns false in two cases: a square crop on a source that is not taller than wide, and a
     * crop taller than wide on a source wider than tall. Example: crop 100x200 on a 400x300 source
     * gives false, so the height is matched; crop 200x100 on the same source gives true.
     */
    private fun checkIfKeepWidth(): Boolean {
        if (imageCropRect.width() == imageCropRect.height()) {
            return viewBoxWidthSrc < viewBoxHeightSrc
        }
        if (imageCropRect.width() < imageCropRect.height() && viewBoxWidthSrc < viewBoxHeightSrc) {
            return true
        }
        if (imageCropRect.width() > imageCropRect.height() && viewBoxWidthSrc > viewBoxHeightSrc) {
            return true
        }
        if (imageCropRect.width() > imageCropRect.height() && viewBoxWidthSrc < viewBoxHeightSrc) {
            return true
        }
        return !(imageCropRect.width() < imageCropRect.height() && viewBoxWidthSrc > viewBoxHeightSrc)
    }

    /**
     * Both detectors are created lazily by factory objects and receive every event in onTouchEvent
     * before this class's own handling.
     */
    private val scaleGestureDetector: ScaleGestureDetector by lazy(EditImageCropMaskViewScaleGestureDetectorFactory(this))
    private val gestureDetector: GestureDetector by lazy(EditImageCropMaskViewGestureDetectorFactory(this))

    private val cropBorder: RectCropBorder by lazy(EditImageCropMaskViewCropBorderFactory(this))
    private val imageBorder: RectImageBorder by lazy(EditImageCropMaskViewImageBorderFactory(this))

    /**
     * Passed to the listener; set by corner or box drags inside either rect, by pinch, by mode
     * changes and by initFirst when the sprite has no crop data, and cleared only by setCropData.
     */
    private var isModified = false

    /**
     * initialX/initialY hold the viewBox origin at ACTION_DOWN and initialTouchX/initialTouchY
     * hold the mapped touch there; a box drag adds the total finger travel since down to that
     * origin.
     */
    private var initialX = 0f
    private var initialY = 0f

    private var initialTouchX = 0f
    private var initialTouchY = 0f

    /**
     * Previous mapped touch point, so corner drags apply only the step since the last move.
     */
    private var mLastX = 0f
    private var mLastY = 0f

    /**
     * Fill used both for the blank view and for the dimmed area outside the crop shape.
     */
    private val backgroundColor = 0x4C000000.toInt()

    /**
     * Becomes true only on ACTION_DOWN and false once a second pointer appears, so moves after a
     * pinch do nothing until a new single-finger down.
     */
    private var hasEventDown = false

    /**
     * Scratch matrix and vertex array reused by editEnd, controlViewBox and onScale; the array is
     * read at indices 0,1 and 6,7 as opposite corners.
     */
    private val viewBoxMatrix = Matrix()
    private val viewBoxVertex = FloatArray(9)
    /**
     * Area the bitmap is stretched into, in sprite coordinates before the canvas rotation; it may
     * be flipped around the crop centre.
     */
    internal val viewBox = RectF()
    /**
     * Crop window, kept inside viewBox by dontOut and updateViewBoxSize.
     */
    internal val imageCropRect = RectF()

    private val viewRect = RectF()
    private val bitmapRect = Rect()
    /**
     * Destination of drawBitmap, rebuilt each frame as a 0-based rect with the viewBox's truncated
     * width and height.
     */
    private val bitmapToCanvasRect = Rect()

    private var image: Bitmap? = null

    /**
     * Translation and scale read from the canvas matrix; onDraw applies them and onTouchEvent
     * undoes them.
     */
    private var canvasScaleX = 1f
    private var canvasScaleY = 1f
    private var canvasTransX = 0f
    private var canvasTransY = 0f
    /**
     * Sprite scale and top-left offset; they convert crop data sizes into viewBox and crop rect
     * sizes.
     */
    private var spriteScaleX = 1f
    private var spriteScaleY = 1f
    private var spriteTransX = 0f
    private var spriteTransY = 0f
    /**
     * Rotation is applied around the crop centre captured in initFirst; it stays fixed while the
     * crop moves.
     */
    private var rotateDegrees = 0f
    private var rotateCenterX = 0f
    private var rotateCenterY = 0f
    private var isFlipped = false
    private var isFlippedVertical = false
    /**
     * Setter stays private so the ratio only changes through setCropControlMode, which also
     * reshapes the crop.
     */
    var controlRatio = ControlRatio.freedom()
        private set

    /**
     * cropMaskPath holds the combined SVG paths in their own coordinates and cropMaskPathBounds
     * their bounds; onDraw copies the path into cropPath and maps it onto the crop rect each
     * frame.
     */
    private val cropMaskPathBounds = RectF()
    private var cropPath = Path()
    private val cropPathMatrix = Matrix()
    private var cropMaskPath = Path()

    /**
     * Alpha passed to both border draws; set to 0 while dragging and animated back to 255 on
     * release.
     */
    private var buttonAlpha = 255
    private var buttonAnimator: ValueAnimator? = null

    //zoom mode values
    private var isRightBottomDown = false
    /**
     * viewBox as it was at ACTION_DOWN; zoom drags always scale this copy, not the already changed
     * viewBox.
     */
    private val viewBoxDown = RectF()
    private var lastViewBoxDiagonalLength = 0f
    private var originalDiagonalLength = 0f

    //border down button
    private var cropBorderDownButton: RectButton? = null

    /**
     * Last touch point mapped into drawing space, readable from the rest of the package.
     */
    internal val touchPoint = PointF()
    private val touchMatrix = Matrix()

    //svg 路径裁切
    private var svgMaskRatioWidth = 1f
    /**
     * Aspect of the SVG mask stored as width-to-1, taken from the path bounds when the mask loads.
     */
    private var svgMaskRatioHeight = 1f
    var svgMaskUrl = ""
        private set

    //viewBox的原始宽高
    private var viewBoxWidthSrc = 0f
    /**
     * viewBox size at load time; its ratio decides the shape when updateViewBoxSize has to grow
     * the box.
     */
    private var viewBoxHeightSrc = 0f

    //crop的scaleX
    private var cropScaleX = 0f
    //crop的scaleY
    private var cropScaleY = 0f
    //crop的偏移
    private var cropDeltaX = 0f
    /**
     * cropScaleX/cropScaleY replace a sprite scale that reads exactly 1f; cropDeltaX/cropDeltaY
     * are the crop offset scaled by the negative sprite scale, set only when crop data exists.
     */
    private var cropDeltaY = 0f

    //x轴翻转系数
    private var fx = 1f
    //y轴翻转系数
    private var fy = 1f

    /**
     * Marks the edit as modified. A SVG ratio needs a URL to load a new mask; with a null URL it
     * goes to the single-argument overload, which keeps the mask path and URL already loaded.
     */
    fun changeCropControlMode(cropControlRatio: ControlRatio, svgMaskUrl: String? = null) {
        isModified = true
        if(cropControlRatio.isSvgMask && svgMaskUrl != null) {
            setCropControlMode(cropControlRatio, svgMaskUrl)
        } else {
            setCropControlMode(cropControlRatio)
        }
    }

    /**
     * Loads the SVG from the resource cache, joins all its paths into cropMaskPath and takes the
     * mask ratio from their bounds before applying the mode. If the cached file is missing it
     * returns and leaves the previous mode unchanged.
     */
    private fun setCropControlMode(cropControlRatio: ControlRatio, svgMaskUrl: String) {
        if (!cropControlRatio.isSvgMask) {
            val msg = "警告: setCropControlMode ControlMode只能为FIXED_SVG_MASK(svg路径裁切模式),否则设置的maskBitmap不生效"
            JalvetecLogger.w(msg)
            throwDevelopmentExceptionWhenDebug(msg)
            return
        }
        val maskSvgPath = CacheMgr.getResourceCachePath(svgMaskUrl).also {
            if (!it.isFileExists()) {
                JalvetecLogger.w("svg文件不存在! maskSvgPath=$it")
                return
            }
        }
        // Any failure while reading or parsing falls back to the free ratio instead of leaving a
        // half-built mask.
        try {
            val maskSvgStr = getStringFromFile(maskSvgPath)
            val maskSvg = PathUtils.load(maskSvgStr)
            // The SVG document viewBox size is passed on to PathUtils for building the paths.
            val ww = maskSvg.documentViewBox!!.width().toInt()
            val wh = maskSvg.documentViewBox!!.height().toInt()
            cropMaskPath.reset()
            PathUtils.getPathsFormSvgRes(ww, wh, maskSvg).forEach {
                cropMaskPath.addPath(it.path)
            }
            cropMaskPath.computeBounds(cropMaskPathBounds, true)

            // Example: bounds 200x100 give a ratio of 2 to 1, so calcHeight(300) returns 150.
            svgMaskRatioWidth = cropMaskPathBounds.width() / cropMaskPathBounds.height()
            svgMaskRatioHeight = 1f
            setCropControlMode(cropControlRatio)
            this.svgMaskUrl = svgMaskUrl
        } catch (e: Exception) { //出现异常设置为自由比例
            e.printStackTrace()
            setCropControlMode(ControlRatio.freedom())
        }
    }

    /**
     * Stores the ratio and, for a fixed ratio, keeps the crop width, derives the height, then runs
     * the corner logic with zero steps on each corner, which clamps the crop into the viewBox and
     * enforces the minimum size.
     */
    private fun setCropControlMode(cropControlRatio: ControlRatio) {
        if(!cropControlRatio.isSvgMask) {
            // Leaving SVG mode forgets the URL, so svgMaskUrl is non-empty only while a mask mode
            // is active.
            svgMaskUrl = ""
        }
        controlRatio = cropControlRatio

        if (!cropControlRatio.isFreedom) {
            val newWidth = imageCropRect.width()
            val newHeight = calcHeight(newWidth)
            imageCropRect.right = imageCropRect.left + newWidth
            imageCropRect.bottom = imageCropRect.top + newHeight
            controlCropImage(cropBorder.lt(), 0f, 0f)
            controlCropImage(cropBorder.rt(), 0f, 0f)
            controlCropImage(cropBorder.lb(), 0f, 0f)
            controlCropImage(cropBorder.rb(), 0f, 0f)
        }
        invalidate()
    }

    /**
     * Entry point before any drawing or touch handling: it reads all transforms, loads the bitmap,
     * places the viewBox and crop, then applies the crop mode. If the bitmap cannot be loaded,
     * image stays null and onDraw only fills the background.
     */
    fun setCropData(
        sprite: ImageSprite,
        spriteRenderMatrix: Matrix,
        canvasMatrix: Matrix,
        cropScaleX: Float, cropScaleY: Float,
        imageSpriteUrl: String,
        cropControlRatio: ControlRatio,
        svgMaskUrl: String? = null
    ) {
        // Starts as unmodified; initFirst and the mode change below can set it back to true.
        isModified = false
        this.cropScaleX = cropScaleX
        this.cropScaleY = cropScaleY
        canvasScaleX = MatrixUtils.getScaleX(canvasMatrix)
        canvasScaleY = MatrixUtils.getScaleY(canvasMatrix)
        canvasTransX = MatrixUtils.getTransX(canvasMatrix)
        canvasTransY = MatrixUtils.getTransY(canvasMatrix)
        val tempMatrix = Matrix(spriteRenderMatrix)
        // A scale of exactly 1f is taken as unset and replaced by the crop scale; initFirst may
        // replace these values again.
        spriteScaleX = MatrixUtils.getScaleX(tempMatrix).let { if(it == 1f) null else it } ?: cropScaleX
        spriteScaleY = MatrixUtils.getScaleY(tempMatrix).let { if(it == 1f) null else it } ?: cropScaleY
        spriteTransX = MatrixUtils.getTransX(tempMatrix)
        spriteTransY = MatrixUtils.getTransY(tempMatrix)
        // Rotation and both flip flags come from the sprite, not from the render matrix.
        rotateDegrees = sprite.localData.rotate
        isFlipped = sprite.outward.isFlipped
        isFlippedVertical = sprite.outward.isFlippedVertical

        val imagePath = CacheMgr.getResourceCachePath(imageSpriteUrl)

        image = ImageUtils.getImageFromPath(imagePath)?.also {
            bitmapRect.set(0, 0, it.width, it.height)
        }

        // Undoes a clearCanvas from a previous session so the new data is drawn.
        isClearCanvas = false

        initFirst(sprite)
        if(cropControlRatio.isSvgMask && svgMaskUrl != null) {
            setCropControlMode(cropControlRatio, svgMaskUrl)
        } else {
            setCropControlMode(cropControlRatio)
        }
    }

    /**
     * Sets the flip factors, derives sprite scale and top-left from the element centre and size,
     * then places viewBox and crop. Without crop data the crop starts as a square; with crop data
     * the sizes come from that data. Finally it fixes the rotation centre and flips the viewBox
     * around the crop centre.
     */
    private fun initFirst(sprite: ImageSprite) {
        minImageCropWidth = 50f
        // fx/fy are -1 for a flipped axis; onDraw scales by them to mirror the bitmap and the
        // mask.
        fx = if(isFlipped) -1f else 1f
        fy = if(!isFlippedVertical) 1f else -1f
        //初始化元素宽高等数据
        val elementCenter = MatrixUtils.getPointByMatrix(sprite.localData.matrix, sprite.localData.viewbox.width() / 2f, sprite.localData.viewbox.height() / 2f)
        // When one of these PopIn, PopOut or Beating effects is present, the scale comes from the
        // element's own scaleX/scaleY rather than the render matrix, still falling back to the
        // crop scale for exactly 1f.
        val elementScaleX = sprite.localData.scaleX
        val elementScaleY = sprite.localData.scaleY
        //入场，出场，停留如果有程序动画，则要去掉程序动画的缩放
        if(sprite.enterEffect?.type == "PopIn" || sprite.exitEffect?.type == "PopOut"
            || sprite.stayEffect?.type == "Beating" || sprite.stayEffect.getAttachAnim()?.type == "Beating") {
            spriteScaleX = elementScaleX.let { if(it == 1f) null else it } ?: cropScaleX
            spriteScaleY = elementScaleY.let { if(it == 1f) null else it } ?: cropScaleY
        }
        // The top-left is the element centre minus half its scaled size. Example: centre (200,
        // 300), viewbox 100x80, scale 2 gives top-left (100, 220).
        val w = sprite.localData.viewbox.width() * elementScaleX
        val h = sprite.localData.viewbox.height() * elementScaleY
        spriteTransX = elementCenter.x - w / 2f
        spriteTransY = elementCenter.y - h / 2f

        val cropData: CropData? = sprite.cropData
        if(cropData == null) { //元素初始化，生成大Viewbox，生成矩形Crop
            // With no crop data yet the crop counts as modified, so the first callback reports a
            // change.
            isModified = true
            viewBoxWidthSrc = sprite.outward.width * spriteScaleX
            viewBoxHeightSrc = sprite.outward.height * spriteScaleY
            viewBox.set(spriteTransX, spriteTransY, spriteTransX + viewBoxWidthSrc, spriteTransY + viewBoxHeightSrc)
            // Square crop with the shorter side at the viewBox top-left, then moved down by half
            // the height difference. Example: a 300x500 viewBox gives a 300x300 crop moved 100
            // down; a wider viewBox keeps it at the left edge.
            val w = Math.min(viewBoxWidthSrc, viewBoxHeightSrc)
            imageCropRect.left = viewBox.left
            imageCropRect.top = viewBox.top
            imageCropRect.right = imageCropRect.left + w
            imageCropRect.bottom = imageCropRect.top + w
            //裁剪框居中
            (viewBox.height() - imageCropRect.height()).let { imageCropRect.offset(0f, it / 2f) }
        } else {
            // The viewBox gets the original image size and the crop gets the stored crop size,
            // both scaled by the sprite scale.
            viewBoxWidthSrc = cropData.originWidth * spriteScaleX
            viewBoxHeightSrc = cropData.originHeight * spriteScaleY
            viewBox.set(spriteTransX, spriteTransY, spriteTransX + viewBoxWidthSrc, spriteTransY + viewBoxHeightSrc)
            //toWorld: 真实界面上的宽高, source图片实际size
            val cropWidthToWorld = cropData.width * spriteScaleX
            val cropHeightToWorld = cropData.height * spriteScaleY
            // Example: deltaX 20 at scale 2 gives cropDeltaX -40, so the viewBox shifts right by
            // 40 and the crop's left lands at spriteTransX.
            cropDeltaX = -cropData.deltaX * spriteScaleX
            cropDeltaY = -cropData.deltaY * spriteScaleY
            viewBox.offset(-cropDeltaX, -cropDeltaY)
            imageCropRect.left = viewBox.left + cropDeltaX
            imageCropRect.top = viewBox.top + cropDeltaY
            imageCropRect.right = imageCropRect.left + cropWidthToWorld
            imageCropRect.bottom = imageCropRect.top + cropHeightToWorld
        }

        //更新旋转中心
        rotateCenterX = imageCropRect.centerX()
        // Rotation centre is fixed to the starting crop centre, here and in onTouchEvent's inverse
        // mapping.
        rotateCenterY = imageCropRect.centerY()

        // Mirrors the viewBox around the crop centre for flipped sprites; calculateCropAndCallback
        // does the same flip again before reporting.
        viewBox.set(flipRect(isFlipped, isFlippedVertical, viewBox, imageCropRect.centerX(), imageCropRect.centerY()))
        // Diagonal of the starting viewBox, kept next to the per-gesture diagonal used by zoom
        // drags.
        originalDiagonalLength = diagonalLength(viewBox.left, viewBox.top, viewBox.right, viewBox.bottom)
    }

    /**
     * 告诉外面改变的事实，包括裁剪的宽高等信息
     */
    fun calculateCropAndCallback() {
        // Rotates the crop around the fixed rotation centre, takes the centre of the rotated rect,
        // and rotates back around that point. The crop keeps its size but now sits where its
        // on-screen centre really is, without rotation. The viewBox is then flipped back and
        // rebuilt at the same offset from this crop before the listener runs.
        val vv = FloatArray(9)
        //viewBox: 在可视界面的数据位置
        val newViewBox = RectF(viewBox)
        //imageCropRect: 在可视界面的数据位置
        val newCropRect = RectF(imageCropRect)
        //1. 计算出新的 CropRect 相对 ViewBox 坐标
        val cropMatrix = Matrix()
        // Translate first so the rect's corners come from a 0-based size and land on the real crop
        // position.
        cropMatrix.postTranslate(newCropRect.left, newCropRect.top)
        cropMatrix.postRotate(rotateDegrees, rotateCenterX, rotateCenterY)
        MatrixUtils.getVertexPoints(vv, cropMatrix, newCropRect.width(), newCropRect.height())
        // Midpoint of the corner pairs at indices 0/6 and 1/7, which is the centre of the rotated
        // crop.
        val newLeft = (vv[0] + vv[6]) / 2f
        val newTop = (vv[1] + vv[7]) / 2f
        // Undoing the rotation around the centre just found, not around the original centre, is
        // what shifts the rect to its visible position.
        cropMatrix.postRotate(-rotateDegrees, newLeft, newTop)
        //此时的点相对于 ViewBox 左上角，没有旋转
        MatrixUtils.getVertexPoints(vv, cropMatrix, newCropRect.width(), newCropRect.height())

        // Indices 0,1 and 6,7 are used as top-left and bottom-right, so the rect keeps its width
        // and height.
        newCropRect.set(RectF(vv[0], vv[1], vv[6], vv[7]))
        //viewBox 按裁剪框中心翻转
        newViewBox.set(flipRect(isFlipped, isFlippedVertical, newViewBox, imageCropRect.centerX(), imageCropRect.centerY()))
        //2. 计算相对于 ViewBox 原始的坐标
        val sw = abs(imageCropRect.left - newViewBox.left)
        // sw and sh are the absolute gaps between the current crop and the flipped viewBox
        // top-left; the reported viewBox keeps these gaps from the moved crop.
        val sh = abs(imageCropRect.top - newViewBox.top)
        // Example: crop left 150, viewBox left 100, moved crop left 170 gives sw 50 and a reported
        // viewBox left of 120 with the viewBox's width.
        val newCropRect2 = RectF().apply {
            left = newCropRect.left - sw
            top = newCropRect.top - sh
            right = left + newViewBox.width()
            bottom = top + newViewBox.height()
        }

        newViewBox.set(newCropRect2)

        // Runs even with isModified false, so callers always get the current geometry.
        listener?.invoke(isModified, newViewBox, newCropRect)
        // Blanks the view after reporting, which ends the editing display until setCropData is
        // called again.
        clearCanvas()
    }

    /**
     * Always consumes the event. Each single-pointer event is first mapped into drawing space,
     * then a down picks a corner or the zoom button, a move drags that target, and an up or cancel
     * fades the buttons back in.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        // Once a pinch starts, single-finger moves are ignored until a fresh ACTION_DOWN, so
        // lifting one finger does not jump the box.
        if (event.pointerCount > 1) {
            hasEventDown = false
        }

        // Multi-touch events only redraw; scaling happens in onScale through the detector.
        if (event.pointerCount != 1) {
            invalidate()
            return true
        }

        // Reverses onDraw's translate, scale and rotate in the opposite order. Example:
        // translation (100, 50), scale 2, no rotation maps a touch at (300, 250) to (100, 100).
        // Changing the transforms in onDraw requires the same change here.
        touchMatrix.reset()
        touchMatrix.postTranslate(event.x, event.y)
        touchMatrix.postTranslate(-canvasTransX, -canvasTransY)
        touchMatrix.postScale(1f / canvasScaleX, 1f / canvasScaleY, 0f, 0f)
        touchMatrix.postRotate(-rotateDegrees, rotateCenterX, rotateCenterY)
        //所有touch点，都使用这个点
        touchPoint.set(MatrixUtils.getTransX(touchMatrix), MatrixUtils.getTransY(touchMatrix))
        // All hit tests and drags below use these mapped values, not the raw event coordinates.
        val x = touchPoint.x
        val y = touchPoint.y
        // Compared with event.action, so pointer down and up actions for extra fingers do not
        // match any branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Saves the viewBox origin and touch start for absolute box drags, and the last
                // point for corner steps.
                hasEventDown = true
                initialX = viewBox.left
                initialY = viewBox.top

                initialTouchX = x
                initialTouchY = y

                mLastX = x
                mLastY = y

                cropBorderDownButton = null

                // Checked in the order lt, rt, lb, rb; when hit areas overlap the last match wins.
                if (cropBorder.isTouchInLT(initialTouchX, initialTouchY)) {
                    cropBorderDownButton = cropBorder.lt()
                }
                if (cropBorder.isTouchInRT(initialTouchX, initialTouchY)) {
                    cropBorderDownButton = cropBorder.rt()
                }
                if (cropBorder.isTouchInLB(initialTouchX, initialTouchY)) {
                    cropBorderDownButton = cropBorder.lb()
                }
                if (cropBorder.isTouchInRB(initialTouchX, initialTouchY)) {
                    cropBorderDownButton = cropBorder.rb()
                }

                // The zoom button is tested even when a crop corner was hit, but a corner takes
                // priority in ACTION_MOVE.
                isRightBottomDown = imageBorder.zoomButton().isTouchIn(initialTouchX, initialTouchY)
                viewBoxDown.set(viewBox)
                if (isRightBottomDown) {
                    lastViewBoxDiagonalLength = diagonalLength(
                        viewBox.left,
                        viewBox.top,
                        viewBox.right,
                        viewBox.bottom
                    )
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Without a prior single-finger down this move is ignored.
                if (hasEventDown) {
                    // Only moves that pass through the image or the crop count as modifications.
                    if (viewBox.contains(x, y) || imageCropRect.contains(x, y)) {
                        isModified = true
                    }

                    // Buttons hide while dragging but stay visible during a zoom drag.
                    if (!isRightBottomDown) {
                        buttonGoneAnimator()
                    }

                    // Step since the previous move, used only for corner drags.
                    val dx = x - mLastX
                    val dy = y - mLastY

                    // Copied to a local value so the smart cast to non-null works on the mutable
                    // field.
                    val downButton = cropBorderDownButton
                    if (downButton != null) {
                        controlCropImage(downButton, dx, dy)
                    } else {
                        // The target origin is the origin at down plus the whole finger travel,
                        // each offset rounded to whole units; during a zoom drag controlViewBox
                        // ignores it and uses x and y.
                        controlViewBox(
                            x,
                            y,
                            initialX + (x - initialTouchX).roundToInt(),
                            initialY + (y - initialTouchY).roundToInt()
                        )
                    }
                    mLastX = x
                    mLastY = y
                }
            }
            //          cancel/up 恢复按钮显示
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Forgets the dragged corner and fades the buttons back in over 400 ms.
                cropBorderDownButton = null
                buttonShowAnimator(400)
            }
        }

        invalidate()
        return true
    }

    /**
     * Starts from the current alpha, so a partly faded state keeps going to 255 without a jump.
     */
    private fun buttonShowAnimator(duration: Long) {
        // Listeners are removed before cancel so the old animator cannot overwrite buttonAlpha
        // afterwards.
        buttonAnimator?.removeAllUpdateListeners()
        buttonAnimator?.cancel()
        buttonAnimator = ValueAnimator.ofInt(buttonAlpha, 255).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                buttonAlpha = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    /**
     * Hides the buttons at once and stops any fade-in that is running.
     */
    private fun buttonGoneAnimator() {
        buttonAnimator?.removeAllUpdateListeners()
        buttonAnimator?.cancel()
        buttonAlpha = 0
    }

    /**
     * Moves the edges that belong to the dragged corner by the step. In free mode both edges
     * follow the finger; with a fixed ratio the width follows and the height is derived. If that
     * crosses the viewBox, the height is capped and the width derived again. Then the minimum size
     * is applied and dontOut clamps the result.
     */
    private fun controlCropImage(button: RectButton, dx: Float, dy: Float) {
        when (button) {
            cropBorder.lt() -> {
                imageCropRect.left += dx
                if (controlRatio.isFreedom) {
                    imageCropRect.top += dy
                } else {
                    // Example: a 16:9 ratio and a new width of 160 put top at bottom minus 90.
                    imageCropRect.top = imageCropRect.bottom - calcHeight(imageCropRect.width())
                    if (imageCropRect.top < viewBox.top) {
                        imageCropRect.top = viewBox.top
                        val newWidth = calcWidth(imageCropRect.height())
                        imageCropRect.left = imageCropRect.right - newWidth
                    }
                }
                // Holds the minimum width by moving the dragged edge back; with a fixed ratio the
                // height is derived again from the new width.
                if (imageCropRect.width() < minImageCropWidth) {
                    imageCropRect.left = imageCropRect.right - minImageCropWidth
                    if (!controlRatio.isFreedom) {
                        imageCropRect.top = imageCropRect.bottom - calcHeight(imageCropRect.width())
                    }
                }
                // Minimum height is the ratio height for the minimum width, or the same 50 in free
                // mode where calcHeight returns -1.
                var newHeight = calcHeight(minImageCropWidth)
                if (newHeight == -1f) newHeight = minImageCropWidth
                if (imageCropRect.height() < newHeight) {
                    imageCropRect.top = imageCropRect.bottom - newHeight
                }
                // Clamping can break the ratio when the crop touches two viewBox edges; only the
                // edges move.
                dontOut()
            }
            cropBorder.rt() -> {
                imageCropRect.right += dx
                if (controlRatio.isFreedom) {
                    imageCropRect.top += dy
                } else {
                    imageCropRect.top = imageCropRect.bottom - calcHeight(imageCropRect.width())
                    if (imageCropRect.top < viewBox.top) {
                        imageCropRect.top = viewBox.top
                        val newWidth = calcWidth(imageCropRect.height())
                        imageCropRect.right = imageCropRect.left + newWidth
                    }
                }
                if (imageCropRect.width() < minImageCropWidth) {
                    imageCropRect.right = imageCropRect.left + minImageCropWidth
                    if (!controlRatio.isFreedom) {
                        imageCropRect.top = imageCropRect.bottom - calcHeight(imageCropRect.width())
                    }
                }
                var newHeight = calcHeight(minImageCropWidth)
                if (newHeight == -1f) newHeight = minImageCropWidth
                if (imageCropRect.height() < newHeight) {
                    imageCropRect.top = imageCropRect.bottom - newHeight
                }
                dontOut()
            }
            cropBorder.lb() -> {
                imageCropRect.left += dx
                if (controlRatio.isFreedom) {
                    imageCropRect.bottom += dy
                } else {
                    imageCropRect.bottom = imageCropRect.top + calcHeight(imageCropRect.width())
                    if (imageCropRect.bottom > viewBox.bottom) {
                        imageCropRect.bottom = viewBox.bottom
                        val newWidth = calcWidth(imageCropRect.height())
                        imageCropRect.left = imageCropRect.right - newWidth
                    }
                }
                if (imageCropRect.width() < minImageCropWidth) {
                    imageCropRect.left = imageCropRect.right - minImageCropWidth
                    if (!controlRatio.isFreedom) {
                        imageCropRect.bottom = imageCropRect.top + calcHeight(imageCropRect.width())
                    }
                }
                var newHeight = calcHeight(minImageCropWidth)
                if (newHeight == -1f) newHeight = minImageCropWidth
                if (imageCropRect.height() < newHeight) {
                    imageCropRect.bottom = imageCropRect.top + newHeight
                }
                dontOut()
            }
            cropBorder.rb() -> {
                imageCropRect.right += dx
                if (controlRatio.isFreedom) {
                    imageCropRect.bottom += dy
                } else {
                    imageCropRect.bottom = imageCropRect.top + calcHeight(imageCropRect.width())
                    if (imageCropRect.bottom > viewBox.bottom) {
                        imageCropRect.bottom = viewBox.bottom
                        val newWidth = calcWidth(imageCropRect.height())
                        imageCropRect.right = imageCropRect.left + newWidth
                    }
                }
                if (imageCropRect.width() < minImageCropWidth) {
                    imageCropRect.right = imageCropRect.left + minImageCropWidth
                    if (!controlRatio.isFreedom) {
                        imageCropRect.bottom = imageCropRect.top + calcHeight(imageCropRect.width())
                    }
                }
                var newHeight = calcHeight(minImageCropWidth)
                if (newHeight == -1f) newHeight = minImageCropWidth
                if (imageCropRect.height() < newHeight) {
                    imageCropRect.bottom = imageCropRect.top + newHeight
                }
                dontOut()
            }
        }
        // Runs again after each branch; a clamp that is already met changes nothing.
        dontOut()
    }

    /**
     * Returns -1 in free mode as a marker; callers in fixed-ratio branches never get it, and the
     * minimum-height step replaces it.
     */
    private fun calcHeight(width: Float): Float {
        if (controlRatio.isFreedom) return -1f
        return if(controlRatio.isSvgMask) {
            width * svgMaskRatioHeight / svgMaskRatioWidth
        } else {
            width * controlRatio.ratioHeight / controlRatio.ratioWidth
        }
    }

    /**
     * Inverse of calcHeight with the same -1 marker in free mode.
     */
    private fun calcWidth(height: Float): Float {
        if (controlRatio.isFreedom) return -1f
        return if(controlRatio.isSvgMask) {
            height * svgMaskRatioWidth / svgMaskRatioHeight
        } else {
            height * controlRatio.ratioWidth / controlRatio.ratioHeight
        }
    }

    /**
     * Pulls each crop edge back inside the viewBox without moving the other edges, so the crop can
     * shrink.
     */
    private fun dontOut() {
        if (imageCropRect.top < viewBox.top) imageCropRect.top = viewBox.top
        if (imageCropRect.bottom > viewBox.bottom) imageCropRect.bottom = viewBox.bottom
        if (imageCropRect.right > viewBox.right) imageCropRect.right = viewBox.right
        if (imageCropRect.left < viewBox.left) imageCropRect.left = viewBox.left
    }

    /**
     * In zoom mode it scales the down-time viewBox about its own top-left so its diagonal reaches
     * the finger, but never below the crop diagonal. Otherwise it moves the box to (sX, sY)
     * keeping its size. Both then pass through updateViewBoxSize.
     */
    private fun controlViewBox(x: Float, y: Float, sX: Float, sY: Float) {
        viewBoxMatrix.reset()
        if (isRightBottomDown) {
            val diagonalLength1 = diagonalLength(viewBoxDown.left, viewBoxDown.top, x, y)
            val diagonalLength2 = diagonalLength(
                imageCropRect.left, imageCropRect.top, imageCropRect.right, imageCropRect.bottom
            )
            // The crop diagonal is a lower bound so a zoom drag cannot shrink the box below the
            // crop corner to corner.
            val newDiagonalLength = if (diagonalLength1 > diagonalLength2) {
                diagonalLength1
            } else {
                diagonalLength2
            }
            // Example: a 300x400 box at down has diagonal 500; dragging to 600x800 from its
            // top-left gives 1000, so the factor is 2 and the box becomes 600x800.
            val factor = newDiagonalLength / lastViewBoxDiagonalLength
            viewBoxMatrix.postTranslate(viewBoxDown.left, viewBoxDown.top)
            viewBoxMatrix.postScale(factor, factor, viewBoxDown.left, viewBoxDown.top)
            MatrixUtils.getVertexPoints(viewBoxVertex, viewBoxMatrix, RectF(0f, 0f, viewBoxDown.width(), viewBoxDown.height()))
            updateViewBoxSize(viewBoxVertex)
        } else {
            // Translating a 0-based rect of the current size gives a viewBox at the new origin
            // with the same size.
            viewBoxMatrix.postTranslate(sX, sY)
            MatrixUtils.getVertexPoints(viewBoxVertex, viewBoxMatrix, RectF(0f, 0f, viewBox.width(), viewBox.height()))
            updateViewBoxSize(viewBoxVertex)
        }
    }

    /**
     * Loads the new viewBox from the vertex array, then shifts it without resizing so it covers
     * the crop on each side. If it is still smaller than the crop on the side chosen by
     * isKeepWidth, it is stretched to the crop on that side and the other side is set from the
     * source aspect, centred on the old centre.
     */
    private fun updateViewBoxSize(viewBoxVertex: FloatArray) {
        // Vertices 0,1 and 6,7 are taken as top-left and bottom-right.
        viewBox.set(viewBoxVertex[0], viewBoxVertex[1], viewBoxVertex[6], viewBoxVertex[7])
        val w = viewBox.width()
        val h = viewBox.height()

        // Each check moves the box by its full size so the gap closes on that side; the right and
        // bottom checks run after left and top and win if both apply.
        if (viewBox.left > imageCropRect.left) {
            viewBox.left = imageCropRect.left
            viewBox.right = viewBox.left + w
        }
        if (viewBox.right <= imageCropRect.right) {
            viewBox.right = imageCropRect.right
            viewBox.left = viewBox.right - w
        }
        if (viewBox.top > imageCropRect.top) {
            viewBox.top = imageCropRect.top
            viewBox.bottom = viewBox.top + h
        }
        if (viewBox.bottom <= imageCropRect.bottom) {
            viewBox.bottom = imageCropRect.bottom
            viewBox.top = viewBox.bottom - h
        }
        // Example: with isKeepWidth, a 300x600 source and a 200-wide crop, a 150-wide box becomes
        // 200 wide and 400 tall around its old vertical centre.
        if (isKeepWidth) {
            if (viewBox.width() < imageCropRect.width()) {
                viewBox.left = imageCropRect.left
                viewBox.right = imageCropRect.right
                val ratio = viewBoxHeightSrc / viewBoxWidthSrc
                val newHeight = viewBox.width() * ratio
                val y = viewBox.centerY()
                viewBox.top = y - newHeight / 2
                viewBox.bottom = y + newHeight / 2
            }
        } else {
            if (viewBox.height() < imageCropRect.height()) {
                viewBox.top = imageCropRect.top
                viewBox.bottom = imageCropRect.bottom
                val ratio = viewBoxWidthSrc / viewBoxHeightSrc
                val newWidth = viewBox.height() * ratio
                val x = viewBox.centerX()
                viewBox.left = x - newWidth / 2
                viewBox.right = x + newWidth / 2
            }
        }
    }

    /**
     * Holds the last pinch factor; onScale sets it before each use.
     */
    private var scaleFactor = 0f
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    /**
     * Each pinch step scales the current viewBox about the crop centre by the step factor, so the
     * crop stays put, then updateViewBoxSize keeps it covered.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        isModified = true
        scaleFactor = detector.scaleFactor

        viewBoxMatrix.reset()
        viewBoxMatrix.postTranslate(viewBox.left, viewBox.top)
        // The detector's factor is relative to the previous step, so steps compound over the
        // pinch.
        viewBoxMatrix.postScale(scaleFactor, scaleFactor, imageCropRect.centerX(), imageCropRect.centerY())

        MatrixUtils.getVertexPoints(viewBoxVertex, viewBoxMatrix, RectF(0f, 0f, viewBox.width(), viewBox.height()))
        updateViewBoxSize(viewBoxVertex)
        invalidate()
        return true
    }

    /**
     * Nothing to finish: every pinch step is already applied in onScale.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    /**
     * Straight-line distance between two points, computed in double precision.
     */
    private fun diagonalLength(x: Float, y: Float, pointX: Float, pointY: Float): Float {
        return hypot((x - pointX).toDouble(), (y - pointY).toDouble()).toFloat()
    }

    /**
     * Draws in three layers, all in sprite space under the canvas translate, scale and rotation:
     * the bitmap stretched into the viewBox, the dimmed area outside the crop shape, then both
     * borders with their buttons.
     */
    override fun onDraw(canvas: Canvas) {
        if(isClearCanvas) {
            canvas.drawColor(backgroundColor)
            return
        }
        // Without a bitmap only the background fill is drawn, so borders and buttons do not
        // appear.
        val image = this.image ?: run {
            canvas.drawColor(backgroundColor)
            return
        }
        // Refreshed each frame so the next touch or pinch uses the ratio of the current crop.
        isKeepWidth = checkIfKeepWidth()
        // This order must stay the exact inverse of the touch mapping in onTouchEvent.
        canvas.translate(canvasTransX, canvasTransY)
        canvas.scale(canvasScaleX, canvasScaleY, 0f, 0f)
        canvas.rotate(rotateDegrees, rotateCenterX, rotateCenterY)

        //draw image
        canvas.save()
        // The whole bitmap is stretched into the viewBox size, cut to whole units by toInt, and
        // mirrored around the middle of that rect for flipped sprites.
        canvas.translate(viewBox.left, viewBox.top)
        bitmapToCanvasRect.set(0, 0, viewBox.width().toInt(), viewBox.height().toInt())
        canvas.scale(fx, fy, bitmapToCanvasRect.exactCenterX(), bitmapToCanvasRect.exactCenterY())
        canvas.drawBitmap(image, bitmapRect, bitmapToCanvasRect, paint)
        canvas.restore()

        //draw cropMask
        canvas.save()
        // Mirrors the mask around the crop centre so an SVG outline flips with the image; a
        // rectangle looks the same either way.
        canvas.scale(fx, fy, imageCropRect.centerX(), imageCropRect.centerY())
        if (controlRatio.isSvgMask) {
            cropPathMatrix.reset()
            // Scales the path bounds to the crop size, then moves them to the crop's top-left.
            // Example: 200x100 bounds on a 400x200 crop give scale 2 on both axes.
            cropPathMatrix.postScale(imageCropRect.width() / cropMaskPathBounds.width(), imageCropRect.height() / cropMaskPathBounds.height())
            cropPathMatrix.postTranslate(imageCropRect.left, imageCropRect.top)
            cropPath.set(cropMaskPath)
            cropPath.transform(cropPathMatrix)
        } else {
            cropPath.reset()
            cropPath.addRect(imageCropRect, Path.Direction.CCW)
        }
        // Clipping out the crop shape before drawColor dims only the area outside it.
        canvas.clipOutPath(cropPath)
        canvas.drawColor(backgroundColor)
        canvas.restore()

        //边框和按钮
        canvas.save()
        // Rectangles of the zoom button and the rb crop corner, read from the previous draw.
        val zoomRect = imageBorder.zoomButton().getRect()
        val button = cropBorder.rb().getRect()
        //是否能画旋转控制点
        val canDrawRotateButton = if ((!zoomRect.isEmpty && !button.isEmpty) ) {
            !zoomRect.contains(button.right, button.bottom)
        } else true
        // Both borders take canvasScaleX and buttonAlpha; the crop border also receives whether
        // the mode is not an SVG mask.
        imageBorder.draw(canvas, viewBox, canvasScaleX, canDrawRotateButton, buttonAlpha)
        cropBorder.draw(canvas, imageCropRect, canvasScaleX, !controlRatio.isSvgMask, buttonAlpha)
        canvas.restore()
    }

    /**
     * - 1.水平翻转
     * - 2.垂直翻转
     */
    fun flipRect(isFlipped: Boolean, isFlippedVertical: Boolean, rect: RectF, centerX: Float, centerY: Float): RectF {
        // Returns the rect mirrored around (centerX, centerY) on each flipped axis, ordered with
        // min/max so left stays below right. Example: x from 10 to 30 flipped around 50 gives 70
        // to 90.
        val fx = if (isFlipped) -1f else 1f
        val fy = if (!isFlippedVertical) 1f else -1f
        val matrix = Matrix()
        // Mapping a 0-based rect through translate then scale gives the mirrored corners at
        // indices 0,1 and 6,7.
        matrix.postTranslate(rect.left, rect.top)
        matrix.postScale(fx, fy, centerX, centerY)
        val dst = FloatArray(9)
        MatrixUtils.getVertexPoints(dst, matrix, rect.width(), rect.height())
        return RectF().apply {
            left = min(dst[0], dst[6])
            top = min(dst[1], dst[7])
            right = max(dst[0], dst[6])
            bottom = max(dst[1], dst[7])
        }
    }
}
