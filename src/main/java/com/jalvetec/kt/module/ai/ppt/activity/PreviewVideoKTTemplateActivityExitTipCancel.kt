package com.jalvetec.kt.module.ai.ppt.activity

/** The exit tip's cancel button: the tip closes and the screen stays. */
internal object PreviewVideoKTTemplateActivityExitTipCancel : () -> Unit {
    override fun invoke() {
    }
}
