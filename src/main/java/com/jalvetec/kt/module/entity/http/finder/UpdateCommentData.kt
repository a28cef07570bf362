/*
 * Immutable pairing of a string id with a Long counter.
 */
package com.jalvetec.kt.module.entity.http.finder

data class UpdateCommentData(
    val id: String,
    val counter: Long
)
