/*
 * Declares a Retrofit endpoint that posts one multipart file part to upload/file and suspends
 * until the UploadFileBean result returns.
 */
package com.jalvetec.laihuapublic.base.http

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {

    @Multipart
    @POST("upload/file")
    suspend fun uploadFile(@Part file: MultipartBody.Part) :BaseResultData<UploadFileBean>

}
