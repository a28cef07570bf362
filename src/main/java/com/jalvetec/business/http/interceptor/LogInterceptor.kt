/*
 * Logs OkHttp traffic when the companion flag is on, and otherwise passes each request straight
 * through. intercept logs the request first, times the call, and logs the response with its
 * duration. A call that throws is logged and then rethrown. Request bodies are shown as form
 * fields, as truncated text, or as a size-and-type summary. Response bodies with audio, video,
 * image, octet-stream or PDF types are summarized. Other response bodies are read from a cloned
 * buffer, so the real body stays unread for later consumers.
 */
package com.jalvetec.business.http.interceptor

import com.jalvetec.xlog.JalvetecLogger

import java.net.URLDecoder
import java.nio.charset.Charset

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class LogInterceptor : Interceptor {

    companion object {
        // 最大记录4KB文本
        private const val MAX_LOG_SIZE = 4_096
        /**
         * A shared switch for every instance, read on each call through shouldLog. Flipping it
         * affects the next request without rebuilding the client.
         */
        var devSettingPrintLog: Boolean = false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!shouldLog()) {
            return chain.proceed(request)
        }
        logRequest(request)
        // Timing starts after logRequest, so the time spent building the request log is left out
        // of the measured duration.
        val startTime = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            JalvetecLogger.e("请求异常 ${e.javaClass.simpleName} url = ${URLDecoder.decode(request.url.toString(), "UTF-8")}")
            // Rethrowing keeps the failure visible to the caller. The interceptor only adds a log
            // line and never swallows the exception.
            throw e
        }
        val endTime = System.currentTimeMillis()
        logResponse(request, response, endTime - startTime)
        return response
    }

    private fun shouldLog(): Boolean {
        return devSettingPrintLog
    }

    private fun logRequest(request: Request) {
        val url = URLDecoder.decode(request.url.toString(), "UTF-8")
        val logMessage = StringBuilder()

        // 请求方法和URL
        logMessage.append("${request.method} $url")

        // 查询参数
        val queryParams = request.url.query
        if (!queryParams.isNullOrEmpty()) {
            logMessage.append("\nQuery: $queryParams")
        }

        // 筛选并记录关键Header，认证信息的值不输出
        val importantHeaders = request.headers.filter { (name, _) ->
            name.lowercase() in setOf("authorization", "content-type", "accept")
        }.map { (name, value) ->
            if (name.lowercase() == "authorization") name to "***" else name to value
        }
        // An empty list means none of authorization, content-type or accept were present, so no
        // Headers line is added.
        if (importantHeaders.isNotEmpty()) {
            logMessage.append("\nHeaders: $importantHeaders")
        }

        // 请求体（区分文本内容和二进制类型）
        request.body?.let { body ->
            val bodyContent = getRequestBodyInfo(body)
            if (bodyContent.isNotEmpty()) {
                logMessage.append("\nBody: $bodyContent")
            }
        }
        JalvetecLogger.d("请求: $logMessage")
    }

    /**
     * 获取请求体信息，对二进制类型显示类别而非内容
     */
    private fun getRequestBodyInfo(requestBody: RequestBody): String {
        return try {
            // FormBody is matched before the content-type check, so form bodies always print their
            // encoded names and values, not the raw bytes.
            when {
                // 表单类型（直接输出键值对）
                requestBody is FormBody -> {
                    "{" + (0 until requestBody.size).joinToString(", ") { index ->
                        "${requestBody.encodedName(index)}=${requestBody.encodedValue(index)}"
                    } + "}"
                }
                // 文本类型（完整显示或截断）
                isTextContent(requestBody.contentType()) -> {
                    val buffer = okio.Buffer()
                    requestBody.writeTo(buffer)
                    val body = buffer.readString(Charset.forName("UTF-8"))
                    // 超过最大长度时截断
                    if (body.length > MAX_LOG_SIZE) {
                        "${body.substring(0, MAX_LOG_SIZE)}...(truncated)"
                    } else {
                        body
                    }
                }
                // 二进制类型（显示类别而非内容）
                else -> {
                    // contentLength can be -1 when the length is unknown. formatBytes turns any
                    // value at or below zero into "0 B".
                    val contentLength = requestBody.contentLength()
                    val contentType = requestBody.contentType()?.toString() ?: "unknown"
                    "[二进制数据 ${formatBytes(contentLength)} $contentType]"
                }
            }
        } catch (e: Exception) {
            // 捕获读取异常，避免影响主流程
            "[Body解析失败: ${e.message}]"
        }
    }

    /**
     * 判断是否为文本类型（可读内容）
     */
    private fun isTextContent(contentType: MediaType?): Boolean {
        // A null content type gives false here, so a request body without a type falls to the
        // binary summary branch.
        return contentType?.toString()?.lowercase()?.run {
            startsWith("text/") ||
                    startsWith("application/json") ||
                    startsWith("application/xml") ||
                    startsWith("application/x-www-form-urlencoded")
        } ?: false
    }

    /**
     * 区分文本和二进制类型的响应日志
     */
    private fun logResponse(request: Request, response: Response, duration: Long) {
        val url = URLDecoder.decode(request.url.toString(), "UTF-8")
        val contentType = response.body?.contentType()
        // A missing response body counts as size 0. Its null content type makes isBinaryContent
        // false, so it goes to the text path and logs an empty body.
        val contentLength = response.body?.contentLength() ?: 0L

        when {
            // 二进制响应不记录具体内容
            isBinaryContent(contentType) -> {
                logBinaryResponse(url, response, duration, contentLength)
            }
            // 文本响应记录内容
            else -> {
                logTextResponse(url, response, duration)
            }
        }
    }

    /**
     * 记录二进制类型响应（音频、视频等）
     */
    private fun logBinaryResponse(url: String, response: Response, duration: Long, size: Long) {
        val type = response.body?.contentType()?.toString() ?: "unknown"
        JalvetecLogger.d("响应: $url [${response.code}] ${duration}ms ${formatBytes(size)} [$type 二进制数据]")
    }

    /**
     * 记录文本类型响应，限制内容大小
     */
    private fun logTextResponse(url: String, response: Response, duration: Long) {
        try {
            val source = response.body?.source()
            // Asking for Long.MAX_VALUE makes the source buffer the whole body, up to its end,
            // before it is read.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer
            // Reading from a clone leaves the source buffer intact, so the caller can still
            // consume the body after this log.
            val responseBody = buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: ""

            // 限制日志大小
            val logMessage = if (responseBody.length > MAX_LOG_SIZE) {
                "${responseBody.substring(0, MAX_LOG_SIZE)}...(truncated)"
            } else {
                responseBody
            }

            JalvetecLogger.d("响应: $url [${response.code}] ${duration}ms\n$logMessage")
        } catch (e: Exception) {
            // A failure while buffering still logs the URL, code and duration. The response itself
            // is returned unchanged by intercept.
            JalvetecLogger.d("响应: $url [${response.code}] ${duration}ms [内容解析失败: ${e.message}]")
        }
    }

    /**
     * 判断是否为二进制类型响应
     */
    private fun isBinaryContent(contentType: MediaType?): Boolean {
        return contentType?.toString()?.lowercase()?.run {
            // 音频、视频、图片等二进制类型
            startsWith("audio/") ||
                    startsWith("video/") ||
                    startsWith("image/") ||
                    contains("octet-stream") || // 通用二进制流
                    startsWith("application/pdf")
        } ?: false
    }

    /**
     * 格式化字节大小为易读格式
     */
    private fun formatBytes(bytes: Long): String {
        if (bytes <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB")
        // The unit index is the base-1024 logarithm rounded down. For example, 1536 bytes gives
        // log(1536)/log(1024) ≈ 1.06, so index 1, and 1536/1024 prints "1.5 KB".
        val digitGroups = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt()
        return String.format("%.1f %s", bytes / Math.pow(1024.0, digitGroups.toDouble()), units[digitGroups])
    }
}
