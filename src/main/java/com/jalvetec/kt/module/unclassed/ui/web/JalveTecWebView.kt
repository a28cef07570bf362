package com.jalvetec.kt.module.unclassed.ui.web

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter

/**
 * The app's web view (web screen, tutorial sheet): JavaScript and DOM storage on, the cache mode
 * that the host asks for, http(s) pages load in place while any other link goes to the app's own
 * link router, each page's URL goes to the host (its query turns the share button on) and a failed
 * main page shows the host's no-network view.
 */
class JalveTecWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /** Gives the web pages the page that opened them. */
    interface IWebParamsCallback {
        val pageSource: String
    }

    interface InitCallBack {
        fun handleUrlParams(url: String?)
        fun showNoNetworkView()
        /** A WebSettings cache mode, or null for the default. */
        fun cacheMode(): Int?
    }

    private var paramsCallback: IWebParamsCallback? = null

    fun onCreateInitWebView(
        activity: Activity,
        lifecycleOwner: LifecycleOwner?,
        routableView: IRoutableView?,
        initCallBack: InitCallBack,
        paramsCallback: IWebParamsCallback? = null
    ) {
        this.paramsCallback = paramsCallback
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = initCallBack.cacheMode() ?: WebSettings.LOAD_DEFAULT
        val linkRouter = routableView?.let { UrlLinkRouter(it) }
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.startsWith("http://") || url.startsWith("https://")) return false
                return linkRouter?.mapping(url, paramsCallback?.pageSource ?: "") ?: false
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                initCallBack.handleUrlParams(url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                if (request.isForMainFrame) initCallBack.showNoNetworkView()
            }
        }
    }

    fun webLoad(url: String?) {
        if (!url.isNullOrEmpty()) loadUrl(url)
    }

    /** Loads the page by POST, its query sent as the form body. */
    fun webLoadPost(url: String?) {
        if (url.isNullOrEmpty()) return
        val parts = url.split("?", limit = 2)
        postUrl(parts[0], (parts.getOrNull(1) ?: "").toByteArray())
    }
}
