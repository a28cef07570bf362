/*
 * Forwards a download error from the permission handler to its owner view's failure handling.
 */
package com.jalvetec.standard.ui.play.card

internal class ShareCenterBottomViewAudioSaveFailureForwarder(
    private val consumer: ShareCenterBottomViewSavePermissionHandler
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        consumer.owner.handleFailure(it)
    }
}
