package com.jalvetec.design.matting.ui.aicrop

internal object AiCropEditActivityInitViewClosure2x2 : (Boolean) -> Unit {
    /**
     * Deliberately ignores the flag; the callback exists only to satisfy a required parameter.
     */
    override fun invoke(value : Boolean) {}
}
