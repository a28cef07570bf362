/*
 * Reads each response body after the request completes and, when its JSON code signals lost
 * authorization or a device limit, clears the stored account info. Codes 4003 and 4001 also send
 * 2051 and 2052 on the RxBus, and the response itself is returned unchanged.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

/**
 * 判断cookie失效的的拦截器
 *
 * 判断是否需要重新登录，先从okHttp返回的数据判断，需要在response之后对data中的code，进行判断
 *
 */
class CookieJudgeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val response = chain.proceed(request)
            //从okhttp的response中读取数据
            val buffer = response.body!!.source()
            // Requesting Long.MAX_VALUE loads the whole body into the buffer, and reading a clone
            // leaves that buffer intact for the caller.
            buffer.request(java.lang.Long.MAX_VALUE)
            val readString = buffer.buffer().clone().readString(Charset.forName("UTF-8"))
            if (!readString.isNullOrBlank()) {
                val data = JsonUtils.parseJson(readString)
                if (data != null && data.containsKey("code")) {
                    val code = data["code"]
                    // Only a numeric code is checked, and toInt drops any fraction, so a parsed
                    // 4001.0 matches 4001 while a string "401" is ignored.
                    if (code is Number) {
                        val intV = code.toInt()
                        if (intV == 401 || intV == 403 || intV == 4003 || intV == 4001) {
                            AccountUtils.clearAccountInfo()
                            when (intV) {
                                403 -> {

                                }
                                4003 -> {
                                    //略过
                                    RxBus.getDefault().send(2051)
                                }
                                4001 -> {
                                    //设备限制
                                    RxBus.getDefault().send(2052)
                                }
                                else -> { //无权限

                                }
                            }
                        }
                    }
                }
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures, including a missing body, are printed and rethrown, so the call still
            // fails.
            throw e
        }
    }
}
