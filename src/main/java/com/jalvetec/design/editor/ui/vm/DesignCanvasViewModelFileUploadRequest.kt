/*
 * A suspend function object for a LiveData builder that uploads one prepared multipart part and
 * returns the wrapped upload result; the LiveDataScope argument is ignored.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MultipartBody

internal class DesignCanvasViewModelFileUploadRequest(
    private val body: MultipartBody.Part
) : suspend (LiveDataScope<BaseResultData<UploadFileBean>>) -> BaseResultData<UploadFileBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UploadFileBean>>): BaseResultData<UploadFileBean> {
        val commonApi = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
        // The part is sent as given, so its name, file name and media type must already be set by
        // the caller.
        return commonApi.uploadFile(body)
    }
}
