/*
 * Base video share payload whose umMinType defaults to "1"; url and direction may be null.
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

open class ShareVideoData(
        var videoId: String = "",
        var url: String? = null,
        var direction: Int? = null,
) : ShareData() {
    open val umMinType: String
        get() = "1"
}
