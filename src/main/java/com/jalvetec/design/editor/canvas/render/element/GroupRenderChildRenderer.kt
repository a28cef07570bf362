/*
 * Callback that draws a group child onto the canvas it was given at construction. The Position
 * argument is ignored.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position

/**
 * 渲染元素action
 */
internal class GroupRenderChildRenderer(private val canvas: Canvas) : (ElementRender<*>, Position) ->
Unit {
    override fun invoke(render: ElementRender<*>, position: Position) {
        render.render(canvas)
    }
}
