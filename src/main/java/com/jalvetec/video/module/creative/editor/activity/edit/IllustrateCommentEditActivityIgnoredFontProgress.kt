/*
 * A progress listener for font downloads that does nothing, shared as a single object.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.downloader.ProgressInfo

internal object IllustrateCommentEditActivityIgnoredFontProgress : (ProgressInfo) -> Unit {
    // download progress is ignored
    override fun invoke(info: ProgressInfo) {

    }
}
