package com.jalvetec.business.http.interceptor

import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The parameters every request to the IP-case (HN) server carries: the platform, the app's version
 * and its channel, as query parameters.
 */
class AddHnParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("platform", "android")
            .addQueryParameter("version", AppUtils.getAppVersionName())
            .addQueryParameter("channel", KtModuleApp.getInstance().channel)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
