/*
 * One per-level draft allowance, used as an element of DraftLimitBean.ppVipDraftNumbers.
 */
package com.jalvetec.design.mydesign.model

data class PpVipDraftNumber(
    val levelType: Int,
    val name: String,
    val number: Int
)
