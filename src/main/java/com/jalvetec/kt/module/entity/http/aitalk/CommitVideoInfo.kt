/*
 * Wraps a single nullable string id with no other fields or behavior.
 */
package com.jalvetec.kt.module.entity.http.aitalk

data class CommitVideoInfo(
    val id: String?
)
