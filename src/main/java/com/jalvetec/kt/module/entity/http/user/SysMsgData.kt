/*
 * Notification record whose shown text prefers a non-blank content, falling back to androidContent
 * or empty.
 */
package com.jalvetec.kt.module.entity.http.user

/**
 * 系统通知
 */
data class SysMsgData(
    var androidContent: String?,
    var androidTitle: String?,
    var createTime: Long,
    var action: String?,
    var content: String?
) {
    fun getValidContent(): String {
        val trim = content
        // Content made only of spaces counts as blank and falls through.
        if (trim.isNullOrBlank().not())
            return trim ?: ""

        return androidContent ?: ""
    }

}
