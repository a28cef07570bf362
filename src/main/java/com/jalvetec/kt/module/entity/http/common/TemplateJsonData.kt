/*
 * Pairs an id string with a data string in one immutable holder.
 */
package com.jalvetec.kt.module.entity.http.common

data class TemplateJsonData(
    val id: String,
    val data: String
)
