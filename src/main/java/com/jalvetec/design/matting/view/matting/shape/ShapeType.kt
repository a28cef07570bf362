/*
 * Lists the shape kinds; MattingView itself only ever creates BrushShape.
 */
package com.jalvetec.design.matting.view.matting.shape

enum class ShapeType {
    BRUSH,
    OVAL,
    RECTANGLE,
    LINE,
}
