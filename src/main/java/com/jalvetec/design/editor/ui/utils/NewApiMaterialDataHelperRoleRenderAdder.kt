/*
 * Role element callback, written as a function type, that stamps render data with the watermark
 * flag and business type and publishes it through the canvas view model's addRenderEvent.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel

/**
 * 渲染数据回调：配置素材属性后通过VM发布至UI
 */
internal class NewApiMaterialDataHelperRoleRenderAdder(
        private val showWaterMark: Boolean,
        private val bType: ElementBusinessType,
        private val canvasVm: DesignCanvasViewModel
) : (ElementRenderData<*>) -> Unit {
    /**
     * Configuration has to come first, because publishing first would show readers of the event
     * data without its material settings.
     */
    override fun invoke(data: ElementRenderData<*>) {
        data.configMaterialProperty(showWaterMark, bType)
        canvasVm.addRenderEvent.value = data
    }
}
