/*
 * A plain class, not a data class, so instances compare by identity; only isSelect is mutable, for
 * selection state.
 */
package com.jalvetec.kt.module.entity.http.pay

class CoinEntity(val id: Int, val price: String, val title: String, val number: Int,
                 val originalPrice: String, var isSelect: Boolean = false)
