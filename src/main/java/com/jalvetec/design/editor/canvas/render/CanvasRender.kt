/*
 * Maps an editable design canvas onto a padded Android view and draws the screen preview, video
 * and image export frames and interactive editing. `setViewSize`, `setCanvasSizeInternal`,
 * `scaleCanvas`, `moveCanvas` and the focus-mode methods all change the same scale and translation
 * fields and then call `calculateCanvasMatrix`. That method builds `canvasMatrix` (canvas to view)
 * and its inverse `coordinateCanvasMatrix` (view to canvas). Touch entry points map view
 * coordinates through the inverse and then hand them to the current `editorBoxRender`, whose
 * setter exits the old box and enters the new one. Element storage, undo and redo are left to
 * `RendersManager`, and each mutation calls `invalidate` so the bound surface redraws.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.ArrayMap
import android.util.Log
import android.util.Size
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.render.data.Approximation
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.CanvasData
import com.jalvetec.design.editor.canvas.render.data.CanvasEditMode
import com.jalvetec.design.editor.canvas.render.data.CanvasGuileLine
import com.jalvetec.design.editor.canvas.render.data.GuileLine
import com.jalvetec.design.editor.canvas.render.data.GuileLineType
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.EditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.EditorBoxRenderFactory
import com.jalvetec.design.editor.canvas.render.editor.IAdvanceEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.editor.NullFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.element.BackgroundRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.resource.WatermarkContent
import com.jalvetec.design.editor.canvas.render.helper.RealSizeHelper
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.FileUtils
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the transform, focus and edit-mode state for one canvas. `render` reads a snapshot of the
 * matrix so that it can run on the surface thread while gesture methods rebuild the matrix.
 */
class CanvasRender {

    init {
        Log.i("Edward", "init canvas")
    }

    /**
     * Only receiver of `invalidate`; while null or while `offScreen` is set, changes are recorded
     * but no redraw is requested.
     */
    var canvasSurface: CanvasSurface? = null

    fun bindingSurface(canvasSurface: CanvasSurface) {
        this.canvasSurface = canvasSurface
    }

    fun unbindingSurface() {
        this.canvasSurface = null
    }

    /**
     * Forwards to the current editor box and does nothing when nothing is focused.
     */
    fun showGuile(isShowGuile: Boolean) {
        getEditBoxRender()?.showGuile(isShowGuile)
    }

    ///////////////////////////////////////画布尺寸/////////////////////////////////////

    internal val canvasSize: Size get() = mCanvasData.canvasSize

    /**
     * Unit code stored beside the size in `CanvasData`. This class only stores and returns it.
     */
    internal val canvasSizeUnit: Int get() = mCanvasData.unit

    /**
     * Replaces the size and unit, then rebuilds everything derived from the size. Examples are the
     * clip rect, the shadow rect grown by 3dp on each side, the background's layout, the view
     * matrix and the real-size ratio. The ratio is recalculated after the matrix because it reads
     * the freshly computed `canvasScale`.
     */
    private fun setCanvasSizeInternal(canvasWidth: Int, canvasHeight: Int, canvasUnit: Int) {
        mCanvasData = mCanvasData.copy(canvasSize = Size(canvasWidth, canvasHeight), unit = canvasUnit)
        canvasRect.set(0F, 0F, canvasWidth.toFloat(), canvasHeight.toFloat())
        val dp2px = 3.dp2px
        shaderRect.set(canvasRect)
        shaderRect.inset(-dp2px, -dp2px)
        canvasBgRender.onCanvasSizeChange()
        calculateCanvasMatrix()
        mRealSizeHelper.calculateRatio(outScale, canvasScale, canvasSize.width.toFloat())
    }

    ///////////////////////////////////////画布尺寸/////////////////////////////////////
    ///////////////////////////////////////canvas data/////////////////////////////////////

    private var mCanvasData = CanvasData()

    ///////////////////////////////////////canvas data/////////////////////////////////////
    ///////////////////////////////////////vip/////////////////////////////////////

    var vipType = VipType.NORMAL

    ///////////////////////////////////////vip/////////////////////////////////////
    ///////////////////////////////////////canvas data/////////////////////////////////////

    @Deprecated("For RendersManager")
    internal var canvasData: CanvasData
        get() = mCanvasData
        set(value) {
            // Runs first so the size-dependent rects and matrix are updated. The whole data object
            // is then replaced with a copy of `value`, which overwrites the partial copy made
            // inside.
            setCanvasSizeInternal(value.canvasSize.width, value.canvasSize.height, value.unit)
            mCanvasData = value.copy()
            invalidate()
        }

    /**
     * `CanvasData` is replaced by a modified copy on each write instead of being mutated. No
     * redraw is triggered.
     */
    var tId: String
        get() = mCanvasData.tId
        set(value) {
            mCanvasData = mCanvasData.copy(tId = value)
        }

    /**
     * Only stores the flag. `renderCanvasWatermark` checks it together with `vipType` on every
     * frame and export.
     */
    var showWaterMark: Boolean
        get() = mCanvasData.showWaterMark
        set(value) {
            mCanvasData = mCanvasData.copy(showWaterMark = value)
        }

    ///////////////////////////////////////canvas data/////////////////////////////////////
    ///////////////////////////////////////water mark/////////////////////////////////////

    private val watermarkContent : WatermarkContent by lazy {
        WatermarkContent()
    }

    ///////////////////////////////////////water mark/////////////////////////////////////
    ///////////////////////////////////////display status/////////////////////////////////////

    private val shaderRect = RectF()

    /**
     * Canvas bounds in canvas coordinates, from 0,0 to the canvas size. The preview is clipped to
     * it, so the background, elements and watermark never paint outside.
     */
    private val canvasRect = RectF()

    /**
     * Padded visible part of the view, expressed in canvas coordinates. It is recomputed with the
     * matrix and handed to editor boxes.
     */
    private val visualRect = RectF()

    /**
     * Whole view, padding included, expressed in canvas coordinates.
     */
    private val canvasViewRect = RectF()

    /**
     * Scale that fits the canvas inside `viewSize` minus `border` on each side. The user zoom
     * `outScale` is multiplied on top of it.
     */
    private var canvasScale = 1F

