/*
 * Boolean callback that ignores its argument and does nothing when invoked.
 */
package com.jalvetec.design.matting.ui.aicrop

internal object AiCropEditActivityContinueEditListener : (Boolean) -> Unit {
    override fun invoke(value : Boolean) {}
}
