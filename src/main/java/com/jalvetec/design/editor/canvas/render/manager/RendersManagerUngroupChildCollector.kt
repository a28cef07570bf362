/*
 * Collects children back out of a group: each visited render is appended to the given list and has
 * its canvasContext set to the manager's canvas; the position is unused.
 */
package com.jalvetec.design.editor.canvas.render.manager

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position

internal class RendersManagerUngroupChildCollector(
    private val renderList: MutableList<ElementRender<*>>,
    private val rendersManager: RendersManager
) : Function2<ElementRender<*>, Position, Unit> {

    override fun invoke(render: ElementRender<*>, position: Position) {
        renderList.add(render)
        render.canvasContext = rendersManager.canvas
    }
}
