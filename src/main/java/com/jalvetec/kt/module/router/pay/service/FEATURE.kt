/*
 * String keys naming paid features, passed as the feature argument to IVIPMgr calls such as
 * getFeatureAvailable and doActionWithVip.
 */
package com.jalvetec.kt.module.router.pay.service

interface FEATURE {
    companion object {
        val FEATURE_MUSCI: String = "payForMusic"
        val FEATURE_FONT = "payForFont"
        val FEATURE_SHARE = "individuationShare"
        val FEATURE_TRANSFER_ANIM = "transferAnimation"
        val FEATURE_WATERMARK = "nonWatermark"
        val FEATURE_TRAILER = "nonTrailer"
        val FEATURE_MATERIAL = "payForMaterial"
        val FEATURE_TEMPLATE = "payForTemplate"
    }
}
