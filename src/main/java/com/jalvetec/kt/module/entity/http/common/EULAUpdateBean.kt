/*
 * Carries an agreement update's id, title, content and a link with its caption, and is Java
 * Serializable.
 */
package com.jalvetec.kt.module.entity.http.common

import java.io.Serializable

data class EULAUpdateBean(
    val id: Int,
    val title: String,
    val content: String,
    val link: String,
    val linkTitle: String,
):Serializable
