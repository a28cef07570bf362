/*
 * Shows one picture, or a video's first frame, inside a photo frame described by SVG paths: the
 * outline path decides where the picture shows, and the other paths are painted over it as the
 * frame's artwork. Touch pans and pinches the picture's matrix, and rotate turns it. Setup order
 * matters: viewBox and svgViewBox before path, path once the view has its size, then setFilePath
 * or filePath, since each step reads what the one before computed. calculator turns the matrix
 * into a FillContent on the current PhotoFrameSprite, and setData with that sprite turns it back.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import io.reactivex.functions.Consumer
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.FillContent
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.media.video.mediaKit.VideoKit
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The photo-frame editor's canvas: the chosen picture (or a video's first frame) under the frame's
 * outline mask and artwork, moved and zoomed by touch and turned by [rotate]; [calculator] writes
 * the placement back to the current frame sprite as its fill.
 */
class PhotoImageView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ImageView(ctx, attributeSet, defStyle) {

    private val TAG = "PhotoImageView"

    /**
     * Id of the path taken as the photo's outline; every other path counts as frame artwork.
     */
    private val FARME_PATH_ID = "lhImageFrame"
    private var bitmap: Bitmap? = null   //前排图片
    /**
     * Frame artwork paths, drawn once into svgImage by drawPathToBitmap rather than on every
     * onDraw.
     */
    private val paths = ArrayList<SVGPath>()
    private var photoFramePath: SVGPath? = null    //相框忙课Svg
    /**
     * Outline bounds in view pixels, mapped through photoFrameMatrix; setData and calculator place
     * the picture relative to its centre.
     */
    private var photoFrameRectF = RectF()  //轮廓位置和宽高
    /**
     * Picture-to-view placement; pan, pinch, rotate and setData all edit it, and calculator reads
     * it back.
     */
    private val bitmapMatrix = Matrix()
    /**
     * Maps viewBox units into the view, scaled to fit and centred; used for the outline mask and
     * the artwork bitmap.
     */
    private val photoFrameMatrix = Matrix()
    /**
     * The same fit-and-centre mapping for svgBitmap, built from svgViewBox.
     */
    private val svgBitmapMatrix = Matrix()
    /**
     * Set only when setData gets a bitmap, so filePath reads null, or the earlier file, until a
     * load succeeds.
     */
    private var loadedPath: String? = null

    /** The picture or video shown in the frame; setting it loads and places it (see [setFilePath]). */
    var filePath: String?
        get() = loadedPath
        set(value) {
            // Null is ignored; for a video whose frame comes through VideoKit's callback, the
            // getter keeps the old path until that callback runs.
            if (value != null) setFilePath(value, null)
        }
    /**
     * Each assignment turns bitmapMatrix by value degrees on top of its current turn (90 twice
     * gives 180 on screen); the field only remembers the last value, and calculator reads
     * currentTotate instead.
     */
    var rotate = 0f         //旋转角度
        set(value) {
            field = value
            bitmap?.let {
                if (!it.isRecycled) {
                    val offsetX = it.width / 2f
                    val offsetY = it.height / 2f
                    // The pivot is the picture's centre as it now sits on screen, so the turn does
                    // not shift it.
                    val targetPoint = MatrixUtils.getPointByMatrix(bitmapMatrix, offsetX, offsetY)
                    val x = targetPoint.x
                    val y = targetPoint.y
                    bitmapMatrix.postRotate(value, x, y)
                    invalidate()
                }
            }
        }
    /**
     * The turn calculator takes out and stores in the fill; setData sets it from a stored fill, or
     * to 0.
     */
    var currentTotate = 0f      //当前操作旋转角度
    private var singleTapUp: (() -> Unit)? = null
    private lateinit var svgCanvas: Canvas
    lateinit var svgImage: Bitmap

    fun setOnSingleTapUp(listener: (() -> Unit)?) {
        singleTapUp = listener
    }

