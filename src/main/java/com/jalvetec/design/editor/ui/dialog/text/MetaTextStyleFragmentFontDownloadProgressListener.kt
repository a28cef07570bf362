/*
 * Forwards each font download progress value to the host's progress loading, with a downloading
 * label.
 */
package com.jalvetec.design.editor.ui.dialog.text

internal class MetaTextStyleFragmentFontDownloadProgressListener(
    private val fragment: MetaTextStyleFragment
): (Int) -> Unit {
    override fun invoke(p: Int) {
        fragment.activityLister?.setProgressLoading(p, "正在下载")
    }
}
