/*
 * Display data for a membership card: icons, level texts, background resources, and flags for the
 * expiry parts; only expireDate can change.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.bean

open class MineVipInfo(
    val iconRes: Int,
    val levelName: String,
    val description: String,
    val openVipIcon: Int,
    var expireDate: String,
    val expireDateColor: Int,
    val showExpireDate:Boolean,
    val showExpireTrial:Boolean,
    val showExpireTail:Boolean,
    val bgRightRes:Int,
    val bgResLayer:Int
)