    /**
     * Padding offset in view pixels, copied from `paddingLeft` and `paddingTop` in `setViewSize`.
     */
    private var canvasTransX = 0F

    private var canvasTransY = 0F

    /**
     * Shift applied in focus edit mode in canvas units. The matrix multiplies it by the total
     * scale, and both values return to 0 on `exitFocusEditMode`.
     */
    private var mFocusTransX = 0F

    private var mFocusTransY = 0F

    /**
     * User zoom, clamped to the range 1 to 3 by `scaleCanvas`.
     */
    var outScale = 1F
        private set

    /**
     * User pan in canvas units, kept in range by `adjustOutTrans`. The canvas moves on screen by
     * minus this value times the total scale.
     */
    private var outTransX = 0F

    private var outTransY = 0F

    /**
     * Margin in view pixels left around the canvas when it is fitted at zoom 1.
     */
    private val border = 40F

    /**
     * Drawable view size with the padding removed; it drives the fit scale and the pan limits.
     */
    var viewSize = Size(0, 0)
        private set

    /**
     * Canvas-to-view transform. Access is synchronized on this object because it is rebuilt on the
     * gesture side and copied on the render side.
     */
    private val canvasMatrix: Matrix = Matrix()

    /**
     * Per-frame copy of `canvasMatrix` taken under the lock, so one frame uses a single consistent
     * transform.
     */
    private val drawCanvasMatrix: Matrix = Matrix()

    /**
     * Inverse of `canvasMatrix`, used to turn touch points and view rects into canvas coordinates.
     */
    private val coordinateCanvasMatrix: Matrix = Matrix()

    private val renderShaderHelper = RenderShaderHelper()

    /**
     * Default canvas background. It is replaced wholesale by `setBackground`, while
     * `setBackgroundRes` only changes its resource.
     */
    var canvasBgRender: BackgroundRender = BackgroundRender(BgRenderData.canvasDefaultBg()).apply {
        canvasContext = this@CanvasRender
        initResource()
    }

    private val renderGuileLinePath = Path()

    /**
     * Dash length currently built into `renderGuileLinePaint`, so the effect is only recreated
     * when the scaled length changes.
     */
    private var mDashLength = 0F

