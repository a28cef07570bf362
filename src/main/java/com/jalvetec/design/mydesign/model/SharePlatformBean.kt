/*
 * Describes one share target: icon, name, an optional Umeng SHARE_MEDIA, and optional extra texts.
 */
package com.jalvetec.design.mydesign.model

import com.umeng.socialize.bean.SHARE_MEDIA

data class SharePlatformBean(var platformIcon: Int,
                             val platformName: String,
                             val sharePlatform: SHARE_MEDIA?,
                             var platformSubName: String? = null,
                             val maskIcon: Int = -1,
                             var openText: String? = null)
