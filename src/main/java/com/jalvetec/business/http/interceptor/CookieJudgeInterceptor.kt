/*
 * Watches responses for login-state codes without changing them. After the request proceeds, the
 * body of a JSON response is buffered and read from a copy. A numeric top-level code of 401, 403,
 * 4001 or 4003 clears the stored account info, and 401, 4001 and 4003 also send an event number
 * through RxBus. Read or parse failures are swallowed, and the original response is always
 * returned.
 */
package com.jalvetec.business.http.interceptor

import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.http.AccountUtils
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 根据响应码判断登录状态的拦截器
 */
class CookieJudgeInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // 只在JSON响应时解析 (通过Content-Type判断)
        if (shouldCheckLoginStatus(response)) {
            checkLoginStatusFromJson(response)
        }

        return response
    }

    private fun shouldCheckLoginStatus(response: Response): Boolean {
        // A type such as "application/json; charset=utf-8" matches; a missing body or content type
        // means no check.
        val contentType = response.body?.contentType()?.toString()?.lowercase()
        return contentType?.contains("json") ?: false
    }

    private fun checkLoginStatusFromJson(response: Response) {
        try {
            response.body?.let { body ->
                val source = body.source()
                // Buffers the whole body so a copy can be read while the stream stays unconsumed
                // for the caller.
                source.request(Long.MAX_VALUE)
                // The copy is always decoded as UTF-8, whatever charset the content type declares.
                val bodyString = source.buffer.clone().readString(Charset.forName("UTF-8"))

                if (bodyString.isNotBlank()) {
                    val jsonMap = JsonUtils.parseJson(bodyString)
                    jsonMap?.let { handleLoginStatusCode(it) }
                }
            }
        } catch (e: Exception) {
            // 忽略解析错误，不影响正常流程
        }
    }

    private fun handleLoginStatusCode(jsonMap: Map<String, Any>) {
        if (jsonMap.containsKey("code")) {
            val codeValue = jsonMap["code"]
            // A code sent as a string, e.g. "401", is not a Number and is ignored.
            if (codeValue is Number) {
                val code = codeValue.toInt()
                if (code == 401 || code == 403 || code == 4001 || code == 4003) {
                    //清空信息
                    AccountUtils.clearAccountInfo()
                    // A 403 clears the account info but sends no event.
                    when (code) {
                        401 -> RxBus.getDefault().send(2050)
                        4001 -> RxBus.getDefault().send(2052)
                        4003 -> RxBus.getDefault().send(2051)
                    }
                }
            }
        }
    }
}
