/*
 * Uploads one prepared multipart part through the common Retrofit client's UploadApi and returns
 * the server's result, as a suspending function of a CoroutineScope.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.base.http.UploadApi
import com.jalvetec.laihuapublic.entity.UploadFileBean

import kotlinx.coroutines.CoroutineScope

import okhttp3.MultipartBody

class MyDesignViewModelThumbnailUploadRequest(
    private val part: MultipartBody.Part
) : suspend (CoroutineScope) -> BaseResultData<UploadFileBean> {
    /**
     * The scope parameter is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): BaseResultData<UploadFileBean> {
        // An UploadApi proxy is made on each call; this class keeps none between uploads.
        val api = UnclassedRouter.getService().commonRetrofit.create(UploadApi::class.java)
        return api.uploadFile(part)
    }
}
