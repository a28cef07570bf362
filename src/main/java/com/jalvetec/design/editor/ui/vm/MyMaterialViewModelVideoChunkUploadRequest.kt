/*
 * Captures one chunk's multipart part and its parameter map, and when invoked as a suspend
 * function over a LiveDataScope sends both through uploadFileBlock, returning that chunk's result.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MultipartBody

/**
 * Uploads one chunk of a video together with its parameters.
 */
internal class MyMaterialViewModelVideoChunkUploadRequest(
    private val body: MultipartBody.Part,
    private val paramMap: Map<String, Any>
) : suspend (LiveDataScope<BaseResultData<UploadFileBean>>) -> BaseResultData<UploadFileBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UploadFileBean>>): BaseResultData<UploadFileBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        // paramMap is passed through unchanged, so any chunk metadata must already be in it.
        return api.uploadFileBlock(body, paramMap)
    }
}
