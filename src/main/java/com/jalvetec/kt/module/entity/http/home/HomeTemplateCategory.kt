package com.jalvetec.kt.module.entity.http.home

import com.jalvetec.kt.module.entity.local.creative.Category
import java.io.Serializable

/**
 * Category with an optional list of Category entries; index defaults to 0 when not supplied.
 */
data class HomeTemplateCategory(
        val id:Int,
        val name:String,
        val data:ArrayList<Category>?,
        /**
        (id=-7	推荐-9	底部	-8  首页) 有图片
        其他id 图片空
        title 图上有换行符 UI要自己换行
         **/
        val iconUrl:String? = null,

        var index:Int = 0
):Serializable
