/*
 * Records each visited child in the group map under its id, keeping its element data and the
 * render itself; a later child with the same id replaces the earlier entry.
 */
package com.jalvetec.design.editor.canvas.render.manager

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position
import java.util.LinkedHashMap

internal class RendersManagerGroupChildRecorder(private val groupMap: LinkedHashMap<String, RendersManager.StateRenderData<ElementRender<*>>>) :
    Function2<ElementRender<*>, Position, Unit> {

    override fun invoke(child: ElementRender<*>, position: Position) {
        // Detaches the child from the canvas before it is stored.
        child.canvasContext = null
        groupMap[child.id] = RendersManager.StateRenderData(child.elementData, any = child)
    }
}
