/*
 * Wraps a confirm lambda so that each invoke runs ok once.
 */
package com.jalvetec.kt.module.unclassed.ui.share

internal class ShareActivityAskDialogConfirmAction(val ok: () -> Unit) : () -> Unit {
    override fun invoke() = ok()
}
