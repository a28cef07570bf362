/*
 * Data holder for a list of banners and a list of categories, where each category carries its own
 * recommendation entries; the nested types are plain data classes.
 */
package com.jalvetec.kt.module.entity.http.finder

class HotPlayWayEntity {
    /**
     * Both lists start empty rather than null, and their setters are private, so outside code can
     * only read them.
     */
    var banner: List<Banner> = ArrayList<Banner>()
        private set
    var categorys: List<Category> = ArrayList<Category>()
        private set

    data class Banner(
        val bannerUrl: String,
        val bgColor: Any,
        val bgSize: Int,
        val category: String,
        val createTime: Int,
        val endTime: Int,
        val id: Int,
        val isLogging: Int,
        val isMe: Any,
        val linkUrl: String?,
        val platform: Int,
        val popup: Int,
        val showTime: Int,
        val startTime: Int,
        val state: Int,
        val thumbnailBannerUrl: String,
        val title: String,
        val version: Int,
        val weight: Int
    )

    data class Category(
        val iconUrl: Any,
        val id: Int,
        val name: String,
        val recommendInfo: List<RecommendInfo>
    )

    data class RecommendInfo(
        val link: String?,
        val name: String,
        val thumbnailUrl: String?,
        var parentName:String?=null
    )
}
