/*
 * Font record whose fields all default to empty strings, zero or minus one.
 */
package com.jalvetec.business.data

data class FontData(
        val id: String? = "",
        val url: String? = "",
        val userId: Long = 0,
        val fontUrl: String? = "",
        val fileType: Int = -1,
        val title: String? = ""
)
