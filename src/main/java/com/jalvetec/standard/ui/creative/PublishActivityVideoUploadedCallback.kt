/*
 * Handles the video upload result by saving the returned filename as the video URL, then asking
 * the activity to upload the thumbnail.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.business.data.UploadData
import com.jalvetec.kt.module.entity.base.ResultData

internal class PublishActivityVideoUploadedCallback(private val exportData: PublishActivity.ExportData, private val activity: PublishActivity) : (ResultData<UploadData>) -> Unit {
    override fun invoke(it: ResultData<UploadData>) {
        exportData.videoUrl = it.data.filename
        activity.uploadThumbnailPath()
    }
}
