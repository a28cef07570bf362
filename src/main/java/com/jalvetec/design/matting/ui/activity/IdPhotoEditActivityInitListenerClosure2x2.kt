package com.jalvetec.design.matting.ui.activity

/**
 * Toggle callback that deliberately ignores the checked state.
 */
object IdPhotoEditActivityInitListenerClosure2x2 : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
    }
}
