/*
 * Adapts a GlobalRenderer to a (Canvas, time) frame callback, drawing the frame for currentTime;
 * render takes the arguments in reverse order.
 */
package com.jalvetec.design.editor.ui.vm

import android.graphics.Canvas

import com.elrerex.studio.editor.ai_report.render.renders.impl.GlobalRenderer

internal class AiReportExportViewModelFrameRenderer(private val renderer: GlobalRenderer) : (Canvas, Long) -> Unit {

    override fun invoke(canvas: Canvas, currentTime: Long) {
        renderer.render(currentTime, canvas)
    }
}
