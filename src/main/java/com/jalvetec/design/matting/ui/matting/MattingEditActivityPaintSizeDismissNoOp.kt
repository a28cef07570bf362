/*
 * Shared zero-argument callback whose invocation has no effect.
 */
package com.jalvetec.design.matting.ui.matting

object MattingEditActivityPaintSizeDismissNoOp : Function0<Unit> {
    override fun invoke() {
        //do nothing
    }
}
