/*
 * A stateless singleton used wherever a font download needs a progress listener; every update is
 * dropped.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.downloader.ProgressInfo

internal object IllustrateFreedomDisplayBoardActivityIgnoredFontProgress : (ProgressInfo) -> Unit {
    // Download progress is ignored
    override fun invoke(info: ProgressInfo) {
    }
}
