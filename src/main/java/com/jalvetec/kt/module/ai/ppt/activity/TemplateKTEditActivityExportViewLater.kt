/*
 * No-op callback; invoking it does nothing and returns Unit.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal object TemplateKTEditActivityExportViewLater : () -> Unit {
    override fun invoke() = Unit
}
