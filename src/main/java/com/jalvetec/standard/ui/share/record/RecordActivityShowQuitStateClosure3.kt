package com.jalvetec.standard.ui.share.record

/**
 * Callback that does nothing when invoked.
 */
internal object RecordActivityShowQuitStateClosure3 : () -> Unit {
    override fun invoke() {
    }
}
