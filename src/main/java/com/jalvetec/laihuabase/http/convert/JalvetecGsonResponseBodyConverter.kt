/*
 * Turns a Retrofit response body into T by parsing the ResultData envelope and returning its data.
 * If the envelope fails isSuccess, the converter throws an ApiException carrying the envelope's
 * code and msg instead.
 */
package com.jalvetec.laihuabase.http.convert

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

class JalvetecGsonResponseBodyConverter<T>(private val gson: Gson, private val type: Type) : Converter<ResponseBody, T> {
    private val adapter by lazy {
        // Wraps the target type at runtime, so String becomes ResultData<String>, and Gson also
        // reads the envelope fields.
        val typ =TypeImpl(ResultData::class.java, arrayOf(type))
        gson.getAdapter(TypeToken.get(typ)) as TypeAdapter<ResultData<T>>
    }

    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())
        value.use {
            val baseData = adapter.read(jsonReader)
            if (!baseData.isSuccess()) throw ApiException(baseData.code, baseData.msg)
            @Suppress("UNCHECKED_CAST")
            return baseData.data
        }
    }
}
