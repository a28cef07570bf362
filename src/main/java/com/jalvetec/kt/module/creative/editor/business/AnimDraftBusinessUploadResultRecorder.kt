/*
 * Turns one upload response into a Single. On success it records the local path with the server
 * filename in the business's mRealUploadSet and emits that pair. Otherwise it fails with an
 * ApiException that carries the response code and the path.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.http.upload.UploadResData
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.SingleSource

internal class AnimDraftBusinessUploadResultRecorder(private val filePath: String, private val business: AnimDraftBusiness) :(ResultData<UploadData>)->SingleSource<UploadResData> {
    override fun invoke(it: ResultData<UploadData>): SingleSource<UploadResData> {
        return Single.create { call ->
            JalvetecLogger.d("上传资源返回${it.code} -> ${it.data}")
            if (it.isSuccess()) {
                val data = UploadResData(filePath, it.data.filename)
                // The map is keyed by local path, so uploading the same path again replaces the
                // earlier entry.
                business.mRealUploadSet[filePath] = data
                call.onSuccess(data)
            } else {
                call.onError(ApiException(it.code, "上传文件失败,code ${it.code}:$filePath"))
            }
        }
    }
}
