/*
 * Holds one process-wide FileDownloaderDelegate: init stores it, replacing any earlier one, and
 * get returns it.
 */
package com.elrerex.studio.editor.ai_report.render.cache

import com.jalvetec.downloader.FileDownloaderDelegate

object FileCacheMgrDelegate {

    private var delegate: FileDownloaderDelegate? = null

    fun init(delegate: FileDownloaderDelegate) {
        this.delegate = delegate
    }

    @Throws(Exception::class)
    fun get(): FileDownloaderDelegate {
        // get throws until init has run.
        return delegate ?: throw Exception("FileCacheMgrDelegate not initialized")
    }

}
