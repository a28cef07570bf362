/*
 * Progress callback for replace downloads that discards every progress update.
 */
package com.jalvetec.kt.module.creative.editor.control

import com.jalvetec.downloader.ProgressInfo

internal object EditorProxyReplaceProgressIgnorer:(ProgressInfo)->Unit {
    override fun invoke(progress: ProgressInfo) {

    }
}
