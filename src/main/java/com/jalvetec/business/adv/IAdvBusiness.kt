/*
 * Declares the advert request contract, together with the type and category codes and the
 * SharedPreferences keys that callers pass or store.
 */
package com.jalvetec.business.adv

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import io.reactivex.Single
import retrofit2.http.Query

interface IAdvBusiness {

    /**
     * Each SharedPreferences key value is the same text as its constant name.
     */
    companion object {
        //广告类型   12:底部弹窗广告
        const val ADV_TYPE_SHEET = 12
        //广告类型   13:弹窗广告
        const val ADV_TYPE_POPUP = 13
        //15 首页弹窗
        const val ADV_TYPE_DIALOG = 15

        //创作首页分类
        const val ADV_CATEGORY_HOME = 42
        //动画创作首页分类
        const val ADV_CATEGORY_DESIGN_HOME = 56
        //视频首页分类
        const val ADV_CATEGORY_VIDEO_HOME = 57
        //AI动画首页
        const val ADV_CATEGORY_ANIM_HOME = 45
        //数字人创作分类
        const val ADV_CATEGORY_META_HOME = 59


        //SharedPreferences key 本次运行是否显示过底部弹窗广告
        const val SP_KEY_THIS_TIME_SHOW_SIDE_ADV = "SP_KEY_THIS_TIME_SHOW_SIDE_ADV"
        //本次运行是否显示过中部弹窗广告
        const val SP_KEY_THIS_TIME_SHOW_DIALOG_ADV = "SP_KEY_THIS_TIME_SHOW_DIALOG_ADV"
    }



    /**
     * The default 7 matches AdvBusiness.ADV_TYPE_HOME, and Kotlin applies interface defaults to
     * implementations, so calls through AdvBusiness get them too; omitting both banner arguments
     * requests category 42 with type 15.
     */
    fun requestCheckAdv(@Query("type") type: Int = 7): Single<ResultData<AdvEntity>>

    /**
     * 轮播Banner
     */
    fun requestNewBannerAdv(@Query("category") category: Int = ADV_CATEGORY_HOME, @Query("type") type: Int = ADV_TYPE_DIALOG): Single<ResultData<List<BannerData>>>
}
