/*
 * Injects a configured set of extra headers and parameters into every request. Headers are added
 * first, then the HTTP method decides where the parameters go. POST form bodies are rebuilt with
 * the original fields followed by the extras, POST multipart bodies get the extras as text parts,
 * and every non-POST request gets them as query parameters. The nested Builder collects both maps
 * and creates the interceptor, which holds that Builder and reads its maps on each request, so
 * later Builder changes still take effect.
 */
package com.jalvetec.business.http.interceptor

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.IOException
import java.util.LinkedHashMap
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 添加通用的参数拦截器
 */
class CommonParamsInterceptor(var builder: Builder) : Interceptor {
    /**
     * Compared to request.method with a case-sensitive match.
     */
    val POST = "POST"
    val GET = "GET"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // This local builder shadows the property; this.builder refers to the stored parameter
        // Builder.
        val builder = chain.request().newBuilder()

        for ((key, value) in this.builder.headerMap) {
            //添加自定义的请求头
            builder.addHeader(key, value)
        }

        var request: Request = builder.build()
        val method: String = request.method

        // A POST whose body is neither a form nor multipart (e.g. JSON) goes through with only the
        // extra headers added.
        when (method) {
            POST -> {
                // Original fields are copied in order before the extras, e.g. a=1 plus extra b=2
                // gives a=1&b=2. A name that appears twice is kept twice, not replaced.
                if (request.body is FormBody) {
                    val bodyBuilder = FormBody.Builder()
                    val formBody: FormBody = request.body as FormBody
                    for (i in 0 until formBody.size) {
                        bodyBuilder.add(formBody.name(i), formBody.value(i))
                    }

                    for (entry in this.builder.paramMap.entries) {
                        //添加自定义的参数
                        bodyBuilder.add(entry.key, entry.value)
                    }

                    request = request.newBuilder().post(bodyBuilder.build())
                        .build()
                } else if (request.body is MultipartBody) {

                    val oldRequestParts: List<MultipartBody.Part> = (request.body as MultipartBody).parts

                    // The original parts are placed into a new form-data multipart body, so the
                    // original body's multipart type is not carried over.
                    val newRequestBodyBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    for (part in oldRequestParts) {
                        // 添加原来post请求的参数
                        newRequestBodyBuilder.addPart(part)
                    }

                    // Each value is added as a text/plain form-data part named by its key.
                    for ((key, value) in this.builder.paramMap.entries) {
                        // 添加自定义的参数
                        newRequestBodyBuilder.addFormDataPart(
                            key, null, RequestBody
                                .create("text/plain".toMediaTypeOrNull(), value)
                        )
                    }

                    request = request.newBuilder().post(newRequestBodyBuilder.build())
                        .build()
                }
            }
            else -> {
                // Also covers PUT, DELETE and other non-POST methods. addQueryParameter appends,
                // so a key already present in the URL ends up there twice.
                val builder = request.url.newBuilder()
                for ((key, value) in this.builder.paramMap.entries) {
                    //添加自定义的参数
                    builder.addQueryParameter(key, value)
                }
                //写入新的url
                request = request.newBuilder().url(builder.build())
                    .build()
            }
        }

        return chain.proceed(request)
    }

    /**
     * The LinkedHashMaps keep insertion order for the emitted headers and parameters. Adding the
     * same key again overwrites the earlier value.
     */
    class Builder {
        val paramMap: MutableMap<String, String> = LinkedHashMap()
        val headerMap: MutableMap<String, String> = LinkedHashMap()
        fun addParam(key: String, value: String): Builder {
            paramMap.put(key, value)
            return this
        }

        fun addHeader(key: String, value: String): Builder {
            headerMap.put(key, value)
            return this
        }

        /**
         * The new interceptor shares this Builder's maps rather than copying them.
         */
        fun bulid(): CommonParamsInterceptor {
            return CommonParamsInterceptor(this)
        }
    }
}
