/*
 * Performs the multipart file upload as a suspending function object by looking up the common
 * Retrofit instance through the router's service, creating the upload API from it and sending the
 * part.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody

class BasePhotoEditViewModelMattingUploadRequest(private val body: MultipartBody.Part) :
    suspend (CoroutineScope) -> BaseResultData<UploadFileBean> {
    /**
     * The scope argument is unused, a new API proxy is created on every call, and any exception
     * from the request propagates out of invoke to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): BaseResultData<UploadFileBean> {
        val service = UnclassedRouter.getService()
        return service.getCommonRetrofit().create(MattingApi.CommonApi::class.java).uploadFile(body)
    }
}
