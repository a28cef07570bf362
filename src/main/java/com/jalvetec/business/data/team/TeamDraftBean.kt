/*
 * Holds one team draft record with a cooperator, timing values, serialized data and owner info.
 * Only editor, id, shareDarftVersion, thumbnailUrl and screen accept null, so callers must handle
 * those, while the rest must always be supplied. createTime is an Int but updateTime is a Long.
 */
package com.jalvetec.business.data.team

data class TeamDraftBean(
    val cooperator: Cooperator,
    val createTime: Int,
    val data: String,
    val direction: Int,
    val duration: Int,
    val editor: Int?,
    val id: String?,
    val shareDarftVersion: ShareDarftVersion?,
    val thumbnailUrl: String?,
    val screen: String?,
    val title: String,
    val updateTime: Long,
    val userId: Int,
    val userInfo: UserInfoX
)
