/*
 * A title with an optional description; sensitive is true unless a caller passes false.
 */
package com.jalvetec.kt.module.develop.bean

data class InfoItem(
    val title: String,
    val desc: String?,
    val sensitive: Boolean = true,
)
