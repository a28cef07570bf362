/*
 * Function object that writes the failure to CLSLogger, then hands the same throwable to
 * uploadError.
 */
package com.jalvetec.kt.module.upload

import com.jalvetec.cls.CLSLogger

internal class UploadFileManagerUploadErrorLogger(
    private val uploadError: (t: Throwable) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        CLSLogger.writeToLog("上传失败 24 $e")
        uploadError(e)
    }
}
