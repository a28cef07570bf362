/*
 * Serializable picture record with an id, full-size url and optional thumbnail url, printed field
 * by field.
 */
package com.jalvetec.kt.module.entity.http.user

import java.io.Serializable

data class PictureMaterial(
    val id: String,
    val url: String,
    val thumbnailUrl: String?
) : Serializable {
    override fun toString(): String {
        return "PictureMaterial(id=$id, url=$url, thumbnailUrl=$thumbnailUrl)"
    }


}
