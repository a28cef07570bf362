/*
 * Immutable data class of six string fields, compared and copied by value.
 */
package com.jalvetec.kt.module.discovery.entity

data class ActData(
    val name: String,
    val phone: String,
    val company: String,
    val job: String,
    val code: String,
    val id: String
)
