/*
 * Hosts the design editor's drawing canvas on a SurfaceView and repaints it on a dedicated
 * background thread. The canvas object comes from CanvasFactory and is bound to this view. Sizing,
 * background, focus, history and export calls are forwarded to it. Surface callbacks start the
 * render thread when the surface exists and interrupt it when the surface goes away.
 * invalidateCanvas only signals that thread, which then draws one frame. Touches go through
 * GestureEventHelper into the render gesture helper, which shares the canvas and the focus helper
 * with the focus methods here.
 */
package com.jalvetec.design.editor.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.editor.canvas.render.CanvasFactory
import com.jalvetec.design.editor.canvas.render.CanvasProxy
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.OnCanvasActionListener
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.editor.NullFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.resource.content.DynamicImageResource
import com.jalvetec.design.editor.canvas.render.gesture.GestureEventHelper
import com.jalvetec.design.editor.canvas.render.helper.CanvasFocusHelper
import com.jalvetec.design.editor.canvas.render.helper.CanvasRenderGestureHelper
import com.jalvetec.design.editor.canvas.render.manager.IDialogManager
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.xlog.JalvetecLogger
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

class CanvasSurface : SurfaceView, SurfaceHolder.Callback {

    private var mRenderThread: RenderThread? = null
    /**
     * The lazy mCanvasRender below casts this to CanvasProxy, so the factory must return that
     * class or the cast throws.
     */
    internal val canvasProxy: ICanvasProxy = CanvasFactory.newCanvas()
    /**
     * Each read re-indexes the render list before returning it, so callers see current indices at
     * the cost of a reindex per access.
     */
    internal val indexedRenders: List<ElementRender<*>> get() = let {
        mCanvasRender.renderManager.reIndexRenderList()
        mCanvasRender.renders
    }
    /**
     * Binding happens on first access, which is during construction, because mCanvasFocusHelper on
     * the next lines reads this property in its initializer.
     */
    private val mCanvasRender by lazy {
        val render = (canvasProxy as CanvasProxy).canvas
        render.bindingSurface(this)
        render
    }
    private val attachedCanvas get() = mCanvasRender
    private val mCanvasFocusHelper: CanvasFocusHelper = CanvasFocusHelper(mCanvasRender)
    private val mCanvasRenderGestureHelper: CanvasRenderGestureHelper =
        CanvasRenderGestureHelper(mCanvasRender, mCanvasFocusHelper)
    private val mSurfaceHolder by lazy { holder }

    var isDisableTouch = false

    /**
     * Holds the surface owner only weakly, so a view that has been collected ends the loop instead
     * of being kept alive by the thread.
     */
    private class RenderThread(canvas: CanvasSurface) : Thread() {
        private val lock = ReentrantLock()
        private val condition = lock.newCondition()
        private val holderRef = WeakReference<CanvasSurface>(canvas)
        /**
         * Set under the lock by invalid and cleared by the loop, so a request made while a frame
         * is drawing is not lost, and several such requests merge into one extra frame.
         */
        private var renderNext = false

        init {
            priority = Thread.MAX_PRIORITY
        }

        private fun notifyToRender() {
            try {
                lock.lock()
                renderNext = true
                condition.signal()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                lock.unlock()
            }
        }

        fun invalid() {
            notifyToRender()
        }

