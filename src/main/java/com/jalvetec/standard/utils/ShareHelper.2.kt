package com.jalvetec.standard.utils

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.standard.R
import com.umeng.socialize.bean.SHARE_MEDIA

fun shareTitle(title: String) = LhStringUtils.getString(title)

fun shareDescription(platfrom: SHARE_MEDIA, des: String?, isGroup: Boolean = false): String {
    val value = if (isGroup) {
        // Only group shares to QQ or QZone get the works text; every other case uses the default
        // description.
        if (platfrom == SHARE_MEDIA.QZONE || platfrom == SHARE_MEDIA.QQ)
            getS(R.string.person_works_share)
        else
            getS(R.string.share_des)
    } else
        getS(R.string.share_des)
    // A null or blank des falls back to the platform text; any other des is returned unchanged.
    return if (des.isNullOrBlank()) value else des
}


fun eventCallback(event: String, result: String, platform: SHARE_MEDIA, page: String?) {
    val map = hashMapOf<String, Any>()
    map["result"] = result
    map["channel"] = getShareChannel(platform)
    map["page_name"] = page ?: ""
}

fun ShareData?.getSource(): String {
    this?.isGroup()
    return ""
}
