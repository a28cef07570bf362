/*
 * Stores the server file name for one upload key once a result succeeds, and leaves uploadMap
 * unchanged for failed results. A success whose filename contains StorageConstants.MAIN_PATH is
 * logged, reported to Bugly and thrown as an AssertionError instead of being stored.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport

class UploadDraftMgrFileNameRecorder(
    private val uploadMap: HashMap<String, String>,
    private val uploadKey: String
) : (ResultData<UploadData>) -> Unit {

    override fun invoke(it: ResultData<UploadData>) {
        if (it.isSuccess()) {
            // An uploaded draft must never reference a local file path
            if (it.data.filename.contains(StorageConstants.MAIN_PATH)) {
                JalvetecLogger.e("上传草稿出现本地路径！${it.data.filename}")
                val ass = AssertionError("上传草稿出现本地路径！${it.data.filename}")
                CrashReport.postCatchedException(ass)
                throw ass
            }
            // A repeat for the same uploadKey overwrites the earlier name.
            uploadMap[uploadKey] = it.data.filename
        }
    }
}
