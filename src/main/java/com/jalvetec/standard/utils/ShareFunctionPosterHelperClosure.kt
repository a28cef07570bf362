package com.jalvetec.standard.utils

/**
 * No-op default callback, used where no action is required.
 */
internal object ShareFunctionPosterHelperClosure : () -> Unit {
    override fun invoke() {
    }
}
