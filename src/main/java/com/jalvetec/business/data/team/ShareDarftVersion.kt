/*
 * Pairs a string id and an Int state with a UserInfo; equality and copy cover all three fields.
 */
package com.jalvetec.business.data.team

data class ShareDarftVersion(
    val id: String,
    val state: Int,
    val userInfo: UserInfo
)
