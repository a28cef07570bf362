/*
 * Serializable data class bundling a request code, source, optional URLs, resource id and thumb
 * type, a mark string and a reward flag.
 */
package com.jalvetec.standard.ui.vip

import java.io.Serializable

data class VIPTipsConfig(val requestCode: Int,
                         val source: String,
                         val url: String?,
                         val thumbUrl: String?,
                         val localResId: Int?,
                         val thumbType:Int?,
                         val markStr: String,
                         val isShowReward: Boolean):Serializable
