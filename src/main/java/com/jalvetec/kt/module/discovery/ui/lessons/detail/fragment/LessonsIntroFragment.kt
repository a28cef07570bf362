/*
 * Shows a lesson's introduction page in a WebView, using the lesson id from the fragment
 * arguments. Every load goes through webLoad, which hides the error view, shows the loading
 * animation, resets cookies and then loads the URL. onPageFinished hides the animation. A
 * main-frame error shows the no-network view, whose refresh reloads the intro URL. Link clicks are
 * sent back through webLoad rather than left to the WebView, so each page gets the same cookie
 * handling, and canGoBack and goBack give the host access to the WebView history.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment

import android.net.Uri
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

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryFragmentLessonsIntroBinding
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.xlog.JalvetecLogger

class LessonsIntroFragment : BaseBindFragment<BasePresenter, KtDiscoveryFragmentLessonsIntroBinding>() {

    companion object {
        const val LESSONS_ID = "lessons_id"

        /**
         * The id is stored under LESSONS_ID; initData reads it with !!, so a fragment created
         * without this argument fails during init.
         */
        fun getInstance(id: String): LessonsIntroFragment {
            return LessonsIntroFragment().apply {
                arguments = Bundle().apply {
                    putString(LESSONS_ID, id)
                }
            }
        }
    }

    private var lessonsId = ""
    private var introUrl = ""

    /**
     * initData must run first, because initWebView ends by loading introUrl.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        initWebView()
    }

    override fun onDestroyView() {
        // The WebView is detached from its parent before destroy so it is no longer attached to
        // the layout when torn down; this runs while the binding still holds the shown views.
        layout.rootLayout.removeView(layout.webView)
        layout.webView.destroy()
        super.onDestroyView()
    }

    fun canGoBack() = layout.webView.canGoBack()

    fun goBack() {
        layout.webView.goBack()
    }

    private fun initData(savedInstanceState: Bundle?) {
        lessonsId = requireArguments().getString(LESSONS_ID)!!
        introUrl = getRealUrl(lessonsId)
    }

    private fun initWebView() {
        WebView.setWebContentsDebuggingEnabled(false)
        //隐藏垂直滚动条
        layout.webView.isVerticalScrollBarEnabled = false
        //隐藏水平滚动条
        layout.webView.isHorizontalScrollBarEnabled = false
        val setting = layout.webView.settings
        //设置JS执行
        setting.javaScriptEnabled = true
        // Assigning replaces the default user agent entirely, giving the form
        // os=Android<sdk>;appVersion=<name>;device=<name>.
        setting.userAgentString = "os=Android" + AppUtils.getSdkVersion() + ";" +
                "appVersion=" + AppUtils.getAppVersionName() + ";" +
                "device=" + AppUtils.getDeviceName()
        //支持viewport宽度设置
        setting.useWideViewPort = true
        // 将图片调整到适合webView的网站，不过有些网站不会自适应屏幕
        setting.loadWithOverviewMode = true
        //允许访问文件
        setting.allowFileAccess = true
        // Pages are always fetched from the network, never from the cache.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        setting.databaseEnabled = true
        setting.domStorageEnabled = true
        //隐藏webview缩放按钮
        setting.displayZoomControls = false
        setting.defaultTextEncodingName = "utf-8"

        layout.webView.webViewClient = object : WebViewClient() {

            // Returns true for every URL, so the WebView never navigates by itself. Non-mailto
            // links are reloaded through webLoad, and mailto links are dropped. A blank url is
            // replaced by FkConstants.EMPTY before parsing.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                JalvetecLogger.d("shouldOverrideUrlLoading : ")
                val scheme = Uri.parse(if (LhStringUtils.isBlank(url)) FkConstants.EMPTY else url).scheme
                if (!TextUtils.equals("mailto", scheme)) {
                    webLoad(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                JalvetecLogger.d("onPageFinished  " + LhStringUtils.getString(url))
                layout.loadLottie.setVisible(false)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures bring up the no-network view; a failed subresource
                // leaves the page visible.
                if (request.isForMainFrame) {
                    layout.webStateLayout.showNoNetworkView()
                    layout.loadLottie.setVisible(false)
                }
            }

            // This older overload only logs; error display is handled by the request-based
            // overload above.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                JalvetecLogger.d("onReceivedError : ")
            }
        }
        layout.webView.webChromeClient = object : WebChromeClient() {
            // The message appears in a dialog that can't be cancelled, but the JsResult is
            // confirmed at once, so the page's script continues without waiting for the button.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(message)
                        .setPositiveButton(R.string.sure, null)
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()
                result.confirm()
                return true
            }
        }
        // Refresh always reloads the intro page, not whichever page failed.
        layout.webStateLayout.setRefreshListener {
            webLoad(introUrl)
        }
        webLoad(introUrl)
    }

    private fun webLoad(url: String?) {
        layout.webStateLayout.hide()
        layout.loadLottie.setVisible(true)
        JalvetecLogger.d("WebView.loadUrl : " + url)
        val loadUrl = LhStringUtils.remedyUrlHttp(url)
        // The cookie is set for the same adjusted URL that is loaded, so both use one host.
        loadCookie(loadUrl)
        layout.webView.loadUrl(loadUrl)
    }

    private fun loadCookie(url: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Every load first clears all cookies, so the account cookie set below is the only one
        // present, and only for base-web hosts.
        cookieManager.removeSessionCookies {  }
        cookieManager.removeAllCookies {  }
        if (isBaseWebHost(url)) {
            // Builds a string like <account cookies>;Domain=<baseWebDomain>;Path= /.
            val cookieString = TextUtils.concat(AccountUtils.getCookieString(), ";Domain=", UrlHelper.baseWebDomain, ";Path= /").toString()
            cookieManager.setCookie(url, cookieString)
        }
        cookieManager.flush()
        JalvetecLogger.d("loadCookie : " + url)
    }

    /**
     * Matches the domain or any of its subdomains, ignoring case, after stripping a leading dot.
     * With .example.com, both example.com and m.example.com match, but badexample.com does not,
     * because it lacks the dot before the domain. A URL without a host, or an empty domain, gives
     * false.
     */
    private fun isBaseWebHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val domain = UrlHelper.baseWebDomain.toString().trimStart('.')
        if (domain.isEmpty()) return false
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    private fun getRealUrl(id: String): String {
        return UrlHelper.baseWebUrl + "/mobile/college/introduction?id=" + id
    }
}
