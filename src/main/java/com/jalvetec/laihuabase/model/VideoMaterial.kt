/*
 * Serializable video entry with id, URLs, duration and a mutable selection flag.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class VideoMaterial(val id: String,val url: String, val thumbnailUrl:String?, val during:Float,var mIsChoose: Boolean = false): Serializable
