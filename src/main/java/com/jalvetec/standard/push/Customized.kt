/*
 * Holds the nullable id, link URL and type of a customized push target.
 */
package com.jalvetec.standard.push

data class Customized(val id: String?, val linkUrl: String?, val type: String?)
