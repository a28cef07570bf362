/*
 * Packages a single merge call as a suspend function from a LiveDataScope to the server's result,
 * so an instance can be handed to code expecting that function type.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean

/**
 * Asks the server to merge the uploaded chunks of [fileName].
 */
internal class MyMaterialViewModelMergeBlockRequest(
    private val fileName: String,
    private val chunkNumber: Int
) : suspend (LiveDataScope<BaseResultData<UploadFileBean>>) -> BaseResultData<UploadFileBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UploadFileBean>>): BaseResultData<UploadFileBean> {
        // A fresh CommonApi proxy is created from the router's shared Retrofit instance on every
        // invocation.
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        return api.mergeBlock(fileName, chunkNumber)
    }
}
