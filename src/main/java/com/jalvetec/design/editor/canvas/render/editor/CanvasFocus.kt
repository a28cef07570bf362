/*
 * Holds the BackgroundRender as the canvas-level focus.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.element.BackgroundRender

class CanvasFocus(val background: BackgroundRender) : IFocus {

}
