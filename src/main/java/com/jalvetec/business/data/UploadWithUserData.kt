/*
 * Holds an upload's URL and thumbnail URL; either may be null.
 */
package com.jalvetec.business.data

data class UploadWithUserData(
    val url:String?,
    val thumbnailUrl:String?
)
