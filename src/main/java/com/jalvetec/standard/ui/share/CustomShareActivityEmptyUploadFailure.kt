/*
 * A shared no-argument callback object whose invoke does nothing.
 */
package com.jalvetec.standard.ui.share

internal object CustomShareActivityEmptyUploadFailure : () -> Unit {
    override fun invoke() {
    }
}
