/*
 * Observer for the server's delete-export response. On success it logs the task id and dismisses
 * the dialog; on failure the dialog stays open.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.xlog.JalvetecLogger

/**
 * 取消导出
 */
class SaveFileDialogFragmentExportCancelObserver(
    private val fragment : SaveFileDialogFragment
) : (BaseResultData<Any>) -> Unit {

    override fun invoke(result: BaseResultData<Any>) {
        if (result.isSuccess()) {
            JalvetecLogger.d("taskId : ${fragment.mTaskId} : 导出视频任务取消成功")
            fragment.dismiss()
        }
    }
}
