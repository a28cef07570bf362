/*
 * Video share variant that reports umMinType as the fixed string "34".
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

class ShareCollegeData() : ShareVideoData() {

    override val umMinType: String
        get() = "34"

}
