/*
 * Two kinds of GuileLine: one tagged canvas, the other tagged render.
 */
package com.jalvetec.design.editor.canvas.render.data

enum class GuileLineType {
    GUILE_LINE_CANVAS, GUILE_LINE_RENDER
}
