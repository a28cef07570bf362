/*
 * Declares a renderer that also manages an ordered list of element renderers, looked up or removed
 * by instance or by KClass, plus layer moves that callers can check first with the canMove
 * methods.
 */
package com.elrerex.studio.editor.ai_report.render.renders

import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.impl.ElementRenderer
import kotlin.reflect.KClass

interface ICanvasRenderer : IRenderer {
    fun addRenderer(render: ElementRenderer<out Element>)
    fun removeRenderer(render: ElementRenderer<out Element>)
    fun <T : ElementRenderer<*>> removeRenderer(clazz: KClass<out T>)
    /**
     * Returns a MutableList, so callers can change the renderer collection directly.
     */
    fun getRenderers(): MutableList<ElementRenderer<out Element>>
    fun <T : ElementRenderer<*>> getRenderer(clazz: KClass<out T>): T?
    fun canMoveLayerToTop(render: ElementRenderer<out Element>): Boolean
    fun canMoveLayerToBottom(render: ElementRenderer<out Element>): Boolean
    fun moveLayerToTop(render: ElementRenderer<out Element>)
    fun moveLayerToBottom(render: ElementRenderer<out Element>)
    fun resetMovableLayer()
}
