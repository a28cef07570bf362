/*
 * Reports a failed font download back to the edit activity through a weak reference. It does
 * nothing if the activity has already been collected, and the throwable itself is not used.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import java.lang.ref.WeakReference

internal class IllustrateCommentEditActivityFontDownloadErrorHandler(
    private val callBack: WeakReference<IllustrateCommentEditActivity>,
    private val fontStyle:String
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callBack.get()?.onDownloadFontFailed(fontStyle)
    }
}
