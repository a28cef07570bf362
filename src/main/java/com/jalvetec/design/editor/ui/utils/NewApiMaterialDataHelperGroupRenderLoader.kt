/*
 * Reads a group template from a file and turns it into render elements. Each element gets the
 * material sid, watermark flag and business type before it is posted to the canvas view model.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuapublic.utils.FileUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 组合素材加载：读取模板数据，配置素材属性后发布到画布
 */
internal class NewApiMaterialDataHelperGroupRenderLoader(
        private val filePath: String,
        private val sid: String,
        private val showWaterMark: Boolean,
        private val bType: ElementBusinessType,
        private val canvasVm: DesignCanvasViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val templateData = FileUtils.readFile2String(filePath, null)
        // A null file read throws here through the non-null assertion. Each result delivered to
        // the lambda is configured and published separately.
        MaterialTemplateDataUtil.createRenderFromTemplateData(templateData!!) {
            it.renderData.property.updateMaterialSid(sid)
            it.renderData.configMaterialProperty(showWaterMark, bType)
            // postValue is used instead of setting value because this loader never switches to the
            // main thread.
            canvasVm.addTemplateGroupElementEvent.postValue(it)
        }
    }
}
