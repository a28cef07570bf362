/*
 * Describes an audio AI category option and supplies fixed preset options for all, no-limit,
 * gender and free/VIP filters.
 */
package com.jalvetec.design.meta.model

data class AudioAiTypeBean(
    val createTime: Int,
    val creator: Int,
    val id: Int,
    val name: String,
    val platform: Int,
    val settings: Any,
    val sort: Int,
    val status: Int,
    val type: String,
    val updateTime: Int
) {

    fun isLanguageType() = type == "language"

    companion object {
        /**
         * Sentinel id meaning no filter, shared by createTypeAll and unMitOption, which differ
         * only in their display name.
         */
        const val TYPE_ALL = -1
        val createTypeAll =
            AudioAiTypeBean(0, 0, TYPE_ALL, "全部", 2, "", 0, 0, "", 0)
        val unMitOption =
            AudioAiTypeBean(0, 0, TYPE_ALL, "不限", 2, "", 0, 0, "", 0)
        /**
         * Boy and free both use id 0, girl and vip both use id 1, so type tells them apart; each
         * gets its own Any() settings, so an equal copy built elsewhere never matches.
         */
        val boy = AudioAiTypeBean(0, 0, 0, "男", 0, Any(), 0, 0, "AudioAiTypeBoy", 0)
        val girl = AudioAiTypeBean(0, 0, 1, "女", 0, Any(), 0, 0, "AudioAiTypeGirl", 0)
        val free = AudioAiTypeBean(0, 0, 0, "免费", 0, Any(), 0, 0, "AudioAiTypeFree", 0)
        val vip = AudioAiTypeBean(0, 0, 1, "VIP免费", 0, Any(), 0, 0, "AudioAiTypeVip", 0)
    }
}
