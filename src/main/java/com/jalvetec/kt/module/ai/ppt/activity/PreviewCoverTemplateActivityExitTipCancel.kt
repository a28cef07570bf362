/*
 * Cancel action for the exit tip; invoking it has no effect.
 */
package com.jalvetec.kt.module.ai.ppt.activity

object PreviewCoverTemplateActivityExitTipCancel : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
