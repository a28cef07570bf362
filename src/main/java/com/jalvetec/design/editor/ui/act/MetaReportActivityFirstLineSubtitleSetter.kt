/*
 * Applies new first-line subtitle text in two places: the store's last text source, skipped when
 * there is none, and the canvas view's subtitle.
 */
package com.jalvetec.design.editor.ui.act

import com.elrerex.studio.editor.ai_report.canvas.view.AiReportInteractiveCanvasView
import com.jalvetec.design.editor.ui.utils.PageDataMgr

internal class MetaReportActivityFirstLineSubtitleSetter(private val store: PageDataMgr.PageDataStore, private val editor: AiReportInteractiveCanvasView) : (String) -> Unit {
  override fun invoke(text: String) {
    store.inputSource.lastTextSource?.firstFragmentText = text
    editor.setSubtitleText(text)
  }
}
