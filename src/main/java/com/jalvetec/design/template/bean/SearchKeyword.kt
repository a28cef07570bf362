/*
 * Pairs a search keyword with its search time in milliseconds.
 */
package com.jalvetec.design.template.bean

data class SearchKeyword(val keyword: String, val searchMillis: Long)
