package com.jalvetec.standard.ui.common.widget

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.previews.PreviewTextureView
import com.jalvetec.standard.R

/**
 * Runnable that loads the current template model into the widget's preview, seeks it and preloads
 * it, handing the result to PreviewControllerWidgetPreviewRedrawer.
 */
internal class PreviewControllerWidgetPreviewLoader(val widget: PreviewControllerWidget) : Runnable {
    override fun run() {
        widget.findViewById<PreviewTextureView>(R.id.preview).setTemplateModel(SceneEntitySetMgr.mTemplateModel)
        widget.findViewById<PreviewTextureView>(R.id.preview).seek(100)
        // The seek and preload both use position 100 so the preloaded frame matches the one just
        // sought.
        widget.findViewById<PreviewTextureView>(R.id.preview).internalPreLoad(100).subscribe(PreviewControllerWidgetPreviewRedrawer(this))
    }
}
