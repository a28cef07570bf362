/*
 * Picks the crop box by testing the render's type, image first and then background, and wraps the
 * render in the matching box.
 */
package com.jalvetec.design.editor.canvas.render

import com.jalvetec.design.editor.canvas.render.editor.CropBackgroundEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.CropImageEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.IAdvanceEditorBoxRender
import com.jalvetec.design.editor.canvas.render.element.BackgroundRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender

/**
 * Maps a render to its crop editor box; renders that cannot be cropped give null.
 */
internal object CanvasProxyCropEditorFactory : (Render) -> IAdvanceEditorBoxRender? {
    override fun invoke(render: Render): IAdvanceEditorBoxRender? {
        // Each box gets the render itself, so its crop edits act on that render.
        return if (render is ImageRender) {
            CropImageEditorBoxRender(render)
        } else if (render is BackgroundRender) {
            CropBackgroundEditorBoxRender(render)
        } else {
            // Any other render type gets no crop box, so callers must check for null before
            // starting a crop.
            null
        }
    }
}
