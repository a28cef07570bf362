/*
 * Mutable data class carrying a product id and its price as text.
 */
package com.jalvetec.kt.module.router.pay.ben

data class InternalPayParamsBean(
    var productId: String,
    var price: String,
)
