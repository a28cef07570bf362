/*
 * Groups a draft's project id, update time, thumbnail and id as one immutable value.
 */
package com.jalvetec.kt.module.entity.http.draft

data class DraftUploadData(
    val projectId: String,
    val updateTime: Long,
    val thumbnail: String,
    val id: String
)
