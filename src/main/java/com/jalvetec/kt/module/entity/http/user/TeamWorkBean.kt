/*
 * Holds one cooperation record linking a cooperator object with its id, state and type.
 */
package com.jalvetec.kt.module.entity.http.user

data class TeamWorkBean(
    val cooperator: CooperatorBean,
    val cooperatorId: Int,
    val createTime: Int,
    val id: Int,
    val state: Int,
    val type: Int
)
