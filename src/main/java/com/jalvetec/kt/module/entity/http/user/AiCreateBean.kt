/*
 * Holds one nullable filename as an immutable data class.
 */
package com.jalvetec.kt.module.entity.http.user

data class AiCreateBean(
    val filename: String?
)
