/*
 * Banner data: a required title, optional link and button, delay defaulting to -1.
 */
package com.jalvetec.kt.module.entity.local.home

data class LaiPicBannerBean(
    val title: String,
    val link: String?=null,
    val button: String? = null,
    val delay: Long = -1L
)
