/*
 * Drives a web page that generates a PPT and exports it, and returns the exported file to Kotlin
 * callers. The sequence runs through startGenerate: reset the error state, put the session cookie
 * into CookieManager, load the page, call initPPT, then call exportPPT. Each wait uses a
 * CompletableDeferred that is created before its JavaScript call and completed by JSBridge from
 * the page. onError completes every pending deferred with a failure value and raises errorFlag, so
 * checkErrorAndThrow turns a page error into AppException after each stage. initWebView must run
 * first, or the bridge and clients are not installed.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.exception.AppException
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.withTimeoutAndCustomMessage
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.test.FakePPTData
import com.jalvetec.kt.module.ai.ppt.util.TipText
import com.jalvetec.kt.module.entity.http.ppt.PPTFileBean
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PPTWebview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * The page load may take one minute; generation and export may each take six times that.
     */
    private val MAX_LOAD_TIME = FkConstants.MINUTE_1
    private val MAX_GENERATE_TIME = FkConstants.MINUTE_1 * 6
    private val MAX_EXPORT_TIME = FkConstants.MINUTE_1 * 6

    /**
     * Invoked from JSBridge, so it runs on the WebView's JavaScript thread rather than the main
     * thread.
     */
    var onFileKyeReady: ((String) -> Unit)? = null
    private var mFileKye: String? = null
    var logMsg: ((String) -> Unit)? = null
    /**
     * Atomic because JSBridge sets it on the JavaScript thread and the coroutine reads it.
     */
    private val errorFlag = AtomicBoolean(false)
    /**
     * Replaced by the tip from the latest onError and used as the AppException message.
     */
    private var errorMsg = "生成失败"

    private var pageReadyDeferred: CompletableDeferred<Unit>? = null
    private var cookieLoadDeferred: CompletableDeferred<Unit>? = null
    internal var generateResultDeferred: CompletableDeferred<Boolean>? = null
    internal var exportResultDeferred: CompletableDeferred<Pair<Boolean, PPTFileBean?>>? = null


    private val host = UrlHelper.baseWebUrl
    private val debugFlag by lazy(PPTWebviewDebugFlagFactory)

    /**
     * awaitPageLoaded adds a timestamp parameter to this URL, so each load uses a different URL.
     */
    private val loadUrl =
        "${host}/laipicaiapp/ppt?output_format=video&platform=app&type=edit&${debugFlag}"
    private val jsBridge = JSBridge()

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            userAgentString =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"
        }
        // The page reaches JSBridge's annotated methods through the "app" object.
        addJavascriptInterface(jsBridge, "app")
        webViewClient = PPTWebviewPageClient()
        webChromeClient = object : WebChromeClient() {
            // Console lines whose source or text contains either substring are not logged.
            val blackKey = arrayListOf<String>("material.weiling.cn", "event_id")
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                val sourceId = consoleMessage?.sourceId() ?: ""
                val msg = consoleMessage?.message() ?: ""
                var inBlackList = false
                blackKey.forEach {
                    if (sourceId.contains(it)) {
                        inBlackList = true
                    }
                    if (msg.contains(it)) {
                        inBlackList = true
                    }
                }
                //过滤掉接口请求日志
                if (!inBlackList) {
                    logD("[Console]: ${msg}")
                }
                return true
            }

            // Every prompt, alert or confirm from the page counts as a failure, and returning true
            // suppresses the default dialog.
            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result1: JsPromptResult?
            ): Boolean {
                jsBridge.onError(message ?: "Unknown Error")
                return true
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result1: JsResult?
            ): Boolean {
                jsBridge.onError(message ?: "Unknown Error")
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result1: JsResult?
            ): Boolean {
                jsBridge.onError(message ?: "Unknown Error")
                return true
            }
        }
        logD("WebView版本号:${getWebViewVersion()}")
    }

    fun clearCookie() {
        logD("开始清理所有Cookie")
        CookieManager.getInstance().removeAllCookies { logD("清除Cookie结果 $it") }
    }

    /**
     * Clears all cookies, then copies only the EGG_SESS pair from the account cookie to host. For
     * example, "a=1; EGG_SESS=xy; b=2" gives "EGG_SESS=xy;". With no match no cookie is set, but
     * the deferred still completes.
     */
    private suspend fun loadCookie() {
        val cookieManager = CookieManager.getInstance()
        withContext(Dispatchers.Main) {
            // Created before removeAllCookies so that its callback always finds the deferred.
            cookieLoadDeferred = CompletableDeferred()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(this@PPTWebview, true)
            cookieManager.removeSessionCookies {
                // Cookie清理完成
            }
            cookieManager.removeAllCookies { success ->
                logD("Cookie清理完毕 $success")
                val cookie = AccountUtils.getCookieString()
                val regex = Regex("(EGG_SESS=[^;]+;)")
                val matchResult = regex.find(cookie)
                val targetSubstring = matchResult?.value
                JalvetecLogger.d("设置Cookie $host -- ${targetSubstring != null}")
                targetSubstring?.let {
                    cookieManager.setCookie(host, targetSubstring)
                }
                cookieManager.flush() // 确保Cookie被写入到持久存储
                //回调
                cookieLoadDeferred?.complete(Unit)
            }
        }
        logD("等待Cookie设置完毕")
        cookieLoadDeferred?.await()
        // 再给一点缓冲时间
        delay(1000)
        logD("Cookie加载完毕：" + (cookieManager.getCookie(host) != null))
    }

    /**
     * The deferred exists before loadUrl, so an early onPageReady is not lost. onError also
     * completes it, so callers must check errorFlag afterwards.
     */
    private suspend fun awaitPageLoaded(url: String) {
        pageReadyDeferred = CompletableDeferred()

        val urlFinal = "$url&timestamp=${System.currentTimeMillis()}"
        logD("开始加载页面 $urlFinal")
        loadUrl(urlFinal)
        //等待JSBrige的回调
        pageReadyDeferred?.await()
        // 额外给一点缓冲时间
        delay(5000)
        logD("页面准备就绪")
    }

    private suspend fun initPPTSDK(content: String, templateId: String): Boolean {
        logD("开始初始化SDK")
        // The one-minute timeout covers the page load and its five-second buffer, but not the
        // cookie step.
        withTimeoutAndCustomMessage(
            waitTime = MAX_LOAD_TIME,
            getS(
                R.string.gen_failed_reason_title,
                TipText.ERR_INIT_FAILED,
                getWebViewVersion()
            )
        ) {
            awaitPageLoaded(loadUrl)
        }

        // Stops here if the page reported an error instead of becoming ready.
        checkErrorAndThrow()

        // The JSON is escaped so it can sit inside a double-quoted JavaScript string. Backslashes
        // are escaped first so the backslashes added for quotes are not doubled again. For
        // example, {"key":"7"} becomes {\"key\":\"7\"}, and initPPT receives the original JSON
        // text.
        val json = JSONObject().apply {
            put("key", templateId)
            put("text", content)
        }.toString().run {
            replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
        }

        val callback = "javascript:initPPT(\"${json}\")"
        logD("开始初始化PPT SDK  $callback")

        // Set before evaluateJavascript so that a fast onGenerateSuccess completes this run's
        // deferred.
        generateResultDeferred = CompletableDeferred()
        this.evaluateJavascript(callback) {}
        //等待返回
        val result = withTimeoutAndCustomMessage(
            waitTime = MAX_GENERATE_TIME,
            getS(
                R.string.gen_failed_reason_title,
                TipText.ERR_LOAD_FAILED,
                getWebViewVersion()
            ),
            PPTWebviewSdkInitResultAwaiter(this)
        )

        // onError completes the deferred with false instead of throwing, so this check reports the
        // page's own message.
        checkErrorAndThrow()
        logD("初始化SDK结果 $result")
        return result
    }

    /**
     * A one-second pause placed between the generate and export stages.
     */
    internal suspend fun delay() = delay(1000)

    private suspend fun exportPPT(): PPTFileBean? {
        delay()
        logD("调用导出PPT")
        // Replaces any earlier deferred before the export call, so onExportSuccess and onError
        // complete this one.
        exportResultDeferred = CompletableDeferred()
        this.evaluateJavascript("javascript:window.exportPPT()") {}
        val resultPair = withTimeoutAndCustomMessage(
            waitTime = MAX_EXPORT_TIME,
            getS(
                R.string.gen_failed_reason_title,
                TipText.ERR_GENERATE_FAILED,
                getWebViewVersion()
            ),
            PPTWebviewExportResultAwaiter(this)
        )
        //等待返回
        checkErrorAndThrow()
        logD("导出PPT结果 ${resultPair.first},${resultPair.second}")
        // A false first value, or a null bean from onExportSuccess, returns null, and
        // startGenerate then throws.
        return if (resultPair.first) {
            resultPair.second
        } else null
    }

    suspend fun startGenerate(content: String?, templateId: String?): PPTFileBean {
        if (content.isNullOrBlank()) {
            throw IllegalArgumentException("大纲不能为空")
        }
        if (templateId.isNullOrBlank()) {
            throw IllegalArgumentException("模板ID不能为空")
        }

        //使用测试数据
        if (FakePPTData.useFakeData) {
            return FakePPTData.getFakePPTFile()
        }

        // Reset so that an error from a previous run does not abort this one.
        errorFlag.set(false)
        //加载Cookie
        loadCookie()
        val result = initPPTSDK(content, templateId)
        if (!result) {
            throw RuntimeException("生成PPT失败")
        }
        delay()
        val file = exportPPT()

        return file ?: throw RuntimeException("导出PPT失败")
    }

    /**
     * Called after every waiting stage, because a failed stage finishes normally with errorFlag
     * set.
     */
    private fun checkErrorAndThrow() {
        if (errorFlag.get()) {
            logD("刷新空白页")
            throw AppException(
                TipText.ERR_WEB_ALERT,
                errorMsg
            )
        }
    }

    /**
     * Every message gets the "PPT:" prefix and goes to both logMsg and JalvetecLogger. logMsg may
     * be called from the bridge thread.
     */
    private fun logD(msg: String) {
        val message = "PPT:$msg"
        logMsg?.invoke(message)
        JalvetecLogger.d(message)
    }

    /**
     * Inner so the bridge can write the view's key, error state and deferreds. Calls arrive from
     * the page on the JavaScript thread.
     */
    private inner class JSBridge {

        private val gson = Gson()

        @JavascriptInterface
        fun onPageReady(fileKye: String) {
            // The key is stored and onFileKyeReady is notified before the waiting load is
            // released.
            mFileKye = fileKye
            onFileKyeReady?.invoke(fileKye)

            logD("H5准备就绪，可以调用初始化方法，fileKey $fileKye")
            pageReadyDeferred?.complete(Unit)
        }

        @JavascriptInterface
        fun onError(tip: String) {
            logD("遇到失败问题了 $tip")
            errorMsg = tip
            errorFlag.set(true)
            pageReadyDeferred?.complete(Unit)
            generateResultDeferred?.complete(false)
            exportResultDeferred?.complete(Pair(false, null))
        }

        @JavascriptInterface
        fun onGenerateSuccess() {
            logD("PPT生成成功，可以调用导出了")
            generateResultDeferred?.complete(true)
        }

        @JavascriptInterface
        fun onExportSuccess(json: String) {
            logD("PPT导出成功 $json")
            // A body of "null" gives a null bean, which exportPPT returns as null.
            val pptFileBean = gson.fromJson(json, PPTFileBean::class.java)
            exportResultDeferred?.complete(Pair(true, pptFileBean))
        }
    }

    /**
     * Used in timeout messages. "Unknown version" appears when no WebView provider package is
     * reported.
     */
    fun getWebViewVersion(): String {
        // 获取当前 WebView 提供者的包信息
        val webViewPackage = getCurrentWebViewPackage()
        return webViewPackage?.versionName ?: "Unknown version"
    }
}
