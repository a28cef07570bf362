/*
 * Receives long-press and double-tap on a render, and more-menu requests at a point.
 */
package com.jalvetec.design.editor.canvas.render

interface OnCanvasActionListener {
    fun onLongPressRender(render: Render, x: Float, y: Float)

    fun onDoubleTapRender(render: Render)

    fun onShowMoreMenu(x: Float, y: Float)
}
