/*
 * Takes an error and ignores it, so the failure has no visible effect.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal object PublishActivityMakingTimeErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
