/*
 * Share state of a draft version, tied to the sharing user's info.
 */
package com.jalvetec.kt.module.entity.http.user

data class ShareDarftVersion(
    val id: String,
    val state: Int,
    val userInfo: UserInfo
)
