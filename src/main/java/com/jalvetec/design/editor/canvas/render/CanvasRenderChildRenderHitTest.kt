/*
 * A traversal callback for hit testing. Each visited Render whose isOnLocation(x, y) holds
 * overwrites the shared reference, so afterward it holds the last hit visited.
 */
package com.jalvetec.design.editor.canvas.render

import com.jalvetec.design.editor.canvas.render.data.Position
import java.util.concurrent.atomic.AtomicReference

class CanvasRenderChildRenderHitTest(private val x: Float, private val y: Float, private val matchRender: AtomicReference<ElementRender<*>?>) : (ElementRender<*>, Position) -> Unit {
    override fun invoke(render: ElementRender<*>, position: Position) {
        if (render is Render) {
            if (render.isOnLocation(x, y)) {
                matchRender.set(render)
            }
        }
    }
}
