/*
 * Pairs a mutable list of elements with one Transform, defaulting to a new Transform.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

import java.io.Serializable

class RenderInfo<E: Element>(val elements: MutableList<E>, val transform: Transform = Transform()) : Serializable, Cloneable {

    constructor(element: Array<E>, transform: Transform = Transform()) : this(element.toMutableList(),transform)


    public override fun clone(): RenderInfo<E> {
        // Clones each element into a new ArrayList and clones the transform, so the copy's list is
        // separate from this one.
        return RenderInfo(ArrayList(elements.map { it.clone() as E }), transform.clone())
    }

    companion object {
        fun <E : Element> create(element: E, transform: Transform = Transform()) =
            RenderInfo(mutableListOf(element), transform)
    }

}
