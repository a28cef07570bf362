/*
 * One pay-list entry; every property has a default, so an instance can be built with no arguments.
 */
package com.jalvetec.design.mydesign.model

/**
 * allCast is a String defaulting to "0.0", while price is a Float defaulting to 0F and
 * originalPrice stays null unless set.
 */
data class PayListElement(
        var count: Int = 0,
        var allCast: String = "0.0",
        //默认0
        val price: Float = 0F,
        var originalPrice: Float? = null,
        val type: Int? = null,
        var id: String? = null,
        val creatorId: Int? = 0,
        val title: String? = null,
        var thumbnailUrl: String = "",
        val userId: String = "",
        val isBought: Int = 0
)
