/*
 * Lists the privilege tasks, each with the days it adds to the stored total.
 */
package com.jalvetec.kt.module.unclassed.utils

enum class PrivilegeKey(val maxDay: Int) {
    MARKET_SCORE(3),
    SHARE_WORKS(3),
    SHARE_APP(3),
}
