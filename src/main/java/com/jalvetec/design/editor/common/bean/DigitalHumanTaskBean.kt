/*
 * Holds a task reply's status code, message and a possibly null task id.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanTaskBean(
    val code: Int,
    val message: String,
    val task_id: String?,
)
