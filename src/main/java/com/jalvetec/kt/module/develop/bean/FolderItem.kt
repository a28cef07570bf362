/*
 * Holds one element of a FolderSummary's files list as three plain values.
 */
package com.jalvetec.kt.module.develop.bean

data class FolderItem(
    val fp: String,
    val sz: Long,
    val mod: Long,
)
