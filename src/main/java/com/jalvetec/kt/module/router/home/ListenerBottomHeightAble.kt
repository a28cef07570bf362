/*
 * Exposes a bottom height both on demand and through an optional callback.
 */
package com.jalvetec.kt.module.router.home

interface ListenerBottomHeightAble {
    var onBottomHeight: ((height: Int) -> Unit)?
    fun getBottomHeight(): Int
}
