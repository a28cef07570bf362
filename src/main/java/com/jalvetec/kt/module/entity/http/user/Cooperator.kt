package com.jalvetec.kt.module.entity.http.user

/**
 * Wraps a single integer state as a data class compared by value.
 */
data class Cooperator(val state: Int)
