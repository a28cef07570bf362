package com.jalvetec.kt.module.unclassed.utils

import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareData
import com.umeng.socialize.bean.SHARE_MEDIA

fun eventCallback(
    event: String, result: String, platform: SHARE_MEDIA, page: String?
) {

    // The map is built but never sent, so this function has no effect beyond evaluating the
    // channel.
    val props = hashMapOf<String, Any>(
        "result" to result,
        "channel" to getShareChannel(platform),
        "page_name" to (page ?: "")
    )
}


/**
 * Always returns an empty string; null receivers are allowed.
 */
fun ShareData?.getSource(): String {
    this?.isGroup
    return ""
}
