/*
 * Marker type for a focus target; RenderFocus and CanvasFocus are its resolved kinds.
 */
package com.jalvetec.design.editor.canvas.render.editor

interface IFocus {
}
