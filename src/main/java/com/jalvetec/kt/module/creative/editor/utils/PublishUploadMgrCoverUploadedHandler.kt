/*
 * Called with the cover upload result, this stores the returned filename as the export data's
 * cover URL and then has the manager publish the video.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData

internal class PublishUploadMgrCoverUploadedHandler(
        private val data: PublishUploadMgr.ExportData,
        private val manager: PublishUploadMgr
) : (ResultData<UploadData>) -> Unit {
    override fun invoke(res: ResultData<UploadData>) {
        data.coverUrl = res.data.filename
        manager.publishVideo(data)
    }
}
