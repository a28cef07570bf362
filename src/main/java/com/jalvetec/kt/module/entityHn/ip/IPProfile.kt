/*
 * Holds profile text fields, an image URL that may be null, and category items as files.
 */
package com.jalvetec.kt.module.entityHn.ip

data class IPProfile(
    val setting: String,
    val appImgUrl: String?,
    val dynicText: String,
    val files: ArrayList<IPCategories>
)
