/*
 * An RxJava Action that, when run, redraws the preview view of the widget held by the given
 * loader.
 */
package com.jalvetec.standard.ui.common.widget

import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.widget_preview_controller_layout.view.*

internal class PreviewControllerWidgetPreviewRedrawer(private val previewLoader: PreviewControllerWidgetPreviewLoader) : Action {
    override fun run() {
        previewLoader.widget.preview.initiativeInvalidate()
    }
}
