/*
 * Wraps an untyped upstream flow. Collecting it collects the upstream through an
 * UploadJsonListTransformCollector built from the downstream collector and the view model, so that
 * collector decides which pairs are emitted.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadJsonListFlow(
    private val flow: Flow<Any?>,
    private val viewModel: TemplateLoadViewModel
) : Flow<Pair<String, BaseResultData<UploadFileBean>>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, BaseResultData<UploadFileBean>>>) {
        flow.collect(UploadJsonListTransformCollector(collector, viewModel))
    }

}
