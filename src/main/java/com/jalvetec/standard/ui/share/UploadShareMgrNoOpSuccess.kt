/*
 * Takes no arguments and does nothing when invoked, a no-op callback.
 */
package com.jalvetec.standard.ui.share

internal object UploadShareMgrNoOpSuccess: () -> Unit {
    override fun invoke() {}
}
