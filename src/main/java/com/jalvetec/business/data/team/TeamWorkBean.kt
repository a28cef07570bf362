/*
 * Immutable team work record holding its cooperator, numeric state and type.
 */
package com.jalvetec.business.data.team

data class TeamWorkBean (
    val cooperator:CooperatorBean,
    val cooperatorId:Int,
    val createTime:Int,
    val id:Int,
    val state:Int,
    val type:Int,
)
