/*
 * Interactive crop view that fits a bitmap into the view with a margin and dims everything outside
 * a crop rectangle. It lets the user pan and pinch the image, or drag eight handles on the
 * rectangle's corners and edge midpoints. onTouchEvent passes events to a ScaleGestureDetector and
 * a GestureDetector. Pans and pinches are first applied to a scratch copy of matrixBitmap through
 * runBitMapTestAfter and then handed to separate applier objects, while handle drags move
 * rectFClip edges within the image's on-screen bounds. Releasing a handle refits the rectangle to
 * the view centre and moves the image matrix with it, and onDraw interpolates both over 300 ms
 * from snapshots; loadImage waits for a size, downsamples the file, swaps the source bitmap and
 * blurs it in an Observable, recycling bitmaps under a lock on the view.
 */
package com.jalvetec.image.crop.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.blurBitmap
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.limitRange
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.framework.utils.ext.percentRangOf
import com.jalvetec.xlog.JalvetecLogger
import com.yalantis.ucrop.R

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import kotlin.math.sqrt

class CropView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Bounds of bitmapSrc in its own pixel space; mapping it through a matrix gives where the
     * image lands on screen.
     */
    private val rectOriginBitmap = RectF()
    /**
     * Handle hit-testers, checked in insertion order by onDown, where the first match wins.
     */
    private val controlClipList = mutableListOf<ClipControl>()
    private var bitmapSrc: Bitmap
    /**
     * Blurred version drawn outside the crop area while no handle is held; while it is null,
     * bitmapSrc is drawn there instead.
     */
    private var bitmapBlue: Bitmap? = null
    /**
     * Screen transform of bitmapSrc; reset by setImageMatrixAndRect and changed by
     * clipRectMoveToCenter and the pan and pinch appliers.
     */
    internal val matrixBitmap = Matrix()
    /**
     * Scratch matrix shared by runBitMapTestAfter and calcMatrix; its content is only valid until
     * the next call of either.
     */
    private val matrixBitmapTestAfter = Matrix()
    /**
     * On-screen bounds of the image under the last matrix mapped; handle edges are clamped inside
     * it.
     */
    private val rectFContent = RectF()
    private val rectFContentAfter = RectF()
    /**
     * Width-to-height ratio the crop rectangle is fitted to on layout; set to the image's own
     * ratio on load.
     */
    private var currentContentRatio: Float = 1F
    internal val rectFClip = RectF()
    private val paintClip: Paint = Paint().apply {
        style = Paint.Style.FILL
    }
    /**
     * 255 * 0.8 truncates to 204, the mask alpha when fully shown.
     */
    val maskAlpha: Int = (255 * 0.8F).toInt()

    private val paintMask = Paint().apply {
        color = 0x212121
        alpha = maskAlpha
        style = Paint.Style.FILL
    }
    private var drawDebug: Boolean = false
    private val paintDebug: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 4F
    }
    private val paintFrame: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }
    private val interpolator = DecelerateInterpolator()
    private val lineCenterLength: Float by lazy(CropViewLineCenterLengthInitializer)
    private val lineEdgeLength: Float by lazy(CropViewLineEdgeLengthInitializer)
    private val edgeTouchRange: Float by lazy(CropViewEdgeTouchRangeInitializer)
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // A touch strictly within edgeTouchRange of a handle selects it and starts the mask
            // fade-out; returning true keeps the gesture so onScroll follows.
            cropControlType = controlClipList.firstOrNull { it.onTouchControl(e, rectFClip) }
            if (cropControlType != null) {
                animationAlphaStartTime = SystemClock.elapsedRealtime()
                invalidate()
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            JalvetecLogger.i("双击")
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            JalvetecLogger.i("滚动 distanceX:$distanceX distanceY:$distanceY")
            // distanceX and distanceY are the previous minus the current position; with no handle
            // selected each axis of the pan is tried and applied on its own.
            if (cropControlType == null) {
                runBitMapTestAfter(
                        CropViewHorizontalMoveTest(distanceX),
                        CropViewHorizontalMoveApplier(this@CropView, distanceX)
                )
                runBitMapTestAfter(
                        CropViewVerticalMoveTest(distanceY),
                        CropViewVerticalMoveApplier(this@CropView, distanceY)
                )
            } else {
                // A selected handle moves only its own edges.
                cropControlType?.apply {
                    applyControl(rectFClip, distanceX, distanceY)
                }
                invalidate()
            }
            return true
        }

    })
    private var cropControlType: ClipControl? = null
    /**
     * True between onScaleBegin and onScaleEnd; onTouchEvent then withholds events from
     * gestureDetector so a pinch is not also read as a pan.
     */
    private var scaleIng = false
    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Each scale step is tried on a copy of matrixBitmap, and the applier gets the
            // detector together with the resulting image bounds.
            runBitMapTestAfter(
                    CropViewPinchScaleTest(detector),
                    CropViewPinchScaleApplier(this@CropView, detector)
            )
            return true
        }

        private val rectFContentScaleStart = RectF()
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaleIng = true
            JalvetecLogger.i("开始缩放 ${detector.focusX} ${detector.focusY}")
            rectFContentScaleStart.set(rectFContent)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            JalvetecLogger.i("结束缩放")
            scaleIng = false
            rectFContentScaleStart.setEmpty()
        }

    })
    private val viewRect = Rect()
    /**
     * Margin between the view edges and the fitted image or recentred crop rectangle: 21 px in
     * edit mode, 7 dp otherwise.
     */
    private val defaultEdgeSize: Float by lazy { if (isInEditMode) 21.0F else getDp(7F) }
    private val animationDuration = 300
    /**
     * Both timestamps start one duration in the past, so the first frames count as finished
     * animations.
     */
    private var animationStartTime: Long = SystemClock.elapsedRealtime() - animationDuration
    /**
     * Start of the mask fade, restarted when a handle is pressed or released.
     */
    private var animationAlphaStartTime: Long = SystemClock.elapsedRealtime() - animationDuration
    /**
     * Clip rectangle and matrix snapshots that the position animation interpolates from.
     */
    private val animationStartRect = RectF()
    private val animationStartMatrixBitmap = Matrix()
    private val rectTmp = Rect()
    private val rectFTmp = RectF()
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Path held by loadImage until onSizeChanged gives the view a size.
     */
    private var waitLoadImage: String? = null
    /**
     * Bitmap currently read by a blur task; startLoadImage and releaseBlurSource check it under
     * the view's lock so that bitmap is not recycled mid-blur.
     */
    private var blurringBitmap: Bitmap? = null
    private var showInView = false

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Decoding a resource image gives bitmapSrc and rectOriginBitmap real values before any
        // loadImage.
        bitmapSrc = BitmapFactory.decodeResource(resources, R.drawable.ucrop_test_img_1)
        rectOriginBitmap.set(0F, 0F, bitmapSrc.width.toFloat(), bitmapSrc.height.toFloat())
        initControlList()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While fewer than 300 ms have passed, the frame is interpolated. At 150 ms the raw
        // fraction 0.5 becomes 1 - (1 - 0.5)^2 = 0.75 through DecelerateInterpolator, so each edge
        // sits three quarters of the way from animationStartRect to rectFClip.
        val startTime = SystemClock.elapsedRealtime() - animationStartTime
        val animLoading = startTime <= animationDuration
        val animationPercent = interpolator.getInterpolation(startTime / animationDuration.toFloat())
        val currentRect = if (animLoading) {
            // Requests another frame so the animation keeps running until a frame finds it
            // finished.
            invalidate()
            rectFTmp.setEmpty()
            rectFTmp.set(
                    animationPercent.mapValue(0F, 1F, animationStartRect.left, rectFClip.left),
                    animationPercent.mapValue(0F, 1F, animationStartRect.top, rectFClip.top),
                    animationPercent.mapValue(0F, 1F, animationStartRect.right, rectFClip.right),
                    animationPercent.mapValue(0F, 1F, animationStartRect.bottom, rectFClip.bottom)
            )
            rectFTmp
        } else {
            rectFClip
        }
        val currentMatrixBitmap = if (animLoading) {
            calcMatrix(animationStartMatrixBitmap, matrixBitmap, animationPercent)
        } else {
            matrixBitmap
        }
        // A held handle shows the sharp image everywhere, and the mask fades out at the same time;
        // otherwise the blurred copy, once ready, lies under the mask.
        if (cropControlType == null) {
            canvas.drawBitmap(bitmapBlue ?: bitmapSrc, currentMatrixBitmap, null)
        } else {
            canvas.drawBitmap(bitmapSrc, currentMatrixBitmap, null)
        }
        // Draw order matters: mask over the whole view, then the frame, then a black fill and the
        // sharp crop region copied into currentRect, so the inside of the crop rectangle is
        // neither dimmed nor blurred.
        onDrawMask(canvas)
        drawClipFrame(canvas, currentRect)
        // Also refreshes rectFContent from the matrix being drawn, including mid-animation.
        val bitmapClipRectF = getRealBitmapClipRect(currentMatrixBitmap, currentRect)
        paintClip.color = Color.BLACK
        canvas.drawRect(currentRect, paintClip)
        canvas.drawBitmap(bitmapSrc, bitmapClipRectF, currentRect, null)
        if (drawDebug) {
            canvas.drawRect(currentRect, paintDebug)
            canvas.drawCircle(currentRect.left, currentRect.top, edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.right, currentRect.top, edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.left, currentRect.bottom, edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.right, currentRect.bottom, edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.left, currentRect.centerY(), edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.right, currentRect.centerY(), edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.centerX(), currentRect.top, edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.centerX(), currentRect.bottom, edgeTouchRange, paintDebug)
            canvas.drawCircle(currentRect.centerX(), currentRect.centerY(), edgeTouchRange / 2, paintDebug)
        }
    }

    private fun onDrawMask(canvas: Canvas) {
        // At 150 ms the fade fraction is 0.75; with a handle held the alpha is 204 * (1 - 0.75) =
        // 51, and after release it is 204 * 0.75 = 153. The fraction is clamped to 0..1, so once
        // finished the mask sits at 0 while a handle is held and at 204 otherwise.
        val startTime = SystemClock.elapsedRealtime() - animationAlphaStartTime
        val animLoading = startTime <= animationDuration
        var animationPercent = interpolator.getInterpolation(
                (startTime / animationDuration.toFloat()).limitRange(0F, 1F)
        )
        animationPercent = if (cropControlType != null) {
            1 - animationPercent
        } else {
            animationPercent
        }
        paintMask.alpha = (maskAlpha * animationPercent).toInt()
        canvas.drawRect(viewRect, paintMask)
        if (animLoading) {
            invalidate()
        }
    }

    private fun drawClipFrame(canvas: Canvas, currentRect: RectF) {
        // A 2 dp outline, then 8 dp bars at the corners and edge midpoints; the half-thickness
        // offset extends one bar of each corner pair so the thick bars meet square.
        paintFrame.strokeWidth = getDp(2F)
        canvas.drawRect(currentRect, paintFrame)
        val doubleLength = getDp(8F)
        val offset = doubleLength / 2
        paintFrame.strokeWidth = doubleLength
        //左上
        canvas.drawLine(currentRect.left, currentRect.top - offset, currentRect.left, currentRect.top + lineEdgeLength, paintFrame)
        canvas.drawLine(currentRect.left, currentRect.top, currentRect.left + lineEdgeLength, currentRect.top, paintFrame)
        //右上
        canvas.drawLine(currentRect.right, currentRect.top - offset, currentRect.right, currentRect.top + lineEdgeLength, paintFrame)
        canvas.drawLine(currentRect.right - lineEdgeLength, currentRect.top, currentRect.right + offset, currentRect.top, paintFrame)
        //右下
        canvas.drawLine(currentRect.right, currentRect.bottom - offset, currentRect.right, currentRect.bottom - lineEdgeLength, paintFrame)
        canvas.drawLine(currentRect.right - lineEdgeLength, currentRect.bottom, currentRect.right + offset, currentRect.bottom, paintFrame)
        //左下
        canvas.drawLine(currentRect.left, currentRect.bottom + offset, currentRect.left, currentRect.bottom - lineEdgeLength, paintFrame)
        canvas.drawLine(currentRect.left, currentRect.bottom, currentRect.left + lineEdgeLength, currentRect.bottom, paintFrame)
        //上中间
        canvas.drawLine(currentRect.centerX() - lineCenterLength, currentRect.top, currentRect.centerX() + lineCenterLength, currentRect.top, paintFrame)
        //下中间
        canvas.drawLine(currentRect.centerX() - lineCenterLength, currentRect.bottom, currentRect.centerX() + lineCenterLength, currentRect.bottom, paintFrame)

        //左中间
        canvas.drawLine(currentRect.left, currentRect.centerY() - lineCenterLength, currentRect.left, currentRect.centerY() + lineCenterLength, paintFrame)

        //右中间
        canvas.drawLine(currentRect.right, currentRect.centerY() - lineCenterLength, currentRect.right, currentRect.centerY() + lineCenterLength, paintFrame)
    }

    /**
     * Maps each crop edge linearly from the image's on-screen span to its pixel span: with the
     * image drawn from x 20 to 520 for a 1000 px wide bitmap, a left edge at 120 becomes pixel
     * 200. rectFContent is overwritten as a side effect. The result is the shared rectTmp,
     * truncated toward zero, so read it before the next call.
     */
    private fun getRealBitmapClipRect(currentMatrixBitmap: Matrix, currentRect: RectF): Rect {
        currentMatrixBitmap.mapRect(rectFContent, rectOriginBitmap)
        val rectOriginPixelLeft = currentRect.left.mapValue(rectFContent.left, rectFContent.right, rectOriginBitmap.left, rectOriginBitmap.right)
        val rectOriginPixelRight = currentRect.right.mapValue(rectFContent.left, rectFContent.right, rectOriginBitmap.left, rectOriginBitmap.right)
        val rectOriginPixelTop = currentRect.top.mapValue(rectFContent.top, rectFContent.bottom, rectOriginBitmap.top, rectOriginBitmap.bottom)
        val rectOriginPixelBottom = currentRect.bottom.mapValue(rectFContent.top, rectFContent.bottom, rectOriginBitmap.top, rectOriginBitmap.bottom)
        rectTmp.setEmpty()
        rectTmp.set(
                rectOriginPixelLeft.toInt(),
                rectOriginPixelTop.toInt(),
                rectOriginPixelRight.toInt(),
                rectOriginPixelBottom.toInt()
        )
        JalvetecLogger.i("ClipRect: rectOriginBitmap:$rectOriginBitmap rectFClip:$currentRect bimapRectF:$rectFContent rectTmp:$rectTmp")
        return rectTmp
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Input is ignored while the position animation runs; returning false on a down event
        // means the view receives no more of that gesture.
        if (currentPlayAnim()) return false
        // The scale detector sees every event; the gesture detector only sees events while no
        // pinch is in progress.
        scaleGestureDetector.onTouchEvent(event)
        if (!scaleIng) {
            gestureDetector.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Releasing a handle restarts the mask fade-in and animates the crop rectangle
                // back to the centre; releasing after a pan or pinch only clears the selection.
                if (cropControlType != null) {
                    animationAlphaStartTime = SystemClock.elapsedRealtime()
                    clipRectMoveToCenter()
                }
                cropControlType = null
                invalidate()
            }
        }
        return true
    }

    private fun currentPlayAnim(): Boolean {
        // True while the position animation started by setClipRatio or clipRectMoveToCenter is
        // running.
        return SystemClock.elapsedRealtime() - animationStartTime < animationDuration
    }

    private fun clipMinLimitSize(): Float {
        // Smallest crop width and height, in view pixels, that the edge setters allow.
        return lineCenterLength + lineEdgeLength
    }

    /**
     * Each setter subtracts the scroll distance so the edge follows the finger, then clamps it
     * between the image's on-screen edge and the opposite crop edge less the minimum. With left
     * 100, right 400, minimum 60 and image left 50, a drag to 370 stops at 340 and a drag to 20
     * stops at 50.
     */
    private fun setClipLeft(distanceX: Float) {
        rectFClip.left = (rectFClip.left - distanceX).limitRange(rectFContent.left, rectFClip.right - clipMinLimitSize())
    }

    private fun setClipRight(distanceX: Float) {
        rectFClip.right = (rectFClip.right - distanceX).limitRange(rectFClip.left + clipMinLimitSize(), rectFContent.right)
    }

    private fun setClipTop(distanceY: Float) {
        rectFClip.top = (rectFClip.top - distanceY).limitRange(rectFContent.top, rectFClip.bottom - clipMinLimitSize())
    }

    private fun setClipBottom(distanceY: Float) {
        rectFClip.bottom = (rectFClip.bottom - distanceY).limitRange(rectFClip.top + clipMinLimitSize(), rectFContent.bottom)
    }

    /**
     * Maps the bitmap bounds through a trial copy of matrixBitmap into rectFContentAfter and hands
     * both to afterRectF; matrixBitmap changes only if afterRectF changes it.
     */
    private fun runBitMapTestAfter(matrixOperate: (matrix: Matrix) -> Unit, afterRectF: (matrix: Matrix, rectF: RectF) -> Unit) {
        matrixBitmapTestAfter.reset()
        matrixBitmapTestAfter.set(matrixBitmap)
        matrixOperate(matrixBitmapTestAfter)
        matrixBitmapTestAfter.mapRect(rectFContentAfter, rectOriginBitmap)
        afterRectF(matrixBitmapTestAfter, rectFContentAfter)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewRect is the full view area that the mask covers.
        viewRect.setEmpty()
        viewRect.right = w
        viewRect.bottom = h
        // A path queued by loadImage before the first size is decoded now, ahead of the layout
        // below.
        waitLoadImage?.run {
            waitLoadImage = null
            startLoadImage(this)
        }
        showInView = true
        // Lays out for the new size, which drops any pan or zoom, and refits the crop rectangle.
        setImageMatrixAndRect(w, h)
        setClipRectScaleToCenter(rectFClip, rectFContent, currentContentRatio)
    }

    /**
     * Fits the bitmap, keeping its aspect ratio, inside the view less defaultEdgeSize on every
     * side, then centres it, re-mapping rectFContent after each step because each offset uses the
     * current bounds. A 1080x1920 view with a 21 px margin leaves 1038x1878; a 2000x1000 bitmap
     * scales by min(0.519, 1.878) to 1038x519, then moves down 960 - 259.5 = 700.5 and right 540 -
     * 519 = 21.
     */
    private fun setImageMatrixAndRect(
            viewWidth: Int = measuredWidth,
            viewHeight: Int = measuredHeight
    ) {
        matrixBitmap.reset()
        val imageWidth = viewWidth - (defaultEdgeSize * 2)
        val imageHeight = viewHeight - (defaultEdgeSize * 2)
        val scaleContent = Math.min(imageWidth / bitmapSrc.width, imageHeight / bitmapSrc.height)
        matrixBitmap.postScale(scaleContent, scaleContent)
        matrixBitmap.mapRect(rectFContent, rectOriginBitmap)
        val toCenterYOffset = viewHeight.toFloat() / 2 - rectFContent.height() / 2
        matrixBitmap.postTranslate(0F, toCenterYOffset)
        matrixBitmap.mapRect(rectFContent, rectOriginBitmap)
        val toCenterXOffset = viewWidth.toFloat() / 2 - rectFContent.width() / 2
        matrixBitmap.postTranslate(toCenterXOffset, 0F)
        matrixBitmap.mapRect(rectFContent, rectOriginBitmap)
    }

    /**
     * Builds the largest rectangle of the given ratio that fits in rectFContent, starting at the
     * origin, then centres it there. A 1038x519 content area (ratio 2) with ratio 1 takes the
     * second branch and yields a 519x519 square.
     */
    private fun setClipRectScaleToCenter(rectFClip: RectF, rectFContent: RectF, currentContentRatio: Float) {
        rectFClip.setEmpty()
        val currentContentRatioContent = rectFContent.width() / rectFContent.height()
        if (currentContentRatio > currentContentRatioContent) {
            rectFClip.right = rectFContent.width()
            rectFClip.bottom = rectFClip.width() / currentContentRatio
        } else if (currentContentRatio < currentContentRatioContent) {
            rectFClip.bottom = rectFContent.height()
            rectFClip.right = rectFContent.height() * currentContentRatio
        } else {
            rectFClip.right = rectFContent.width()
            rectFClip.bottom = rectFContent.height()
        }
        rectFClip.offset(rectFContent.centerX() - rectFClip.centerX(), rectFContent.centerY() - rectFClip.centerY())
    }

    /**
     * With animation, the current rectangle and matrix are snapshotted before the relayout so
     * onDraw can move from them; the relayout also resets any pan or zoom.
     */
    fun setClipRatio(ratio: Float, playAnimation: Boolean = true) {
        if (playAnimation) {
            animationStartTime = SystemClock.elapsedRealtime()
            animationStartRect.set(rectFClip)
            animationStartMatrixBitmap.reset()
            animationStartMatrixBitmap.set(matrixBitmap)
        }
        currentContentRatio = ratio
        updateSelfView()
    }

    private fun updateSelfView() {
        setImageMatrixAndRect()
        setClipRectScaleToCenter(rectFClip, rectFContent, currentContentRatio)
        invalidate()
    }

    private fun RectF.toRect(): Rect {
        rectTmp.setEmpty()
        rectTmp.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        return rectTmp
    }

    /**
     * Creates a new ARGB_8888 bitmap the size of the mapped pixel rectangle and copies that region
     * into it at source resolution. Bitmap.createBitmap throws when that width or height is zero
     * or less.
     */
    fun getClipBitmap(): Bitmap {
        val bitmapClipRectF = getRealBitmapClipRect(matrixBitmap, rectFClip)
        val targetBitmap = Bitmap.createBitmap(bitmapClipRectF.width(), bitmapClipRectF.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        val dstRectF = Rect().apply {
            right = targetBitmap.width
            bottom = targetBitmap.height
        }
        canvas.drawBitmap(bitmapSrc, bitmapClipRectF, dstRectF, null)
        return targetBitmap
    }

    /**
     * Downsampling needs the measured size, so before the first onSizeChanged the path is only
     * stored, and a later call replaces it.
     */
    fun loadImage(imagePath: String) {
        if (showInView) {
            startLoadImage(imagePath)
        } else {
            waitLoadImage = imagePath
        }
    }

    private fun startLoadImage(imagePath: String) {
        val file = File(imagePath)
        if (file.exists()) {
            // Decodes at up to twice the view's measured size.
            val loadBitmapFromFile = loadBitmapFromFile(file, measuredWidth * 2, measuredHeight * 2)
            if (loadBitmapFromFile != null) {
                // The old source is recycled here only if no blur task is reading it; otherwise
                // releaseBlurSource recycles it when that task ends, since by then it is no longer
                // bitmapSrc.
                synchronized(this) {
                    if (blurringBitmap !== bitmapSrc) ImageUtils.recycle(bitmapSrc)
                    bitmapSrc = loadBitmapFromFile
                }
                createBlurBitmap(loadBitmapFromFile)
                rectOriginBitmap.set(0F, 0F, bitmapSrc.width.toFloat(), bitmapSrc.height.toFloat())
                // The ratio is reset to the image's own, so the crop starts as the whole image.
                currentContentRatio = bitmapSrc.width.toFloat() / bitmapSrc.height.toFloat()
                updateSelfView()
            }
        }
    }

    /**
     * Clears pending blur subscriptions and marks the new source as being blurred; on success the
     * previous bitmapBlue is recycled only once its replacement arrives. Errors go to
     * CropViewBlurErrorIgnorer.
     */
    private fun createBlurBitmap(loadBitmapFromFile: Bitmap) {
        mCompositeDisposable.clear()
        synchronized(this) {
            blurringBitmap = loadBitmapFromFile
        }
        val subscribe = Observable
                .create<Bitmap> {
                    try {
                        it.onNext(blurBitmap(context, loadBitmapFromFile, 20F))
                    } finally {
                        // finally releases the source whether or not blurring throws.
                        releaseBlurSource(loadBitmapFromFile)
                    }
                }
                .schedule()
                .subscribe({
                    ImageUtils.recycle(bitmapBlue)
                    bitmapBlue = it
                    invalidate()
                }, CropViewBlurErrorIgnorer)
        mCompositeDisposable.add(subscribe)
    }


    /**
     * Clears the marker only if no newer task has replaced it, and recycles the source only if
     * startLoadImage has since swapped bitmapSrc.
     */
    private fun releaseBlurSource(source: Bitmap) {
        synchronized(this) {
            if (blurringBitmap === source) blurringBitmap = null
            if (source !== bitmapSrc) ImageUtils.recycle(source)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        JalvetecLogger.i("清楚任务")
        // Pending blur tasks are disposed so their results are not delivered after detaching.
        mCompositeDisposable.clear()
    }

    /**
     * The first pass reads only the dimensions into option, and the second decodes with the
     * computed sample size; a null result makes startLoadImage keep the current image.
     */
    private fun loadBitmapFromFile(file: File, maxWidth: Int, maxHeight: Int): Bitmap? {
        val option = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, option)
        option.inSampleSize = calculateInSampleSize(
                option,
                maxWidth,
                maxHeight
        )
        option.inJustDecodeBounds = false
        return ImageUtils.decodeFile(file.absolutePath, option)
    }


    /**
     * Returns a power of two, starting from half the image size and doubling while both halves
     * divided by the sample still exceed both limits. For 12000x9000 against 2160x3840, the halves
     * are 6000x4500; at 1 both exceed, so the sample becomes 2, and at 2 the height (2250) no
     * longer exceeds its limit, so 2 is returned.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
        // Raw height and width of image
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        if (width > maxWidth || height > maxHeight) {
            val w = width / 2
            val h = height / 2

            while (w / inSampleSize > maxWidth && h / inSampleSize > maxHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Recycles only bitmapSrc, which the view still references and draws, so call it only once the
     * view no longer draws.
     */
    fun clean() {
        ImageUtils.recycle(bitmapSrc)
    }

    /**
     * A handle: onTouchControl hit-tests a touch against the crop rectangle, and applyControl
     * moves the edges that handle owns by a scroll distance.
     */
    private abstract class ClipControl(val controlType: CropControlType) {
        abstract fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean
        abstract fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float)
    }

    private fun distance(aX: Float, aY: Float, bX: Float, bY: Float): Float {
        val x = (aX - bX).toDouble()
        val y = (aY - bY).toDouble()
        return sqrt(x * x + y * y).toFloat()
    }

    /**
     * Corners are added before edge midpoints, so when a small rectangle puts several handle
     * points within edgeTouchRange, onDown picks a matching corner.
     */
    private fun initControlList() {
        controlClipList.clear()
        controlClipList.add(object : ClipControl(CropControlType.LEFT_TOP) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.left, rectFClip.top) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipLeft(distanceX)
                setClipTop(distanceY)
            }

        })
        controlClipList.add(object : ClipControl(CropControlType.RIGHT_TOP) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.right, rectFClip.top) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipRight(distanceX)
                setClipTop(distanceY)
            }

        })
        controlClipList.add(object : ClipControl(CropControlType.LEFT_BOTTOM) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.left, rectFClip.bottom) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipLeft(distanceX)
                setClipBottom(distanceY)
            }

        })
        controlClipList.add(object : ClipControl(CropControlType.RIGHT_BOTTOM) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.right, rectFClip.bottom) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipRight(distanceX)
                setClipBottom(distanceY)
            }

        })
        // Edge-midpoint handles move a single edge.
        controlClipList.add(object : ClipControl(CropControlType.CENTER_TOP) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.centerX(), rectFClip.top) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipTop(distanceY)
            }

        })
        controlClipList.add(object : ClipControl(CropControlType.CENTER_BOTTOM) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.centerX(), rectFClip.bottom) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipBottom(distanceY)
            }

        })
        controlClipList.add(object : ClipControl(CropControlType.CENTER_LEFT) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.left, rectFClip.centerY()) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipLeft(distanceX)
            }

        })
        controlClipList.add(object : ClipControl(CropControlType.CENTER_RIGHT) {
            override fun onTouchControl(e: MotionEvent, rectFClip: RectF): Boolean {
                return distance(e.x, e.y, rectFClip.right, rectFClip.centerY()) < edgeTouchRange
            }

            override fun applyControl(rectFClip: RectF, distanceX: Float, distanceY: Float) {
                setClipRight(distanceX)
            }

        })
    }

    private val matrixValueTmp1: FloatArray by lazy(CropViewMatrixValueTmp1Initializer)
    private val matrixValueTmp2: FloatArray by lazy(CropViewMatrixValueTmp2Initializer)

    /**
     * Blends all nine matrix values from start to to by percent via percentRangOf and writes the
     * result into the shared matrixBitmapTestAfter; getValues needs arrays of at least nine
     * entries.
     */
    private fun calcMatrix(start: Matrix, to: Matrix, percent: Float): Matrix {
        start.getValues(matrixValueTmp1)
        to.getValues(matrixValueTmp2)
        for (i in matrixValueTmp1.indices) {
            matrixValueTmp1[i] = percent.percentRangOf(matrixValueTmp1[i], matrixValueTmp2[i])
        }
        matrixBitmapTestAfter.reset()
        matrixBitmapTestAfter.setValues(matrixValueTmp1)
        return matrixBitmapTestAfter
    }

    /**
     * Refits the crop rectangle at its current ratio into the view less defaultEdgeSize, then
     * moves the image matrix so that what lay under the old rectangle lands under the new one.
     * Translating by the centre offset divided by the scale and then scaling about the old centre
     * sends the old centre to the new one: from a width of 200 centred at 300 to a width of 400
     * centred at 540, the scale is 2, the translation is 120 to 420, and scaling about 300 gives
     * 540.
     */
    private fun clipRectMoveToCenter() {
        animationStartRect.set(rectFClip)
        animationStartMatrixBitmap.reset()
        animationStartMatrixBitmap.set(matrixBitmap)
        rectFTmp.set(
                viewRect.left + defaultEdgeSize,
                viewRect.top + defaultEdgeSize,
                viewRect.right - defaultEdgeSize,
                viewRect.bottom - defaultEdgeSize
        )
        val currentRatio = rectFClip.width() / rectFClip.height()
        // setClipRectScaleToCenter rewrites rectFClip, which is why animationStartRect is copied
        // first.
        setClipRectScaleToCenter(rectFClip, rectFTmp, currentRatio)

        //设置移动到中间的动画参数
        val scaleX = rectFClip.width() / animationStartRect.width()
        val scaleY = rectFClip.height() / animationStartRect.height()
        val animTranslateX = animationStartRect.centerX() - rectFClip.centerX()
        val animTranslateY = animationStartRect.centerY() - rectFClip.centerY()
        matrixBitmap.postTranslate(-animTranslateX / scaleX, -animTranslateY / scaleY)
        matrixBitmap.postScale(scaleX, scaleY, animationStartRect.centerX(), animationStartRect.centerY())
        animationStartTime = SystemClock.elapsedRealtime()
        invalidate()
    }
}
