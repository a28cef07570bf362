/*
 * Callback the render thread uses to draw a frame at a time.
 */
package com.jalvetec.design.editor.ai_report.render

interface OnRenderFrameListener {
    fun onFrame(timeMs:Int)
}
