package com.jalvetec.business.http.interceptor

import com.jalvetec.kt.module.base.app.KtModuleApp
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加AI绘图专用的参数拦截器
 */
class AddAIPictureParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // The header value depends on which app shell is running: the Vinabot shell sends
        // "oversea_vinabot", any other shell sends "jalvetec".
        val hp = if (KtModuleApp.getInstance().isVinabotShell) {
            "oversea_vinabot"
        } else {
            "jalvetec"
        }
        builder.addHeader("hp-platform", hp)

        return chain.proceed(builder.build())
    }
}
