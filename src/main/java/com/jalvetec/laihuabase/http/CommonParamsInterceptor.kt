/*
 * Appends a fixed set of headers and parameters to requests, both held in a Builder that is filled
 * first and then turned into the interceptor with bulid. Headers go on every request. Parameters
 * are merged into POST form or multipart bodies, and into the URL query for every other method. A
 * POST whose body is neither form nor multipart goes on with only the headers added.
 */
package com.jalvetec.laihuabase.http

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

/**
 *  公共参数添加
 *
 * 通过构造函数，传入参数和header,最后通过build方法生成
 *
 */
class CommonParamsInterceptor : Interceptor {

    /**
     * The interceptor keeps a reference to the Builder's mutable maps, so later changes to them
     * apply to the next request.
     */
    var builder: Builder
    val POST = "POST"
    val GET = "GET"

    constructor(builder: Builder) {
        this.builder = builder
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // This local builder is for the request and shadows the field, so the field is read as
        // this.builder.
        val builder = request.newBuilder()
        val headerBuilder = this.builder.headerMap

        for (mutableEntry in headerBuilder) {
            val key = mutableEntry.key
            val value = mutableEntry.value
            builder.addHeader(key, value)
        }
        //添加header
        var build = builder.build()

        if (POST == build.method) {
            val requsetBody = build.body
            if (requsetBody is FormBody) {
                // FormBody is immutable, so a new one is built with the original fields first and
                // the common params after; a key already present is sent twice.
                val paramsBuilder = FormBody.Builder()
                //把原来的参数添加到新的构造器
                for (i in 0 until requsetBody.size) {
                    paramsBuilder.add(requsetBody.name(i), requsetBody.value(i))
                }
                //把参数添加到新的构造器

                for (mutableEntry in this.builder.paramMap) {
                    paramsBuilder.add(mutableEntry.key, mutableEntry.value)
                }
                //新的请求体
                build = build.newBuilder().post(paramsBuilder.build()).build()
            } else if (requsetBody is MultipartBody) {
                val parts = requsetBody.parts

                val newBodyBuilder = MultipartBody.Builder()
                // The type is forced to FORM and the original parts are copied in order before the
                // params are added as form-data parts.
                newBodyBuilder.setType(MultipartBody.FORM)
                for (part in parts) {
                    newBodyBuilder.addPart(part)
                }
                for (mutableEntry in this.builder.paramMap) {
                    newBodyBuilder.addFormDataPart(mutableEntry.key, mutableEntry.value)
                }
                build = build.newBuilder().post(newBodyBuilder.build()).build()
            }
        } else {
            //添加到url，因为是get方法，参数直接添加到url 后面
            val modifiedUrl = build.url.newBuilder()
            // Any non-POST method gets the params as query parameters, e.g. GET /a?x=1 with param
            // k=v becomes /a?x=1&k=v.
            for (mutableEntry in this.builder.paramMap) {
                modifiedUrl.addQueryParameter(mutableEntry.key, mutableEntry.value)
            }
            //新建的请求，并改好url
            build = build.newBuilder().url(modifiedUrl.build()).build()
        }

        return chain.proceed(build)
    }

    class Builder {
        /**
         * Keys are unique, so adding a key again replaces its value.
         */
        val paramMap: MutableMap<String, String> = mutableMapOf()
        val headerMap: MutableMap<String, String> = mutableMapOf()

        fun addParam(key: String, value: String): Builder {
            paramMap[key] = value
            return this
        }

        fun addHeader(key: String, value: String): Builder {
            headerMap[key] = value
            return this
        }


        fun bulid(): CommonParamsInterceptor {
            return CommonParamsInterceptor(this)
        }
    }
}
