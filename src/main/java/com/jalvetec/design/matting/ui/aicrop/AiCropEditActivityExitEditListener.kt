/*
 * Callback that closes the given edit activity by finishing it.
 */
package com.jalvetec.design.matting.ui.aicrop

internal class AiCropEditActivityExitEditListener(
    private val activity: AiCropEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
