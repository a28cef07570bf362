/*
 * One status check for a server export task, run on the main thread each time the dialog's timer
 * fires. It asks SaveFileViewModel for the status and acts on the number it gets back. -1 resets
 * the text to 0%, and -2 shows the error, records a failed export and ends the progress view. 1
 * downloads the video and ends the view, and any other value is shown as a percentage.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.common.bean.ExportFileBean
import com.jalvetec.laihuapublic.R
import kotlinx.coroutines.CoroutineScope

class SaveFileDialogFragmentExportProgressPoller(
    private val fragment: SaveFileDialogFragment,
    private val exportBean: ExportFileBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val observeData = mViewModel.checkExportStatus(exportBean.taskId)
            observeData.observe(this, { result ->
                if (result.isSuccess()) {
                    when (result.data) {
                        -1.toDouble() -> {
                            binding.tvFileSaveTitle.text = getString(R.string.export_file_saving_msg)
                            binding.tvSaveProgress.text = "0%"
                        }
                        -2.toDouble() -> {
                            binding.tvFileSaveTitle.text = getString(R.string.export_file_save_error_msg)
                            binding.tvSaveProgress.text = ""
                            canvasVm.setExportSensorsData(mSaveFileData, "MP4", false)
                            // 取消导出异常任务
                            mTaskId = null
                            updateExportView()
                        }
                        1.toDouble() -> {
                            // A null timer means success was already handled, so a late response
                            // from an earlier tick cannot start a second download.
                            if (mAutoCheckTimer == null) {
                                return@observe
                            }
                            // 导出成功
                            mAutoCheckTimer?.cancel()
                            mAutoCheckTimer = null
                            exportVideo(exportBean.newkey)
                            // 取消当前的导出任务
                            updateExportView()
                            mTaskId = null
                            canvasVm.setExportSensorsData(mSaveFileData, "MP4", true)
                        }
                        else -> {
                            // Other values are fractions: 0.37 becomes 37.0 and shows "37%". toInt
                            // truncates, so 0.999 shows "99%".
                            val progress = result.data.toString().toFloat() * 100
                            binding.tvFileSaveTitle.text = getString(R.string.export_file_saving_msg)
                            binding.tvSaveProgress.text = "${progress.toInt()}%"
                        }
                    }
                }
            })
        }
    }
}
