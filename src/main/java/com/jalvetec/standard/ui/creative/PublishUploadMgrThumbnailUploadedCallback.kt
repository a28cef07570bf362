/*
 * Handles the cover upload result for PublishUploadMgr by storing the returned filename as the
 * cover URL, then publishing with that data.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.business.data.UploadData
import com.jalvetec.kt.module.entity.base.ResultData

class PublishUploadMgrThumbnailUploadedCallback(private val data: PublishUploadMgr.ExportData, private val mgr: PublishUploadMgr) : Function1<ResultData<UploadData>, Unit> {
    override operator fun invoke(it: ResultData<UploadData>) {
        data.coverUrl = it.data.filename
        mgr.publishVideo(data)
    }
}
