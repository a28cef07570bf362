/*
 * Holds a dialog's title and content plus flags for enabling it and letting it be closed.
 */
package com.jalvetec.kt.module.entity.http.common

data class DialogConfig(
    val closable: Boolean,
    val content: String,
    val enable: Boolean,
    val title: String
)
