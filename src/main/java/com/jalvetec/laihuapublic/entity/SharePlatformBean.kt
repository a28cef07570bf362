package com.jalvetec.laihuapublic.entity

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * @desc 分享平台的bean类
 */
data class SharePlatformBean(
    var platformIcon: Int,
    val platformName: String,
    val sharePlatform: SHARE_MEDIA?,
    var platformSubName: String? = null, // 平台副标题，如果存在该属性，则未安装应用时显示安装应用提示
    val maskIcon: Int = -1, // 展示蒙板的图标,-1代表该图标不需要蒙板(默认显示正常)
    var openText: String? = null)//分享给好友的文字
