package com.jalvetec.standard.ui.creative

/**
 * Callback that does nothing when invoked.
 */
internal object VideoShareActivityShowSaveSuccessClosure : () -> Unit {
    override fun invoke() {}
}
