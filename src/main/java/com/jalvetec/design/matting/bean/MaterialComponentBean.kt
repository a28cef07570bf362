/*
 * Holds one material component's server fields, with helpers that turn nullable integer flags into
 * booleans; needPay combines the pay-type VIP check with the purchase flag.
 */
package com.jalvetec.design.matting.bean

import com.jalvetec.laihuapublic.entity.BeanPayType

data class MaterialComponentBean(
    var id: String, // 素材的id
    var isCommerical: Int? = 0, // 是否可商用
    var price: String? = null, // 素材价格
    var url: String? = null,
    var userId: Int? = 0, // 作者Id
    var direction: Int? = 0,
    var description: String? = null,
    var thumbnailUrl: String? = null,
    var title: String? = null,
    var createTime: Long? = null,
    var payType: Int? = 0, // 收费类型
    val isBought: Int? = 0, // 是否购买(1-是)
    var fileType: Int? = 0,
    var sort: Int? = 0,
    var isCombination: Int? = 0, // 是否组合组件

    var isFavorited: Int? = 0, // 是否收藏(1-是)
    var componentCategory: ComponentCategory? = null
) {
    /**
     * Elvis binds tighter than ==, so this reads (isBought ?: 0) == 0: a VIP item with isBought
     * null or 0 yields true, and with 1 yields false.
     */
    fun needPay(): Boolean {
        //VIP且需要购买
        return isVip() && isBought ?: 0 == 0
    }

    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    fun isBought(): Boolean {
        return isBought != null && isBought == 1
    }

    fun isFavorited(): Boolean {
        return isFavorited != null && isFavorited == 1
    }
}
