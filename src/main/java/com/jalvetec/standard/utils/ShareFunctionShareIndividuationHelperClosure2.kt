package com.jalvetec.standard.utils

internal object ShareFunctionShareIndividuationHelperClosure2 : () -> Unit {
    /**
     * No-op default callback with no arguments.
     */
    override fun invoke() {
    }
}
