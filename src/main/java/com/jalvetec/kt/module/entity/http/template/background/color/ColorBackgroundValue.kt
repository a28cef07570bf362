/*
 * Sealed type shared by the pure-colour and linear-gradient background colour values.
 */
package com.jalvetec.kt.module.entity.http.template.background.color

sealed interface ColorBackgroundValue
