/*
 * No-op progress callback: every ProgressInfo passed in is discarded unread.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.downloader.ProgressInfo

object MaterialLayoutBackgroundProgressIgnorer : (ProgressInfo) -> Unit {
    override fun invoke(progress: ProgressInfo) {

    }
}
