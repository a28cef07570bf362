/*
 * An Android view that edits a report template: it lays element renderers (media, action
 * characters, background, title, subtitle, free texts) over a template rectangle and lets the user
 * select, move, resize and rotate them with touch. Public setters build or replace renderers in
 * the shared CanvasRenderer, then call applyRendererChanged, which prepares resources through the
 * downloader off the main thread and redraws when done. canvasMatrix maps template coordinates to
 * view pixels; drawing concatenates it, and touches are mapped back through its inverse.
 * MyGestureListener edits either the selected renderer's Transform or, with nothing selected, the
 * canvasMatrix itself. setTemplateSize and setFileDownloader must be called before any renderer
 * change takes effect.
 */
package com.elrerex.studio.editor.ai_report.canvas.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.graphics.createBitmap
import androidx.core.graphics.withSave
import androidx.core.math.MathUtils
import androidx.core.view.GestureDetectorCompat
import io.reactivex.android.schedulers.AndroidSchedulers

import com.elrerex.studio.editor.ai_report.render.renders.data.ActionDigitalHumanElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionLottieElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionWebpElement
import com.elrerex.studio.editor.ai_report.render.renders.data.BackgroundElement
import com.elrerex.studio.editor.ai_report.render.renders.data.GifElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ImageElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.SubtitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.elrerex.studio.editor.ai_report.render.renders.data.TextElement
import com.elrerex.studio.editor.ai_report.render.renders.data.TimeLine
import com.elrerex.studio.editor.ai_report.render.renders.data.TitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Transform
import com.elrerex.studio.editor.ai_report.render.renders.data.VideoElement
import com.elrerex.studio.editor.ai_report.render.renders.impl.ActionDigitalHumanRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.ActionLottieRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.ActionRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.ActionWebpRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.BackgroundRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.CanvasRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.ElementRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.GifRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.ImageRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.SubtitleRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.TextRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.TitleRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.VideoRenderer
import com.elrerex.studio.editor.ai_report.render.util.ScaleToFontSizeMapper
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.MediaChecker
import com.jalvetec.framework.utils.TakeLast
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.framework.utils.ext.clipOutRectCompat
import com.jalvetec.framework.utils.ext.contains
import com.jalvetec.framework.utils.ext.distance
import com.jalvetec.framework.utils.ext.getRandomIndex
import com.jalvetec.framework.utils.ext.isNullOrEmpty
import com.jalvetec.framework.utils.ext.isNullOrEmptyOrNaN
import com.jalvetec.framework.utils.ext.mapToCenter
import com.jalvetec.framework.utils.ext.rotation
import com.jalvetec.framework.utils.ext.scaleX
import com.jalvetec.framework.utils.ext.scaleY
import com.jalvetec.framework.utils.ext.setBounds
import com.jalvetec.framework.utils.ext.sortedWith
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.framework.utils.threads.RxJavaViewLifecycle

import java.lang.ref.WeakReference
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A View whose template coordinate space is bgRect and whose view-space placement is held in
 * canvasMatrix, recomputed on every layout.
 */
