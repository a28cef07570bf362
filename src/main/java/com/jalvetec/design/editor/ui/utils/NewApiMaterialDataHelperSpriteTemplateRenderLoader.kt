/*
 * Suspend function object that reads a sprite template file, builds render data from its text, and
 * tags each result with the material sid and settings before posting it to the canvas.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuapublic.utils.FileUtils
import kotlinx.coroutines.CoroutineScope

internal class NewApiMaterialDataHelperSpriteTemplateRenderLoader(
        private val filePath: String,
        private val sid: String,
        private val showWaterMark: Boolean,
        private val bType: ElementBusinessType,
        private val canvasVm: DesignCanvasViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the read gives null, the !! throws NullPointerException before any render is created.
        val str = FileUtils.readFile2String(filePath, null)
        // Each render built from the template is tagged with the material sid and posted to the canvas
        MaterialTemplateDataUtil.createRenderFromSpriteTemplateData(str!!) {
            it.property.updateMaterialSid(sid)
            it.configMaterialProperty(showWaterMark, bType)
            // This uses postValue, unlike the single-element adders, which assign value directly.
            canvasVm.addRenderEvent.postValue(it)
        }
    }
}
