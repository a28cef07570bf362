/*
 * Image element callback that applies the constructor's watermark flag and business type to
 * incoming render data before handing it to the canvas view model.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel

internal class NewApiMaterialDataHelperImageRenderAdder(
        private val showWaterMark: Boolean,
        private val bType: ElementBusinessType,
        private val canvasVm: DesignCanvasViewModel
) : (ElementRenderData<*>) -> Unit {
    /**
     * Each call overwrites addRenderEvent with the newest data, and earlier values are not queued
     * here.
     */
    override fun invoke(data: ElementRenderData<*>) {
        data.configMaterialProperty(showWaterMark, bType)
        canvasVm.addRenderEvent.value = data
    }
}
