package com.jalvetec.design.editor.ui.vm

// Errors while fetching the server time are ignored.
internal object MetaViewModelGetServiceSystemTimeClosure2 : (Exception) -> Unit {

    /**
     * Swallows the exception, so the caller sees no failure at all.
     */
    override fun invoke(it: Exception) {
    }
}
