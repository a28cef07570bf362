package com.jalvetec.laihuabase.http.convert

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads each response as ResultData of the declared type and hands on only its data; a code other
 * than success fails the call with an ApiException (JalvetecGsonResponseBodyConverter). Request
 * bodies are written as plain Gson. (The ResultData read here is laihuabase.model.ResultData.)
 */
class JalvetecGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    private val plain = retrofit2.converter.gson.GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = JalvetecGsonResponseBodyConverter<Any>(gson, type)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = plain.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(gson: Gson = Gson()): JalvetecGsonConverterFactory = JalvetecGsonConverterFactory(gson)
    }
}
