/*
 * Adds template metadata and pricing, all stored as strings, to the video share payload, and keeps
 * the inherited umMinType of "1".
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

data class ShareNewTemplateData(
        var duration: Long = 0,
        var purpose: String? = "",
        var templateType: String = "",
        var templateStyle: String = "",
        var publishTime: Int = 0,
        var priceType:String="",
        var price:String="",
        ) : ShareVideoData() {
}
