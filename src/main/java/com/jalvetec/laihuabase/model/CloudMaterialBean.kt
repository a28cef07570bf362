/*
 * Immutable, Serializable record of a cloud material's id, URLs, title and duration.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class CloudMaterialBean(
    val id: String,
    val url: String,
    val thumbnailUrl: String?,
    val title: String,
    val duration: Float
) : Serializable {
}
