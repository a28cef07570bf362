/*
 * Read-only data holder for a card record with its image and PDF URLs; codeHash and idHash are
 * typed Any, so they take any non-null value.
 */
package com.jalvetec.kt.module.entity.http.meta

data class DcUserInfoBean(
    val cardUrl: String,
    val chartletId: Int,
    val codeHash: Any,
    val createTime: Int,
    val creator: String,
    val id: Int,
    val idHash: Any,
    val name: String,
    val source: String,
    val species: Int,
    val userId: Int,
    val pdfUrl: String
)
