/*
 * A WebView that hosts a JavaScript chart page, paints itself into an offscreen bitmap instead of
 * the screen, and lets other code copy that bitmap into any canvas. Layout creates a bitmap
 * surface the size of the view. draw() renders the page into it under a write lock, while
 * draw2Canvas copies it out under a read lock. Chart data is turned into escaped JSON and passed
 * to page functions through evaluateJavascript. It is sent at once if the page has loaded,
 * otherwise from the chrome client's load-complete callback. The page reports play state back
 * through a JavaScript interface named "android", which forwards it on the main thread to a weakly
 * held listener.
 */
package com.jalvetec.design.editor.canvas.extend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.xlog.JalvetecLogger

import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChartWebView : WebView {

    constructor(context: Context) : this(context, null)

    /**
     * Sets a transparent background so that areas the chart leaves unpainted stay transparent in
     * the offscreen bitmap.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
        setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Keeps mWebViewClient in step with the installed client. A client of any other type sets it
     * to null.
     */
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        this.mWebViewClient = client as? ChartWebViewClient
    }

    private var mWebViewClient: ChartWebViewClient? = null
    private var mWebChromeClient: ChartChromeClient? = null

    /**
     * Held weakly so the view does not keep the listener alive. It starts empty, so play-state
     * messages are dropped until setOnChartJavascriptInterface is called.
     */
    private var onChartJavascriptInterface = WeakReference<ChartJavascriptEvent>(null)

    private var surface: StoreSurface? = null

    /**
     * Guards surface. The write lock covers replacing it and rendering into it, and the read lock
     * covers copying it out in draw2Canvas.
     */
    private var readWriteLock = ReentrantReadWriteLock()

    var onCanvasDrawListener: OnCanvasDrawListener? = null

    /**
     * Besides the settings, installs both clients. The chrome client's load-complete hook resends
     * any chart data stored before the page finished loading.
     */
    fun init() {
        val settings: WebSettings = settings
        settings.textZoom = 100
        //支持javascript
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setDisplayZoomControls(false)
        settings.defaultTextEncodingName = "utf-8"
        // Replaces the whole user agent with os, app version and device fields.
        settings.userAgentString =
            "os=Android${AppUtils.getSdkVersion()};appVersion=${AppUtils.getAppVersionName()};device=${AppUtils.getDeviceName()}"
        val webViewClient = ChartWebViewClient(this)
        val chromeClient = ChartChromeClient().apply {
            setOnLoadComplete {
                if (chartData.isNotEmpty()) {
                    // If the callback receives a null WebView, nothing is sent. The stored data
                    // stays, so a later load can still deliver it.
                    GlobalScope.launch(Dispatchers.Main, block = ChartWebViewChartDataSetter(it ?: return@setOnLoadComplete, chartData))
                }
            }
        }
        this.mWebViewClient = webViewClient
        this.mWebChromeClient = chromeClient
        setWebViewClient(webViewClient)
        setWebChromeClient(chromeClient)
        // The page reaches ChartJavascriptInterface.postMessage through the global name "android".
        this.addJavascriptInterface(ChartJavascriptInterface(this), "android");

    }

    /**
     * Recycles the old bitmap before replacing it. A width or height of zero or less leaves
     * surface null, so draw and draw2Canvas then do nothing.
     */
    private fun allocSurface(width: Int, height: Int) {
        this.surface?.release()
        this.surface = if (width > 0 && height > 0) StoreSurface(width, height) else null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The surface is rebuilt only when the bounds actually change, so a relayout at the same
        // size keeps the current bitmap.
        if (changed) {
            readWriteLock.writeLock().lock()
            allocSurface(width, height)
            readWriteLock.writeLock().unlock()
        }
    }

    /**
     * SRC mode makes the restored layer replace the bitmap's pixels instead of blending over them,
     * so the previous frame does not show through transparent parts of the new one.
     */
    private val mSurfacePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

    /**
     * The canvas passed in is not drawn on. The WebView renders only into the surface bitmap, and
     * onPreDraw is called after the lock is released, even when no surface exists.
     */
    override fun draw(canvas: Canvas) {
        readWriteLock.writeLock().lock()
        surface?.let {
            val memoryCanvas = it.canvas
            val count = memoryCanvas.saveLayer(
                it.bmRect.left.toFloat(), it.bmRect.top.toFloat(),
                it.bmRect.right.toFloat(), it.bmRect.bottom.toFloat(),
                mSurfacePaint
            )
            // Shifts drawing up by (top + scrollY) * scaleY. For example, top 40, scrollY 10 and
            // scaleY 1 translate by -50 pixels before the WebView paints.
            memoryCanvas.translate(0f, -(top + scrollY) * scaleY)
            super.draw(memoryCanvas)
            memoryCanvas.restoreToCount(count)
        }
        readWriteLock.writeLock().unlock()
        onCanvasDrawListener?.onPreDraw()
    }

    /**
     * Stretches the whole stored bitmap into viewBox, with an optional paint. It does nothing
     * until a surface exists.
     */
    fun draw2Canvas(canvas: Canvas, viewBox: RectF, paint: Paint? = null) {
        readWriteLock.readLock().lock()
        surface?.draw(canvas, viewBox, paint)
        readWriteLock.readLock().unlock()
    }

    /**
     * Holds the last escaped JSON. It is kept after sending, so each later load completion sends
     * it again.
     */
    private var chartData: String = ""

    private fun isLoadComplete() = mWebChromeClient?.loadComplete ?: false

    /**
     * Always stores the data but sends it only once the page has loaded. Backslashes are doubled
     * before quotes are escaped so the added escapes are not doubled again. For example, {"a":"x"}
     * becomes {\"a\":\"x\"}.
     */
    fun applyChartData(data: ChartStyle) {
        // escaped so the JSON can be passed inside a quoted JS string argument
        chartData = Gson().toJson(data).replace("\\", "\\\\").replace("\"", "\\\"")
        if (isLoadComplete()) {
            GlobalScope.launch(Dispatchers.Main) {
                JsEvaluateUtil.evaluateJavascript(
                    this@ChartWebView,
                    JsEvaluateUtil.JS_FUNC_SET_ECHART_DATA,
                    listOf(chartData)
                )
            }
        }

    }


    /**
     * Like stopClick and resetChart, this calls a page function with no data. The call is silently
     * dropped while the page is still loading.
     */
    fun startClick() {
        if (isLoadComplete()) {
            GlobalScope.launch(Dispatchers.Main) {
                JsEvaluateUtil.evaluateJavascript(
                    this@ChartWebView,
                    JsEvaluateUtil.JS_FUNC_START_CLICK,
                    emptyList()
                )
            }
        }
    }

    fun stopClick() {
        if (isLoadComplete()) {
            GlobalScope.launch(Dispatchers.Main) {
                JsEvaluateUtil.evaluateJavascript(
                    this@ChartWebView,
                    JsEvaluateUtil.JS_FUNC_STOP_CLICK,
                    emptyList()
                )
            }
        }
    }

    fun resetChart() {
        if (isLoadComplete()) {
            GlobalScope.launch(Dispatchers.Main) {
                JsEvaluateUtil.evaluateJavascript(
                    this@ChartWebView,
                    JsEvaluateUtil.JS_FUNC_RESET_CHART,
                    emptyList()
                )
            }
        }
    }

    /**
     * onPlayStateChanged is never called if the page has not finished loading, since no script is
     * run.
     */
    fun getPlayStatus(onPlayStateChanged: (Boolean) -> Unit) {
        if (isLoadComplete()) {
            GlobalScope.launch(Dispatchers.Main) {
                JsEvaluateUtil.evaluateJavascript(
                    this@ChartWebView,
                    JsEvaluateUtil.JS_FUNC_GET_PLAY_STATUS,
                    emptyList(),
                    ChartWebViewPlayStatusCallback(onPlayStateChanged)
                )
            }
        }

    }


    /**
     * Pairs an ARGB_8888 bitmap of the view's size with a canvas that draws into it. bmRect covers
     * the whole bitmap and serves as the source rectangle.
     */
    private class StoreSurface(width: Int, height: Int) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bmRect = Rect(0, 0, width, height)

        fun draw(canvas: Canvas, viewBox: RectF, paint: Paint? = null) {
            canvas.drawBitmap(bitmap, bmRect, viewBox, paint)
        }

        /**
         * The recycled check makes a repeated release harmless.
         */
        fun release() {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    companion object {
        private const val ENABLE_DRAW = false
    }

    /**
     * The constants are the names of functions the chart page exposes.
     */
    object JsEvaluateUtil {
        const val JS_FUNC_GET_PLAY_STATUS = "getPlayStatus"
        const val JS_FUNC_RESET_CHART = "resetChart"
        const val JS_FUNC_SET_ECHART_DATA = "setEchartData"
        const val JS_FUNC_START_CLICK = "startClick"
        const val JS_FUNC_STOP_CLICK = "stopClick"

        // calls function("p1","p2",...) in the page
        fun evaluateJavascript(
            webView: WebView?,
            function: String,
            params: List<String>,
            onGetResult: ((String) -> Unit)? = null
        ) {
            // Parameters are quoted but not escaped, so callers must escape them first, as
            // applyChartData does. For example, "f" with ["a","b"] gives javascript:f("a","b"),
            // and an empty list gives javascript:f("").
            val script = "javascript:$function(${params.joinToString("\",\"", "\"", "\"")})"
            // The result is the page's return value as a JSON-encoded string. It is logged, then
            // handed to the optional callback.
            webView?.evaluateJavascript(script) {
                JalvetecLogger.d("js result= $it")
                onGetResult?.invoke(it)
            }
        }
    }

    class ChartWebViewClient constructor(val chartWebView: ChartWebView) : WebViewClient() {

        /**
         * Only URLs whose FileType is in FILE_TYPES are served from a synchronous download,
         * streamed as application/octet-stream. Any other type, a missing file or an exception
         * returns null, so the WebView loads the URL itself.
         */
        private fun interceptRequestByFileTypeSync(url: String): WebResourceResponse? {
            try {
                val FILE_TYPES = arrayOf<String>(
                    "3003",
                )
                val type = FileType.getFileType(url)
                if (!FILE_TYPES.contains(type)) {
                    return null
                }
                val file = FileLoadManager().downloadFileSync("111", url, type)
                if (file != null) {
                    val inputStream =
                        FileInputStream(file);
                    return WebResourceResponse("application/octet-stream", "", inputStream);
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            return null
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            val url = request?.url.toString()
            if (url.isBlank()) {
                return super.shouldInterceptRequest(view, request)
            }
            // Requests not served from the download fall through to the default handling.
            return interceptRequestByFileTypeSync(url)?:super.shouldInterceptRequest(view, request)
        }

        /**
         * The older string-URL overload, routed the same way.
         */
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (url != null) {
                return interceptRequestByFileTypeSync(url)?:super.shouldInterceptRequest(view, url)
            }
            return super.shouldInterceptRequest(view, null as String?)
        }
    }

    /**
     * postMessage is called by the page off the main thread, so the listener call is posted to
     * Dispatchers.Main.
     */
    class ChartJavascriptInterface(private val webView: ChartWebView) {
        @JavascriptInterface
        fun postMessage(message: String) {
            if (message.isBlank()) {
                return
            }
            var isStop = false
            try {
                val type = ChartWebViewMessageMapTypeToken().type
                val postMessageMap = Gson().fromJson<Map<String, Any?>>(message, type)
                isStop = postMessageMap["isStop"] as? Boolean ?: false

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only an explicit Boolean true for "isStop" reports stopped. For example,
            // {"isStop":true} gives false. A missing key, a non-Boolean value or unparseable JSON
            // all give true. A blank message returns early without notifying.
            val isStarted = !isStop
            GlobalScope.launch(Dispatchers.Main) {
                webView.onChartJavascriptInterface.get()?.onReceivePlageStateChange(isStarted)
            }
        }

    }

    fun setOnChartJavascriptInterface(listener: ChartJavascriptEvent) {
        this.onChartJavascriptInterface = WeakReference(listener)
    }

    /**
     * Called after every draw of the view, once the surface has been updated.
     */
    interface OnCanvasDrawListener {
        fun onPreDraw()
    }

    /**
     * Receives true when the page reports playing and false when it reports stopped.
     */
    interface ChartJavascriptEvent {
        fun onReceivePlageStateChange(isStarted: Boolean)
    }

    class ChartChromeClient : WebChromeClient() {

        /**
         * Volatile so that a change made in onProgressChanged is visible to isLoadComplete on any
         * thread.
         */
        @Volatile
        var loadComplete = false
        private var onLoadCompleteCb: ((WebView?) -> Unit)? = null
        fun setOnLoadComplete(cb: (WebView?) -> Unit) {
            onLoadCompleteCb = cb
        }

        /**
         * Sends every page console message to the app log and keeps the default return value.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            consoleMessage?.let {
                JalvetecLogger.d(it.toString())
            }
            return super.onConsoleMessage(consoleMessage)

        }

        /**
         * The callback fires only when progress changes into 100. For example, 10, 100, 100 fires
         * once. A new load reporting 30 clears the flag, so the next 100 fires again.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val isLoadComplete = newProgress == 100
            if (isLoadComplete != loadComplete) {
                loadComplete = isLoadComplete
                if (loadComplete) {
                    onLoadCompleteCb?.invoke(view)
                }
            }
        }

    }
}
