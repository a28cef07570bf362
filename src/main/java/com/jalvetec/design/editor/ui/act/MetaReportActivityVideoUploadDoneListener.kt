/*
 * On every upload completion, whatever the success flag says, passes the path and id straight to
 * jumpExportActivity.
 */
package com.jalvetec.design.editor.ui.act

import kotlin.jvm.internal.Lambda

internal class MetaReportActivityVideoUploadDoneListener(private val jumpExportActivity: (String?, String?) -> Unit) :
    Lambda<Unit>(3), (Boolean, String?, String?) -> Unit {
    override fun invoke(success: Boolean, path: String?, id: String?) {
        jumpExportActivity(path, id)
    }
}
