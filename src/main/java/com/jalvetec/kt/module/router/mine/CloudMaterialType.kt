/*
 * These are the cloud material categories, and each one carries the Chinese label used as its tab
 * name.
 */
package com.jalvetec.kt.module.router.mine

enum class CloudMaterialType(val tabName: String) {
    PICTURE("图片"),
    VIDEO("视频"),
    RECORD("录音"),
    MUSIC("音乐"),
    PPT("PPT"),
    PDF("PDF")
}
