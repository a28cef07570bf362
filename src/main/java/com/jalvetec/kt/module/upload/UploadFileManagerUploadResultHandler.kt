/*
 * Turns an upload response into exactly one callback: a successful result with data reports its
 * filename through uploadSuccess, and every other case logs and reports an ApiException carrying
 * the response code through uploadError.
 */
package com.jalvetec.kt.module.upload

import com.jalvetec.cls.CLSLogger
import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import java.io.File

internal class UploadFileManagerUploadResultHandler(
    private val uploadError: (t: Throwable) -> Unit,
    private val file: File,
    private val uploadSuccess: (url: String) -> Unit
) : (ResultData<UploadData>) -> Unit {

    override fun invoke(data: ResultData<UploadData>) {
        if (data.isSuccess()) {
            // A success flag with null data still counts as a failure and goes to the run branch.
            data.data?.apply {
                CLSLogger.writeToLog("普通 上传成功 ${file.path} -> $filename")
                uploadSuccess(filename)
            } ?: run {
                CLSLogger.writeToLog("上传失败 86 可能的原因是该用户上传次数超限了")
                uploadError(ApiException(data.code, "上传失败 86"))
            }
        } else {
            CLSLogger.writeToLog("上传失败 23 ${data.code}")
            uploadError(ApiException(data.code, "上传失败"))
        }
    }
}
