/*
 * Holds a URL and a thumbnail URL; either may be null.
 */
package com.jalvetec.kt.module.entity.http.upload

data class UploadWithUserData(
    val url : String?,
    val thumbnailUrl : String?
)
