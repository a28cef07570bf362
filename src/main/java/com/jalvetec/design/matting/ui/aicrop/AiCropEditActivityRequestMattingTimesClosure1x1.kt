/*
 * No-argument callback that does nothing when invoked.
 */
package com.jalvetec.design.matting.ui.aicrop

internal object AiCropEditActivityRequestMattingTimesClosure1x1 : () -> Unit {
    override fun invoke() {}
}
