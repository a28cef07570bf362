/*
 * An empty () -> Unit; invoking it has no effect.
 */
package com.jalvetec.kt.module.base.app

internal object KtModuleAppRecommendTipsCancel : () -> Unit {
    override fun invoke() {

    }
}
