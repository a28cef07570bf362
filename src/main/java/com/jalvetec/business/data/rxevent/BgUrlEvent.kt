/*
 * Carries a url, an integer file type and an optional resource id.
 */
package com.jalvetec.business.data.rxevent

data class BgUrlEvent(val url: String, val fileType: Int, val resourceId: String?)
