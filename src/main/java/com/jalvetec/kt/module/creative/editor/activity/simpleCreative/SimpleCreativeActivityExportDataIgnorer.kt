/*
 * An export-data callback that accepts a nullable ExportData and does nothing with it, null
 * included.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.kt.module.creative.editor.utils.PublishUploadMgr

//无需关注exportData的回调
internal object SimpleCreativeActivityExportDataIgnorer: (PublishUploadMgr.ExportData?) -> Unit {
    override fun invoke(p: PublishUploadMgr.ExportData?) {

    }
}
