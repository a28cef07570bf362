/*
 * Copies each child render it is given through RenderFactory.copyRenderInternal and appends the
 * copy and its id to two shared lists, so both lists stay in the same order.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position

internal class RenderFactoryChildRenderCopier(
    private val children: MutableList<ElementRender<*>>,
    private val renderIdList: MutableList<String>
) : (ElementRender<*>, Position) -> Unit {
    override fun invoke(render: ElementRender<*>, position: Position) {
        // A null copy is skipped and neither list grows; the position argument is not used.
        RenderFactory.copyRenderInternal(render)?.let {
            children.add(it)
            renderIdList.add(it.id)
        }
    }
}