    /**
     * Solid paint for canvas centre lines and for lines drawn through `drawCanvasGuileLine`. Its
     * stroke width is reset every frame in `render`.
     */
    private val canvasGuileLinePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = 0xFF38ADCB.toInt()
    }

    /**
     * Dashed paint for element alignment lines. It starts with a dash length of 0, and `render`
     * rebuilds its effect at the first frame.
     */
    private val renderGuileLinePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = 0xFFFF3E3E.toInt()
        pathEffect = DashPathEffect(floatArrayOf(mDashLength, mDashLength), 0F)
    }

    val bgData: BgRenderData get() = canvasBgRender.background

    val bgDataConfig: RenderInitConfig get() = canvasBgRender.initConfig

    ///////////////////////////////////////display status/////////////////////////////////////
    ///////////////////////////////////////guide line/////////////////////////////////////

    private val backgroundMatrix = Matrix()

    /**
     * Bit set of `CanvasGuileLine` flags that `drawGuileLines` reads; each write redraws.
     */
    var guileLineFlag: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Adds or removes the horizontal-centre bit through `CanvasGuileLine` helpers, so the
     * assignment to `guileLineFlag` redraws.
     */
    var showHorizontalGuile: Boolean
        set(value) {
            guileLineFlag = if (value) {
                CanvasGuileLine.HorizontalCenterGuile.addBit(guileLineFlag)
            } else {
                CanvasGuileLine.HorizontalCenterGuile.removeBit(guileLineFlag)
            }
        }
        get() {
            return CanvasGuileLine.HorizontalCenterGuile.inBits(guileLineFlag)
        }

    var showVerticalGuile: Boolean
        set(value) {
            guileLineFlag = if (value) {
                CanvasGuileLine.VerticalCenterGuile.addBit(guileLineFlag)
            } else {
                CanvasGuileLine.VerticalCenterGuile.removeBit(guileLineFlag)
            }
        }
        get() {
            return CanvasGuileLine.VerticalCenterGuile.inBits(guileLineFlag)
        }

    ///////////////////////////////////////guide line/////////////////////////////////////
    ///////////////////////////////////////render/////////////////////////////////////

    val renderManager = RendersManager(this)

    val renders: List<ElementRender<*>>
        get() = renderManager.renderList

    /**
     * Each assignment calls `exitEdit` on the previous box before replacing it and `enterEdit` on
     * the new one. Assigning the same instance therefore exits and re-enters it, and assigning
     * null only exits.
     */
    private var editorBoxRender: IEditorBoxRender? = null
        set(value) {
            editorBoxRender?.exitEdit()
            field = value
            field?.enterEdit()
        }

    /**
     * Converts between design sizes and pixels using the ratio derived from `outScale`,
     * `canvasScale` and the canvas width.
     */
    private val mRealSizeHelper = RealSizeHelper()

    ///////////////////////////////////////render/////////////////////////////////////
    ///////////////////////////////////////callback/////////////////////////////////////

    var onCanvasActionListener: OnCanvasActionListener? = null

    ///////////////////////////////////////callback/////////////////////////////////////
    ///////////////////////////////////////edit mode/////////////////////////////////////

    var currentFocus: IFocus = NullFocus.NULL

    /**
     * Set only through `checkAndSetEditMode`.
     */
    var mEditMode = CanvasEditMode.MODE_NORMAL
        private set

    ///////////////////////////////////////edit mode/////////////////////////////////////
    ///////////////////////////////////////public/////////////////////////////////////

    fun changeCanvasSize(width: Int, height: Int, adjustRenders: Boolean, canvasUnit: Int) {
        // With `adjustRenders`, elements are transformed from the old canvas frame into a frame
        // scaled uniformly by the smaller axis ratio. That frame is centred on the new canvas. For
        // example, 1000x1000 to 2000x1000 gives ratios 2 and 1, so modeScale is 1 and a 1000x1000
        // frame is centred at 1000,500.
        if (adjustRenders) {
            val oldCanvasSize = canvasSize
            val scaleH = width.toFloat() / oldCanvasSize.width
            val scaleV = height.toFloat() / oldCanvasSize.height
            val modeScale = min(scaleH, scaleV)//需要对画布等比缩放
            val oldCanvasPosition = Position().apply {
                this.width = oldCanvasSize.width.toFloat()
                this.height = oldCanvasSize.height.toFloat()
                this.transX = this.width * 0.5F
                this.transY = this.height * 0.5F
            }
            val newCanvasPosition = Position().apply {
                this.width = oldCanvasPosition.width * modeScale
                this.height = oldCanvasPosition.height * modeScale
                this.transX = width * 0.5F
                this.transY = height * 0.5F
            }
            // Must run before `setCanvasSizeInternal`, which changes `canvasSize`. The old frame
            // is captured before this call.
            renderManager.transformRenders(oldCanvasPosition, newCanvasPosition)
            setCanvasSizeInternal(width, height, canvasUnit)
        } else {
            setCanvasSizeInternal(width, height, canvasUnit)
        }
        invalidate()
    }

    fun setBackgroundRes(material: MaterialResource<UiColor>) {
        material.resource.let {
            // When the image file is not cached yet the background is applied only after the
            // download's onComplete reports allSuccess, and is redrawn there.
            if (it.imageUrl != null) {
                // The local cache path is derived from the URL and its file type. Whether that
                // path exists decides between applying the background now and applying it after
                // the download.
                val url = it.imageUrl!!
                val fileType = FileType.getFileType(url)
                val destLocalFile = CacheManager.getFileLocalFilePath(url, fileType)
                if (!FileUtils.isFileExists(destLocalFile)) {
                    val fileLoadManager = FileLoadManager()
                    fileLoadManager.downloadFile("111", url, fileType, object : DownloadCallback {
                        override fun onComplete(allSuccess: Boolean) {
                            if (allSuccess) {
                                canvasBgRender.setBackgroundResource(material)
                                invalidate()
                            }
                        }

                        override fun onError(error: String) {

                        }

                        override fun onLoading(count: Int, current: Int) {

                        }

                    })
                } else {
                    canvasBgRender.setBackgroundResource(material)
                }
            } else {
                canvasBgRender.setBackgroundResource(material)
            }
        }
        // Runs in every branch, including the one where the download is still pending and the old
        // background is still shown.
        invalidate()
    }

    /**
     * The new background render is fully initialised before it replaces the old one. The old one
     * is released only after the swap, so `canvasBgRender` never points at a released render.
     */
    fun setBackground(background: BgRenderData, fromResource: Boolean) {
        val oldBg = canvasBgRender
        canvasBgRender = BackgroundRender(background).apply {
            canvasContext = this@CanvasRender
            initConfig = if (fromResource) {
                RenderInitConfig.FROM_RES
            } else {
                RenderInitConfig.CUSTOM
            }
            initResource()
        }
        oldBg.release()
    }

    private fun renderCanvasBackground(canvas: Canvas) {
        canvasBgRender.render(canvas)
    }

    private fun renderCanvasBackgroundAtTime(canvas: Canvas, transTimeMs: Long) {
        canvasBgRender.renderAtTime(canvas, transTimeMs)
    }

    /**
     * 画布水平 x 轴中心线
     * 画布垂直 y 轴中心线
     */
    private fun drawGuileLines(canvas: Canvas) {
        // Clears any path effect so that the centre lines stay solid. Each line spans the whole
        // canvas at half of the other dimension; for example, on a 1000x600 canvas the horizontal
        // line runs at y = 300 from x = 0 to x = 1000.
        canvasGuileLinePaint.pathEffect = null
        if (CanvasGuileLine.HorizontalCenterGuile.inBits(guileLineFlag)) {
            canvas.drawLine(0F, canvasSize.height * 0.5F,
                canvasSize.width.toFloat(), canvasSize.height * 0.5F,
                canvasGuileLinePaint)
        }
        if (CanvasGuileLine.VerticalCenterGuile.inBits(guileLineFlag)) {
            canvas.drawLine(canvasSize.width * 0.5F, 0F,
                canvasSize.width * 0.5F, canvasSize.height.toFloat(),
                canvasGuileLinePaint)
        }
    }

    /**
     * Passed to the editor box, which decides where lines go. This one draws a straight line with
     * the solid canvas paint.
     */
    private val drawCanvasGuileLine: (Canvas, Float, Float, Float, Float) -> Unit = { canvas, startX, startY, endX, endY -> //绘制画布基线
        canvas.drawLine(startX, startY, endX, endY, canvasGuileLinePaint)
    }
    /**
     * Draws through a reused Path rather than `drawLine` so that the dashed path effect is
     * applied.
     */
    private val drawRenderGuileLine: (Canvas, Float, Float, Float, Float) -> Unit = { canvas, startX, startY, endX, endY -> //绘制元素参考线（虚线）
        renderGuileLinePath.reset()
        renderGuileLinePath.moveTo(startX, startY)
        renderGuileLinePath.lineTo(endX, endY)
        canvas.drawPath(renderGuileLinePath, renderGuileLinePaint)
    }

    /**
     * Drawn by the editor box with the two lambdas above; nothing is drawn when no box is focused.
     */
    private fun drawRenderGuileLine(canvas: Canvas) {
        editorBoxRender?.drawGuileLines(canvas, drawCanvasGuileLine, drawRenderGuileLine)
    }

    private fun renderCanvasWatermark(canvas: Canvas) {
        // The watermark is shown only if the flag is on and the account type is NORMAL or TEM_VIP.
        // It is drawn in canvas coordinates, so it scales with the canvas.
        if (showWaterMark && (vipType == VipType.NORMAL || vipType == VipType.TEM_VIP)) {
            watermarkContent.drawWatermark(canvas, canvasSize.width, canvasSize.height)
        }
    }

    /**
     * Draws the screen preview in two passes. The first is clipped to the canvas and covers the
     * shadow, background, elements, centre lines and watermark. The second is unclipped and covers
     * the editor box and alignment lines, so handles and lines can extend past the canvas edge.
     */
    @Deprecated("Just for the thread of surface.")
    fun render(canvas: Canvas) {
        // Copies the matrix under the same lock `calculateCanvasMatrix` holds, so a half-rebuilt
        // matrix is never drawn.
        synchronized(canvasMatrix) {
            drawCanvasMatrix.set(canvasMatrix)
        }
        //绘制屏幕背景
        canvas.drawColor(0xFFF6F5F6.toInt())
        // Saved before the matrix and clip are applied, so restoring to this count undoes both.
        val saveCount = canvas.save()
        canvas.concat(drawCanvasMatrix)
        //绘制画布阴影
        renderShaderHelper.drawShader(canvas, shaderRect)
        // The shadow is drawn before this clip because `shaderRect` is larger than the canvas and
        // would otherwise be cut off.
        canvas.clipRect(canvasRect)
        //绘制画布背景
        renderCanvasBackground(canvas)
        //绘制elements
        renderElements(canvas)


        // Stroke widths and dash length are recomputed every frame from the real-size ratio, so
        // lines keep a similar on-screen thickness at any zoom.
        val baseLineWidth = mRealSizeHelper.getRealPx(0.65F)
        canvasGuileLinePaint.strokeWidth = baseLineWidth
        renderGuileLinePaint.strokeWidth = baseLineWidth
        val dashValue = mRealSizeHelper.getRealPx(2.6F)
        // A new `DashPathEffect` is only allocated when the dash length actually changes.
        if (dashValue != mDashLength) {
            mDashLength = dashValue
            renderGuileLinePaint.pathEffect = DashPathEffect(floatArrayOf(mDashLength, mDashLength), 0F)
        }

        drawGuileLines(canvas)

        //绘制水印
        renderCanvasWatermark(canvas)

        canvas.restoreToCount(saveCount)

        // The matrix is applied again without the clip, so editor handles drawn in canvas
        // coordinates can extend past the canvas edge.
        val blurSaveCount = canvas.save()
        canvas.concat(drawCanvasMatrix)
        editorBoxRender?.takeIf { it is IRender }?.let {
            (it as IRender).render(canvas)
        }
        drawRenderGuileLine(canvas)
        canvas.restoreToCount(blurSaveCount)
    }

    @Volatile
    var offScreen = false
        private set

    fun pauseRenderToSurface() {
        offScreen = true
    }

    fun resumeRenderToSurface() {
        offScreen = false
    }

    /**
     * Skipped while paused, so changes made off-screen need a later `invalidate` to appear.
     */
    fun invalidate() {
        if (!offScreen)
            canvasSurface?.invalidateCanvas()
    }

    private fun renderElements(canvas: Canvas) {
        renders.forEach {
            it.render(canvas)
        }
    }

    private fun renderElementsAtTime(canvas: Canvas, transTimeMs: Long) {
        renders.forEach {
            it.renderAtTime(canvas, transTimeMs)
        }
    }

    /**
     * Export draws straight in canvas coordinates, with no view matrix, shadow, clip, centre lines
     * or editor box. The value -1 is passed as the time for a still frame.
     */
    fun exportCanvas(canvas: Canvas) {
        exportCanvasAtTime(canvas, -1)
    }

    fun onStartExportVideo(tempFileDir: File) {
        canvasBgRender.onStartExportVideo(tempFileDir)
        renders.forEach{
            it.onStartExportVideo(tempFileDir)
        }
    }

    fun onEndExportVideo() {
        canvasBgRender.onEndExportVideo()
        renders.forEach{
            it.onEndExportVideo()
        }
    }

    /**
     * Draws the background, then the elements in list order, then the watermark. That order
     * matches the preview, so the watermark stays on top.
     */
    fun exportCanvasAtTime(canvas: Canvas, transTimeMs: Long) {
        renderCanvasBackgroundAtTime(canvas, transTimeMs)
        renderElementsAtTime(canvas, transTimeMs)
        renderCanvasWatermark(canvas)
    }

    /**
     * A `toIndex` of -1 is passed through to `RendersManager.addRender` as the default.
     */
    private fun addRenderInternal(render: ElementRender<*>, toIndex: Int = -1) {
        renderManager.addRender(render, toIndex)
    }

    fun addRender(render: ElementRender<*>, toIndex: Int = -1) {
        addRenderInternal(render, toIndex)
        invalidate()
    }

    private fun removeRenderInternal(render: ElementRender<*>) {
        renderManager.removeRender(render)
    }

    fun removeRender(render: ElementRender<*>) {
        removeRenderInternal(render)
        invalidate()
    }

    /**
     * Callers that make several changes can pass false and trigger a single redraw later.
     */
    fun removeAllRender(redraw: Boolean = true) {
        renderManager.removeAllRender()
        if (redraw)
            invalidate()
    }

    /**
     * Maps x,y pairs from canvas to view coordinates. The input is copied so the caller's
     * arguments stay unchanged, and an odd count fails `require`.
     */
    internal fun revertCanvasPoints(vararg points: Float): FloatArray {
        require(points.size % 2 == 0)
        val newPoints = points.copyOf()
        canvasMatrix.mapPoints(newPoints)
        return newPoints
    }

    ///////////////////////////////////////public/////////////////////////////////////
    ///////////////////////////////////////real size/////////////////////////////////////

    fun getRealPx(dp: Float): Float {
        return mRealSizeHelper.getRealPx(dp)
    }

    fun getScalePx(px: Float): Float {
        return mRealSizeHelper.getScalePx(px)
    }

    ///////////////////////////////////////gesture attention/////////////////////////////////////

    fun setViewSize(viewWidth: Int, viewHeight: Int, paddingLeft: Float, paddingTop: Float, paddingRight: Float, paddingBottom: Float) {
        // The raw size and padding are kept so `calculateCanvasMatrix` can map the padded and full
        // view rects into canvas space.
        mViewWidth = viewWidth.toFloat()
        mViewHeight = viewHeight.toFloat()
        mPaddingLeft = paddingLeft
        mPaddingTop = paddingTop
        mPaddingRight = paddingRight
        mPaddingBottom = paddingBottom
        // The padding becomes the base offset of the matrix, so canvas content starts inside the
        // padded area.
        canvasTransX = paddingLeft
        canvasTransY = paddingTop
        // Example: a 1080x1920 view with padding 0,100,0,200 gives a `viewSize` of 1080x1620.
        viewSize = Size((mViewWidth - paddingLeft - paddingRight).toInt(), (mViewHeight - paddingTop - paddingBottom).toInt())
        calculateCanvasMatrix()
        mRealSizeHelper.calculateRatio(outScale, canvasScale, canvasSize.width.toFloat())
        invalidate()
    }

    private var mViewWidth = 0F

    private var mViewHeight = 0F

    private var mPaddingLeft = 0F

    private var mPaddingTop = 0F

    private var mPaddingRight = 0F

    private var mPaddingBottom = 0F

    /**
     * Clamps the pan so that, at the current zoom, the canvas can move only until its edge reaches
     * the position it had at zoom 1. The limits are symmetric, with rightLimit equal to
     * -leftLimit.
     */
    private fun adjustOutTrans(canvasScale: Float, outScale: Float) {
        // Inset of the fitted canvas inside `viewSize` at zoom 1.
        val canvasL = (viewSize.width - canvasSize.width * canvasScale) * 0.5F
        val canvasT = (viewSize.height - canvasSize.height * canvasScale) * 0.5F

        // Example: view width 1080, canvas width 1000 and fit scale 1 give an inset of 40. At zoom
        // 1 both limits are 0, so panning is locked. At zoom 2 the limits are -250 and 250, and
        // the right edge then lands at 1040, which is 40 from the view edge.
        val scale = canvasScale * outScale
        val leftLimit = (viewSize.width * 0.5F - canvasSize.width * scale * 0.5F - canvasL) / scale
        val rightLimit = (canvasSize.width * scale * 0.5F + canvasL - viewSize.width * 0.5F) / scale
        if (outTransX <= leftLimit) {
            outTransX = leftLimit
        } else if (outTransX >= rightLimit) {
            outTransX = rightLimit
        }

        val topLimit = (viewSize.height * 0.5F - canvasSize.height * scale * 0.5F - canvasT) / scale
        val bottomLimit = (canvasSize.height * scale * 0.5F + canvasT - viewSize.height * 0.5F) / scale
        if (outTransY <= topLimit) {
            outTransY = topLimit
        } else if (outTransY >= bottomLimit) {
            outTransY = bottomLimit
        }
    }

    /**
     * Rebuilds the transform and its inverse together under the lock, so touch mapping and
     * rendering never see them out of step. The final mapping is p to s·(p − c) + padding +
     * focusTrans·s + viewSize/2, where s is the total scale and c is the canvas centre plus the
     * pan. The term c cancels out of the translations.
     */
    private fun calculateCanvasMatrix() {
        synchronized(canvasMatrix) {
            canvasMatrix.apply {
                reset()
                // Fits by the limiting axis. If the inner view is relatively wider than the
                // canvas, height limits the scale; otherwise width does. Example: an inner view of
                // 1000x1840 with a 2000x1000 canvas is narrower, so the scale is 1000 / 2000 =
                // 0.5.
                canvasScale = if ((viewSize.width.toFloat() - border * 2) / (viewSize.height - border * 2) > canvasSize.width.toFloat() / canvasSize.height) {
                    (viewSize.height.toFloat() - border * 2) / canvasSize.height
                } else {
                    (viewSize.width.toFloat() - border * 2) / canvasSize.width
                }

                // The pan is clamped before the centre is computed, so every caller leaves
                // `outTrans` in range.
                adjustOutTrans(canvasScale, outScale)

                //模拟画布缩放时计算最终的变化值
                val canvasS = canvasScale * outScale
                val scaleX = canvasS
                val scaleY = canvasS
                //缩放中心点
                val centerX = canvasSize.width * 0.5F + outTransX
                // Shifting the scale centre by the pan moves the canvas by minus the pan times the
                // scale after the final translations.
                val centerY = canvasSize.height * 0.5F + outTransY

                //处理画布到当前屏幕的偏移 paddingLeft paddingTop
                postTranslate(canvasTransX / scaleX, canvasTransY / scaleY)
                //将画布缩放到中心点
                postScale(scaleX, scaleY, centerX, centerY)
                //调整模式的偏移值
                postTranslate(mFocusTransX * scaleX, mFocusTransY * scaleY)
                //将centerX centerY的坐标移动到原点
                postTranslate(-centerX, -centerY)
                //全部绘制内容移动至视图中心(不可变) 绘制视图
                postTranslate(viewSize.width * 0.5F, viewSize.height * 0.5F)
            }
            // The inverse is refreshed here, so touch mapping always follows the latest matrix.
            // Both view rects are re-expressed in canvas coordinates for the editor boxes.
            canvasMatrix.invert(coordinateCanvasMatrix)
            visualRect.set(mPaddingLeft, mPaddingTop, mViewWidth - mPaddingRight, mViewHeight - mPaddingBottom)
            canvasViewRect.set(0F, 0F, mViewWidth, mViewHeight)
            coordinateCanvasMatrix.mapRect(visualRect)
            coordinateCanvasMatrix.mapRect(canvasViewRect)
        }
    }

    /**
     * Maps view touch coordinates to canvas coordinates through the inverse matrix, using a copy
     * of the input pairs.
     */
    private fun mapCanvasPoints(vararg points: Float): FloatArray {
        require(points.size % 2 == 0)
        return points.copyOf().also {
            coordinateCanvasMatrix.mapPoints(it)
        }
    }

    ///////////////////////////////////////gesture attention/////////////////////////////////////
    ///////////////////////////////////////gesture general/////////////////////////////////////

    private fun findFocusedRender(mapX: Float, mapY: Float): IFocus? {
        // Searches from the end of the list, so the element drawn last, which appears on top, wins
        // the hit.
        renders.asReversed().forEach { render ->
            if (render.isOnLocation(mapX, mapY)) {
                return RenderFocus(render)
            }
        }
        return null
    }

    /**
     * Creating the box through the setter exits any previous box. The guide-line data is built
     * only after the box is assigned, because `genericGuileLineData` returns null without a box
     * and skips the box's own render.
     */
    fun focusRender(focus: RenderFocus) {
        focus.render.onFocusChange(false)//清除组内选择
        currentFocus = focus
        editorBoxRender = EditorBoxRenderFactory.createEditorBoxFromFocus(focus)?.apply {
            setVisualRect(visualRect)
            setCanvasViewRect(canvasViewRect)
        }
        editorBoxRender?.let { editBox ->
            genericGuileLineData()?.let {
                editBox.setGuileLines(it.first, it.second)
            }
        }
        invalidate()
    }

    /**
     * Unlike element focus, the background is told it gained focus. No guide lines or view rects
     * are given to its box.
     */
    fun focusCanvas(focus: CanvasFocus) {
        focus.background.onFocusChange(true)
        editorBoxRender = EditorBoxRenderFactory.createEditorBoxFromFocus(focus)
        currentFocus = focus
        invalidate()
    }

    /**
     * Tells the focused element or background that it lost focus before the box is cleared.
     * Clearing the box then calls its `exitEdit`.
     */
    fun cancelFocus() {
        when (currentFocus) {
            is RenderFocus -> {
                (currentFocus as RenderFocus).render.onFocusChange(false)
            }
            is CanvasFocus -> {
                (currentFocus as CanvasFocus).background.onFocusChange(false)
            }
        }
        editorBoxRender = null
        currentFocus = NullFocus.NULL
        invalidate()
    }

    /**
     * Sets the box, then derives `currentFocus` from the object it edits. A null box leaves
     * `currentFocus` as it was.
     */
    private fun setFocusEditorBox(editBox: IAdvanceEditorBoxRender?) {
        editorBoxRender = editBox
        editorBoxRender?.let {
            focusAnyInner(it.editRender)
        }
        invalidate()
    }

    /**
     * A BackgroundRender becomes a CanvasFocus and an ElementRender becomes a RenderFocus. Any
     * other value leaves `currentFocus` unchanged.
     */
    private fun focusAnyInner(any: Any?) {
        when (any) {
            is BackgroundRender -> currentFocus = CanvasFocus(any)
            is ElementRender<*> -> currentFocus = RenderFocus(any)
            else -> NullFocus.NULL
        }
    }

    /**
     * Picks the topmost hit element first, then the canvas if the point lies within its bounds,
     * edges included, and otherwise a new NullFocus. Example: on a 1000x1000 canvas, a point that
     * maps to 1000,0 with no element under it returns CanvasFocus.
     */
    fun tryFocusRender(x: Float, y: Float): IFocus {
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        return findFocusedRender(mapX, mapY) ?: if (mapX in 0F..canvasSize.width.toFloat() && mapY in 0F..canvasSize.height.toFloat()) {
            CanvasFocus(canvasBgRender)
        } else {
            NullFocus()
        }
    }

    /**
     * Takes view coordinates and maps them itself. Children are walked in full and each matching
     * hit overwrites `result`, so the last matching child in walk order wins.
     */
    private inline fun <reified T: Render>getChildRenderAt(group: GroupRender,
                                                           x: Float, y: Float): T? {
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        var result: T? = null
        // 遍历组内子组件，记录命中坐标的 T 类型子组件
        group.walkChildren { child, _ ->
            if (child is T && child.isOnLocation(mapX, mapY)) {
                result = child
            }
        }
        return result
    }

    /**
     * All edit-box calls below receive canvas coordinates mapped from the view touch point.
     */
    fun moveFocusedEditBoxStart(x: Float, y: Float) {
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        editorBoxRender?.moveStart(mapX, mapY)
    }

    /**
     * Returns false when nothing is focused.
     */
    fun couldDetectMotion(): Boolean {
        return editorBoxRender?.couldDetectMotion() ?: false
    }

    fun detectMotionAction(x: Float, y: Float) {
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        editorBoxRender?.detectMotionAction(mapX, mapY)
    }

    /**
     * Each move call maps both points with the current matrix and passes them to the box, with the
     * selector hidden. `moveFocusedEditBoxEnd` shows it again.
     */
    fun moveFocusedEditBox(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val mapPoints = mapCanvasPoints(fromX, fromY, toX, toY)
        editorBoxRender?.run {
            setSelectorVisible(false)
            val mapFromX = mapPoints[0]
            val mapFromY = mapPoints[1]
            val mapToX = mapPoints[2]
            val mapToY = mapPoints[3]
            move(mapFromX, mapFromY, mapToX, mapToY)
        }
    }

    fun gestureStart() {
        editorBoxRender?.gestureStart()
    }

    /**
     * The redraw happens here at the end of the gesture, not inside this class's move calls.
     */
    fun moveFocusedEditBoxEnd() {
        editorBoxRender?.run {
            setSelectorVisible(true)
            moveEnd()
        }
        invalidate()
    }

    ///////////////////////////////////////move render, resize render/////////////////////////////////////
    ///////////////////////////////////////gesture canvas/////////////////////////////////////

    fun saveState() {
        // Records the current element state as a history entry in `RendersManager`.
        renderManager.saveState()
    }

    /**
     * Saves only while the history is empty, so the first snapshot acts as the initial state. The
     * return value reports whether a save happened.
     */
    fun saveAsInitState(): Boolean{
        if (saveStateSize <= 0) {
            saveState()
            return true
        }
        return false
    }

    /**
     * The zoom is multiplied and then clamped to the range 1 to 3. For example, 2.5 × 1.5 = 3.75
     * is stored as 3. The matrix and real-size ratio are then rebuilt around the current pan.
     */
    fun scaleCanvas(fx: Any, fy: Float, scaleFactor: Float) {
        outScale *= scaleFactor
        outScale = when {
            outScale < 1.0 -> 1.0F
            outScale > 3.0 -> 3.0F
            else -> outScale
        }
        calculateCanvasMatrix()
        mRealSizeHelper.calculateRatio(outScale, canvasScale, canvasSize.width.toFloat())
        invalidate()
    }

    /**
     * A finger delta in view pixels is divided by the total scale to become canvas units. It is
     * subtracted because the canvas moves by minus the pan. Example: a 100 px drag right at fit
     * scale 1 and zoom 2 changes `outTransX` by -50, which moves the canvas 100 px right before
     * clamping.
     */
    fun moveCanvas(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val floats = mapCanvasPoints(fromX, fromY, toX, toY)
        //画布因缩放而增加的矩阵放大值
        val ratio = 1F / canvasScale
        //对画布因总体放大而带来的偏移的纠正
        val scaleRatio = 1F / outScale
        //用户的增量表示是拉动增大，但canvasMatrix的transX和transY已经减少了，所以最终结果要对原transX和transY 随总体放大倍数矫正后再减去用户增量
        outTransX -= (toX - fromX) * ratio * scaleRatio
        outTransY -= (toY - fromY) * ratio * scaleRatio
        calculateCanvasMatrix()
        invalidate()
    }

    ///////////////////////////////////////gesture canvas/////////////////////////////////////
    ///////////////////////////////////////edit show guile line/////////////////////////////////////

    fun deleteSelectedRender() {
        // Only an element focus is removed. Focus is cancelled in every case, including a
        // background focus.
        val focus = currentFocus as? RenderFocus
        focus?.render?.let { removeRender(it) }
        cancelFocus()
    }

    internal fun getEditBoxRender(): IEditorBoxRender? {
        return editorBoxRender
    }

    fun isFocusedRender(): Boolean {
        return currentFocus is RenderFocus
    }

    /**
     * Adds a render alignment line under the key `Approximation(value)`, so matching follows that
     * class's equality. An existing canvas line is never widened. An existing render line is
     * widened to the union of both spans; for example, spans 0 to 200 and 150 to 400 give 0 to
     * 400.
     */
    private fun addOrMergeGuileLine(map: ArrayMap<Approximation, GuileLine>, value: Float,
                                    minValue: Float, maxValue: Float, isVertical: Boolean){
        val existsGuileLine = map[Approximation(value)]
        if (existsGuileLine == null) {
            map[Approximation(value)] = GuileLine(value, GuileLineType.GUILE_LINE_RENDER, isVertical, minValue, maxValue)
        } else {
            if(existsGuileLine.type != GuileLineType.GUILE_LINE_CANVAS) {
                if (existsGuileLine.minValue > minValue) {
                    existsGuileLine.minValue = minValue
                }
                if (existsGuileLine.maxValue < maxValue) {
                    existsGuileLine.maxValue = maxValue
                }
            }
        }
    }

    /**
     * Builds two maps of alignment lines for the focused box. The map named horizontal holds x
     * positions spanning y ranges, and the vertical one holds y positions spanning x ranges. Each
     * map starts with the canvas edges and centre, followed by the left, centre and right and the
     * top, centre and bottom of every other element's box.
     */
    private fun genericGuileLineData(): Pair<ArrayMap<Approximation, GuileLine>, ArrayMap<Approximation, GuileLine>>? {
        val horizontalGuileLineMap = ArrayMap<Approximation, GuileLine>()
        val verticalGuileLineMap = ArrayMap<Approximation, GuileLine>()
        // Returns null without a box, after the maps have been allocated.
        editorBoxRender ?: return null
        //背景
        horizontalGuileLineMap[Approximation(0F)] = GuileLine(0F, GuileLineType.GUILE_LINE_CANVAS,
            false, 0F, canvasSize.height.toFloat())
        // Canvas lines are seeded before element lines, so an element line at the same key joins
        // the canvas line and leaves its full span unchanged.
        horizontalGuileLineMap[Approximation(canvasSize.width * 0.5F)] = GuileLine(canvasSize.width * 0.5F, GuileLineType.GUILE_LINE_CANVAS,
            false, 0F, canvasSize.height.toFloat())
        horizontalGuileLineMap[Approximation(canvasSize.width.toFloat())] = GuileLine(canvasSize.width.toFloat(), GuileLineType.GUILE_LINE_CANVAS,
            false, 0F, canvasSize.height.toFloat())
        verticalGuileLineMap[Approximation(0F)] = GuileLine(0F, GuileLineType.GUILE_LINE_CANVAS,
            true, 0F, canvasSize.width.toFloat())
        verticalGuileLineMap[Approximation(canvasSize.height * 0.5F)] = GuileLine(canvasSize.height * 0.5F, GuileLineType.GUILE_LINE_CANVAS,
            true, 0F, canvasSize.width.toFloat())
        verticalGuileLineMap[Approximation(canvasSize.height.toFloat())] = GuileLine(canvasSize.height.toFloat(), GuileLineType.GUILE_LINE_CANVAS,
            true, 0F, canvasSize.width.toFloat())
        // One RectF is reused for every element's box.
        val rect = RectF()
        renders.forEach { render ->
           if(render != editorBoxRender?.editRender) {
                // The element being edited is skipped, so it never aligns to itself.
                render.getCanvasViewBox(rect)
               addOrMergeGuileLine(horizontalGuileLineMap, rect.left, rect.top, rect.bottom, false)
               addOrMergeGuileLine(horizontalGuileLineMap,rect.centerX(), rect.top, rect.bottom, false)
               addOrMergeGuileLine(horizontalGuileLineMap, rect.right, rect.top, rect.bottom, false)
               addOrMergeGuileLine(verticalGuileLineMap, rect.top, rect.left, rect.right, true)
               addOrMergeGuileLine(verticalGuileLineMap, rect.centerY(), rect.left, rect.right, true)
               addOrMergeGuileLine(verticalGuileLineMap, rect.bottom, rect.left, rect.right, true)
            }
        }
        return horizontalGuileLineMap to verticalGuileLineMap
    }

    ///////////////////////////////////////edit show guile line/////////////////////////////////////
    ///////////////////////////////////////edit advanced mode/////////////////////////////////////

    private fun checkAndSetEditMode(editMode: CanvasEditMode): Boolean {
        // Always sets the mode and returns true, so every branch guarded by it runs.
        mEditMode = editMode
        return true
    }

    /**
     * Focus is derived from the box's edited object, then the box receives the current visible and
     * full view rects in canvas coordinates.
     */
    fun enterCropEditMode(editorBox: IAdvanceEditorBoxRender) {
        if (checkAndSetEditMode(CanvasEditMode.MODE_ADVANCE_EDIT_CROP)) {
            setFocusEditorBox(editorBox)
            editorBox.setVisualRect(visualRect)
            editorBox.setCanvasViewRect(canvasViewRect)
        }
    }

    /**
     * Sets the mode back to normal. It returns the focus that was active only if an advanced box
     * was open, and clears that box. With any other box or none, it returns NullFocus.NULL and
     * leaves the box in place.
     */
    fun exitAdvanceEditMode(): IFocus {
        return if (checkAndSetEditMode(CanvasEditMode.MODE_NORMAL)) {
            editorBoxRender?.let {
                if (it is IAdvanceEditorBoxRender) {
                    val snapCurrentFocus = currentFocus
                    setFocusEditorBox(null)
                    snapCurrentFocus
                } else {
                    NullFocus.NULL
                }
            } ?: NullFocus.NULL
        } else {
            NullFocus.NULL
        }
    }

    /**
     * Sets the mode whenever a box exists. The view shifts only for an EditorBoxRender.
     */
    fun enterFocusEditMode(rect: RectF) {
        editorBoxRender?.let {
            if (checkAndSetEditMode(CanvasEditMode.MODE_FOCUS)) {
                // Maps the caller's rect in place from view to canvas coordinates.
                coordinateCanvasMatrix.mapRect(rect)
                val editBoxCenterX = rect.centerX()
                val editBoxCenterY = rect.centerY()
                if (it is EditorBoxRender) {
                    val position = it.editPosition
                    mFocusTransX = 0F
                    // Vertical offset between the on-screen centre of `rect` and the element's
                    // position. The matrix adds this offset times the total scale, and the
                    // horizontal shift is reset to 0.
                    mFocusTransY = editBoxCenterY - position.transY
                    calculateCanvasMatrix()
                    invalidate()
                }
            }
        }
    }

    /**
     * Clears both focus shifts and rebuilds the matrix. The pan and zoom are kept.
     */
    fun exitFocusEditMode() {
        if (checkAndSetEditMode(CanvasEditMode.MODE_NORMAL)) {
            mFocusTransX = 0F
            mFocusTransY = 0F
            calculateCanvasMatrix()
            invalidate()
        }
    }

    /**
     * Returns true when no box is focused.
     */
    fun couldTapCanvas(): Boolean {
        return editorBoxRender?.couldTapCanvas() ?: true
    }

    ///////////////////////////////////////edit advanced mode/////////////////////////////////////
    ///////////////////////////////////////history/////////////////////////////////////

    private fun updateFocusPosition() {
        // After undo, redo or restore, the list may hold different render objects. The focus is
        // therefore looked up by id and rebuilt, which recreates the box and its guide lines. If
        // the element no longer exists, focus is cancelled.
        val focusRender = editorBoxRender?.editRender
        focusRender?.let {
            val updateRender = renderManager.findRenderById(it.id)
            if (updateRender != null) {
                val newFocus = RenderFocus(updateRender)
                focusRender(newFocus)
                return
            }
        }
        cancelFocus()
    }

    /**
     * The listener is stored on `RendersManager`, which owns the history.
     */
    fun setHistoryStateChangeListener(listener: RendersManager.OnStateChangeListener) {
        renderManager.onStateChangedListener = listener
    }

    fun canUndo(): Boolean {
        return renderManager.canUndo()
    }

    fun canRedo(): Boolean {
        return renderManager.canRedo()
    }

    /**
     * Refocus runs after the history change, so the editor box edits the restored element object.
     */
    fun undo() {
        renderManager.undo()
        updateFocusPosition()
        invalidate()
    }

    /**
     * Follows the same refocus and redraw steps as undo and redo.
     */
    fun restoreToCurrent() {
        renderManager.restoreToCurrent()
        updateFocusPosition()
        invalidate()
    }

    fun redo() {
        renderManager.redo()
        updateFocusPosition()
        invalidate()
    }

    /**
     * Read by `saveAsInitState` to detect an empty history.
     */
    val saveStateSize: Int
        get() = renderManager.getStateSize()

