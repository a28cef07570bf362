/*
 * Carries a single non-null url string as its only value.
 */
package com.jalvetec.business.data.rxevent

data class ImgUrlEvent(val url: String)
