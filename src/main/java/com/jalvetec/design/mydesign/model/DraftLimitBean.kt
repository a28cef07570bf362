/*
 * Immutable value type holding draft and retrieve-work counts; being a data class, it gets equals,
 * hashCode and copy generated.
 */
package com.jalvetec.design.mydesign.model

/**
 * Most tiers use a single Int each, but the ppVip tiers hold lists of per-level entries instead.
 */
data class DraftLimitBean(
    val isExcess: Int,
    val limit: Int, // 上限条数
    val numOfDraft: Int,
    val retrieveWorks: Int,
    val nVipDraftNumber: Int,
    val nVipRetrieveWorks: Int,
    val pVipRetrieveWorks: Int,
    val pVipDraftNumber: Int,
    val ppVipDraftNumbers: List<PpVipDraftNumber>,
    val ppVipRetrieveWorks: List<PpVipRetrieveWork>
)
