/*
 * Describes an importable video; only isSelect can change after construction.
 */
package com.jalvetec.business.data

data class VideoImportEntity(
    val path: String,
    val thumb: String?,
    val duration: Long,
    var isSelect: Boolean = false,
    val isLocal: Boolean
)
