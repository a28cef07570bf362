/*
 * Boolean callback that ignores its argument and does nothing.
 */
package com.jalvetec.design.matting.ui.aicrop

internal object AiCropEditActivityTipsGotItListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
