/*
 * A no-argument callback that dismisses the activity's loading dialog on the UI thread and leaves
 * the screen open.
 */
package com.jalvetec.design.matting.ui.matting

internal class MattingEditActivityUploadFailHandler(
    private val activity: MattingEditActivity
) : () -> Unit {

    override fun invoke() {
        activity.runOnUiThread {
            activity.dismissLoadingDialog()
        }
    }
}
