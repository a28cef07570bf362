/*
 * Retrofit converter that parses each response as a ResultData envelope around the requested type.
 * It throws ApiException with the envelope's code and msg when isSuccess() is false, and otherwise
 * returns only the inner data.
 */
package com.jalvetec.business.http.convert

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.entity.base.ResultData
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

class JalvetecGsonResponseBodyConverter<T>(private val gson: Gson, private val type: Type) : Converter<ResponseBody, T> {

    /**
     * Built on first use and reused for every later response this converter handles.
     */
    private val adapter: TypeAdapter<ResultData<T>> by lazy {
        // Wraps the target type in the envelope, e.g. a type of String becomes ResultData<String>.
        val mType = TypeImpl(ResultData::class.java, arrayOf(type))
        gson.getAdapter(TypeToken.get(mType)) as TypeAdapter<ResultData<T>>
    }

    @Throws(Exception::class)
    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())
        // use closes the response body after reading, including when ApiException is thrown.
        value.use {
            val data = adapter.read(jsonReader)
            if (!data.isSuccess()) {
                throw ApiException(data.code, data.msg)
            }
            @Suppress("UNCHECKED_CAST")
            return data.data
        }
    }
}
