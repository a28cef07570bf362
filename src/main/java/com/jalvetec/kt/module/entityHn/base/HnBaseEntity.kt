package com.jalvetec.kt.module.entityHn.base

/**
 * The body of an HN answer: the requested documents in docs, null when the server found none.
 */
open class HnBaseEntity<D>(var docs: D? = null) {
    fun isSuccess(): Boolean = docs != null
}
