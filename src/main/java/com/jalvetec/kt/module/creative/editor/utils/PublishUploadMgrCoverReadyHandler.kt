/*
 * Called with the rendered cover path, this builds an ExportData with a random id and the bundle's
 * title, duration, template JSON and video path, then shows progress and starts the video upload.
 * A missing key or null path throws.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.os.Bundle
import java.util.UUID

internal class PublishUploadMgrCoverReadyHandler(
        private val bundle : Bundle,
        private val manager: PublishUploadMgr
) : (String?) -> Unit {
    override fun invoke(renderedFile: String?) {
        val info = PublishUploadMgr.ExportData(UUID.randomUUID().toString(),
                bundle.getString("title")!!,
                bundle.getInt("videoDuration"),
                bundle.getString("TemplateJson")!!,
                renderedFile!!,
                null,
                bundle.getString("videoFilePath")!!,
                null,
                null,
                manager.mConfigData)
        manager.tryShowProgressDialog()
        manager.tryUploadVideo(info)
    }
}
