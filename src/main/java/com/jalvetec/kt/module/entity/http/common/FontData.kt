/*
 * Holds a font entry's ids, URLs, owner id, file type and title.
 */
package com.jalvetec.kt.module.entity.http.common

data class FontData(
        val id: String?,
        val url: String?,
        val userId: Long,
        val fontUrl: String?,
        val fileType: Int,
        val title: String?
){
        /**
         * The no-argument form uses empty strings, userId 0 and fileType -1.
         */
        constructor():this("", "", 0, "", -1, "")
}
