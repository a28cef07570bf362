/*
 * A single shared error handler whose body is empty, so any exception passed in is dropped.
 */
package com.jalvetec.design.editor.ui.vm

internal object MetaViewModelRoleActionListErrorIgnorer : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        // Errors are ignored.
    }
}
