/*
 * Groups a mutable list of word strings under one type string.
 */
package com.jalvetec.kt.module.entity.http.common

data class WordItemData(
    val words: ArrayList<String>,
    val type: String
)
