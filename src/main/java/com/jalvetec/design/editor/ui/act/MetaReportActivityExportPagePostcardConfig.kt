package com.jalvetec.design.editor.ui.act

import com.alibaba.android.arouter.facade.Postcard
import kotlin.jvm.internal.Lambda

internal class MetaReportActivityExportPagePostcardConfig(
    private val filePath: String,
    private val vId: String?,
    private val thumbnailUrl: String?,
    private val hasSensitiveWork: Boolean
) : Lambda<Unit>(1), (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withString("meta_video_export_path", filePath)
        // Null id or thumbnail leaves its key absent instead of storing a null extra.
        vId?.let { postcard.withString("meta_video_export_id", it) }
        thumbnailUrl?.let { postcard.withString("extra_meta_video_thumbnailurl", it) }
        // Preview is always false here, since this route follows a finished export.
        postcard.withBoolean("extra_meta_video_export_ispreview", false)
        postcard.withBoolean("extra_meta_video_has_sensitive_work", hasSensitiveWork)
    }
}
