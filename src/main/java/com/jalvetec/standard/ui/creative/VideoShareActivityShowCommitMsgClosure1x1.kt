package com.jalvetec.standard.ui.creative

/**
 * Callback that does nothing when invoked.
 */
internal object VideoShareActivityShowCommitMsgClosure1x1 : () -> Unit {
    override fun invoke() {
    }
}
