/*
 * A single shared error handler that takes any exception and performs no action.
 */
package com.jalvetec.design.editor.ui.vm

internal object MetaViewModelTemplateErrorIgnorer : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        // Errors are ignored.
    }
}
