/*
 * Passes each export progress value, unchanged, to the activity's processDialog.
 */
package com.jalvetec.design.editor.ui.act

/**
 * 导出渲染录制进度条
 */
internal class MetaReportActivityExportProgressListener(private val activity: MetaReportActivity) : (Int) -> Unit {

  override fun invoke(progress: Int) {
    activity.processDialog.setProgress(progress)
  }
}
