/*
 * Negative callback of the exit dialog: finishes the given edit activity without saving.
 */
package com.jalvetec.design.matting.ui.activity

class IdPhotoEditActivityExitEditListener(private val activity: IdPhotoEditActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