        //return: if catch exception stop render
        fun renderCanvas(): Boolean {
            var canvas: Canvas?
            val holder = holderRef.get()
            if (holder != null) {
                canvas = holder.mSurfaceHolder.lockHardwareCanvas()
                if (canvas != null) {
                    try {
                        // Turns on anti-aliasing and bitmap filtering for every paint used in this
                        // frame, whatever the individual renders set.
                        canvas.drawFilter = PaintFlagsDrawFilter(
                            0,
                            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                        )
                        holder.attachedCanvas.render(canvas)
                        holder.mSurfaceHolder.unlockCanvasAndPost(canvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The surface is still locked after a throw, so the unlock is attempted
                        // here and any second failure is swallowed before the thread stops.
                        runCatching { holder.mSurfaceHolder.unlockCanvasAndPost(canvas) }
                        return false
                    }
                }
                return true
            } else {
                return false
            }
        }

        override fun run() {
            var startTime: Long
            var spendTime: Long
            while (true) {
                try {
                    lock.lock()
                    // Waits only if no request is pending; a signal sent before this point has
                    // already set renderNext.
                    if (!renderNext) {
                        condition.await()
                    }
                    renderNext = false
                } catch (e: InterruptedException) {
                    // An interrupt from quitRenderThread ends the thread here or in the sleep
                    // below; an interrupt that lands mid-draw keeps the flag set and is seen at
                    // the next await or sleep.
                    break
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    lock.unlock()
                }
                startTime = SystemClock.uptimeMillis()
                if (!renderCanvas()) {
                    break
                }
                spendTime = SystemClock.uptimeMillis() - startTime
                // Caps the frame rate: a frame that took 4 ms is followed by an 11 ms sleep, so
                // frames start at least about 15 ms apart; frames of 14 ms or more loop straight
                // back to the wait.
                if (spendTime < 14) {
                    try {
                        sleep(15 - spendTime)
                    } catch (e: InterruptedException) {
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

    }

    /**
     * Runs after the fields above are set, so the canvas already exists and starts at 1080 by 1920
     * with unit 0 until initCanvas or changeCanvasSize replaces it.
     */
    init {
        holder.addCallback(this)
        changeCanvasSize(CANVAS_DEFAULT_WIDTH, CANVAS_DEFAULT_HEIGHT, false, CANVAS_DEFAULT_UNIT)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        JalvetecLogger.d("surfaceCreated")
        startRenderThread()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        JalvetecLogger.d("surfaceChanged")
        // A size or format change only requests a repaint; the canvas view size itself is updated
        // in onLayout.
        invalidateCanvas()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        JalvetecLogger.d("surfaceDestroyed")
        quitRenderThread()
    }

    /**
     * Any previous thread is interrupted first. One frame is then drawn synchronously on the
     * calling thread so the new surface has content before the loop starts waiting.
     */
    private fun startRenderThread() {
        quitRenderThread()
        if (mRenderThread == null) {
            val renderTh = RenderThread(this)
            renderTh.renderCanvas()
            renderTh.start()
            mRenderThread = renderTh
        }
    }

    private fun quitRenderThread() {
        mRenderThread?.interrupt()
        mRenderThread = null
    }

    val canvasWidth
        get() = attachedCanvas.canvasSize.width

    val canvasHeight
        get() = attachedCanvas.canvasSize.height

    val canvasSize
        get() = attachedCanvas.canvasSize

    val canvasUnit
        get() = attachedCanvas.canvasSizeUnit

    var tId: String
        set(value) {
            attachedCanvas.tId = value
        }
        get() = attachedCanvas.tId

    var showWaterMark: Boolean
        set(value) {
            attachedCanvas.showWaterMark = value
        }
        get() = attachedCanvas.showWaterMark

    var vipType: VipType
        set(value) {
            attachedCanvas.vipType = value
        }
        get() = attachedCanvas.vipType

    /**
     * Half the canvas width, e.g. 540 for the default 1080-wide canvas.
     */
    private val mRenderDefaultWidth get() = canvasWidth * 0.5f

    /**
     * 使用初始化配置初始化信息
     */
    fun initCanvas(width: Int, height: Int, unit: Int) {
        // Renders are cleared before resizing, so passing false for adjustRenders leaves nothing
        // unscaled.
        attachedCanvas.renderManager.removeAllRender()
        attachedCanvas.setBackground(BgRenderData.canvasDefaultBg(), true)
        changeCanvasSize(width, height, false, unit)
        invalidate()
    }

    //切换尺寸
    fun changeCanvasSize(width: Int, height: Int, adjustRenders: Boolean, canvasUnit: Int) {
        attachedCanvas.changeCanvasSize(width, height, adjustRenders, canvasUnit)
    }

    @Deprecated(message = "remove")
    fun getRealPx(px: Float): Float {
        return attachedCanvas.getRealPx(px)
    }

    @Deprecated(message = "remove")
    fun getScalePx(px: Float): Float {
        return attachedCanvas.getScalePx(px)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The canvas is told the new view size and padding only when the layout changed and the
        // size actually differs from what it already holds.
        if (changed) {
            val viewSize = attachedCanvas.viewSize
            val viewWidth = right - left
            val viewHeight = bottom - top
            if (viewWidth != viewSize.width || viewHeight != viewSize.height) {
                attachedCanvas.setViewSize(
                    viewWidth,
                    viewHeight,
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    paddingRight.toFloat(),
                    paddingBottom.toFloat()
                )
            }
        }
    }

    /**
     * Scales the canvas so the image covers at least 1080 by 1920 while keeping its aspect ratio.
     * A 540 by 960 canvas gets scale 2 and a 1080 by 1920 bitmap; a 1000 by 1000 canvas gets
     * max(1.08, 1.92) = 1.92 and a 1920 by 1920 bitmap. Any exception yields null.
     */
    fun exportToBitmap(): Bitmap? {
        try {
            val scaleX = 1080f / canvasWidth
            val scaleY = 1920f / canvasHeight
            val scale = Math.max(scaleX, scaleY)
            val bitmap =
                Bitmap.createBitmap(
                    (canvasWidth * scale).toInt(),
                    (canvasHeight * scale).toInt(),
                    Bitmap.Config.ARGB_8888
                )
            val canvas = android.graphics.Canvas(bitmap)
            canvas.scale(scale, scale)
            canvas.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            attachedCanvas.exportCanvas(canvas)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Uses the view's pixel size rather than the canvas size and has no catch, so calling it
     * before layout, when width or height is 0, makes createBitmap throw.
     */
    fun getCanvasBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        attachedCanvas.exportCanvas(canvas)
        return bitmap
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so views below or the parent can handle it.
        if (isDisableTouch) {
            return false
        }
        // Multi-touch, a zoomed view or an active focus means the gesture belongs to the canvas,
        // so the parent is asked not to take it over, e.g. for scrolling.
        if (event.pointerCount > 1
            || attachedCanvas.outScale > 1f
            || attachedCanvas.currentFocus != NullFocus.NULL
        ) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        // When the canvas renders off screen, touches are not consumed and never reach the gesture
        // helper.
        if (!attachedCanvas.offScreen) {
            //离屏渲染时不接受手势事件
            mGestureEventHelper.onTouchEvent(event)
            return true
        } else {
            return false
        }
    }

    /**
     * Declared after the init block, but nothing in init touches it, so initialization order does
     * not matter here.
     */
    private val mGestureEventHelper: GestureEventHelper =
        GestureEventHelper(context, mCanvasRenderGestureHelper)

    fun invalidateCanvas() {
        // Does nothing while no render thread is running, i.e. before surfaceCreated or after
        // surfaceDestroyed.
        mRenderThread?.invalid()
    }

    internal fun setDialogManager(dialogManager: IDialogManager) {
        mCanvasFocusHelper.dialogManager = dialogManager
    }

    /**
     * Forwards the background state to the dynamic image sources of video renders and of the
     * canvas background; other render types and non-dynamic sources are skipped.
     */
    fun onAppBackground(isBackground: Boolean) {
        val list = mCanvasRender.renderManager.renderList
        list.forEach {
            if (it is VideoRender) {
                (it.getImageContent()?.source as? DynamicImageResource)?.onAppBackground(isBackground)
            }
        }
        (mCanvasRender.canvasBgRender.getImageContent()?.source as? DynamicImageResource)?.onAppBackground(isBackground)
    }

    /**
     * Wraps the element in a RenderFocus, while focusCanvas wraps the background render in a
     * CanvasFocus; both go through the shared focus helper.
     */
    internal fun focusRender(render: ElementRender<*>) {
        val focus = RenderFocus(render)
        mCanvasFocusHelper.focusRender(focus)
    }

    fun focusCanvas() {
        val focus = CanvasFocus(attachedCanvas.canvasBgRender)
        mCanvasFocusHelper.focusCanvas(focus)
    }

    fun focusNull() {
        mCanvasFocusHelper.cancelFocus()
    }

    fun focusAny(focus: IFocus) {
        mCanvasFocusHelper.focusAny(focus)
    }

    val editMode
        get() = attachedCanvas.mEditMode

    internal fun setOnCanvasActionListener(listener: OnCanvasActionListener) {
        attachedCanvas.onCanvasActionListener = listener
    }

    internal fun setHistoryStateChangeListener(listener: RendersManager.OnStateChangeListener) {
        attachedCanvas.setHistoryStateChangeListener(listener)
    }

    fun canUndo(): Boolean {
        return attachedCanvas.canUndo()
    }

    fun canRedo(): Boolean {
        return attachedCanvas.canRedo()
    }

    fun undo() {
        attachedCanvas.undo()
    }

    fun restoreToCurrent() {
        attachedCanvas.restoreToCurrent()
    }

    fun redo() {
        attachedCanvas.redo()
    }

    fun getSaveStateSize() = attachedCanvas.saveStateSize

    fun getCanvasBgData() = attachedCanvas.bgData

    val canvasBgConfig get() = attachedCanvas.bgDataConfig

    fun saveState() {
        attachedCanvas.saveState()
    }

    /**
     * Returns 1 when any element render or the background reports itself dynamic, otherwise 0; the
     * render list is re-indexed as a side effect of reading indexedRenders.
     */
    fun isDynamicExistSurf(): Int {
        val renders = indexedRenders.filter { render ->
            render.isDynamic()
        }
        val bgDynamic = attachedCanvas.canvasBgRender.isDynamic()
        return if (renders.isEmpty() && !bgDynamic) {
            0
        } else {
            1
        }
    }

    fun saveAsInitState(): Boolean {
        return attachedCanvas.saveAsInitState()
    }

    fun combineRenders(sid: String?, id: String, childrenIds: List<String>) {
        attachedCanvas.combineRenders(sid, id, childrenIds)
    }

    fun release() {
        attachedCanvas.release()
    }

    companion object {
        private const val DEBUG_SURFACE = false
        const val CANVAS_DEFAULT_WIDTH = 1080
        const val CANVAS_DEFAULT_HEIGHT = 1920
        const val CANVAS_DEFAULT_UNIT = 0
        const val CANVAS_DEFAULT_BORDER_COLOR = 0xfff6f6f6.toInt()

    }

}
