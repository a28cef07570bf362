/*
 * Immutable record of a template's id, Int update time and thumbnail URL.
 */
package com.jalvetec.design.editor.common.bean

data class SyncTemplateBean(
    val id: String,
    val updateTime: Int,
    val thumbnailUrl: String
)
