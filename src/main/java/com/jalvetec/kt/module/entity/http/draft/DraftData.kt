/*
 * Holds one draft record as received over HTTP and converts it into a DraftEntity for the local
 * database, with the caller supplying the draft type.
 */
package com.jalvetec.kt.module.entity.http.draft

import com.jalvetec.kt.module.database.entity.DraftEntity

class DraftData(
    val id: String, val userId: Long, val title: String, val projectId: String,
    val data: String, val thumbnailUrl: String?, val date: Long, val style: Int,
    val times: Int, var direction: Int, var createType: Int = 0,
    var titleIndex: String? = "", var createTime: Long, var platform: Int
) {

    fun convertToDraftEntity(draftType: Int): DraftEntity {
        // Only id, userId, title, thumbnailUrl, style, date, platform, times and createType are
        // carried over; the other constructor slots get fixed blank, zero or boolean values.
        val draftEntity = DraftEntity(
            id, "", userId, title, thumbnailUrl, style, date,
            0, "", true, false, 0f, 0, 0,
            platform, times, "", createType, "", 0
        )
        // createTime comes in seconds, modifyDate is kept in milliseconds
        draftEntity.modifyDate = createTime * 1000
        draftEntity.editorFrom = draftType
        return draftEntity
    }
}
