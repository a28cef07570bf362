/*
 * Draws a chart element by putting a ChartWebView into the parent view group of the canvas
 * surface, then copying what that view paints into the element's view box on the canvas. Setting
 * canvasContext creates the web view when the parent is a ViewGroup and a chart style exists.
 * Setting it to null, or calling release, removes the web view. Play state lives in isStarted:
 * start and stop refresh it by asking the web view, and the JavaScript callback also updates it,
 * with each update redrawing the element. The web view's layout size follows the element's
 * position, and it is recomputed on attach and after editor changes.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup

import com.jalvetec.design.editor.canvas.extend.ChartWebView
import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.ChartRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.laihuacommon.ext.screenHeight
import com.jalvetec.laihuapublic.ext.addWebView

class ChartRender(val chartData: ChartRenderData) : ElementRender<ChartRenderData.ChartPrivData>(
    chartData
), ChartWebView.ChartJavascriptEvent {

    private var mWebView: ChartWebView? = null
    private val mPaint = Paint()

    var isStarted: Boolean = false
        private set

    init {
        updateMatrix()
    }

    /**
     * Every assignment of the web view goes through here, so the layout size is recomputed for a
     * new view; with null the size update returns at once.
     */
    private fun setMWebView(value: ChartWebView?) {
        mWebView = value
        updateWebViewSize()
    }

    fun isDynamicChart(): Boolean {
        return privData.chartStyle?.isDynamicChart ?: false
    }

    override var canvasContext: CanvasRender?
        get() = super.canvasContext
        set(value) {
            super.canvasContext = value
            // A null context means the element has left the canvas, so the web view is detached
            // and dropped instead of being created.
            if (value == null) {
                releaseWebView()
                return
            }
            val parent = value.canvasSurface?.parent
            if (parent is ViewGroup) {
                createWebView(parent, privData)
            }
        }

    private fun createWebView(viewGroup: ViewGroup, privData: ChartRenderData.ChartPrivData) {
        // Without a chart style no web view is made, so drawChart has nothing to draw for this
        // element.
        val data = privData.chartStyle ?: return
        val view = ChartWebView(viewGroup.context)
        initLoadWebView(view, privData.chartWebUrl)
        view.applyChartData(data)
        viewGroup.addWebView(view, 0)
        setMWebView(view)
    }

    private fun releaseWebView() {
        mWebView?.run {
            (parent as? ViewGroup)?.removeView(this)
            setMWebView(null)
        }
    }

    // Lays the web view out at a fixed width keeping the element's aspect ratio, capped at the screen height
    private fun updateWebViewSize() {
        val view = mWebView ?: return
        val params = view.layoutParams
        val originWidth = 1200
        val screenHeight = screenHeight
        // Example: for a 400 by 300 element, originHeight = 1200 / 400 * 300 = 900; on a 2000
        // pixel screen the view is 1200 by 900, and on an 800 pixel screen it becomes 800 / 300 *
        // 400 = 1066 by 800.
        val originHeight = (originWidth / position.width * position.height).toInt()
        if (originHeight < screenHeight) {
            params.width = originWidth
            params.height = originHeight
        } else {
            params.width = (screenHeight / position.height * position.width).toInt()
            params.height = screenHeight
        }
        mWebView?.requestLayout()
    }

    private fun initLoadWebView(mWebView: ChartWebView, chartUrl: String?) {
        mWebView.loadUrl(chartUrl)
        // Each pre-draw of the web view invalidates this element, so the canvas repaints with the
        // chart's latest frame.
        mWebView.onCanvasDrawListener = (object : ChartWebView.OnCanvasDrawListener {
            override fun onPreDraw() {
                invalidate()
            }
        })
        // Registers this render as the JavaScript event receiver, so play-state changes reach
        // onReceivePlageStateChange.
        mWebView.setOnChartJavascriptInterface(this)
    }

    private fun getPlayStatus() {
        // The status arrives in a callback, so isStarted changes only once the web view answers.
        mWebView?.getPlayStatus { status ->
            isStarted = status
            invalidate()
        }
    }

    /**
     * Sends the start click only when not already started; either way the real state is queried
     * afterwards, so isStarted mirrors the web view instead of the assumed result.
     */
    fun start() {
        if (isStarted) {
            getPlayStatus()
            return
        }
        mWebView?.startClick()
        getPlayStatus()
    }

    /**
     * Mirrors start: the stop click is sent only while started, and the state is then read back
     * from the web view.
     */
    fun stop() {
        if (!isStarted) {
            getPlayStatus()
            return
        }
        mWebView?.stopClick()
        getPlayStatus()
    }

    /**
     * Both values are saved in the element data, but only the style is pushed to a live web view.
     */
    fun applyChartData(chartDataUrl: String?, data: ChartStyle) {
        privData.apply {
            this.chartDataUrl = chartDataUrl
            this.chartStyle = data
        }
        mWebView?.applyChartData(data)
    }

    /**
     * Only the stored data changes; a web view that is already showing is not reloaded.
     */
    fun applyChartDataUrl(chartDataUrl: String) {
        privData.chartDataUrl = chartDataUrl
    }

    override fun isDynamic(): Boolean {
        return isDynamicChart()
    }

    override fun renderInternal(canvas: Canvas) {
        drawChart(canvas)
    }

    private fun drawChart(canvas: Canvas) {
        mWebView?.run {
            // The element's opacity is applied through the paint used to copy the web view's
            // content.
            mPaint.alpha = property.alphaInt
            draw2Canvas(canvas, position.viewBox, mPaint)
        }
    }

    val origPosition = Position()

    /**
     * Snapshots the current position into origPosition next to the base class's saved properties.
     */
    override fun onSaveOriginalProperty() {
        super.onSaveOriginalProperty()
        origPosition.set(position)
    }

    override fun updatePropertyByEditor(
        origPosition: Position,
        position: Position,
        isScale: Boolean
    ) {
        super.updatePropertyByEditor(origPosition, position, isScale)
        Render.updatePositionByParent(
            origPosition,
            position,
            origPosition,
            position
        )
        // Resizes the web view after the editor has changed the element's position or scale.
        updateWebViewSize()
    }


    override fun release() {
        super.release()
        releaseWebView()
    }

    override fun onReceivePlageStateChange(isStarted: Boolean) {
        this.isStarted = isStarted
        invalidate()
    }
}
