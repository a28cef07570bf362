/*
 * Serializable picture entry with id, image url and optional thumbnail url.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class PictureMaterial(
    val id: String,
    val url: String,
    val thumbnailUrl: String?
) : Serializable
