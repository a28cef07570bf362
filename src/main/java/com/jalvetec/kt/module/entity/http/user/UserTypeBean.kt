/*
 * Records a user's type entry, with an optional activityId of unspecified type.
 */
package com.jalvetec.kt.module.entity.http.user

class UserTypeBean(
    val id: Int,
    val userId: Long,
    val type: Int,
    val activityId: Any?,
    val state: Int
)
