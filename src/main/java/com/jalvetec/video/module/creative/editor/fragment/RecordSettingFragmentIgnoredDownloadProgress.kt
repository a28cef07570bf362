/*
 * A download-progress callback that discards every `ProgressInfo` it receives.
 */
package com.jalvetec.video.module.creative.editor.fragment

import com.jalvetec.downloader.ProgressInfo

internal object RecordSettingFragmentIgnoredDownloadProgress : (ProgressInfo) -> Unit {
    override fun invoke(info: ProgressInfo) {

    }

}
