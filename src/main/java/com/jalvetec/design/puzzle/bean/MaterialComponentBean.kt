/*
 * Holds one material item from PuzzleApi's background and filter lists, with helpers that read its
 * Int flags as 1 meaning true.
 */
package com.jalvetec.design.puzzle.bean

import com.jalvetec.laihuapublic.entity.BeanPayType

data class MaterialComponentBean(
    var id: String,
    var isCommerical: Int? = 0,
    var price: String? = null,
    var url: String? = null,
    var userId: Int? = 0,
    var direction: Int? = 0,
    var description: String? = null,
    var thumbnailUrl: String? = null,
    var title: String? = null,
    var createTime: Long? = null,
    var payType: Int? = 0,
    val isBought: Int? = 0,
    var fileType: Int? = 0,
    var sort: Int? = 0,
    var isCombination: Int? = 0,
    var isFavorited: Int? = 0,
    var componentCategory: ComponentCategory? = null
) {
    /**
     * A null isBought counts as 0, so a VIP item with no purchase flag needs payment.
     */
    fun needPay(): Boolean {
        return isVip() && (isBought ?: 0) == 0
    }

    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    /**
     * Only exactly 1 counts, so null, 0 or any other value gives false.
     */
    fun isBought(): Boolean {
        return isBought == 1
    }


    fun isFavorited(): Boolean {
        return isFavorited == 1
    }
}
