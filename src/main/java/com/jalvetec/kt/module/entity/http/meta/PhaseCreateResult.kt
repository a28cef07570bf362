/*
 * Holds the result of creating a phase: the source data id, the phase id and the phase number.
 */
package com.jalvetec.kt.module.entity.http.meta

data class PhaseCreateResult(
    val originDataId: String,
    val phaseId: String,
    val phaseNo: Int
)
