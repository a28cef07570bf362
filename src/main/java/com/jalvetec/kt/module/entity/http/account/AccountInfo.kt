/*
 * Holds an account's profile and its two point balances, kept as nullable strings and summed as
 * integers only when asked.
 */
package com.jalvetec.kt.module.entity.http.account

data class AccountInfo(val id: Long,
                       val account: String,
                       val email: String?,
                       val nickname: String?,
                       val avatar: String?,
                       val freePoints: String?,
                       val paidPoints: String?) {

    /**
     * Each balance counts as 0 when null or not a whole number, so "5" and "abc" give 5.
     */
    fun getTotalPoints() = (freePoints?.toIntOrNull() ?: 0) + (paidPoints?.toIntOrNull() ?: 0)
}
