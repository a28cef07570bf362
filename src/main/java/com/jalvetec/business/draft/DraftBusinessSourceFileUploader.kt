/*
 * Uploads the next pending source file of a draft, as the body of a Single, using state kept on
 * the shared DraftBusiness. It loads the draft entity and its template JSON once and keeps them on
 * draftBusiness. It then asks draftBusiness which sources still need uploading. Each subscription
 * uploads at most one entry, picked by the pre-incremented mIndex.
 */
package com.jalvetec.business.draft

import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.io.File

internal class DraftBusinessSourceFileUploader(
    private val draftBusiness: DraftBusiness,
    private val id: String,
    private val progress: (Int, Int) -> Unit
) : SingleOnSubscribe<ResultData<UploadData>> {
    override fun subscribe(emitter: SingleEmitter<ResultData<UploadData>>) {
        draftBusiness.isRunning = true
        if (draftBusiness.mDraftEntity == null) {
            draftBusiness.mDraftEntity = DaoManager.instance.session.draftEntityDao
                    .queryBuilder()
                    .where(DraftEntityDao.Properties.TemplateId.eq(id))
                    .unique()
        }

        if (draftBusiness.mTemplateJson == null) {
            draftBusiness.mTemplateJson =
                FileTools.getStringFromFile(draftBusiness.mDraftEntity!!.templateJsonPath)
        }

        if (draftBusiness.mTemplateJson.isNullOrEmpty()) {
            // A null or empty template JSON is thrown here, and the Single delivers it as an
            // error.
            throw NullPointerException("草稿Json为空")
        }

        draftBusiness.mNeedUploadSourceSet = draftBusiness.fitterNeedUploadDraftSource(
            draftBusiness.mTemplateJson!!,
            draftBusiness.mDraftEntity!!
        )
        // With nothing to upload, the template JSON is emitted with an empty second field.
        if (draftBusiness.mNeedUploadSourceSet.isEmpty()) {
            //无需上传素材，直接返回草稿 Json
            val data = UploadData(draftBusiness.mTemplateJson!!, "")
            emitter.onSuccess(ResultData(200, "成功", data, 0))
        } else {
            // Integer share of 100 per file. For example, 3 files give 33 each, so the total tops
            // out at 99.
            val averageTotal = 100 / draftBusiness.mNeedUploadSourceSet.size
            // mIndex is advanced before use, so each new subscription moves on to the next entry
            // in the set.
            draftBusiness.mIndex++
            JalvetecLogger.d(draftBusiness.TAG, "上传文件 -> ${draftBusiness.mNeedUploadSourceSet.valueAt(draftBusiness.mIndex)}")
            draftBusiness.uploadFileOnResult(
                File(draftBusiness.mNeedUploadSourceSet.valueAt(draftBusiness.mIndex)),
                { result ->
                    emitter.onSuccess(result)
                }
            ) { p, _ ->
                progress(
                    p * averageTotal / 100 + draftBusiness.mIndex * averageTotal, 100
                )
            }
        }
    }
}
