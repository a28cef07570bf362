/*
 * Stores the uploaded video URL on exportData, then asks the manager to upload the thumbnail for
 * data.
 */
package com.jalvetec.standard.ui.creative

class PublishUploadMgrVideoUploadedCallback(private val exportData: PublishUploadMgr.ExportData, private val mgr: PublishUploadMgr, private val data: PublishUploadMgr.ExportData) : Function1<String, Unit> {
    override operator fun invoke(fileUrl: String) {
        exportData.videoUrl = fileUrl
        mgr.uploadThumbnailPath(data)
    }
}
