/*
 * Contract for all render data: it exposes a position and can wrap itself in a new EditRenderData.
 */
package com.jalvetec.design.editor.canvas.render.data

/**
 * 所有实体数据必须继承这个接口
 */
interface IRenderData {
    /**
     * 不要用在编辑器之外的业务逻辑中
     */
    @get:Deprecated("不要用在编辑器之外的业务逻辑中")
    val position: Position
    fun newEditRenderData() = EditRenderData(this)
}
