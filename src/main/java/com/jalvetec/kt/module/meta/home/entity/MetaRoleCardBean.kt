/*
 * Holds one role card's title, action, background resource, role image source, and the scale
 * factors for its margins and size.
 */
package com.jalvetec.kt.module.meta.home.entity

data class MetaRoleCardBean(
    val actionTitle: String,
    val actionType: Int = 0,
    val cardBgId: Int,
    var roleUrl: String = "",
    var marginTopScale: Float = 0f,
    var marginBottomScale: Float = 0f,
    var marginStartScale: Float = 0f,
    // 常规默认是1
    val roleHeightScale: Float = 1f,
    // 常规默认是1
    val roleWidthScale: Float = 1f,
    var localPath: String? = null,
)
