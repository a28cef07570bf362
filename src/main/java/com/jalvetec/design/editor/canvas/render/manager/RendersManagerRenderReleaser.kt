/*
 * Clears a render's canvas context, then releases it; it always returns true, so as a predicate it
 * matches every element.
 */
package com.jalvetec.design.editor.canvas.render.manager

import com.jalvetec.design.editor.canvas.render.ElementRender

internal object RendersManagerRenderReleaser : Function1<ElementRender<*>, Boolean> {
    override fun invoke(it: ElementRender<*>): Boolean {
        it.canvasContext = null
        it.release()
        return true
    }
}
