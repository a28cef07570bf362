package com.jalvetec.kt.module.unclassed.ui.share

/**
 * Adapter that forwards to the given callback with no change.
 */
internal class ShareActivityShowAskDialogDialogClosure2(val ok: () -> Unit) : () -> Unit {
    override fun invoke() = ok()
}
