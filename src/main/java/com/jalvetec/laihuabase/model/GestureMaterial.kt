/*
 * Holds one gesture material's id, title and optional urls and coordinate text.
 */
package com.jalvetec.laihuabase.model

data class GestureMaterial(val id: String, val url_1: String?, val thumbnailUrl_1: String?, val title: String,
                           val nibCoord_1: String?)
