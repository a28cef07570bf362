/*
 * Download progress callback that ignores every ProgressInfo it receives, including null.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.downloader.ProgressInfo

internal object PublishUploadMgrDrawableProgressIgnorer : (ProgressInfo?) -> Unit {
    override fun invoke(data: ProgressInfo?) {

    }

}
