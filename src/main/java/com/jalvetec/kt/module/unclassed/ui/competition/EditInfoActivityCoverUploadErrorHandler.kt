/*
 * Handles a failed cover upload by printing the stack trace and showing the failed commit message.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

internal class EditInfoActivityCoverUploadErrorHandler(private val activity: EditInfoActivity): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        activity.showCommitMsg(false)
    }
}
