/*
 * Converts input by running it through a hidden WebView page loaded from the app's assets, whose
 * script posts the result back through a JavaScript bridge. Call and await init before convert:
 * init configures the WebView, loads the page and suspends until onPageFinished completes
 * pageReadyDeferred. convert escapes the input into a double-quoted JavaScript string, evaluates
 * window.toJson with it, and suspends on convertDeferred until JSBride.onConvertResult completes
 * it. destroy releases the WebView.
 */
package com.jalvetec.kt.module.ai.ppt.util

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalvetec.xlog.JalvetecLogger

import kotlinx.coroutines.CompletableDeferred

class HtmlToSVG(val context: Context) {
    /**
     * Created on first access, which is normally inside init.
     */
    private val webview by lazy { WebView(context) }
    private val pageReadyDeferred = CompletableDeferred<Unit>()  // 用于等待页面准备就绪
    private val convertDeferred = CompletableDeferred<String>()  // 用于等待JS回调结果

    /**
     * 初始化WebView并加载本地HTML，等待页面准备就绪
     */
    suspend fun init() {
        webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true  // 允许文件访问
            userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"

        }
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // complete only takes effect once, so later page-finished events leave the
                // deferred unchanged.
                pageReadyDeferred.complete(Unit)  // 页面加载完成时通知
            }
        }
        // Page scripts reach the bridge under the name android.
        webview.addJavascriptInterface(JSBride(), "android")  // 注入JS接口
        webview.loadUrl("file:///android_asset/htmlToSvg/index.html")
        pageReadyDeferred.await()  // 等待页面准备就绪
    }

    /**
     * 调用JS方法进行HTML到SVG的转换
     * @param inputJson 输入的HTML JSON数据
     * @return 转换后的SVG字符串
     */
    suspend fun convert(inputJson: String): String {
        // 转义特殊字符
        val escapedInput = inputJson
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        // Backslashes are escaped first so the backslashes added by later replacements are not
        // doubled. For example, a quote becomes backslash-quote and a newline becomes backslash-n,
        // keeping the literal on one line. U+2028 and U+2029 are escaped because JavaScript can
        // treat them as line terminators.
        JalvetecLogger.d("输入的JSON ${escapedInput}")
        // 构建JS调用语句
        val jsCall = "javascript:window.toJson(\"$escapedInput\")"
        // 执行JS代码（忽略回调，仅触发执行）
        webview.evaluateJavascript(jsCall) { /* 忽略同步返回值 */ }
        // 等待JS通过接口回传结果
        return convertDeferred.await()
    }

    /**
     * 销毁WebView
     */
    fun destroy() {
        webview.destroy()
    }

    /**
     * onConvertResult is called by WebView on a background thread rather than the main thread.
     * CompletableDeferred.complete can be called from any thread.
     */
    private inner class JSBride {
        /**
         * Without this annotation the method is not callable from page script.
         */
        @JavascriptInterface
        fun onConvertResult(result: String) {
            JalvetecLogger.d("执行解析返回 $result")
            // JS调用的回调方法，接收转换结果
            convertDeferred.complete(result)
        }
    }
}
