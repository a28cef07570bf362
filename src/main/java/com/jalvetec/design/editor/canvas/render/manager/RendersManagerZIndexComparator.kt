/*
 * Orders renders by ascending zIndex: a negative result puts left first, so zIndex 2 against 5
 * gives -3.
 */
package com.jalvetec.design.editor.canvas.render.manager

import com.jalvetec.design.editor.canvas.render.ElementRender

internal object RendersManagerZIndexComparator : Function2<ElementRender<*>, ElementRender<*>, Int> {
    override fun invoke(left: ElementRender<*>, right: ElementRender<*>): Int {
        return left.zIndex - right.zIndex
    }
}
