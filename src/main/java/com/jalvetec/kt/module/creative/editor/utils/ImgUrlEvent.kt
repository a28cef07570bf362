/*
 * Immutable event carrying an image URL and an optional fileType, null by default.
 */
package com.jalvetec.kt.module.creative.editor.utils

data class ImgUrlEvent(val url: String, val fileType: Int? = null)
