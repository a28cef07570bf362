/*
 * A single shared error handler that accepts an exception and does nothing.
 */
package com.jalvetec.design.editor.ui.vm

internal object MetaViewModelRoleActionErrorIgnorer : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        // Errors are ignored.
    }
}
