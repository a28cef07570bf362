/*
 * Prints the stack trace of any Throwable it is given.
 */
package com.jalvetec.video.module.creative.core.layer.content

internal object JalvetecAniContentLayerRenderErrorPrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
