package com.jalvetec.design.editor.common.bean

/**
 * 角色类型
 */
data class RoleCategory(
    val id: Int,
    val name: String,
    val type: Int,
)
