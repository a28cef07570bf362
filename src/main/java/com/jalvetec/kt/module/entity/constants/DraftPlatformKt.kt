/*
 * Turns a platform code into a request parameter: ALL (0) expands to "1,2", while any other code,
 * such as 2, passes through unchecked as "2".
 */
@file:JvmName("DraftPlatformKt")

package com.jalvetec.kt.module.entity.constants

/**
 * 拉平台接口获取参数
 */
fun getPlatformParams(platform: Int): String {
    return if (platform == DraftPlatform.ALL) {
        "${DraftPlatform.WEB},${DraftPlatform.APP}"
    } else {
        "$platform"
    }
}
