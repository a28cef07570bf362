/*
 * Crop-screen item with mutable ratio fields that default to 0 and a selection flag kept outside
 * the constructor.
 */
package com.jalvetec.kt.module.entity.local.creative

/**
 *  @Des:裁剪界面的实体类
 */
data class ImageCropBean(
        val createTime: Int,
        val fileType: Int,
        val id: String,
        val payType: Int,
        val source: Int,
        val thumbnailUrl: String,
        val title: String,
        val url: String,
        val userId: Int,
        var ratioWidth: Float = 0F,
        var ratioHeight: Float = 0F) {

    @Transient
    var isItemSelected: Boolean = false

    /**
     * Takes the nine fixed fields and sets both ratios to 0F.
     */
    constructor(
            createTime: Int,
            fileType: Int,
            id: String,
            payType: Int,
            source: Int,
            thumbnailUrl: String,
            title: String,
            url: String,
            userId: Int) : this(createTime, fileType, id, payType, source, thumbnailUrl, title, url, userId, 0F, 0F)
}
