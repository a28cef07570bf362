/*
 * Schedules viewModel.updateTimes about 200 ms later through the AI edit view's postDelayed, so it
 * runs on the UI thread; exceptions are caught.
 */
package com.jalvetec.design.editor.ui.act

/**
 * 延迟 200ms 更新次数.
 */
internal class MetaReportContentEditActivitySetListenerClosure4x1(
    private val activity: MetaReportContentEditActivity
) : () -> Unit {

    override fun invoke() {
        activity.binding.editReportAiEdit.postDelayed({
            try {
                activity.viewModel.updateTimes()
            } catch (e: Exception) {
            }
        }, 200)
    }
}
