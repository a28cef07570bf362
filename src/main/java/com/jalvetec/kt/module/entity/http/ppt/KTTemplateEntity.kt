/*
 * Serializable template record that exposes its title, thumbnail and tag icon through
 * BaseAiTemplateEntity.
 */
package com.jalvetec.kt.module.entity.http.ppt

import java.io.Serializable

data class KTTemplateEntity(
    val id: String = "",
    val sort: Int = 0,
    val styleId: Int = 0,
    val thumbnailUrl: String = "",
    val title: String = "",
    val videoUrl: String = "",
    val tagIcon: String?="",
    val isEdit:Int? = null,
):BaseAiTemplateEntity,Serializable{
    override fun getShowName(): String = title

    override fun getShowImageUrl(): String = thumbnailUrl

    override fun tagIconUrl(): String? = tagIcon

    /**
     * Only an isEdit of exactly 1 counts as editable; null or any other value gives false.
     */
    fun canEdit():Boolean{
        return isEdit == 1
    }
}
