/*
 * Describes one share target: an icon, a name and an optional SHARE_MEDIA platform, with maskIcon
 * defaulting to -1.
 */
package com.jalvetec.design.editor.common.bean

import com.umeng.socialize.bean.SHARE_MEDIA

data class SharePlatformBean(
    var platformIcon: Int,
    val platformName: String,
    val sharePlatform: SHARE_MEDIA?,
    var platformSubName:String?=null,
    val maskIcon:Int = -1,
    var openText:String?=null
)
