/*
 * Immutable value carrying a draft's project id, update time, thumbnail and id.
 */
package com.jalvetec.business.data

data class DraftUploadData(
    val projectId:String,
    val updateTime:Long,
    val thumbnail: String,
    val id: String
)
