/*
 * Video share variant whose umMinType is always the string "1".
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

class ShareFindData() : ShareVideoData() {

    override val umMinType: String
        get() = "1"
}
