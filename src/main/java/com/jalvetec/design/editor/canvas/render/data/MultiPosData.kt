/*
 * Extends ElementRenderData with a copy that takes only another instance's property and leaves
 * this instance's private data as it is.
 */
package com.jalvetec.design.editor.canvas.render.data

abstract class MultiPosData<T>(data: T) : ElementRenderData<T>(data) {

    fun setExcludePriv(multiPos: MultiPosData<T>) {
        this.property.set(multiPos.property)
    }
}
