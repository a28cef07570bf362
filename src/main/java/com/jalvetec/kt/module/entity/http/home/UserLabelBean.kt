/*
 * Holds one label's id, name and type, with a mutable selection flag that starts false.
 */
package com.jalvetec.kt.module.entity.http.home

data class UserLabelBean(
    val createTime: Any,
    val id: Int,
    var name: String,
    val type: Int,
    var isSelected: Boolean = false
)
