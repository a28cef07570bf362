/*
 * Callback that calls finish on the held KTTemplateGenKtActivity, closing that screen.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class KTTemplateGenKtActivityExitConfirmFinisher(
    private val activity: KTTemplateGenKtActivity
) : () -> Unit {
    operator override fun invoke() {
        activity.finish()
    }
}
