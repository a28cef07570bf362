/*
 * Bundles a case id, a profile and the type-coded category groups into one record.
 */
package com.jalvetec.kt.module.entityHn.ip

data class IPDetailsEntity(
    val caseId: IPCaseIds,
    val profile: IPProfile,
    val categories: ArrayList<IPCategoriesWrapper>
)
