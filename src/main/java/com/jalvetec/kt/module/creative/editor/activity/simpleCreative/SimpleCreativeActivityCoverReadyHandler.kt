/*
 * Starts a video upload once a cover is ready, building an export record from the bundle and cover
 * value and handing it to the activity.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import android.os.Bundle
import com.jalvetec.kt.module.creative.editor.utils.PublishUploadMgr
import java.util.UUID

internal class SimpleCreativeActivityCoverReadyHandler(val bundle: Bundle, val activity:SimpleCreativeActivity): (String?) -> Unit {
    override fun invoke(value: String?) {
        val uuid = UUID.randomUUID().toString()
        // A null cover or missing bundle string throws via !! before the dialog shows; every
        // publish option is off.
        val exportData = PublishUploadMgr.ExportData(
            uuid,
            bundle.getString("title")!!,
            bundle.getInt("videoDuration"),
            bundle.getString("TemplateJson")!!,value!!,  null, bundle.getString("videoFilePath")!!, null,null,
            PublishUploadMgr.ConfigData(allowPublishWork = false, joinCompetition = false, isShowChat = false, isAssociateDraft = false)
        )
        activity.tryShowProgressDialog()
        activity.tryUploadVideo(exportData)
    }
}
