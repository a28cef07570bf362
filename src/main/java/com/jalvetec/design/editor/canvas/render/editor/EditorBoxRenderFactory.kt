/*
 * Builds the editor box that matches a render or focus target. Each render type maps to its own
 * box class. MyGifRender reuses the GIF box through a cast to GifRender. A focus is resolved to a
 * box by its kind, and a render focus is passed on to the render branch.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.GifRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.IconRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.LineRender
import com.jalvetec.design.editor.canvas.render.element.LottieRender
import com.jalvetec.design.editor.canvas.render.element.MyGifRender
import com.jalvetec.design.editor.canvas.render.element.ShapeRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.WebRV2Render

object EditorBoxRenderFactory {
    /**
     * Branches are tried in order, so a render that matches more than one type gets the first box
     * listed. Any render type not listed here throws, so each new render class needs a branch.
     */
    fun createEditorBoxFromRender(render: Render) : IEditorBoxRender {
        return when (render) {
            is ImageRender -> ImageEditorBoxRender(render)
            is TextRender -> TextEditorBoxRender(render)
            is LineRender -> LineEditorBoxRender(render)
            is ShapeRender -> ShapeEditorBoxRender(render)
            is IconRender -> IconEditorBoxRender(render)
            is GifRender -> GifEditorBoxRender(render)
            is LottieRender -> LottieEditorBoxRender(render)
            is VideoRender -> VideoEditorBoxRender(render)
            is MyGifRender -> GifEditorBoxRender(render as GifRender)
            is ChartRender -> ChartEditorBoxRender(render)
            is GroupRender -> GroupEditBoxRender(render)
            is WebRV2Render -> WebPEditorBoxRender(render)
            else -> throw Exception("Unknown render type.")
        }
    }

    /**
     * Focus kinds other than RenderFocus and CanvasFocus give null instead of throwing. A
     * RenderFocus whose render type is unknown still throws in createEditorBoxFromRender.
     */
    fun createEditorBoxFromFocus(focus: IFocus) : IEditorBoxRender? {
        return when (focus) {
            is RenderFocus -> createEditorBoxFromRender(focus.render)
            is CanvasFocus -> CanvasBgEditBoxRender(focus.background)
            else -> null
        }
    }
}
