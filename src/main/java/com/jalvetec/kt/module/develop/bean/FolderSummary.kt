/*
 * Plain holder; total and size are stored as given, not computed from files.
 */
package com.jalvetec.kt.module.develop.bean

data class FolderSummary(
    val total: Int,
    val baseDir: String,
    val size: Long,
    val files: List<FolderItem>,
)
