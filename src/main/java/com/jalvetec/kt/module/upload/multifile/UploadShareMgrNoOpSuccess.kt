/*
 * A shared function object that takes no arguments and does nothing when invoked.
 */
package com.jalvetec.kt.module.upload.multifile

internal object UploadShareMgrNoOpSuccess : () -> Unit {
    override fun invoke() {
    }
}
