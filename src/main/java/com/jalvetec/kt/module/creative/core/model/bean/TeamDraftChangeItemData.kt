/*
 * Holds one team draft change entry; every field is fixed after construction except data and url,
 * which are var and can be reassigned.
 */
package com.jalvetec.kt.module.creative.core.model.bean

data class TeamDraftChangeItemData(
    val type: String,
    var data: String?,
    val scene: Int,
    val sprites: Int,
    val duration: Float?,
    /**
     * 文字内容
     */
    val title: String?,
    val offsetX: Float?,
    val offsetY: Float?,
    val width: Float?,
    val height: Float?,
    val rotation: Float?,
    var url: String?,
    val fileType: Int?,
    val resourceId: String?
)
