/*
 * Callback run on a child of a group render that recomputes that child's matrix through
 * updateMatrix. The Position argument is ignored.
 */
package com.jalvetec.design.editor.canvas.render.element

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position

/**
 * 更新元素矩阵action
 */
internal object GroupRenderChildMatrixUpdater : (ElementRender<*>, Position) ->
Unit {
    override fun invoke(render: ElementRender<*>, position: Position) {
        render.updateMatrix()
    }
}
