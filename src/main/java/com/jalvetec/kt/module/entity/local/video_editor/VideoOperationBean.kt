/*
 * Holds one operation entry: name, resource IDs, operation type, enable flag and optional value.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class VideoOperationBean (
    val name: String,
    val resId: Int,
    val enum: OperationTypeEnum,
    var enable: Boolean = true,
    var value: String? = null,
    val tipsResId: Int = 0,
    val unEnableResId: Int = 0
)
