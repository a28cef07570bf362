/*
 * Retrofit service that GETs any absolute URL as a streamed, unbuffered response body.
 */
package com.jalvetec.business.http

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface Downloader {
    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody?>?
}
