/*
 * Position edits go to a private Position filled from renderData's at construction. Equality
 * compares only renderData.
 */
package com.jalvetec.design.editor.canvas.render.data

/**
 * 用来装饰一个Position,用于只操作Position变化，提供一个中间层的渲染数据对象
 */
data class EditRenderData(val renderData: IRenderData) : IRenderData {
    private val property = Position().apply { set(renderData.position) }

    override val position: Position get() = property

}
