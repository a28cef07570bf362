/*
 * Adds shared headers to each outgoing request: cookie and token when present, a device id, the
 * channel, a fixed User-Agent, the app version and an Accept-Language derived from the system
 * locale. In the Vinabot shell it also adds the AppsFlyer id and the advertiser id when they are
 * non-empty. Every header goes through addHeader, so any existing header with the same name
 * remains alongside the new one.
 */
package com.jalvetec.business.http.interceptor

import com.appsflyer.AppsFlyerLib
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.utils.UniqueIdManager
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加基础请求参数的拦截器
 */
class AddBaseParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        //是否有cookie信息
        val cookieString = AccountUtils.getCookieString()
        if (!LhStringUtils.isBlank(cookieString)) {
            builder.addHeader("Cookie", cookieString)
        }

        //是否有token信息
        val token = AccountUtils.getToken()
        val resourceIpUrl = UrlHelper.resourceIpUrl
        val tempUrl: String = request.url.toString()
        // This is a substring match on the full URL, so any request whose URL contains the
        // resource IP URL gets no Authorization header even when a token exists.
        val query: Boolean = tempUrl.contains(resourceIpUrl)
        if (!LhStringUtils.isBlank(token) && !query) {
            builder.addHeader("Authorization", token)
        }

        //当前设备的唯一标识码
        builder.addHeader("distinct-id", UniqueIdManager.getUniqueId())

        // The two tracking ids are only sent from the Vinabot shell, and each one is skipped when
        // it is null or empty.
        if (KtModuleApp.getInstance().isVinabotShell) {
            val afuid = AppsFlyerLib.getInstance().getAppsFlyerUID(KtModuleApp.getInstance().application)
            if (afuid != null && afuid.isNotEmpty()) {
                builder.addHeader("Appsflyer-Id", afuid)
            }

            val googleAdId = KtModuleApp.getInstance().googleAdId
            if (googleAdId != null && googleAdId.isNotEmpty()) {
                builder.addHeader("Advertiser-Id", googleAdId)
            }
        }


        builder.addHeader("app-channel", KtModuleApp.getInstance().channel)

        //当前应用版本号
        builder.removeHeader("User-Agent")
                .addHeader("User-Agent", "android")
                .addHeader("App-Version", AppUtils.getAppVersionName())

        // 当前系统语言
        val locale = Locale.getDefault().language
        // Only the language part of the locale is used, e.g. a Thai default locale gives "th" and
        // sends "th-TH". Any language not listed falls back to "en-US".
        builder.addHeader("Accept-Language", getCountryCodeByLanguage(locale))

        return chain.proceed(builder.build())
    }

    /**
     * "in" is the legacy code Java reports for Indonesian, so it maps to "id-ID".
     */
    private fun getCountryCodeByLanguage(language: String): String {
        return when (language) {
            "ja" -> "ja-JP"
            "th" -> "th-TH"
            "in" -> "id-ID"
            "zh" -> "zh-CN"
            "fr" -> "fr-FR"
            "en" -> "en-US"
            else -> "en-US"
        }
    }
}
