/*
 * Carries a download's bytes read and total; both -1 marks the first event.
 */
package com.jalvetec.downloader

data class ProgressInfo(
    val taskUUID: String,
    val readBytes: Long,
    val total: Long) {

    val isFirst: Boolean
        get() = readBytes == -1L && total == -1L

    fun progress(): Float {
        return readBytes * 1.0f / total
    }
}
