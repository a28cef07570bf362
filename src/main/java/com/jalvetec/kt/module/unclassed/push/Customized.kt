package com.jalvetec.kt.module.unclassed.push

/**
 * The "customized" object of a push's sf_data: the link the push opens, with its type and id.
 */
data class Customized(val id: String?, val linkUrl: String?, val type: String?)
