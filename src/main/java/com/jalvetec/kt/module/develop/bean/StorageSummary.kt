/*
 * Holds external storage totals and free space in megabytes, app external directories and storage
 * state.
 */
package com.jalvetec.kt.module.develop.bean

data class StorageSummary(
    val total: Long,
    val free: Long,
    val extDirs: ArrayList<String>,
    val status: String
)
