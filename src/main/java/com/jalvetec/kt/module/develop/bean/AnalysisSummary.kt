/*
 * Pairs a storage summary with a folder summary in one result.
 */
package com.jalvetec.kt.module.develop.bean

data class AnalysisSummary(
    val storage: StorageSummary,
    val folder: FolderSummary,
)
