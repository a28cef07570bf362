/*
 * Holds one banner's display settings, checks whether its countdown window is active, and offers a
 * companion helper that reports banner clicks to Sensors Data analytics.
 */
package com.jalvetec.business.data

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONObject

data class BannerData(var id: Int,
                      var createTime: Long,
                      var category: Int,
                      var isLogging: Int,//是否需要登录
                      var isMe: Int,// 是否我的页要弹
                      var popup: Int,// 是否弹窗
                      var bgSize: Int,//背景图尺寸
                      var weight: Int,//权重
                      var state: Int,//是否可用
                      var platform: Int,//平台
                      var title: String,//标题
                      var bannerUrl: String,//原图 banner_url
                      var thumbnailBannerUrl: String,//缩略图
                      var linkUrl: String,
                      var bgColor: String?,
                      val startTime:Int,
                      val endTime:Int,
                      val showTime:Int) {
    /**
     * Compares the current epoch time in seconds with startTime and endTime, inclusive at both
     * ends, and is true only when showTime is 1; e.g. start 100, end 200, now 150 gives true, now
     * 201 gives false.
     */
    fun isShowBannerDownTime(): Boolean {
        val currentTime = System.currentTimeMillis()/1000
        if (showTime == 1 && startTime <= currentTime && endTime >=currentTime) {
            return true
        }
        return false
    }

    companion object {
        private const val BANNER_TITLE = "banner_title"
        private const val BANNER_POSITION = "banner_position"
        private const val BANNER_SOURCE = "banner_source"
        fun trackBanner(title: String, position: Int, source: String) {
            val jsonObject = JSONObject()
            jsonObject.put(BANNER_TITLE, title)
            // Shifts the zero-based position to one-based, so index 0 is reported as 1.
            jsonObject.put(BANNER_POSITION, position + 1)
            jsonObject.put(BANNER_SOURCE, source)
            SensorsDataAPI.sharedInstance().track("bannerClick", jsonObject)
        }
    }

}
