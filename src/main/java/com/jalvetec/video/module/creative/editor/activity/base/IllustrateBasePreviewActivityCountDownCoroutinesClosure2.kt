package com.jalvetec.video.module.creative.editor.activity.base

/**
 * Finish callback that does nothing when the countdown ends.
 */
internal object IllustrateBasePreviewActivityCountDownCoroutinesClosure2 : () -> Unit {
    override fun invoke() {

    }
}
