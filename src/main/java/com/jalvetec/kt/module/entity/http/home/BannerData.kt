/*
 * Models one home banner from the server, plus local-only state that lets a banner show a bundled
 * drawable instead of its remote image. The companion builds fixed sample banners.
 * createLocalBanner starts from createDebug's values and flags the result as local, after which
 * imageUrlOrDrawableId returns the drawable id instead of bannerUrl.
 */
package com.jalvetec.kt.module.entity.http.home

import androidx.annotation.Keep

@Keep
data class BannerData(var id: Int, var createTime: Long, var category: Int, var isLogging: Int,
                      var isMe: Int?, var popup: Int, var bgSize: Int, var weight: Int,
                      var state: Int, var platform: Int, var version: Int, var title: String,
                      var bannerUrl: String, var thumbnailBannerUrl: String, var linkUrl: String, var bgColor: String?,
                      val startTime: Int/*10位unix时间戳, 秒*/, val endTime: Int/*10位unix时间戳, 秒*/,
                      val type: Int/*1、正常banner；2、招聘banner；3、节日banner；4、后台banner；5、节假日banner*/,
                      val showTime:Int/*显示时长*/, val displayFrequency:Int? = null
) : IBannerData{

    companion object {
        /**
         * 活动显示一次
         */
        const val FRE_TYPE_ONE_TIME = 1

        /**
         * 每天显示一次
         */
        const val FRE_TYPE_ONE_DAY_ONE_TIME = 2

        /**
         * 显示所有
         */
        const val FRE_TYPE_ALL = 0

        /**
         * 活动入口一直存在
         */
        const val FRE_TYPE_NONE = -1
        /**
         * Created once with the companion and returned by getEmptyBanner, so all callers share one
         * mutable instance.
         */
        private val emptyBanner = createDebug()
        /**
         * Uses the same time window and type as createDebug, with zero or empty ids and text and a
         * null bgColor.
         */
        fun createErrorBanner(): BannerData {
            return BannerData(
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, "",
                "", "", "",null,
                1650470400,
                1654012799,
                1, 0)
        }
        fun createDebug(): BannerData {
            val obj = BannerData(267160, 1650525654,
                48, 0, 0, 2,
                1, 1, 1, 2, 4,
                "文字banner滚动标题",
                "2022-4-21/867ed74a-c423-44d7-b2df-96d5b2cbf1f5.jpg",
                "2022-4-21/e20e4992-54bb-4af9-9eb6-0680d2667d44.jpg",
                "{\"linkUrl\":\"video/draft\",\"level\":\"video,/draft\",\"linkUrlType\":2}", null,
                1650470400,
                1654012799, 1, 0)
            return obj
        }
        fun getEmptyBanner() = emptyBanner
        /**
         * An id of 0 leaves showLocalImage false, so the remote bannerUrl is still used.
         */
        fun createLocalBanner(id : Int):BannerData{
            val obj = createDebug()
            obj.isLocalCreate = true
            obj.localResId = id
            return obj
        }
    }
    /**
     * Returns either an Int resource id or the bannerUrl String, which is why the return type is
     * Any?.
     */
    override fun imageUrlOrDrawableId(): Any? {
        return if (showLocalImage())localResId else bannerUrl
    }

    /**
     * Declared in the body, so the data-class equals, toString and copy ignore them, and a copy
     * resets both.
     */
    var isLocalCreate = false
    var localResId = 0
    fun showLocalImage():Boolean{
        return isLocalCreate && localResId != 0
    }

}
