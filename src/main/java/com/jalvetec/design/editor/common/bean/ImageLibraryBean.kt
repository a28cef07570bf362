/*
 * Mutable record for one library image plus nested category types; isVip is not stored but
 * recomputed by BeanPayType.isVip from payType on every read, so it follows later changes to
 * payType.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.laihuapublic.entity.BeanPayType

/**
 * 背景图片接口数据
 */
data class ImageLibraryBean(
        var id: String,
        var url: String,
        /**
         * jpg
         */
        var source: String?,
        /**
         * 方向
         */
        var direction: Int,
        /**
         * 用户id
         */
        var userId: String,
        /**
         * 缩略图
         */
        var thumbnailUrl: String,
        /**
         * 标题
         */
        var title: String?,
        /**
         * 创建时间
         */
        var createTime: String,
        /**
         * 是否是vip资源
         */
        var payType: Int,
        var fileType:String,
        /**
         * 所属分类
         */
        var bgCategory:BgCategory?
){
    //是否是vip
    val isVip: Boolean
        get() = BeanPayType.isVip(payType)

    /**
     * 标题分类
     */
    data class BgCategory(
        val categoryId:Int,
        val category: Categorys?
    )
    /**
     * Category reference held by BgCategory; unlike that nullable field, both ids here are
     * non-null Ints.
     */
    data class Categorys(
        val id:Int,
        val styleId: Int
    )
}
