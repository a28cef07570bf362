/*
 * Immutable event holding a URL, an integer file type and an optional resource id.
 */
package com.jalvetec.kt.module.creative.editor.utils

data class BgUrlEvent(val url: String, val fileType: Int, val resourceId: String?)
