package com.jalvetec.kt.module.entityHn.ip

/**
 * Immutable record for one category item, with image, video, title and description text, play
 * count, shop fields and an integer sort value.
 */
data class IPCategories(
    val type: Int,
    val imgUrl: String,
    val direction: Int,
    val title: String,
    val desc: String,
    val playCount: Int,
    val shopTitle: String,
    val videoUrl: String,
    val shopDesc: String,
    val sort: Int
)
