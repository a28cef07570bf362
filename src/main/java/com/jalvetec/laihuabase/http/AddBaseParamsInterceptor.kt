/*
 * Adds shared headers to every outgoing request: the stored cookie string when it is not blank, a
 * fixed Android User-Agent, the app version name and the analytics distinct id.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 *
 * 请求拦截
 *
 * 统一配置请求参数
 *
 */
class AddBaseParamsInterceptor : Interceptor {

    companion object {
        private val TAG = "AddParams"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        var cookieString = AccountUtils.getCookieString()
        if (!LhStringUtils.isBlank(cookieString)) {
            JalvetecLogger.t(TAG)
            // Only the presence of a cookie is logged, never its value.
            JalvetecLogger.d("cookie : ***")
            requestBuilder.addHeader(FkConstants.COOKIE, cookieString)
        }
        // 在此处添加别的需要的Head
        requestBuilder.removeHeader(FkConstants.USER_AGENT)
                .addHeader(FkConstants.USER_AGENT, FkConstants.ANDROID_USER_AGENT)
                .addHeader(FkConstants.APP_VERSION, AppUtils.getAppVersionName())
        //增加distinct_id
        requestBuilder.addHeader("distinct_id", SensorsDataAPI.sharedInstance().distinctId)
        // User-Agent is removed before it is added, so the request carries only the fixed value;
        // the other headers are appended to any the caller already set.
        return chain.proceed(requestBuilder.build())
    }
}
