/*
 * Positive callback of the exit dialog; ignores its flag, so editing continues.
 */
package com.jalvetec.design.matting.ui.activity

object IdPhotoEditActivityContinueEditListener : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
    }
}
