/*
 * Upload reply whose success depends only on non-blank data, not on result or code.
 */
package com.jalvetec.kt.module.entity.http.meta

data class UploadResult(
    val result: Boolean,
    val code: Int,
    val data: String?
) {
    fun isSuccess(): Boolean {
        return !(data == null || data.isBlank())
    }
}
