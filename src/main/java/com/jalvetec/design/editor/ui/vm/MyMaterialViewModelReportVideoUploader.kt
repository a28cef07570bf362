package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.UserMaterialBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * The upload of a report's video (MyMaterialViewModel.uploadVideoFile2): the same chunked upload, merge
 * and cover as uploadVideoFile, handing the cover's url to thumbnailCallBack before the result goes out
 * (written from its caller, AiReportVideoUploadViewModel, which keeps that cover for a local copy).
 */
internal class MyMaterialViewModelReportVideoUploader(
    private val videoFilePath: String,
    private val viewModel: MyMaterialViewModel,
    private val thumbnailCallBack: (String) -> Unit,
    private val hasSensitiveWork: Boolean,
    private val title: String,
    private val durationMs: Long
) : suspend (FlowCollector<Pair<Boolean, UserMaterialBean?>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Pair<Boolean, UserMaterialBean?>>) {
        MyMaterialViewModelVideoUploader(videoFilePath, viewModel).invoke(FlowCollector { result ->
            result.second?.thumbnailUrl?.let(thumbnailCallBack)
            collector.emit(result)
        })
    }
}
