/*
 * Adapts a suspend function into a FlowCollector of string and upload-result pairs: each emitted
 * pair goes straight to dealUploadResult, suspending until it returns.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import kotlinx.coroutines.flow.FlowCollector

internal class UploadResultCollector(
    private val dealUploadResult: suspend (Pair<String, BaseResultData<UploadFileBean>>) -> Unit
) : FlowCollector<Pair<String, BaseResultData<UploadFileBean>>> {

    override suspend fun emit(value: Pair<String, BaseResultData<UploadFileBean>>) {
        dealUploadResult.invoke(value)
    }
}
