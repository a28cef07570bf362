/*
 * Passes download byte progress from the permission handler to its owner view as current and total
 * counts.
 */
package com.jalvetec.standard.ui.play.card

internal class ShareCenterBottomViewAudioSaveProgressForwarder(
    private val consumer: ShareCenterBottomViewSavePermissionHandler
) : (Long, Long) -> Unit {
    override fun invoke(curr: Long, total: Long) {
        consumer.owner.handleProgress(curr, total)
    }
}
