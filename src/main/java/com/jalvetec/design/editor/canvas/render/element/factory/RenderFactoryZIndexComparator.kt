/*
 * Orders element renders by the ascending zIndex of their element data property, so a sort puts
 * lower layers first.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import com.jalvetec.design.editor.canvas.render.ElementRender
import kotlin.comparisons.compareValues

class RenderFactoryZIndexComparator : Comparator<ElementRender<*>> {
    override fun compare(o: ElementRender<*>, o1: ElementRender<*>): Int {
        return compareValues(o.elementData.property.zIndex, o1.elementData.property.zIndex)
    }
}
