/*
 * Handles the cover upload result by saving the returned filename as the cover URL, then
 * publishing the video.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.business.data.UploadData
import com.jalvetec.kt.module.entity.base.ResultData

class PublishActivityThumbnailUploadedCallback(private val data: PublishActivity.ExportData,
                               private val activity: PublishActivity):
    (ResultData<UploadData>) -> Unit{

    override fun invoke(result: ResultData<UploadData>) {
        // This is set before publishVideo runs, so the cover URL is stored when publishing starts.
        data.coverUrl = result.data.filename
        //上传完成后发布视频
        activity.publishVideo()
    }
}
