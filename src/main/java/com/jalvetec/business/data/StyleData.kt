/*
 * Immutable value record whose count defaults to zero when omitted.
 */
package com.jalvetec.business.data

data class StyleData(val id: Int, val thumbnailUrl: String, val name: String, val status: Int,
                 val sort: Int, val platform: Int, val count: Int = 0)
