package com.jalvetec.kt.module.entity.http.ppt

import com.google.gson.Gson
import java.io.Serializable

data class PPTTemplateEntity(
    val created: Int = 0,
    var elemKey: String = "",
    var thumbUrl: String = "",
    var ext: String? = null,
) : Serializable, BaseAiTemplateEntity {
    override fun getShowName(): String = ""

    override fun getShowImageUrl(): String = thumbUrl

    override fun tagIconUrl(): String? = null

    /**
     * Two templates are equal when their elemKey matches; hashCode is derived from elemKey as well,
     * so hashed collections treat equal templates as the same.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PPTTemplateEntity) {
            elemKey == other.elemKey
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int = elemKey.hashCode()

    fun createPreviewUrls(): ArrayList<String> {
        return arrayListOf(thumbUrl)
    }

    /**
     * Returns null when ext is not valid JSON for the ext shape; a null ext also gives null from
     * Gson.
     */
    fun getExtEntity(): PPTTemplateExtEntity?{
        return try{
           Gson().fromJson(ext, PPTTemplateExtEntity::class.java)
        }catch (e: Exception){
            null
        }
    }
}
