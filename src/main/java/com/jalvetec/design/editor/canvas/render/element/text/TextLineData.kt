package com.jalvetec.design.editor.canvas.render.element.text

/** One laid-out line (or vertical column) of a text: its characters, its measured length, and
 * whether it starts a paragraph (where list markers are drawn). */
class TextLineData(var isParagraph: Boolean) {
    var data: String = ""
    var measureLength: Float = 0f
}
