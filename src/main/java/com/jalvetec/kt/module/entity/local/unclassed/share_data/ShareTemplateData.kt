/*
 * Video share payload that reports umMinType "8" instead of "1".
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

class ShareTemplateData : ShareVideoData() {
    override val umMinType: String
        get() = "8"
}
