/*
 * Holds one template record whose templates list can nest child records of the same type, and
 * derives VIP status from payType and multi-canvas mode from canvasType.
 */
package com.jalvetec.design.home.bean

import com.jalvetec.laihuapublic.entity.BeanPayType

data class HomeTemplate(
    var bannerId: String?,
    var id: String?,
    var pid: String?,
    var uid: String?,
    var title: String? = null,
    var category: String?,
    var subCategory: String?,
    var sort:Int = 0,
    var thumbnailUrl: String?,
    var payType: Int,
    var price: Double,
    var categoryId: String?,
    var description: String?,
    var data: String?,
    var templateType: Int,
    var canvasType:Int,
    var templates: List<HomeTemplate>?
) {
    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    /**
     * Only a canvasType of exactly 2 counts as multi-canvas; every other value, including 0, does
     * not.
     */
    fun isMultiCanvas() = canvasType == 2

}
