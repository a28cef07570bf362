/*
 * Snapshots the state of each child handed to it: the callback wraps the child's elementData in a
 * RendersManager.StateRenderData and adds it to the caller's ArraySet, ignoring the position
 * argument.
 */
package com.jalvetec.design.editor.canvas.render.manager

import androidx.collection.ArraySet
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position

internal class RendersManagerChildStateCollector(private val nowGroupStateDataSet: ArraySet<RendersManager.StateRenderData<Any>>) :
    Function2<ElementRender<*>, Position, Unit> {
    override fun invoke(child: ElementRender<*>, position: Position) {
        nowGroupStateDataSet.add(
            RendersManager.StateRenderData(
                child.elementData
            )
        )
    }
}