class AiReportInteractiveCanvasView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    /**
     * Lets a caller supply an already populated CanvasRenderer instead of the empty one created by
     * the field initializer.
     */
    constructor(context: Context, renderer: CanvasRenderer) : this(context) {
        canvasRenderer = renderer
    }

    private var mOnElementSelectedListener: OnElementSelectedListener? = null
    private var mOnTextFontSizeChangedListener: OnTextFontSizeChangedListener? = null

    /**
     * Set by setFileDownloader; applyRendererChanged does nothing but report an error while this
     * is null.
     */
    private var downloader: FileDownloaderDelegate? = null
    private var isDebug = false

    /**
     * Rotation snap targets from -360 to 360 in 45 degree steps, seventeen values in all;
     * setRotation pulls an angle within 5 degrees of one of them onto it.
     */
    private val angles = (-360..360 step 45).map { it.toFloat() }

    /**
     * Used only when isDebug is set, to mark the last touch in template coordinates and outline
     * the layout rects.
     */
    private val debugPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 18f.sp0
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 4f
        }
    }

    /**
     * Scope tied to this view's lifecycle; applyRendererChanged adds its prepare subscription
     * here.
     */
    private val rxJavaScope = RxJavaViewLifecycle(this).rxJavaScope

    /**
     * Lower bound for element scale during pinch and corner drag. For a selected text it is the
     * scale that ScaleToFontSizeMapper gives for font size 5 on the current canvas size, so text
     * cannot shrink below that size; any other element stops at 0.35.
     */
    private fun getMinScale(): Float {
        return if (getSelectedTextRenderer() != null) {
            ScaleToFontSizeMapper.getFontScale(
                5,
                canvasRenderer.canvasWidth,
                canvasRenderer.canvasHeight
            )
        } else {
            0.35f
        }
    }

    /**
     * The canvas can be zoomed to at most twice its fitted scale; with canvasMinScale 0.5 the
     * limit is 1.0.
     */
    private fun getCanvasMaxScale(): Float = canvasMinScale * 2f

    /**
     * Every selection change goes through here so the listener hears about it; passing null
     * reports a deselection with the flag false.
     */
    private fun setSelectedRenderer(value: ElementRenderer<*>?) {
        selectedRenderer = value
        mOnElementSelectedListener?.onSelectChanged(value, value != null)
    }

    /**
     * bgRect is the template in its own units, viewRect the view bounds, bgInViewRect the template
     * mapped by canvasMatrix, and viewCenterRect the template's placement at fitted scale, which
     * panning clamps against.
     */
    private val bgRect = RectF()
    private val viewRect = RectF()

    private val bgInViewRect = RectF()
    private val viewCenterRect = RectF()

    private val imageBorder by lazy {
        RectImageBorder(context)
    }
    /**
     * Cleared during no gesture in this file but reset to true on every up, and passed to the
     * border to enable its buttons.
     */
    private var imageBorderButtonEnable = true

    /**
     * Template-to-view transform; reset in onLayout and then changed by pinch and pan when no
     * element is selected.
     */
    private var canvasMatrix = Matrix()

    private val vibrator: VibratorUtils by lazy { VibratorUtils(context) }

    private var selectedRenderer: ElementRenderer<*>? = null

    /**
     * Single scratch matrix handed out by obtainMatrix; a caller must finish with it before the
     * next obtainMatrix call overwrites it.
     */
    @Volatile
    private var _tmpMatrix = Matrix()

    private fun getElementTransform(renderer: ElementRenderer<*>?): Transform? {
        return renderer?.renderInfo?.transform
    }

    init {
        // Renders the view on a hardware layer, which the clip-out overlay and frequent redraws in
        // onDrawInner draw into.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * takeLast gates the resource preparation in applyRendererChanged, takeScreenshots gates
     * thumbnail callbacks; both are shut down with exit().
     */
    private val takeLast = TakeLast()
    private val takeScreenshots = TakeLast()

    private var canvasRenderer: CanvasRenderer = CanvasRenderer()

    /**
     * One-pixel dash with a ten-pixel gap, used for the guide lines of a near but not yet active
     * snap.
     */
    private val dottedEffect by lazy {
        DashPathEffect(floatArrayOf(1f, 10f), 0f)
    }

    private val dottedPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = 0xFFFF00FF.toInt()
            strokeWidth = 5.dpF
        }
    }

    /**
     * Guards thumbnail so the bitmap is not reallocated and drawn by two callers at once.
     */
    private var renderThumbnailLock = Any()
    /**
     * The thumbnail is one third of the canvas size in each dimension.
     */
    private val thumbnailScaleSample = 3f
    /**
     * Fitted scale computed in onLayout; stays 0 until both bgRect and the view have a size.
     */
    private var canvasMinScale: Float = 0f
    private var thumbnail: Bitmap? = null

    /**
     * Draws the static scene into a reduced bitmap for screenshots. A 1080 by 1920 canvas gives a
     * 360 by 640 RGB_565 bitmap; the same bitmap is kept and redrawn while the size matches, and
     * only a size change allocates a new one.
     */
    private fun renderThumbnail(): Bitmap? {
        synchronized(renderThumbnailLock) {
            val thumbWidth = (canvasRenderer.canvasWidth / thumbnailScaleSample).roundToInt()
            val thumbHeight = (canvasRenderer.canvasHeight / thumbnailScaleSample).roundToInt()
            if (thumbnail == null || thumbnail?.width != thumbWidth || thumbnail?.height != thumbHeight) {
                thumbnail = createBitmap(
                    thumbWidth,
                    thumbHeight,
                    Bitmap.Config.RGB_565
                )
            }
            val bitmap = thumbnail ?: return null
            // The canvas is cleared to white first because RGB_565 has no alpha, then scaled by
            // one third so renderStatic can draw in full canvas units.
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.withSave {
                scale(1 / thumbnailScaleSample, 1 / thumbnailScaleSample)
                canvasRenderer.renderStatic(canvas)
            }
        }
        return thumbnail
    }


    /**
     * Writes the size into the selected text and lets setSelectedTextChange refresh the renderer;
     * with no text selected only the refresh and invalidate happen.
     */
    fun setSelectedFontSize(fontSize: Int) {
        setSelectedTextChange { text ->
            text.fontSize = fontSize
        }
    }

    /**
     * Applies the editor lambda to the selected text, then calls updateParams so the renderer
     * picks up the changed Text before the redraw. Nothing is edited when no text renderer is
     * selected or the lambda is null.
     */
    fun setSelectedTextChange(text: ((Text) -> Unit)? = null) {
        val textRenderer = getSelectedTextRenderer()
        val t = getSelectedText(textRenderer)
        if (t != null && text != null) {
            text(t)
        }
        textRenderer?.updateParams()
        invalidate()
    }

    /**
     * A text renderer's content is taken from its first element; returns null for no selection or
     * an empty element array.
     */
    fun getSelectedText(textRenderer: TextRenderer? = getSelectedTextRenderer()): Text? {
        return textRenderer?.renderInfo?.elements?.firstOrNull()?.text
    }

    /**
     * Recomputes the fit of the template into the view on each layout; any zoom or pan the user
     * applied is discarded by the reset.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewRect.set(0f, 0f, (right - left).toFloat(), (bottom - top).toFloat())
        if (!bgRect.isNullOrEmptyOrNaN()
            && !viewRect.isEmpty
        ) {
            // dstRect is the template placed by mapToCenter inside the view with a 0.93 factor;
            // its width over the template width is the fitted scale, so a 1080-wide template
            // placed 540 wide gives canvasMinScale 0.5.
            val dstRect = bgRect.mapToCenter(viewRect, 0.93f)
            canvasMinScale = dstRect.width() / bgRect.width()
            canvasMatrix.reset()
            canvasMatrix.postScale(canvasMinScale, canvasMinScale)
            // Scale first and translate second, so the template origin lands on dstRect's top left
            // corner.
            canvasMatrix.postTranslate(dstRect.left, dstRect.top)
            viewCenterRect.set(dstRect)
            canvasMatrix.mapRect(bgInViewRect, bgRect)
        }
    }

    /**
     * Defines the template space in its own units; requestLayout makes onLayout rebuild
     * canvasMatrix for the new size.
     */
    fun setTemplateSize(width: Int, height: Int) {
        bgRect.set(0f, 0f, width.toFloat(), height.toFloat())
        requestLayout()
    }


    fun setFileDownloader(downloaderDelegate: FileDownloaderDelegate) {
        this.downloader = downloaderDelegate
    }

    /**
     * Installs or replaces the single media renderer, choosing image, video or animated image by
     * the URL suffix. The previous media transform is kept when the URL is unchanged, so
     * re-setting the same file leaves its position and scale alone; a new URL resets the transform
     * and reapplies referBounds.
     */
    fun setMediaData(url: String, referBounds: Rect? = null) {
        // Dropping the selection first keeps the border from pointing at a renderer about to be
        // replaced.
        cancelSelected()
        val mediaRenderer = canvasRenderer.getMediaRenderer()
        var elementTransform = mediaRenderer?.let { getElementTransform(it) }
        if (elementTransform == null) {
            // No media renderer yet: a fresh transform, sized to referBounds when they are given
            // and non-empty.
            elementTransform = Transform().apply {
                if (!referBounds.isNullOrEmpty()) {
                    this.referBounds.setBounds(referBounds!!)
                }
            }
        } else {
            val element = mediaRenderer?.renderInfo?.elements?.firstOrNull()
            val isNewUrl = element?.url != url
            if (isNewUrl) {
                elementTransform.reset()
                if (!referBounds.isNullOrEmpty()) {
                    elementTransform.referBounds.setBounds(referBounds!!)
                }
            }
        }
        // Each branch gives its element a timeline from 0 to Long.MAX_VALUE so the media stays
        // present for the whole render time.
        if (MediaChecker.isImageSuffix(url)) {
            val elements = arrayOf(
                ImageElement(
                    url,
                    TimeLine(0, Long.MAX_VALUE)
                )
            )
            canvasRenderer.setRenderer(ImageRenderer(RenderInfo(elements, elementTransform)))
        } else if (MediaChecker.isVideoSuffix(url)) {
            val elements = arrayOf(
                VideoElement(
                    url,
                    TimeLine(0, Long.MAX_VALUE)
                )
            )
            canvasRenderer.setRenderer(VideoRenderer(RenderInfo(elements, elementTransform)))
        } else if (MediaChecker.isAnimationImageSuffix(url)) {
            val elements = arrayOf(
                GifElement(
                    url,
                    TimeLine(0, Long.MAX_VALUE),
                    true
                )
            )
            canvasRenderer.setRenderer(GifRenderer(RenderInfo(elements, elementTransform)))
        } else {
            // An unknown suffix sets no renderer, but the change below is still applied to
            // whatever renderers exist.
            throwDevelopmentExceptionWhenDebug("不支持的文件格式 ${url.urlSuffix()}")
        }
        applyRendererChanged(true)
    }

    /**
     * Maps an action renderer back to the chartlet type numbers setMetaCharacter accepts, so a
     * type change can be detected; unknown classes give -1.
     */
    private fun getActionRendererChartletType(actionRenderer: ActionRenderer<*>): Int {
        return when (actionRenderer) {
            is ActionLottieRenderer -> 1
            is ActionWebpRenderer -> 2
            is ActionDigitalHumanRenderer -> 3
            else -> -1
        }
    }

    /**
     * Installs the action character renderer for type 1, 2 or 3, keeping the existing transform
     * unless the URL or the type changed. Other type values set no renderer, though the change is
     * still applied.
     */
    fun setMetaCharacter(chartletType: Int, url: String, referBounds: Rect? = null) {
        val actionRenderer = canvasRenderer.getActionRenderer()
        val elementTransform =
            actionRenderer?.let { getElementTransform(it) } ?: Transform().apply {
                if (!referBounds.isNullOrEmpty()) {
                    this.referBounds.setBounds(referBounds!!)
                }
            }
        if (actionRenderer != null) {
            val isNewUrl =
                actionRenderer.renderInfo.elements.firstOrNull()?.url != url
            val isNewType = getActionRendererChartletType(actionRenderer) != chartletType
            if (isNewUrl || isNewType) {
                elementTransform.reset()
                if (!referBounds.isNullOrEmpty()) {
                    elementTransform.referBounds.setBounds(referBounds!!)
                }
            }
        }
        val timeline = TimeLine(0, Long.MAX_VALUE)
        when (chartletType) {
            1 -> {
                val elements = arrayOf(
                    ActionLottieElement(
                        url,
                        timeline
                    )
                )
                canvasRenderer.setRenderer(
                    ActionLottieRenderer(
                        RenderInfo(elements, elementTransform)
                    )
                )
            }
            2 -> {
                val elements = arrayOf(
                    ActionWebpElement(
                        url,
                        timeline
                    )
                )
                canvasRenderer.setRenderer(
                    ActionWebpRenderer(
                        RenderInfo(elements, elementTransform)
                    )
                )
            }
            3 -> {
                val elements = arrayOf(
                    ActionDigitalHumanElement(
                        url,
                        null,
                        null,
                        null,
                        null,
                        timeline
                    )
                )
                canvasRenderer.setRenderer(
                    ActionDigitalHumanRenderer(
                        RenderInfo(elements, elementTransform)
                    )
                )
            }
        }
        applyRendererChanged(true)
    }

    /**
     * Replaces the background only when the URL differs from the current background's first
     * element, so repeated calls with the same URL cause no reload.
     */
    fun setBackgroundData(url: String) {
        val isNewUrl =
            canvasRenderer.getRenderer(BackgroundRenderer::class)?.renderInfo?.elements?.firstOrNull()?.url != url
        if (isNewUrl) {
            canvasRenderer.setRenderer(
                BackgroundRenderer(
                    RenderInfo(
                        arrayOf(
                            BackgroundElement(
                                url,
                                TimeLine(0, Long.MAX_VALUE)
                            )
                        )
                    )
                )
            )
            applyRendererChanged(true)
        }
    }

    /**
     * Remembers the subtitle's transform across removal, so clearing the subtitle and setting it
     * again brings it back where the user left it.
     */
    private var lastSubtitleTransform = Transform()

    /**
     * Empty text removes the subtitle renderer; any other text builds a new one on the remembered
     * transform. No loading indicator is requested.
     */
    fun setSubtitleText(text: String) {
        val elementTransform = getElementTransform(
            canvasRenderer.getRenderer(SubtitleRenderer::class)
        )
        lastSubtitleTransform = elementTransform ?: lastSubtitleTransform
        if (text.isEmpty()) {
            canvasRenderer.removeRenderer(SubtitleRenderer::class)
        } else {
            canvasRenderer.setRenderer(
                SubtitleRenderer(
                    RenderInfo(
                        arrayOf(
                            SubtitleElement(
                                text,
                                TimeLine(0, 1000)
                            )
                        ),
                        lastSubtitleTransform
                    )
                )
            )
        }
        applyRendererChanged(false)
    }

    /**
     * Like setSubtitleText but without memory: after the title is removed, a later title starts
     * from a new Transform.
     */
    fun setTitleText(text: String) {
        if (text.isEmpty()) {
            canvasRenderer.removeRenderer(TitleRenderer::class)
        } else {
            val elementTransform = getElementTransform(
                canvasRenderer.getRenderer(TitleRenderer::class)
            )
            canvasRenderer.setRenderer(
                TitleRenderer(
                    RenderInfo(
                        arrayOf(
                            TitleElement(
                                text,
                                TimeLine(0, 1000)
                            )
                        ),
                        elementTransform ?: Transform()
                    )
                )
            )
        }
        applyRendererChanged(false)
    }

    /**
     * Adds a new text layer and returns its renderer so the caller can select it; empty content
     * adds nothing and returns null.
     */
    fun addText(text: Text): ElementRenderer<*>? {
        if (text.content.isEmpty()) {
            return null
        }
        val renderer = TextRenderer(
            RenderInfo(
                arrayOf(
                    TextElement(
                        text,
                        TimeLine(0, 1000)
                    )
                )
            )
        )
        canvasRenderer.addRenderer(renderer)
        applyRendererChanged(false)
        return renderer
    }

    /**
     * Selects without telling the selection listener, by detaching it for the duration of
     * setSelectedRenderer and restoring it afterwards.
     */
    fun selectRenderer(selectedRenderer: ElementRenderer<*>) {
        val listener = mOnElementSelectedListener
        mOnElementSelectedListener = null
        setSelectedRenderer(selectedRenderer)
        mOnElementSelectedListener = listener
        invalidate()
    }

    private var mOnTakeScreenshotsListener: OnTakeScreenshotsListener? = null
    private var mOnProgressLoadingListener: WeakReference<OnProgressLoadingListener>? = null
    /**
     * Renders the thumbnail and passes it to the screenshot listener; the same bitmap object is
     * reused by later thumbnails.
     */
    private val takeScreenshotsCallback = {
        val bitmap = renderThumbnail()
        if (bitmap != null) {
            mOnTakeScreenshotsListener?.onBitmapReady(bitmap)
        }
    }

    /**
     * Requests a thumbnail right away through takeScreenshots with a 100 value, but only when the
     * view is visible, attached and a listener was given.
     */
    fun setOnTakeScreenshotsListener(mOnTakeScreenshotsListener: OnTakeScreenshotsListener?) {
        this.mOnTakeScreenshotsListener = mOnTakeScreenshotsListener
        if (visibility == VISIBLE && isAttachedToWindow && mOnTakeScreenshotsListener != null) {
            takeScreenshots.filter<Unit>(100, takeScreenshotsCallback)
        }
    }

    /**
     * Held through a WeakReference, so this view does not keep the listener alive.
     */
    fun setOnProgressLoadingListener(mOnProgressLoadingListener: OnProgressLoadingListener?) {
        this.mOnProgressLoadingListener =
            WeakReference(mOnProgressLoadingListener)
    }

    fun setOnElementSelectedListener(mOnElementSelectedListener: OnElementSelectedListener) {
        this.mOnElementSelectedListener = mOnElementSelectedListener
    }

    fun setOnTextFontSizeChangedListener(mOnTextFontSizeChangedListener: OnTextFontSizeChangedListener) {
        this.mOnTextFontSizeChangedListener = mOnTextFontSizeChangedListener
    }

    /**
     * Set when a loading change is requested and cleared when preparation completes or fails.
     */
    private val _isLoading: AtomicBoolean = AtomicBoolean(false)

    fun isLoading(): Boolean {
        return _isLoading.get()
    }

    /**
     * Central step after any renderer change: it clears the selection, checks that the downloader
     * and template size are set, then prepares all renderers at the template size. A pending
     * loading request stays in effect even if a later call passes false, because the flag is OR-ed
     * with the current value.
     */
    fun applyRendererChanged(showLoading: Boolean, result: (() -> Unit)? = null) {
        cancelSelected()
        val downloader = this.downloader
        if (downloader == null) {
            throwDevelopmentExceptionWhenDebug("请先调用setFileDownloader() 初始化你的项目所在的缓存和资源转换规则")
            return
        }
        if (bgRect.isEmpty) {
            throwDevelopmentExceptionWhenDebug("请先调用setTemplateSize() 初始化模版大小")
            return
        }
        _isLoading.set(showLoading || _isLoading.get())
        // The callback receives the loading flag as passed here; only when it is true is the
        // progress listener shown, updated and dismissed.
        takeLast.filter(_isLoading.get(), 50) { loading ->
            rxJavaScope.add {
                // resolve the renderers' resources through the downloader
                if (loading) mOnProgressLoadingListener?.get()?.onProgressShow()
                // prepare is given the template size rounded to whole pixels; its progress values
                // arrive on the main thread and are forwarded to the progress listener.
                canvasRenderer.prepare(downloader, bgRect.width().roundToInt(), bgRect.height().roundToInt())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { if (loading) mOnProgressLoadingListener?.get()?.onProgressDismiss() }
                    .subscribe({ progress ->
                        if (loading) mOnProgressLoadingListener?.get()?.onProgress(progress)
                    }, { _isLoading.set(false); it.printStackTrace() }, {
                // On completion, the redraw and the caller's result callback are posted to the
                // view's message queue, and a thumbnail is requested if a screenshot listener
                // exists.
                _isLoading.set(false)
                post {
                    invalidate()
                    result?.invoke()
                }
                if (mOnTakeScreenshotsListener != null) {
                    takeScreenshots.filter<Unit>(100, takeScreenshotsCallback)
                }
                    })
            }
        }
    }

    /**
     * After attachment a thumbnail is requested with a 2000 value, giving renderers time before
     * the capture.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mOnTakeScreenshotsListener != null) {
            takeScreenshots.filter<Unit>(2000, takeScreenshotsCallback)
        }
    }

    /**
     * One listener object serves the tap, scroll, scale and rotation detectors, so they share its
     * down-time state.
     */
    private val myGestureListener = MyGestureListener()
    private val gestureDetector = GestureDetectorCompat(context, myGestureListener)
    private val scaleDetector = ScaleGestureDetector(context, myGestureListener)
    private val rotationDetector = RotationGestureDetector(myGestureListener)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        onDrawInner(canvas)
    }


    /**
     * Draws in four layers: white, the scene under canvasMatrix, a grey overlay outside the
     * template, then the selection border and snap guides under canvasMatrix again. Debug mode
     * skips the overlay and adds outlines in view coordinates.
     */
    private fun onDrawInner(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        canvas.withSave {
            concat(canvasMatrix)
            canvasRenderer.renderStatic(canvas)
            if (isDebug) {
                debugPaint.style = Paint.Style.FILL
                debugPaint.color = Color.RED
                drawCircle(
                    touchDebugPoint.x,
                    touchDebugPoint.y,
                    20f,
                    debugPaint
                )
            }
        }
        if (!bgRect.isNullOrEmptyOrNaN()) {
            if (!isDebug) {
                canvas.withSave {
                    //裁剪掉模版区域之外的视图
                    canvasMatrix.mapRect(bgInViewRect, bgRect)
                    canvas.clipOutRectCompat(bgInViewRect)
                    canvas.drawColor(0xDDF6F6F6.toInt())
                }
            }
        }
        canvas.withSave {
            concat(canvasMatrix)
            val transform = getElementTransform(selectedRenderer)
            if (transform != null) {
                // The border is drawn only for a selected renderer whose physical bounds are
                // non-empty and numeric.
                if (!RectF(transform.physicalBounds).isNullOrEmptyOrNaN()) {
                    // Delete and resize buttons are enabled only for image, video, animated image
                    // and text renderers; the rotate handle only for text.
                    val selectedImageBorder = with(selectedRenderer) {
                        this is ImageRenderer
                                || this is VideoRenderer
                                || this is GifRenderer
                                || this is TextRenderer
                    }
                    val showRotate = selectedRenderer is TextRenderer
                    // Keeps the border from growing with zoom: at fitted scale the factor is 1, at
                    // scaleX 1.0 with canvasMinScale 0.5 it is 1/1.5, giving a 3.33 stroke and
                    // 66.7 button size before canvasMatrix scales them back up.
                    val scale = 1f / max(1f, 1 + (canvasMatrix.scaleX - canvasMinScale))
                    imageBorder.setSize(5f * scale, 100f * scale)
                    imageBorder.draw(
                        canvas,
                        transform.vertices,
                        imageBorderButtonEnable,
                        imageBorderButtonEnable && selectedImageBorder,
                        showRotate = showRotate,
                        alpha = 255
                    )
                }
                // An active snap is shown with solid lines; otherwise a snap within twice the
                // threshold is shown dotted as a hint.
                if (currentSnap != null) {
                    drawIndicatorLine(canvas, currentSnap!!.ref, currentSnap!!.edgeX, false)
                    drawIndicatorLine(canvas, currentSnap!!.ref, currentSnap!!.edgeY, false)
                } else {
                    if (nearSnap != null) {
                        drawIndicatorLine(canvas, nearSnap!!.ref, nearSnap!!.edgeX, true)
                        drawIndicatorLine(canvas, nearSnap!!.ref, nearSnap!!.edgeY, true)

                    }
                }
            }
        }
        if (isDebug) {
            debugPaint.style = Paint.Style.STROKE
            debugPaint.color = Color.GREEN
            canvas.drawRect(bgInViewRect, debugPaint)
            debugPaint.color = Color.BLACK
            canvas.drawRect(viewRect, debugPaint)
            debugPaint.color = Color.YELLOW
            canvas.drawRect(viewCenterRect, debugPaint)
        }
    }

    private var currentSnap: Snap? = null
    private var nearSnap: Snap? = null

    /**
     * Draws a guide along one edge or centre of ref, spanning the whole template height or width;
     * it runs in template units because the caller has concatenated canvasMatrix. NONE draws
     * nothing.
     */
    private fun drawIndicatorLine(
        canvas: Canvas,
        ref: RectF,
        edge: RectEdge,
        dottedLine: Boolean
    ) {
        if (dottedLine) {
            dottedPaint.pathEffect = dottedEffect
        } else {
            dottedPaint.pathEffect = null
        }
        val h = bgRect.height()
        val w = bgRect.width()
        when (edge) {
            RectEdge.LEFT -> canvas.drawLine(ref.left, 0f, ref.left, h, dottedPaint)
            RectEdge.RIGHT -> canvas.drawLine(ref.right, 0f, ref.right, h, dottedPaint)
            RectEdge.CENTER_X -> canvas.drawLine(
                ref.centerX(), 0f, ref.centerX(), h,
                dottedPaint
            )

            RectEdge.TOP -> canvas.drawLine(0f, ref.top, w, ref.top, dottedPaint)
            RectEdge.BOTTOM -> canvas.drawLine(0f, ref.bottom, w, ref.bottom, dottedPaint)
            RectEdge.CENTER_Y -> canvas.drawLine(
                0f, ref.centerY(), w, ref.centerY(),
                dottedPaint
            )

            else -> {}
        }
    }

    private val touchDebugPoint = PointF()

    private fun transformTouch(event: MotionEvent): PointF {
        return transformTouch(event.x, event.y)
    }

    /**
     * Maps a view-space point into template space through the inverse of canvasMatrix; if the
     * matrix cannot be inverted the point is returned unchanged.
     */
    private fun transformTouch(x: Float, y: Float): PointF {
        val matrix = obtainMatrix()
        if (canvasMatrix.invert(matrix)) {
            val pointArray = floatArrayOf(x, y)
            matrix.mapPoints(pointArray)
            return PointF(pointArray[0], pointArray[1])
        }
        return PointF(x, y)
    }

    /**
     * Feeds every event to the rotation and tap detectors, and to the scale detector only while
     * more than one pointer is down. Always consumes the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (selectedRenderer != null) {
            // While an element is selected, parents may not intercept, so a drag edits the element
            // instead of scrolling a container.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        if (isDebug) {
            val f = transformTouch(event)
            touchDebugPoint.set(f.x, f.y)
        }
        if (event.pointerCount > 1) {
            scaleDetector.onTouchEvent(event)
        }
        rotationDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Compared with event.action, so only a full up or cancel ends the gesture, not one of
        // several pointers lifting.
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                myGestureListener.onUp(event)
            }
        }
        return true
    }

    /**
     * A null renderer only clears the selection.
     */
    fun removeRenderer(renderer: ElementRenderer<*>?) {
        if (renderer != null) {
            canvasRenderer.removeRenderer(renderer)
        }
        cancelSelected()
    }

    fun cancelSelected() {
        setSelectedRenderer(null)
        invalidate()
    }

    fun isSelectedRender() = selectedRenderer != null

    fun getSelectedTextRenderer() = selectedRenderer as? TextRenderer

    /**
     * Synchronized on this view, the same monitor as obtainMatrix.
     */
    @Synchronized
    fun getCanvasRender(): CanvasRenderer {
        return canvasRenderer
    }

    /**
     * Stops only the preparation gate; the screenshot gate and listeners stay so a reattached view
     * can continue.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        takeLast.exit()
    }

    /**
     * Final teardown: stops both gates, drops every listener except the font-size one, and
     * destroys the canvas renderer, after which the view should not be reused.
     */
    fun release() {
        takeLast.exit()
        takeScreenshots.exit()
        mOnTakeScreenshotsListener = null
        mOnElementSelectedListener = null
        mOnProgressLoadingListener = null
        canvasRenderer.destroy()
    }

    @Synchronized
    private fun obtainMatrix(matrix: Matrix? = null): Matrix {
        _tmpMatrix.reset()
        _tmpMatrix.set(matrix)
        return _tmpMatrix
    }

    /**
     * Euclidean distance between two points, computed in double and returned as float.
     */
    private fun diagonalLength(x: Float, y: Float, pointX: Float, pointY: Float): Float {
        return hypot((x - pointX).toDouble(), (y - pointY).toDouble()).toFloat()
    }


    /**
     * The layer commands all act on the selected renderer and report false or do nothing when
     * nothing is selected.
     */
    fun canMoveLayerToTop(): Boolean {
        val renderer = selectedRenderer ?: return false
        return canvasRenderer.canMoveLayerToTop(renderer)
    }

    fun canMoveLayerToBottom(): Boolean {
        val renderer = selectedRenderer ?: return false
        return canvasRenderer.canMoveLayerToBottom(renderer)
    }

    fun moveLayerToBottom() {
        val renderer = selectedRenderer ?: return
        canvasRenderer.moveLayerToBottom(renderer)
        invalidate()
    }

    fun moveLayerToTop() {
        val renderer = selectedRenderer ?: return
        canvasRenderer.moveLayerToTop(renderer)
        invalidate()
    }

    /**
     * Set to true by every rotate, scale and move of an element and never cleared in this class,
     * so callers reading it must reset it themselves.
     */
    var hasTransformEdited = false

    /**
     * Holds the per-gesture state: which handle was hit on down, the starting scale and rotation,
     * and the accumulated snap drag used to break out of a snap.
     */
    private inner class MyGestureListener : GestureDetector.SimpleOnGestureListener(),
        ScaleGestureDetector.OnScaleGestureListener,
        RotationGestureDetector.OnRotationGestureListener {

        /**
         * Snap distance in template units; snaps within twice this are shown as dotted hints.
         */
        private val snapThreshold by lazy { 10.dp2 }
        private var initialScale: Float = 1f

        private var initialRotation = 0F

        private var isDownElement = false
        private val zoomPoint = PointF()
        private var isDownBottomRight = false
        private val centerPoint: PointF = PointF()

        /**
         * dxAcc and dyAcc sum the corrections applied while held on a snap; detachTime and
         * attachTime, in epoch milliseconds, time the snap release and capture.
         */
        private var dxAcc = 0f
        private var dyAcc = 0f
        private var detachTime = 0L
        private var attachTime = 0L

        override fun onDoubleTap(e: MotionEvent): Boolean {
            invalidate()
            return true
        }

        /**
         * Captures the text's rotation at gesture start, because setRotation adds the detector
         * angle to this base.
         */
        override fun onRotationBegin(detector: RotationGestureDetector) {
            val transform = getElementTransform(selectedRenderer as? TextRenderer) ?: return
            initialRotation = transform.rotation
        }

        override fun onRotation(detector: RotationGestureDetector) {
            val angle = rotationDetector.angle
            if (angle.isInfinite() || angle.isNaN()) {
                return
            }
            setRotation(angle)
        }

        override fun onRotationEnd(detector: RotationGestureDetector) {
        }

        /**
         * Rotates only a selected text. The new angle is the base minus the detector angle,
         * wrapped by % 360, then pulled onto the nearest 45 degree step within 5 degrees on either
         * side: 47 becomes 45, 50 also becomes 45, 51 stays 51.
         */
        private fun setRotation(angle: Float) {
            if (selectedRenderer !is TextRenderer) {
                return
            }
            hasTransformEdited = true
            val transform = getElementTransform(selectedRenderer) ?: return
            var newRotation = (initialRotation + -angle) % 360
            val offset = 5f
            angles.find { newRotation <= (it + offset) && newRotation >= (it - offset) }
                ?.also {
                    newRotation = it
                }
            // 五度误差，吸附到指定角度
            transform.applyTransformChanged(
                rotation = newRotation
            )

            hasTransformEdited = true
            invalidate()
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        /**
         * With an element selected, the pinch factor compounds into initialScale, is floored by
         * getMinScale and mapped to a font size; otherwise the canvas itself is zoomed.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (selectedRenderer != null) {
                hasTransformEdited = true
                val transform = getElementTransform(selectedRenderer) ?: return false
                // initialScale accumulates each frame's factor, so two frames of 1.1 from scale 1
                // give 1.21.
                initialScale *= detector.scaleFactor
                val newScale = max(getMinScale(), initialScale)
                transform.applyTransformChanged(
                    scale = newScale
                )

                hasTransformEdited = true
                val newFontSize = ScaleToFontSizeMapper.getFontSize(
                    newScale,
                    canvasRenderer.canvasWidth,
                    canvasRenderer.canvasHeight
                )
                // The size is written into the Text directly here, without the updateParams call
                // that setSelectedFontSize makes.
                getSelectedText()?.fontSize = newFontSize
                getSelectedTextRenderer()?.let {
                    mOnTextFontSizeChangedListener?.onFontSizeChanged(it, newFontSize)
                }
            } else {
                // Converts the pinch into a relative factor that keeps the absolute zoom within
                // its bounds: at scaleX 0.5 with limits 0.5 and 1.0, a factor 1.5 gives 0.75 and h
                // 1.5, while a factor 3 clamps to 1.0 and gives h 2.
                val h = MathUtils.clamp(
                    1f
                        .times(detector.scaleFactor)
                        .times(canvasMatrix.scaleX),
                    canvasMinScale,
                    getCanvasMaxScale()
                ).div(canvasMatrix.scaleX)
                // Zooms around the current template centre in view space, so the template grows or
                // shrinks in place.
                canvasMatrix.postScale(
                    h,
                    h,
                    bgInViewRect.centerX(),
                    bgInViewRect.centerY()
                )
            }
            invalidate()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }

        /**
         * Called from onTouchEvent on up or cancel, not by the detector: clears snap state and
         * guides, and requests a thumbnail with a 2000 value.
         */
        fun onUp(e: MotionEvent) {
            imageBorderButtonEnable = true
            currentSnap = null
            nearSnap = null
            dyAcc = 0f
            dxAcc = 0f
            invalidate()
            if (mOnTakeScreenshotsListener != null) {
                takeScreenshots.filter<Unit>(2000, takeScreenshotsCallback)
            }
        }

        /**
         * Picks the renderer to select for a tap: background renderers and renderers whose
         * vertices miss the point are skipped, and the rest are keyed by distance from their
         * centre to the tap.
         */
        fun findNearRenderer(
            x: Float, y: Float,
            renderers: List<ElementRenderer<*>>
        ): ElementRenderer<*>? {
            val sortMap = TreeMap<Float, ElementRenderer<*>>()
            renderers.forEach {
                if (it is BackgroundRenderer) {
                    //背景不处理
                    return@forEach
                }
                val vertices = it.renderInfo.transform.vertices
                if (!vertices.contains(x, y)) {
                    return@forEach
                }
                val distance =
                    diagonalLength(vertices.centerX, vertices.centerY, x, y)
                // A random fraction below 1 is added to each distance so renderers at the same
                // distance are unlikely to share a TreeMap key and drop one another.
                sortMap[(abs(distance) + Math.random()).toFloat()] = it
            }
            // The distance-ordered hits are reordered with sortedWith against the renderer list
            // reversed, and the selected renderer's index in this list is located.
            val list = sortMap.values.sortedWith(renderers.reversed())
            val currentIndex = selectedRenderer?.let { list.indexOf(it) } ?: -1
            val nearRenderer = list.firstOrNull()
            // A text on top, or a tap where the current selection was not hit, selects the first
            // candidate; otherwise getRandomIndex supplies the next index, falling back to the
            // first if that index is out of range.
            if (nearRenderer is TextRenderer || currentIndex == -1) {
                return nearRenderer
            }
            val nextIndex = list.getRandomIndex(currentIndex)
            return list.getOrNull(nextIndex) ?: nearRenderer
        }

        /**
         * The border's top-left button deletes the selected renderer; any other tap selects
         * whatever findNearRenderer returns, which may be null and so clear the selection.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val touch = transformTouch(e)
            if (imageBorder.btnLT().isTouchIn(touch.x, touch.y)) {
                removeRenderer(selectedRenderer)
                return true
            }
            setSelectedRenderer(findNearRenderer(touch.x, touch.y, canvasRenderer.getRenderers()))
            return super.onSingleTapUp(e)
        }

        /**
         * Records the starting state for a drag on the selected element: whether the touch is
         * inside it, whether it hit the bottom-right handle, and the top-left vertex used as pivot
         * for corner drags.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val touch = transformTouch(e)
            if (selectedRenderer != null) {
                //如果模版元素处于选中状态
                val transform = getElementTransform(selectedRenderer) ?: return false
                isDownElement = transform.vertices.contains(touch.x, touch.y)
                zoomPoint.set(transform.vertices.bottomRight)
                isDownBottomRight = zoomPoint
                    .contains(
                        50F, touch.x, touch.y     //右下角这个按钮本身就是个半径50的圈
                    )
                centerPoint.set(transform.vertices.topLeft.x, transform.vertices.topLeft.y)
                initialRotation = transform.rotation
                initialScale = transform.scale
            }
            return true
        }

        /**
         * Scroll distances are in view pixels and are divided by the canvas scale to get template
         * units. A corner drag resizes (and rotates text), a drag inside the element moves it, and
         * with no selection the canvas pans.
         */
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (selectedRenderer != null) {
                val dx = distanceX * 1f / canvasMatrix.scaleX
                val dy = distanceY * 1f / canvasMatrix.scaleY
                val touch = transformTouch(e2)
                val transform = getElementTransform(selectedRenderer) ?: return false
                if (isDownBottomRight) {
                    // Rotates text by the angle between the pivot-to-handle line and the
                    // pivot-to-touch line, both from the top-left vertex.
                    if (e2.pointerCount == 1 && getSelectedTextRenderer() != null) {
                        setRotation(
                            rotationDetector.angleBetweenLines(
                                centerPoint.x,
                                centerPoint.y,
                                zoomPoint.x,
                                zoomPoint.y,
                                centerPoint.x,
                                centerPoint.y,
                                touch.x,
                                touch.y
                            )
                        )
                    }
                    val distance = abs(
                        distance(
                            centerPoint.x,
                            centerPoint.y,
                            zoomPoint.x,
                            zoomPoint.y
                        )
                    )
                    val distance1 =
                        abs(distance(centerPoint.x, centerPoint.y, touch.x, touch.y))
                    // Scale follows the ratio of distances from the pivot: handle 200 away and
                    // touch 300 away gives initialScale times 1.5, floored by getMinScale.
                    val scale = max(getMinScale(), initialScale * (distance1 / distance))
                    transform.applyTransformChanged(
                        scale = scale
                    )
                    hasTransformEdited = true
                    val newFontSize = ScaleToFontSizeMapper.getFontSize(
                        scale,
                        canvasRenderer.canvasWidth,
                        canvasRenderer.canvasHeight
                    )
                    // Unlike onScale, this path goes through setSelectedFontSize, so the text
                    // renderer's parameters are refreshed.
                    setSelectedFontSize(newFontSize)
                    getSelectedTextRenderer()?.let {
                        mOnTextFontSizeChangedListener?.onFontSizeChanged(it, newFontSize)
                    }

                } else if (isDownElement) {
                    // Edge snapping runs only for unrotated elements, since viewBox is treated as
                    // an axis-aligned rectangle; a rotated element is simply moved by the drag.
                    if (transform.matrix.rotation == 0f) {
                        val oldRect = RectF(transform.viewBox)
                        fun getDx(dx: Float): Float {
                            return -dx
                        }

                        fun getDy(dy: Float): Float {
                            return -dy
                        }
                        // The scroll distance points opposite to the finger motion, so the view
                        // box is moved by its negation.
                        oldRect.offset(
                            getDx(dx), getDy(dy),
                        )
                        // snap is the correction at the normal threshold; nearSnap uses double the
                        // threshold and only drives the dotted hint lines.
                        val snap = snapToRect(
                            oldRect, bgRect, snapThreshold
                        )
                        nearSnap = snapToRect(
                            oldRect, bgRect, snapThreshold * 2
                        )
                        if (snap.dx != 0f || snap.dy != 0f) {
                            // Once the corrections absorbed while held on a snap exceed the
                            // threshold in either axis, the snap is released, and it cannot
                            // recapture for 50 ms after.
                            if (abs(dxAcc) > snapThreshold || abs(dyAcc) > snapThreshold) {
                                currentSnap = null
                                dxAcc = 0f
                                dyAcc = 0f
                                detachTime = System.currentTimeMillis()
                                attachTime = 0L
                            } else if (System.currentTimeMillis() - detachTime > 50) {
                                // Applying the correction holds the box on the edge; the first
                                // frame of a capture stores attachTime, vibrates when either
                                // snapped edge differs from the previous active snap, and makes
                                // this snap active.
                                oldRect.offset(snap.dx, snap.dy)
                                if (attachTime == 0L) {
                                    attachTime = System.currentTimeMillis()
                                    if (currentSnap?.edgeX != snap.edgeX) {
                                        vibrator.vibratorSuperShort()
                                    } else if (currentSnap?.edgeY != snap.edgeY) {
                                        vibrator.vibratorSuperShort()
                                    }
                                    currentSnap = snap
                                }
                            }
                            // After 100 ms on the snap, each frame's correction is added to the
                            // accumulators, so continued dragging eventually breaks free.
                            if (System.currentTimeMillis() - attachTime > 100) {
                                dxAcc -= getDx(snap.dx)
                                dyAcc -= getDy(snap.dy)
                            }
                        }
                        // The transform is positioned by the centre of the possibly snapped box.
                        transform.applyTransformChanged(
                            x = oldRect.centerX(),
                            y = oldRect.centerY()
                        )
                        hasTransformEdited = true
                    } else {
                        transform.applyTransformChanged(
                            x = transform.x + -dx,
                            y = transform.y + -dy
                        )
                        hasTransformEdited = true
                    }
                }
            } else {
                // Panning moves the canvas, then each axis is pushed back so the template never
                // uncovers viewCenterRect; at fitted scale the two rects coincide, so any pan is
                // undone and the canvas stays put.
                canvasMatrix.postTranslate(-distanceX, -distanceY)
                //不能超过编辑器左边界
                canvasMatrix.mapRect(bgInViewRect, bgRect)
                if (bgInViewRect.left > viewCenterRect.left) {
                    canvasMatrix.postTranslate(viewCenterRect.left - bgInViewRect.left, 0f)
                }
                //不能超过编辑器右边界
                else if (bgInViewRect.right < viewCenterRect.right) {
                    canvasMatrix.postTranslate(viewCenterRect.right - bgInViewRect.right, 0f)
                }

                //不能超过编辑器上边界
                if (bgInViewRect.top > viewCenterRect.top) {
                    canvasMatrix.postTranslate(0f, viewCenterRect.top - bgInViewRect.top)
                }
                //不能超过编辑器下边界
                else if (bgInViewRect.bottom < viewCenterRect.bottom) {
                    canvasMatrix.postTranslate(
                        0f,
                        viewCenterRect.bottom - bgInViewRect.bottom
                    )
                }
            }
            invalidate()
            return true
        }

        /**
         * Finds one horizontal and one vertical alignment between box and ref within snap units,
         * testing edge pairs in a fixed order and taking the first that matches per axis. The
         * returned offsets are negated so adding them moves box onto the edge: box.left 5 against
         * ref.left 0 with snap 20 gives edgeX LEFT and dx -5.
         */
        fun snapToRect(box: RectF, ref: RectF, snap: Int): Snap {
            var dx = 0f
            var dy = 0f
            var edgeX = RectEdge.NONE
            var edgeY = RectEdge.NONE

            // 水平方向
            if (abs(box.left - ref.left) < snap) {
                dx = box.left - ref.left;
                edgeX = RectEdge.LEFT
            } else if (abs(box.left - ref.right) < snap) {
                dx = box.left - ref.right;
                edgeX = RectEdge.RIGHT
            } else if (abs(box.right - ref.right) < snap) {
                dx = box.right - ref.right;
                edgeX = RectEdge.RIGHT
            } else if (abs(box.right - ref.left) < snap) {
                dx = box.right - ref.left;
                edgeX = RectEdge.LEFT
            } else if (abs(box.centerX() - ref.centerX()) < snap) {
                dx = box.centerX() - ref.centerX();
                edgeX = RectEdge.CENTER_X
            }

            // 垂直方向
            if (abs(box.top - ref.top) < snap) {
                dy = box.top - ref.top;
                edgeY = RectEdge.TOP
            } else if (abs(box.top - ref.bottom) < snap) {
                dy = box.top - ref.bottom;
                edgeY = RectEdge.BOTTOM
            } else if (abs(box.bottom - ref.bottom) < snap) {
                dy = box.bottom - ref.bottom;
                edgeY = RectEdge.BOTTOM
            } else if (abs(box.bottom - ref.top) < snap) {
                dy = box.bottom - ref.top;
                edgeY = RectEdge.TOP
            } else if (abs(box.centerY() - ref.centerY()) < snap) {
                dy = box.centerY() - ref.centerY();
                edgeY = RectEdge.CENTER_Y
            }

            return Snap(ref, edgeX, edgeY, -dx, -dy)
        }

    }

    /**
     * Names the reference line a snap aligned to; NONE means no alignment on that axis.
     */
    enum class RectEdge {
        LEFT, RIGHT, TOP, BOTTOM, CENTER_X, CENTER_Y, NONE
    }

    /**
     * One snap result: the reference rect, the matched edge per axis, and the offsets that bring
     * the dragged box onto those edges.
     */
    private data class Snap(
        val ref: RectF,
        val edgeX: RectEdge,
        val edgeY: RectEdge,
        val dx: Float,
        val dy: Float
    )
}
