package com.jalvetec.standard.ui.pay.util

import android.app.Activity
import android.webkit.WebView

/**
 * Loads a page ahead in an off-screen WebView, so that the WebView cache holds it when the user
 * opens it (the VIP center warms its rights page so); [release] destroys that WebView.
 */
class WebViewCache {

    private var webView: WebView? = null

    fun cacheToWebView(activity: Activity, url: String) {
        release()
        webView = WebView(activity).apply { loadUrl(url) }
    }

    fun release() {
        webView?.apply {
            stopLoading()
            destroy()
        }
        webView = null
    }
}
