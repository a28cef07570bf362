/*
 * Each call creates a new canvas proxy wrapping its own CanvasRender.
 */
package com.jalvetec.design.editor.canvas.render

import com.jalvetec.design.editor.canvas.ICanvasProxy

object CanvasFactory {
    fun newCanvas(): ICanvasProxy {
        return CanvasProxy(CanvasRender())
    }
}
