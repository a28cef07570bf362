/*
 * Holds one team draft change entry as a data class, with equality and copy built from every
 * field; only data and url can be reassigned.
 */
package com.jalvetec.laihuabase.model

data class TeamDraftChangeItemData(
    val type: String,
    var data: String?,
    val scene: Int,
    val sprites: Int,
    val duration: Float?,
    val title: String?,
    val offsetX: Float?,
    val offsetY: Float?,
    val width: Float?,
    val height: Float?,
    val rotation: Float?,
    var url: String?,
    val fileType: Int?,
    val resourceId: String?)
