/*
 * Element render whose renderInternal draws nothing, with data defaulting to a new
 * EmptyRenderData.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.EmptyRenderData

class EmptyRender(val data: EmptyRenderData = EmptyRenderData()) :
    ElementRender<Any>(data) {

    override fun renderInternal(canvas: Canvas) {

    }

}
