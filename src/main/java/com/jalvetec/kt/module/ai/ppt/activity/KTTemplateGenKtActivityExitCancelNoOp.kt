/*
 * Callback that does nothing, so invoking it leaves the activity open.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal object KTTemplateGenKtActivityExitCancelNoOp : () -> Unit {
    operator override fun invoke() {
    }
}
