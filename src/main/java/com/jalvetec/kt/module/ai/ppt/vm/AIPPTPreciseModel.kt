/*
 * Generates slide text from AI by streaming server-sent events and publishing progress through
 * LiveData. Each public entry point builds a JSON parameter map and passes it to
 * postRequestStreamResponse. That method opens an SSE request, collects each event's text and
 * calls back when the stream opens, on every chunk, when it closes and when it fails. The
 * callbacks post the growing text to createPPTPrecisStringResponse and lifecycle labels to
 * streamStart, streamEnd and streamFail, and they switch the loading state from BaseViewModel on
 * and off. fileContentToPPT first uploads a file to get its text, then feeds that text into the
 * content stream.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.business.http.interceptor.AddBaseParamsInterceptor
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.AiPPTApi
import com.jalvetec.kt.module.base.ext.endWithAll
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class AIPPTPreciseModel : BaseViewModel() {

    /**
     * Each of these carries a readable label naming which stream started, ended or failed; they
     * signal events and never carry stream data.
     */
    val streamStart = MutableLiveData<String>()
    val streamEnd = MutableLiveData<String>()
    val streamFail = MutableLiveData<String>()

    val createPPTPrecis = MutableLiveData<String>()
    /**
     * Receives the whole text collected so far, never a single chunk, so observers can replace
     * their display each time.
     */
    val createPPTPrecisStringResponse = MutableLiveData<String>()

    //文件内容
    val createFileContend = MutableLiveData<String>()

    /**
     * Every stream opened by postRequestStreamResponse is added here and stays until onCleared
     * cancels it and empties the list.
     */
    private val eventSources = mutableListOf<EventSource>()

    override fun onCleared() {
        // Cancelling before super.onCleared stops pending network callbacks from posting into a
        // cleared view model.
        eventSources.forEach { it.cancel() }
        eventSources.clear()
        super.onCleared()
    }

    /**
     * Opens the stream and returns at once; results arrive only through the four callbacks, on
     * OkHttp's threads, which is why callers use postValue.
     */
    private fun postRequestStreamResponse(
        apiUrl: String,
        param: Map<String, Any>,
        onStart: () -> Unit,
        onStream: (String, String) -> Unit,
        onFinish: (String) -> Unit,
        onFailure: (Throwable?, Response?, String) -> Unit,
    ) {
        val builder = OkHttpClient.Builder()
        builder.apply {
            retryOnConnectionFailure(true)
            // Long timeouts let generation run for many minutes: connecting may take up to 30
            // minutes, and reading or the whole call up to 90.
            connectTimeout(30, TimeUnit.MINUTES)
            readTimeout(90, TimeUnit.MINUTES)
            callTimeout(90, TimeUnit.MINUTES)
            addInterceptor(AddBaseParamsInterceptor())
        }

        // A new client and factory are built on every call, so each stream has its own connection
        // settings. The EventSource is kept so it can be cancelled when the view model is cleared.
        val factory = EventSources.createFactory(builder.build())
        val eventSourceListener = object : EventSourceListener() {

            private val timeShield2 = TimeShield()
            // A new listener is made for each call, so each request has its own buffer, holding
            // every non-empty chunk in order.
            private val sb = StringBuilder()

            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                onStart()
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                JalvetecLogger.i("接收到响应内容:${data}")

                if (data.isNotEmpty()) {
                    sb.append(data)
                    JalvetecLogger.i("当前总内容:\n$sb")
                    // onStream receives the new chunk and the full text: chunks "# T" then "itle"
                    // give ("itle", "# Title") on the second call.
                    onStream.invoke(data, sb.toString())
                }
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                JalvetecLogger.e(t,"接收到事件 onFailure")
                // Any partial text received before the failure is handed over, then the buffer is
                // cleared.
                onFailure(t, response, sb.toString())
                sb.clear()
            }

            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                JalvetecLogger.i("接收到事件 onClosed")
                // Delivers the complete text once the server ends the stream, then clears the
                // buffer.
                onFinish(sb.toString())
                sb.clear()
            }

        }
        val json = Gson().toJson(param)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Absolute URLs, matched by a case-insensitive "http" prefix, pass through unchanged.
        // "events/user/aiVideo/title" gets a "/" inserted after the base URL, while "/x" is
        // appended directly.
        val realUrl = if (apiUrl.startsWith("http", true)) apiUrl
        else if (apiUrl.startsWith("/")) UrlHelper.baseAPIUrl + apiUrl
        else UrlHelper.baseAPIUrl + "/" + apiUrl

        val request =
            Request.Builder().url(realUrl).post(requestBody).build()
        eventSources.add(factory.newEventSource(request, eventSourceListener))
    }



    // 以 Markdown 标记字符结尾的片段不发送
    private fun canSendMarkdownEvent(markdown: String):Boolean {
        // Only the chunk is tested, not the collected text, so a skipped update is made up for by
        // the next passing chunk or by onFinish, which posts without this check.
        return !markdown.endWithAll(listOf("#","-"," ", "+", "."))
    }

    fun stringTitleToPPT(text: String) {
        val param = mapOf(
            "prompt" to text,
            "level" to "standard",
            "random" to true,
        )
        // Loading is dismissed when the stream opens, or in onFailure if it never opens.
        setLoadingState("生成中...")
        postRequestStreamResponse(
            "events/user/aiVideo/title",
            param,
            onStart = {
                setDismissLoadingState()
                streamStart.postValue("标题生成文本的数据流 - 开始")
            },
            onStream = { data, newContent ->
                if (canSendMarkdownEvent(data)) {
                    createPPTPrecisStringResponse.postValue(newContent)
                }
            },
            onFinish = {
                createPPTPrecisStringResponse.postValue(it)
                streamEnd.postValue("标题生成文本的数据流 - 结束")
            },
            onFailure = { t, response, result ->
                JalvetecLogger.e(t,"接收到事件 onFailure")
                if (canSendMarkdownEvent(result)) {
                    // Partial text is shown on failure only when it passes the same markup-ending
                    // check.
                    createPPTPrecisStringResponse.postValue(result)
                }
                streamFail.postValue("标题生成文本的数据流 - 失败")
                setDismissLoadingState()
            },
        )

    }

    fun stringContentToPPT(text: String,aiGenerateType:String?) {
        // The "control" value is derived from the chosen generation type by getRequestParamValue.
        val param = mapOf(
            "prompt" to text,
            "control" to getRequestParamValue(aiGenerateType),
            "random" to true,
        )
        setLoadingState("生成中...")
        postRequestStreamResponse(
            "events/user/aiVideo/outline",
            param,
            onStart = {
                setDismissLoadingState()
                streamStart.postValue("正文生成文本的数据流 - 开始")
            },
            onStream = { data, newContent ->
                if (canSendMarkdownEvent(data)) {
                    createPPTPrecisStringResponse.postValue(newContent)
                }
            },
            onFinish = {
                createPPTPrecisStringResponse.postValue(it)
                streamEnd.postValue("正文生成文本的数据流 - 结束")
            },
            onFailure = { t, response, result ->
                JalvetecLogger.e(t,"接收到事件 onFailure")
                if (canSendMarkdownEvent(result)) {
                    createPPTPrecisStringResponse.postValue(result)
                }
                streamFail.postValue("正文生成文本的数据流 - 失败")
                setDismissLoadingState(errorMsg = "生成失败")
            },
        )

    }

    fun fileContentToPPT(filePath: String,aiGenerateType:String?) {
        setLoadingState("生成中...")
        val file = File(filePath)
        val requestBody = file.asRequestBody()
        // The file is sent as a multipart part named "file" that carries the file's own name.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)

        this.addDisposable(
            RetrofitMgr.getCommonRetrofit().create(AiPPTApi::class.java)
                .fileToTextContent(part)
                .schedule()
                .callBack(
                    {
                        Log.i(TAG, "fileContentToPPT: ${it}")
                        setDismissLoadingState()
                        // Only a successful response with valid content posts the text and starts
                        // the content stream with the same generation type, which shows loading
                        // again; otherwise loading is just dismissed with no further signal.
                        it.data?.let { content ->
                            if (it.isSuccess() && content.isValid()) {
                                createFileContend.postValue(content)
                                stringContentToPPT(content,aiGenerateType)
                            }
                        }
                    },
                    {
                        Log.e(TAG, "fileContentToPPT: error", it)
                        // Request errors end with an error message, and no stream is started.
                        setDismissLoadingState(errorMsg = "生成失败")
                    }
                )
        )
    }

    /**
     * Maps the UI label for the generation type to the server's control value; null or any
     * unrecognized label falls back to "extract".
     */
    private fun getRequestParamValue(value:String?):String {
        return when (value) {
            "AI提炼原文内容再生成" -> {
                "extract"
            }

            "AI扩写补充原文内容再生成" -> {
                "extend"
            }

            "AI重新整理格式再生成" -> {
                "organize"
            }
            else -> {
                "extract"
            }
        }
    }

}
