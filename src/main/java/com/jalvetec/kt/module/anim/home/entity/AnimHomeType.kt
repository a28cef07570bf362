/*
 * Holds the data for one display style on the animation home screen: an Int type code plus
 * optional payloads (drafts, tags, banners, specials, recommendations, one template), all
 * defaulting to null. The lists are var and can be set after construction, while type and template
 * are fixed once built.
 */
package com.jalvetec.kt.module.anim.home.entity

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.entity.local.creative.RecommendTag

/**
 动画首页显示风格数据格式
 */
data class AnimHomeType(
    val type:Int,//类型
    var draftEntityList:List<DraftEntity>? = null,//本地草稿
    var keywords:ArrayList<RecommendTag>? = null,//推荐标签
    var banners:List<BannerData>? = null,//轮播图
    var specials:List<Category>? = null,//专题专辑
    var recommends:List<TemplateData>? = null,//推荐列表
    val template:TemplateData? = null,//模板
){

    /**
     * Codes 1 through 8 are distinct. They are not declared in numeric order (8 comes second), so
     * compare against the named constants rather than relying on their order.
     */
    companion object{
        //可能出现类型：
        //类型1：本地草稿
        const val TYPE_KT_CREATIVE = 1
        //类型8：推荐制作模板提示
        const val TYPE_TEMPLATE_TIP = 8
        //类型2：模板创作
        const val TYPE_TEMPLATE_CREATIVE = 2


        //类型3：轮播图
        const val TYPE_BANNER = 3
        //类型4：模板轮播图
        const val TYPE_TEMPLATE_BANNER = 4

        //类型：5：首页专题专辑
        const val TYPE_SPECIAL = 5
        //类型6：推荐列表
        const val TYPE_RECOMMEND = 6
        //类型7:常用模板
        const val TYPE_TEMPLATE = 7

    }
}
