/*
 * Holds one material component record with nullable integer flags for pay, purchase and favorite
 * state, plus its actions and category; the helper methods turn those flags into booleans, and
 * payType is judged by BeanPayType.isVip.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.laihuapublic.entity.BeanPayType

data class MaterialComponentBean(
    val id: String,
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
    var type: Int? = 0,
    var status: Int = 0,
    val headImageUrl: String? = null,
    val actions: List<Action>? = null,
    var isCombination: Int? = 0,
    var isFavorited: Int? = 0,
    var componentCategory: ComponentCategory? = null
) {
    data class Action(
        val appDataUrl: String,
        val chartletId: Int,
        val createTime: String,
        val fileType: Int,
        val id: String,
        val sort: Int,
        val state: Int,
        val thumbnailUrl: String,
        val title: String,
        val type: Int,
        val url: String
    )

    /**
     * True only for a VIP item whose isBought is null or 0; for example, a VIP item with isBought
     * 2 returns false, as does any item that is not VIP.
     */
    fun needPay(): Boolean =
        isVip() && (isBought ?: 0) == 0

    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    /**
     * Only exactly 1 counts, so a value of 2 is neither bought here nor in need of payment in
     * needPay.
     */
    fun isBoughtFlagSet(): Boolean {
        return isBought != null && isBought == 1
    }

    fun isFavoritedFlagSet(): Boolean {
        return isFavorited != null && isFavorited == 1
    }

    /**
     * The range is inclusive, so status 1 and 4 return true while 0 and 5 return false.
     */
    fun isModelBuild(): Boolean {
        return status in 1..4
    }


    data class ComponentCategory(
        val categoryId: Int,
        val category: Category?
    )

    data class Category(
        val id: Int,
        val name: String
    )
}
