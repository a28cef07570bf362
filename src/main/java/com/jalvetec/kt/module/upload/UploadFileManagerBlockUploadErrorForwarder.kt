/*
 * Function object that passes a block upload failure unchanged to uploadError.
 */
package com.jalvetec.kt.module.upload

internal class UploadFileManagerBlockUploadErrorForwarder(
    private val uploadError: (t: Throwable) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        uploadError(e)
    }
}
