/*
 * Callback for locally created text. It applies fixed settings, adds the element to the canvas and
 * records a click event.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

/**
 * 本地文本渲染：使用默认配置并添加到画布
 */
internal class NewApiMaterialDataHelperLocalTextRenderAdder(
        private val canvasVm: DesignCanvasViewModel
) : (ElementRenderData<*>) -> Unit {
    override fun invoke(data: ElementRenderData<*>) {
        // No watermark and the text business type are fixed here, unlike the other adders, which
        // take both as constructor values.
        data.configMaterialProperty(false, ElementBusinessType.BUSINESS_TYPE_TEXT)
        canvasVm.addRenderEvent.value = data
        // The tracking call runs after the element is published, with constant arguments for every
        // invocation.
        SensorsTrackUtils.laipicAppDesignMaterialClick("0", "文字", "免费")
    }
}
