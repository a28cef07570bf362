/*
 * A traversal callback that considers only TextRender elements. Each text render under (x, y)
 * overwrites the shared reference, leaving the last one visited, and other element types are
 * ignored.
 */
package com.jalvetec.design.editor.canvas.render

import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.element.TextRender
import java.util.concurrent.atomic.AtomicReference

class CanvasRenderTextRenderHitTest(private val x: Float, private val y: Float, private val matchRender: AtomicReference<ElementRender<*>?>) : (ElementRender<*>, Position) -> Unit {
    override fun invoke(render: ElementRender<*>, position: Position) {
        if (render is TextRender) {
            if (render.isOnLocation(x, y)) {
                matchRender.set(render)
            }
        }
    }

}
