/*
 * Serializable record of one cloud material item: id, media and thumbnail URLs, title and
 * duration.
 */
package com.jalvetec.business.http.bean

import java.io.Serializable

data class CloudMaterialBean(
    val id: String,
    val url: String,
    val thumbnailUrl: String?,
    val title: String,
    val duration: Float
) : Serializable
