/*
 * Takes an error and ignores it. Nothing is logged, shown or rethrown.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal object PublishActivityQuestionnaireErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
