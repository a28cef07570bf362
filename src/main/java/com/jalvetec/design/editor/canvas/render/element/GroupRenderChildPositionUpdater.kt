/*
 * Callback that moves a group child along with its parent. It recomputes the child's position from
 * the parent's old position, the parent's new position and the child's original position.
 */
package com.jalvetec.design.editor.canvas.render.element

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.Position

/**
 * 按父级位置的变化更新子元素位置，并同步到editor
 */
internal class GroupRenderChildPositionUpdater(
    private val origPosition: Position,
    private val position: Position,
    private val isScale: Boolean
) : (
    ElementRender<*>, Position
) -> Unit {
    override fun invoke(render: ElementRender<*>, renderOrigProperty: Position) {
        // The position is rewritten first. The new position is then sent to the editor with the
        // original one and the scale flag.
        Render.updatePositionByParent(origPosition, position, renderOrigProperty, render
                .renderData.position)
        render.updatePropertyByEditor(renderOrigProperty, render.renderData.position, isScale)
    }
}
