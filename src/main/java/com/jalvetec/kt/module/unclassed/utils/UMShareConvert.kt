package com.jalvetec.kt.module.unclassed.utils

import com.jalvetec.kt.module.router.unclassed.service.share.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The other modules name a share platform by an Int code (4 weibo, 5 Qzone, 6 QQ, 8 WeChat,
 * 9 WeChat moments, as the account screens use them); Umeng names it by SHARE_MEDIA. A code
 * without a platform is MORE (the system share).
 */
private val UM_SHARE_MEDIA_CODES = mapOf(
    4 to SHARE_MEDIA.SINA,
    5 to SHARE_MEDIA.QZONE,
    6 to SHARE_MEDIA.QQ,
    8 to SHARE_MEDIA.WEIXIN,
    9 to SHARE_MEDIA.WEIXIN_CIRCLE
)

fun covertToUMShareMedia(platform: Int): SHARE_MEDIA = UM_SHARE_MEDIA_CODES[platform] ?: SHARE_MEDIA.MORE

private fun SHARE_MEDIA?.toPlatformCode(): Int =
    UM_SHARE_MEDIA_CODES.entries.firstOrNull { it.value == this }?.key ?: -1

/** Hands Umeng's authorisation callbacks on to the module's listener, with the platform as its code. */
fun covertToUMShareListener(listener: UMAuthListener): com.umeng.socialize.UMAuthListener {
    return object : com.umeng.socialize.UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) = listener.onStart(platform.toPlatformCode())

        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) =
            listener.onComplete(platform.toPlatformCode(), action, data ?: emptyMap())

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable) =
            listener.onError(platform.toPlatformCode(), action, t)

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) = listener.onCancel(platform.toPlatformCode(), action)
    }
}
