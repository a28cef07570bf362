package com.jalvetec.design.matting.ui.aicrop

internal object AiCropEditActivityShowTipsClosure1x2 : (Boolean) -> Unit {
    /**
     * Ignores the flag; kept only as a required callback.
     */
    override fun invoke(value: Boolean) {}
}