///////////////////////////////////////history/////////////////////////////////////
///////////////////////////////////////render callback/////////////////////////////////////

    fun tapRenderAction(x: Float, y: Float): Boolean {
        // Returns false without a focused box; otherwise the box decides whether it handled the
        // tap.
        val editBox = editorBoxRender ?: return false
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        return editBox.tapAction(mapX, mapY)
    }

    /**
     * A hit on a TextRender opens text editing through the listener. A hit on a GroupRender
     * selects the TextRender child under the point. `focusChild` is set even when that child is
     * null, and false is returned when there is no child, when the render is another type or when
     * the point misses.
     */
    fun doubleTapRenderAction(render: Render, x: Float, y: Float): Boolean {
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        if (render.isOnLocation(mapX, mapY)) {
            when (render) {
                //文字双击时，开启编辑状态，选择到文字框
                is TextRender -> {
                    onCanvasActionListener?.onDoubleTapRender(render)
                    return true
                }
                //选择组的子组件
                is GroupRender -> {
                    // Passes view coordinates, because `getChildRenderAt` maps them itself.
                    val focusedRender = getChildRenderAt<TextRender>(render, x, y)
                    render.focusChild = focusedRender
                    focusedRender?.let {
                        onCanvasActionListener?.onDoubleTapRender(it)
                        return true
                    }
                }
                else -> return false
            }
        } else {
            return false
        }
        return false
    }

    /**
     * Hit-tests in canvas coordinates. The listener receives the original view coordinates, so it
     * can place UI on screen.
     */
    fun longPressRenderAction(render: Render, x: Float, y: Float): Boolean {
        val mapPoints = mapCanvasPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        if (render.isOnLocation(mapX, mapY)) {
            // Returns true after a hit even when no listener is set.
            onCanvasActionListener?.onLongPressRender(render, x, y)
            return true
        } else {
            return false
        }
    }

///////////////////////////////////////render callback/////////////////////////////////////
///////////////////////////////////////system/////////////////////////////////////

    fun combineRenders(sid: String?, id: String, childrenIds: List<String>){
        // Delegates grouping to `RendersManager`. No redraw or refocus happens here.
        renderManager.combineRenders(sid, id, childrenIds)
    }

    /**
     * Releases the background first, then every element render.
     */
    fun release(){
        canvasBgRender.release()
        renderManager.releaseAllRender()
    }

    /**
     * Returns the largest resource duration of the background and all elements. For example,
     * durations 0, 3000 and 5000 give 5000.
     */
    fun getDurationMs() : Long {
        var currentDuration = canvasBgRender.getResourceDurationMs()
        renderManager.renderList.forEach {
            val transDuration = it.getResourceDurationMs()
            if(transDuration > currentDuration) {
                currentDuration = transDuration
            }
        }
        return currentDuration
    }

    ///////////////////////////////////////system/////////////////////////////////////

}
