/*
 * Holds content text, a nullable WordItemData list, and an abuse flag.
 */
package com.jalvetec.kt.module.entity.http.common

data class SensitiveWordData(val content: String, val senswords: ArrayList<WordItemData>?, val abuse: Boolean)
