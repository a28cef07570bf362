package com.jalvetec.business.http.convert

import com.google.gson.Gson
import retrofit2.Converter

/**
 * Plain Gson bodies: the response is read into the declared type as a whole (ResultData included).
 */
object GsonConverterFactory {
    @JvmStatic
    @JvmOverloads
    fun create(gson: Gson = Gson()): Converter.Factory = retrofit2.converter.gson.GsonConverterFactory.create(gson)
}
