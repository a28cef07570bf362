/*
 * Holds one prepared multipart part and, when invoked as a suspend function over a LiveDataScope,
 * posts it with uploadFile and returns the server result.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MultipartBody

/**
 * Uploads a single file part.
 */
internal class MyMaterialViewModelUploadFileRequest(
    private val body: MultipartBody.Part
) : suspend (LiveDataScope<BaseResultData<UploadFileBean>>) -> BaseResultData<UploadFileBean> {

    /**
     * The part is built by the caller and used as is on every invocation.
     */
    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UploadFileBean>>): BaseResultData<UploadFileBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        return api.uploadFile(body)
    }
}
