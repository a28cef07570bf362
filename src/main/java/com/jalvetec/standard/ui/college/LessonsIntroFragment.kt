/*
 * Shows a lesson's introduction web page in a WebView, given the lesson id passed in the fragment
 * arguments. init reads the id and builds the intro URL first, then configures the WebView and
 * loads it, so the URL must exist before the first load. Every load goes through webLoad,
 * including links the page opens, so each one shows the loading animation and hides the state
 * layout. A load also writes the account cookie when the target host matches the intro host or the
 * feedback domain. Errors on the main frame swap in the no-network view, whose refresh button
 * reloads the intro URL.
 */
package com.jalvetec.standard.ui.college

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_lessons_intro.*

class LessonsIntroFragment : BaseFragment<BasePresenter>() {

    // Taken from the arguments under LESSONS_ID; the fragment has no other source for it.
    private var lessonsId: String = ""
    // Built once from lessonsId; it is the refresh target and the reference host that
    // isAccountHost compares against.
    private var introUrl: String = ""

    // initData must run first because initWebView ends by loading introUrl, which is empty until
    // initData sets it.
    override fun init(savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        initWebView()
    }

    private fun initData(savedInstanceState: Bundle?) {
        // The fragment must be created with a String argument under LESSONS_ID; a missing bundle
        // or missing key throws a NullPointerException here.
        lessonsId = arguments!!.getString(LESSONS_ID)!!
        introUrl = realUrl(lessonsId)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The WebView is detached from its parent before destroy, while the fragment's view still
        // exists.
        if (root_layout != null && web_view != null) {
            root_layout.removeView(web_view)
            web_view.destroy()
        }
        super.onDestroyView()
    }

    // Lets the host delegate back presses to the page history; like goBack, it needs the
    // fragment's view to exist.
    fun canGoBack(): Boolean {
        return web_view.canGoBack()
    }

    fun goBack() {
        web_view.goBack()
    }

    override fun getResId(): Int {
        return R.layout.fragment_lessons_intro
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        //打开Chrome DevTools
        if (AppUtils.isDebug()) {
            // Remote debugging of page content is turned on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        web_view.isVerticalScrollBarEnabled = false
        web_view.isHorizontalScrollBarEnabled = false
        val webSettings = web_view.settings
        //设置js可用
        webSettings.javaScriptEnabled = true
        //userAgent
        val userAgent = StringBuffer().apply {
            append("os=Android" + AppUtils.getSdkVersion())
            append(";appVersion=")
            append(AppUtils.getAppVersionName())
            append(";device=")
            append(AppUtils.getDeviceName())
        }
        webSettings.userAgentString = userAgent.toString()
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true//加载和概览的webView
        webSettings.allowFileAccess = true
        //缓存
        webSettings.setAppCacheEnabled(true)

        // Pages are always fetched from the network, even though the app cache is switched on
        // above.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.displayZoomControls = false
        webSettings.defaultTextEncodingName = "utf-8"
        web_view.webViewClient = object : WebViewClient() {

            // Returning true cancels the WebView's own navigation, so links load only through
            // webLoad. A blank URL is parsed as FkConstants.EMPTY. A URL whose scheme equals
            // FkConstants.EMAIL_PREFIX_TYPE is dropped and nothing loads.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("shouldOverrideUrlLoading : ")
                val uri = Uri.parse(if (LhStringUtils.isBlank(url)) FkConstants.EMPTY else url)
                val scheme = uri.scheme
                if (!TextUtils.equals(FkConstants.EMAIL_PREFIX_TYPE, scheme)) {
                    webLoad(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("onPageFinished  " + LhStringUtils.getString(url))
                // The loading animation shown by webLoad is hidden once the page finishes, whether
                // or not an error view is up.
                load_lottie.setVisible(false)
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Failed sub-resources such as images are ignored; only a failed main document
                // replaces the page with the no-network view.
                if (request.isForMainFrame) {
                    web_state_layout.showNoNetworkView()
                    load_lottie.setVisible(false)
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("onReceivedError : ")
                // This guard limits the legacy callback to devices older than M, so the error view
                // is applied once on newer devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //不走这里，走onReceivedError(WebView,WebResourceRequest,WebResourceError)
                    return
                }
                web_state_layout.showNoNetworkView()
                load_lottie.setVisible(false)
            }
        }
        web_view.webChromeClient = object : WebChromeClient() {//Js弹出框
            // The alert is shown as a non-cancelable dialog, but result.confirm() runs right away,
            // so the script continues without waiting for the button.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                val builder = AlertDialog.Builder(context!!)
                builder
                        .setMessage(message)
                        .setPositiveButton(getS(R.string.sure), null)
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()
                result.confirm()
                return true
            }
        }
        // Retry always reloads the intro page, not whichever page failed.
        web_state_layout.setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                webLoad(introUrl)
            }

            override fun loginClick() {
            }
        })
        webLoad(introUrl)
    }

    // The URL is first normalised by remedyUrlHttp, and the cookie is set before the load so the
    // request carries it. The load goes through the analytics helper rather than calling loadUrl
    // directly.
    private fun webLoad(url: String?) {
        web_state_layout.hide()
        load_lottie.setVisible(true)
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("WebView.loadUrl : $url")
        if (web_view != null) {
            val newUrl = LhStringUtils.remedyUrlHttp(url)
            if (isAccountHost(newUrl)) {
                loadCookie(newUrl)
            }
            SensorsDataAutoTrackHelper.loadUrl(web_view, newUrl)
        }

    }

    // The feedback domain has surrounding spaces and a leading dot stripped. For a domain ".d",
    // host "d" and host "m.d" match, but "md" does not. The intro page's own host always matches.
    private fun isAccountHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        if (host.equals(Uri.parse(introUrl).host, true)) return true
        val domain = "${UrlHelper.feedbackDomain}".trim().trimStart('.')
        return domain.isNotEmpty() && (host.equals(domain, true) || host.endsWith(".$domain", true))
    }

    // All existing cookies are removed and one cookie string is written, scoped to
    // UrlHelper.feedbackDomain with path "/". flush then persists the store.
    private fun loadCookie(url: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookies { }
        cookieManager.removeAllCookies { }
        val cookies = StringBuilder(AccountUtils.getCookieString())
                .append(";Domain=")
                .append(UrlHelper.feedbackDomain)
                .append(";Path= /")
        JalvetecLogger.t(TAG)
        JalvetecLogger.d(" :cookie ")
        cookieManager.setCookie(url, cookies.toString())
        cookieManager.flush()
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("loadCookie : $url")
    }

    // The id is appended to the query as given, without encoding.
    private fun realUrl(id: String) = "${UrlHelper.lessonCollegeUrl}/mobile/college/introduction?id=$id"

    companion object {
        /**
         * Argument key the caller must fill with the lesson id.
         */
        const val LESSONS_ID = "lessons_id"
    }

}
