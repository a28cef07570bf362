package com.jalvetec.standard.ui.common.widget

import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.widget_preview_controller_layout.view.*

internal class PreviewControllerWidgetUpdateInfoClosure1x1(private val closure: PreviewControllerWidgetUpdateInfoClosure) : Action {
    // Runs as the completion action of the preload, redrawing the widget's preview once loading
    // finishes.
    override fun run() {
        closure.widget.preview.initiativeInvalidate()
    }
}
