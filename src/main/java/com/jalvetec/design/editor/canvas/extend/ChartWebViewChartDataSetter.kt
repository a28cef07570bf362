/*
 * Wraps a suspend callback that sends the data string to the web view's setEchartData script
 * function when invoked, ignoring the scope.
 */
package com.jalvetec.design.editor.canvas.extend

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

class ChartWebViewChartDataSetter(private val view: WebView, private val data: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChartWebView.JsEvaluateUtil.evaluateJavascript(view, "setEchartData", listOf(data))
    }
}
