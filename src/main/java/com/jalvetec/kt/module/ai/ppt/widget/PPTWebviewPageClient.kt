/*
 * A WebView client that keeps every navigation inside the WebView and logs the URL of each page
 * that finishes loading.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalvetec.xlog.JalvetecLogger

class PPTWebviewPageClient internal constructor() : WebViewClient() {

    /**
     * Returning false lets the WebView load the request itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Logs "page finished loading" with the URL.
        JalvetecLogger.d("页面加载完毕 $url")
    }
}
