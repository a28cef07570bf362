/*
 * Passes each downloaded file's path from the permission handler to its owner view's success step.
 */
package com.jalvetec.standard.ui.play.card

internal class ShareCenterBottomViewAudioSaveSuccessForwarder(
    private val consumer: ShareCenterBottomViewSavePermissionHandler
) : (String)->Unit {
    override fun invoke(it: String) {
        consumer.owner.handleSuccess(it)
    }
}