    /**
     * Allocates a new ARGB bitmap of the viewBox size rounded, e.g. 300.4 x 199.6 gives 300 x 200;
     * a side under 0.5 rounds to 0 and createBitmap throws. Must be set before path, since
     * drawPathToBitmap draws through svgCanvas.
     */
    var viewBox = RectF()
        set(value) {
            svgImage = Bitmap.createBitmap(value.width().roundToInt(), value.height().roundToInt(), Bitmap.Config.ARGB_8888)
            svgCanvas = Canvas(svgImage)
            field = value
        }

    /**
     * Set before path too: initSvgBitmapMatrix divides the view size by its width and height
     * whenever the paths change.
     */
    var svgViewBox = RectF()

    /**
     * A fresh Paint is opaque black, so the mask layer covers everything outside the outline in
     * black.
     */
    private val maskPaint: Paint by lazy { Paint() }
    private var mSvgBitmap: Bitmap? = null

    /**
     * Draw order: picture, svgBitmap, the mask that hides what falls outside the outline, then the
     * frame artwork on top.
     */
    override fun onDraw(canvas: Canvas) {


        canvas.save()
        canvas.concat(bitmapMatrix)
        bitmap?.let {
            if (ImageUtils.isValidateBitmap(it)) {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
        }
        canvas.restore()

        canvas.save()
        canvas.concat(svgBitmapMatrix)
        mSvgBitmap?.let {
            if (ImageUtils.isValidateBitmap(it)) {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
        }
        canvas.restore()

        //相互覆盖
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // The layer is filled with the mask paint, then the outline is cleared out of it, so only
        // the outline's area lets the two bitmaps below show; with no outline path the whole view
        // stays covered.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        photoFramePath?.let {
            maskPaint.xfermode = mXferMode
            // The concat happens inside the layer, so restoreToCount below undoes it before the
            // artwork is drawn.
            canvas.concat(photoFrameMatrix)
            maskPaint.isAntiAlias = true
            canvas.drawPath(it.path, maskPaint)
            // Reset so the next frame's drawRect fills instead of clearing.
            maskPaint.xfermode = null
        }
        canvas.restoreToCount(layer)

        canvas.apply {
            save()
            drawFrameBitmap(this)
            restore()
        }
    }

    /**
     * Skipped until viewBox has been set; photoFrameMatrix puts the viewBox-sized artwork on the
     * same spot as the outline.
     */
    private fun drawFrameBitmap(canvas: Canvas) {
        if (this::svgImage.isInitialized) {
            canvas.drawBitmap(svgImage, photoFrameMatrix, null);
        }
    }

    /** The frame's SVG paths; the one named lhImageFrame is the photo's outline, the rest are drawn over it. */
    var path: List<SVGPath> = emptyList()
        set(value) {
            field = value
            setPaths(value)
        }

    /**
     * Needs the view laid out, since with width 0 the fit scale is 0. If several paths carry the
     * outline id the last wins; a list without it leaves the earlier outline and bounds in place.
     */
    private fun setPaths(paths: List<SVGPath>) {
        this.paths.clear()
        initPhotoFrameMatrix(viewBox)
        paths.forEach {
            if (it.id == FARME_PATH_ID) {
                photoFramePath = it
                val rectF = RectF()
                // Bounds in viewBox units, before photoFrameMatrix maps them to view pixels.
                photoFramePath?.path?.computeBounds(rectF, false)
                photoFrameMatrix.mapRect(photoFrameRectF, rectF)
            } else {
                this.paths.add(it)
            }
        }
        drawPathToBitmap()
        invalidate()
    }

    var svgBitmap: Bitmap?
        get() = mSvgBitmap
        set(bm) {
            // Stores what ImageUtils.copyBitmap returns for bm; no redraw is asked for here, and
            // onDestroy recycles the stored bitmap.
            mSvgBitmap = ImageUtils.copyBitmap(bm)
        }

    private fun drawPathToBitmap() {
        svgCanvas.drawColor(Color.TRANSPARENT)
        // Wipes the previous artwork before the new paths are drawn.
        svgImage.eraseColor(Color.TRANSPARENT)
        paths.forEach {
            if (!it.isTransparent()) {
                // Stroke first, then fill, so the fill covers the inner half of the stroke;
                // transparent paths are left out.
                if (it.strokePaint != null) {
                    svgCanvas.drawPath(it.path, it.strokePaint!!)
                }
                if (it.fillPaint != null) {
                    svgCanvas.drawPath(it.path, it.fillPaint!!)
                }
            }
        }
    }

    //初始化相框matrix
    private fun initPhotoFrameMatrix(viewBox: RectF) {
        // Fit-centre example: view 1000 x 800 and viewBox 500 x 500 give scale min(2, 1.6) = 1.6,
        // an x shift of (1000 - 800) / 2 = 100 and a y shift of 0; a zero viewBox width gives an
        // infinite scale.
        photoFrameMatrix.reset()
        val xSc = width / viewBox.width()
        val ySc = height / viewBox.height()
        val scale = min(xSc, ySc)
        val stx = (width - viewBox.width() * scale)
        val sty = (height - viewBox.height() * scale) / 2
        photoFrameMatrix.postScale(scale, scale)
        photoFrameMatrix.postTranslate(stx / 2, sty)
        // svgBitmapMatrix is rebuilt along with it, so svgViewBox must already hold its final
        // size.
        initSvgBitmapMatrix()
    }

    private fun initSvgBitmapMatrix() {
        svgBitmapMatrix.reset()
        val xSc = width / svgViewBox.width()
        val ySc = height / svgViewBox.height()
        val scale = min(xSc, ySc)
        val stx = (width - svgViewBox.width() * scale)
        val sty = (height - svgViewBox.height() * scale) / 2
        svgBitmapMatrix.postScale(scale, scale)
        svgBitmapMatrix.postTranslate(stx / 2, sty)
    }

    /**
     * True between scale begin and end; onTouchEvent then keeps events away from the gesture
     * detector so a pinch does not also pan.
     */
    private var isScale = false

    /**
     * Lets onScroll drop the first scroll after a pinch, so the finger left down does not jump the
     * picture.
     */
    private var isScaleEnd = false

    /**
     * Always consumes the touch; the scale detector sees every event, the gesture detector all but
     * those during a pinch.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isScale) {
            gestureDetector.onTouchEvent(event)
        }
        scaleGestureDetector.onTouchEvent(event)
        return true
    }

    //手势监听
    val gestureDetector: GestureDetector by lazy {
        GestureDetector(ctx, GestureListener())
    }

    //缩放监听
    val scaleGestureDetector: ScaleGestureDetector by lazy(PhotoImageViewScaleDetectorFactory(ctx, this))

    internal inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            isScale = true
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            isScale = false
            isScaleEnd = true
        }

        // scaleFactor is the change since the last event, so steps multiply about the fingers'
        // focus: 1.1 then 1.2 makes 1.32.
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = detector.scaleFactor
            val focusX = detector.focusX
            val focusY = detector.focusY
            bitmapMatrix.postScale(scale, scale, focusX, focusY)
            invalidate()
            return true
        }
    }

    private inner class GestureListener : GestureDetector.OnGestureListener {
        override fun onLongPress(e: MotionEvent) {
        }

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleTapUp?.invoke()
            return true
        }

        /**
         * distanceX and distanceY are last minus current position, so negating them moves the
         * picture with the finger.
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isScaleEnd) {
                isScaleEnd = false
                return true
            }
            bitmapMatrix.postTranslate(-distanceX, -distanceY)
            invalidate()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return true
        }
    }

    /**
     * Writes the placement as a FillContent whose offset is the picture's centre minus the
     * outline's centre. Example: picture 400 x 300 at scale 2 and shift (100, 50), outline left
     * 200, top 100, size 600 x 400: size 800 x 600 and offset (100 + 400 - 500, 50 + 300 - 300) =
     * (0, 50) in view pixels.
     */
    fun calculator() {
        bitmap?.let {
            if (it.isRecycled) return
            // The stored rotation is undone first so translation and scale are read from an
            // unrotated matrix; the rotation is put back once they are read.
            if (currentTotate!=0f) {
                val offsetX = it.width / 2f
                val offsetY = it.height / 2f
                val targetPoint = MatrixUtils.getPointByMatrix(bitmapMatrix, offsetX, offsetY)
                val x = targetPoint.x
                val y = targetPoint.y
                bitmapMatrix.postRotate(-currentTotate, x, y)
            }
            val offsetX = MatrixUtils.getTransX(bitmapMatrix)
            val offsetY = MatrixUtils.getTransY(bitmapMatrix)
            val scaleX = MatrixUtils.getScaleX(bitmapMatrix)
            if (currentTotate!=0f) {
                // A turn about the centre leaves the centre where it was, so turning back about it
                // restores the matrix as it was.
                val centre = MatrixUtils.getPointByMatrix(bitmapMatrix, it.width / 2f, it.height / 2f)
                bitmapMatrix.postRotate(currentTotate, centre.x, centre.y)
            }
            // Only scale x is read; every postScale in this view uses the same factor on both
            // axes.
            val xx = it.width * scaleX
            val yy = it.height * scaleX

            val halfRectW = photoFrameRectF.left+photoFrameRectF.width()/2f
            val halfRectH = photoFrameRectF.top+photoFrameRectF.height()/2f

            val xxx = offsetX + xx / 2f-halfRectW
            val yyy = offsetY + yy / 2f-halfRectH

            val data = SceneEntitySetMgr.getCurrentSprite()
            if (data is PhotoFrameSprite) {
                // Nothing is written until a file has loaded.
                if (filePath.isNullOrEmpty()) return

                // View pixels to viewBox units: with a frame scale of 2 the example's offset
                // becomes (0, 25) and its size 400 x 300.
                val scX = MatrixUtils.getScaleX(photoFrameMatrix)

                val fillContent = FillContent(filePath!!)
                fillContent.offsetX = xxx / scX
                fillContent.offsetY = yyy / scX
                fillContent.width = xx / scX
                fillContent.height = yy / scX
                // viewBox units to svgViewPort units by the width ratio alone: a viewport 1000
                // wide over a viewBox 500 wide doubles them to (0, 50) and 800 x 600.
                val conv = (data.localData.svgViewPort.width() / data.localData.viewbox.width())
                fillContent.offsetX = fillContent.offsetX * conv
                fillContent.offsetY = fillContent.offsetY * conv
                fillContent.width = fillContent.width * conv
                fillContent.height = fillContent.height * conv
                // The stored turn is currentTotate, not the rotate field.
                fillContent.rotation = currentTotate
                fillContent.fileType = if (filePath.isVideo()) {
                    ElementFileType.VIDEO.type
                } else {
                    ElementFileType.IMAGE_IMAGE.type
                }
                data.fillContent = fillContent
            }
        }
    }

    /**
     * 设定图片或者视频
     */
    fun setFilePath(filepath: String, sprite: PhotoFrameSprite? = null) {
        // Decoding uses the local path, while loadedPath keeps filepath as given.
        val path = CacheMgr.getFileLocalFilePath(filepath)
        try {
            if (path.isVideo()) {
                // A valid bitmap from LhBitmapManager is used at once; otherwise the first frame
                // is decoded below at the video's own size.
                val bitmap: Bitmap? = LhBitmapManager.getBitmap(path)
                if (ImageUtils.isValidateBitmap(bitmap)) {
                    this.bitmap = bitmap
                    setData(sprite, filepath)
                } else {
                    val demuxer = VideoDemuxer.create(path)
                    val res = Pair(demuxer.realWidth, demuxer.realHeight)
                    // The demuxer only supplies the size and is released before VideoKit opens the
                    // file.
                    demuxer.release()
                    val kit = VideoKit(path, requestWidth = res.first, requestHeight = res.second)
                    // setData runs from the frame callback, and the kit is released on success and
                    // on error; on error the old bitmap and placement stay.
                    kit.getFrame(0).subscribe(Consumer {
                        this.bitmap = it.second
                        kit.release()
                        setData(sprite, filepath)
                    }, Consumer<Throwable> { e ->
                        e.printStackTrace()
                        kit.release()
                    })
                }
            } else {
                val bitmap = BitmapFactory.decodeFile(path)
                // The view's current width and height go to ImageUtils.compress, so they are 0
                // before layout.
                this.bitmap = ImageUtils.compress(bitmap, width, height)
                setData(sprite, filepath)
            }
        } catch (e: Exception) {
            // A failure is only printed.
            e.printStackTrace()
        }
    }

    private fun setData(sprite: PhotoFrameSprite?, filepath: String) {
        // Without a bitmap nothing changes, loadedPath included.
        bitmap ?: return
        loadedPath = filepath
        // A stored fill is laid back as calculator wrote it; without a sprite or fill the picture
        // is fitted to cover the outline.
        if (sprite?.fillContent != null) {
            sprite.fillContent?.let {
                // viewBox over svgViewPort, the inverse of calculator's conv; in its example 0.5,
                // so width 800 times 0.5 times frame scale 2 gives 800 px, and offset y 50 gives
                // 50 px.
                val scaleSvg = (sprite.localData.viewbox).let {
                    min(it.width() / sprite.localData.svgViewPort.width(), it.height() / sprite.localData.svgViewPort.height())
                }
                val scX = MatrixUtils.getScaleX(photoFrameMatrix)
                val xx = it.width * scaleSvg * scX
                val yy = it.height * scaleSvg * scX
                val xSc = xx / bitmap!!.width
                val ySc = yy / bitmap!!.height
                // The smaller ratio fits the picture inside the stored box without stretching.
                val scale = min(xSc, ySc)

                val stx = photoFrameRectF.left + (photoFrameRectF.width() - xx) / 2f + it.offsetX * scaleSvg * scX
                // The box's centre is the outline's centre plus the offset: top 100 + (400 - 600)
                // / 2 + 50 = 50, the shift the example started from.
                val sty = photoFrameRectF.top + (photoFrameRectF.height() - yy) / 2f + it.offsetY * scaleSvg * scX
                bitmapMatrix.reset()
                bitmapMatrix.postScale(scale, scale)
                bitmapMatrix.postTranslate(stx, sty)

                currentTotate = it.rotation
                // The stored turn is applied about the box's centre.
                bitmapMatrix.postRotate(currentTotate, stx + xx / 2f, sty + yy / 2f)
            }
        } else {
            currentTotate = 0f
            // Sets the field back to 0; the turn it posts is 0 degrees, and the matrix is reset
            // below anyway.
            rotate = 0f
            val xSc = photoFrameRectF.width() * 1f / bitmap!!.width
            val ySc = photoFrameRectF.height() * 1f / bitmap!!.height
            // The larger ratio makes the picture cover the outline. Example: outline 600 x 400 at
            // left 200, top 100, picture 400 x 300: ratios 1.5 and 1.33, scale 1.5, size 600 x
            // 450, placed at left 200 and top 100 + (400 - 450) / 2 = 75.
            val scale = Math.max(xSc, ySc)
            val stx = photoFrameRectF.left + (photoFrameRectF.width() - bitmap!!.width * scale) / 2f
            val sty = photoFrameRectF.top + (photoFrameRectF.height() - bitmap!!.height * scale) / 2f
            bitmapMatrix.reset()
            bitmapMatrix.postScale(scale, scale)
            bitmapMatrix.postTranslate(stx, sty)
        }
        invalidate()
    }

    fun onDestroy() {
        // onDraw draws each only while ImageUtils.isValidateBitmap accepts it.
        ImageUtils.recycle(bitmap)
        ImageUtils.recycle(mSvgBitmap)
    }

    /**
     * CLEAR erases the layer's pixels under the outline path, which opens the window in the mask.
     */
    private val mXferMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
}
