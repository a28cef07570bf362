/*
 * Callback that sets a child's zIndex to the first index argument; the second index is ignored.
 */
package com.jalvetec.design.editor.canvas.render.manager

import com.jalvetec.design.editor.canvas.render.ElementRender

internal object RendersManagerChildZIndexSetter : Function3<Int, Int, ElementRender<*>, Unit> {
    override fun invoke(index: Int, otherIndex: Int, child: ElementRender<*>) {
        child.zIndex = index
    }
}
