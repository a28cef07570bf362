package com.jalvetec.design.editor.ui.act

import com.elrerex.studio.editor.ai_report.render.renders.impl.GlobalRenderer

internal class MetaReportActivityExportPreviewCallback(private val activity: MetaReportActivity) : (String, GlobalRenderer) -> Unit {

  /**
   * Both dialog callbacks destroy the renderer, so this fragment owns it once shown; confirming
   * also starts the export with false.
   */
  override fun invoke(audioPath: String, renderer: GlobalRenderer) {
    MetaReportPreviewFragment().showDialog(
            activity.supportFragmentManager,
            renderer,
            renderer.durationMs,
            audioPath,
            activity.pdMgr.getGlobalBackgroundAudio(),
            { renderer.destroy() },
            { renderer.destroy(); activity.doExport(false) }
    )
  }
}
