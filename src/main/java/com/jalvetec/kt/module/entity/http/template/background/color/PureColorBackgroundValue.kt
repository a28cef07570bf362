/*
 * Single-colour background value that holds one nullable colour string.
 */
package com.jalvetec.kt.module.entity.http.template.background.color

data class PureColorBackgroundValue(
    val color: String?
) : ColorBackgroundValue
