package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.ElementRender

/**
 * Focus on one element render; two focuses are equal when their renders are equal.
 */
data class RenderFocus(val render: ElementRender<*>) : IFocus
