/*
 * Wraps the single mapping string carried by a push payload.
 */
package com.jalvetec.kt.module.entity.local.unclassed

data class PushDataBean(
    val mapping: String
)
