/*
 * Holds one VIP card's display data, and vipOpenName wraps vipName in fixed text.
 */
package com.jalvetec.kt.module.mine.ui.mine

open class MineVipCardInfo(
    val vipName: String,
    val isTypeVip: Boolean,
    val expireDate: String,
    val vipBgImage: Int
) {

    open fun vipOpenName(): String {
        return "已解锁${vipName}权益"
    }

}
