/*
 * Holds one background entry; id and thumbnailUrl are var so they can be reassigned after
 * construction, unlike every other property.
 */
package com.jalvetec.kt.module.entity.http.meta

data class MetaBackground(
    var id: String?,
    val source: Int,
    val usageType: Int,
    val isPrivate: Int,
    val companyIcon: String?,
    val isCommerical: Int,
    val price: Double,
    val url: String?,
    var thumbnailUrl: String?,
    val title: String?,
    val fileType: Int,
    val direction: Int,
    val updateTime: Long,
    val remarks: String?
) {
    /**
     * Nested only by name; no MetaBackground property has this type.
     */
    data class Userinfo(
        val sex: Int,
        val nickname: String,
        val headImgUrl: String
    )
}
