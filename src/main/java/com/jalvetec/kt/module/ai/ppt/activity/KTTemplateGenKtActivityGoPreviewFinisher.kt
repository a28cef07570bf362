/*
 * Callback that closes the held activity by calling finish on it.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class KTTemplateGenKtActivityGoPreviewFinisher(
    private val activity: KTTemplateGenKtActivity
) : () -> Unit {
    operator override fun invoke() {
        activity.finish()
    }
}
