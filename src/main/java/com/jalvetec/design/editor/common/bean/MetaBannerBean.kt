/*
 * Holds one banner's display and targeting settings as a mutable data class that implements
 * Serializable, so Java serialization can write it whole.
 */
package com.jalvetec.design.editor.common.bean

import java.io.Serializable

/**
 * Only id, bannerUrl and displayFrequency have no default, so every constructor call must supply
 * them; displayFrequency may still be null.
 */
data class MetaBannerBean(
    var id: Int,
    var title: String? = null,
    var createTime: Long = 0L,
    /** 1:找人  2：找模版（当前默认） */
    var category: String? = "2",
    var isLogging: Int = 0,
    var sort: Int = 0,
    var state: Int = 1,
    var platform: Int = 0,
    var bannerUrl: String,
    var linkUrl: String? = null,
    var bgColor: String? = "#ffffff",
    var startTime: Int = 0,
    var endTime: Int = 0,
    /** 0:全部，1：游客，2：注册用户 */
    var userType: Int = 0,
    var description: String = "",
    /** 1：IOS，2：安卓 */
    var device: Int = 1,
    /** 是否是广告 0 否  1 是 */
    var isAds: Int = 1,
    var showTime: Int = 1,
    /** 1 video 4 image*/
    var fileType: Int = 0,
    /** 展示频率。如果设置成1，每次app启动只展示1次 */
    var displayFrequency: Int?
) : Serializable
