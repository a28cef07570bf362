/*
 * After the video upload, this records the returned URL on exportData, then asks the manager to
 * upload the thumbnail for data, the second ExportData passed in.
 */
package com.jalvetec.kt.module.creative.editor.utils

internal class PublishUploadMgrVideoUploadedHandler(
        private val exportData: PublishUploadMgr.ExportData,
        private val manager: PublishUploadMgr,
        private val data: PublishUploadMgr.ExportData
) : (String) -> Unit {
    override fun invoke(fileUrl: String) {
        exportData.videoUrl = fileUrl
        manager.uploadThumbnailPath(data)
    }

}
