/*
 * Parses draft JSON into a model of type T, or null.
 */
package com.jalvetec.kt.module.router.creative.draft

interface DraftConvertAbleAdapter<out T> {
    fun jsonToObj(json: String): T?
}
