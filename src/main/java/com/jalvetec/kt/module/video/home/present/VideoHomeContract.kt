/*
 * Callbacks a home screen implements for banners, categories, recent drafts, draft-opening results
 * and errors. The list callbacks receive null when loading fails.
 */
package com.jalvetec.kt.module.video.home.present

import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.local.creative.Category

interface VideoHomeContract {
    fun onBannerLoad(data: ArrayList<BannerData>?)

    fun onCategoryLoad(data: ArrayList<Category>?)

    fun onStartVideoCreative(intoType: Int) //进入类型 0 新建  1 首页单个缩略图 2 首页多个缩略图

    fun onVideoDraftRectList(list: List<VideoDraftEntity>?)

    fun onError(msg:String?)
}
