/*
 * Team draft record joining a cooperator, the draft's data string and title, an optional shared
 * version and the owner's user info.
 */
package com.jalvetec.kt.module.entity.http.user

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
