/*
 * Callback whose body is empty, so invoking it does nothing.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

internal object AiTalkActivityExportSaveCallback : () -> Unit {
    override fun invoke() {
    }

}
