/*
 * Holds a digital human job's progress report, deriving status flags from its code and progress
 * and checking which media entries are usable.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.kt.module.base.ext.takeIfNotBlank

data class DigitalHumanProgress(
    val media: ArrayList<DigitalHumanMediaType>,
    val progress: String?,
    val duration: Long,
    val code: Int,
    val message: String?,
) {
    val isSuccess get() = code == 0
    /**
     * Null or unparseable progress counts as 0, so only text parsing to 100 ends processing.
     */
    val isProcessEnd get() = (progress?.toIntOrNull() ?: 0) == 100
    val isFailure get() = code < 0 || code == 500

    fun isValidateResources(item: DigitalHumanMediaType): Boolean {
        return ArrayList<String>().apply {
            add("video")
            add("alpha")
            add("subtitle")
            add("man")
        }.contains(item.type) && !item.url?.takeIfNotBlank().isNullOrEmpty()
    }
}
