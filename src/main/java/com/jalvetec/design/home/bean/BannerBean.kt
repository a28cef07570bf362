package com.jalvetec.design.home.bean

import java.io.Serializable

/**
 * Implements Serializable so a banner can be passed whole between screens; bannerUrl and id have
 * no default and must be supplied, and displayFrequency is nullable with no default, so callers
 * must pass it explicitly.
 */
data class BannerBean(
    var id: Int,

    var title: String? = null,//BannerBean's title

    var createTime: Long = 0,

    var category: String? = "2",

    var isLogging: Int = 0,

    var sort: Int = 0,

    //(状态(0：禁用, 1：启用))
    var state: Int = 1,
    //(平台(0：默认 1：设计端 2:懒buSHOW 3:H5 4:大师画 5:mugeda...))
    var platform: Int = 0,

    var bannerUrl: String,

    var linkUrl: String? = null,

    var bgColor: String? = "#ffffff",

    var startTime: Int = 0,

    var endTime: Int = 0,
    //(用户类型(0：默认 1：AD用户 2:VIP用户 3:ADVIP用户 4:游客))
    var userType: Int = 0,

    var description: String = "",
    //（0. 默认 1.SHOW APP 2.ES 3.mHTML5  4.doodle ）
    var device: Int = 1,
    //0. 默认 1.广告 2.不展示广告
    var isAds: Int = 1,
    //展示时机 0：打开即展示 1：当前资源
    var showTime: Int = 1,
    //(文件类型 0：不限类型 1：png 2：hdp 3：lottie 4：gif)
    var fileType: Int = 0,
    //（显示频率(1：即时 2：一天一次 3：一周一次 4：下次启动软件)）
    var displayFrequency: Int?

) : Serializable
