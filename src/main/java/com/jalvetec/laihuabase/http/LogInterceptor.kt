/*
 * Passes each request on unchanged, printing and rethrowing any exception from the rest of the
 * chain. jsonLog sends a message to the JSON logger under its tag and falls back to stdout if
 * logging throws.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.xlog.JalvetecLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

//处理全局的日志拦截器
class LogInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            System.nanoTime()
            return chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    private val TAG = "LogInterceptor"
    private fun jsonLog(msg: String) {
        try {
            JalvetecLogger.t(TAG)
            JalvetecLogger.json(msg)
        } catch (e: Exception) {
            println("$TAG: $msg")
        }

    }
}
