/*
 * One per-level retrieve-work allowance, used as an element of DraftLimitBean.ppVipRetrieveWorks.
 */
package com.jalvetec.design.mydesign.model

data class PpVipRetrieveWork(
    val levelType: Int,
    val name: String,
    val number: Int
)
