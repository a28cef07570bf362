/*
 * A no-op dialog callback that does nothing when invoked.
 */
package com.jalvetec.standard.ui.creative

internal object VideoShareActivityCommitMsgOkAction : () -> Unit {
    override fun invoke() {
    }
}
