/*
 * Holds draft counts, limit and retrieve-works figures, with separate values or lists for each vip
 * tier name.
 */
package com.jalvetec.design.editor.common.bean

data class DraftLimitBean(
	val isExcess: Int,
	val limit: Int,
	val numOfDraft: Int,
	val retrieveWorks: Int,
	val nVipDraftNumber: Int,
	val nVipRetrieveWorks: Int,
	val pVipRetrieveWorks: Int,
	val pVipDraftNumber: Int,
	val ppVipDraftNumbers: List<PpVipDraftNumber>,
	val ppVipRetrieveWorks: List<PpVipRetrieveWork>
)
