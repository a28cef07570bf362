/*
 * Holds one purchasable item's count, prices, identity and bought status; every property has a
 * default, so PayListElement() builds an empty placeholder.
 */
package com.jalvetec.design.editor.common.bean

data class PayListElement(
    var count: Int = 0,
    var allCast: String = "0.0",
    val price: Float = 0f,
    var originalPrice: Float? = null,
    val type: Int? = null,
    var id: String? = null,
    val creatorId: Int? = 0,
    val title: String? = null,
    var thumbnailUrl: String = "",
    val userId: String = "",
    val isBought: Int = 0
)
