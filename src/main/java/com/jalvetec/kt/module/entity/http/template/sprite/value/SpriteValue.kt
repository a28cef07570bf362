/*
 * Sealed marker interface that MetaSpriteValue and TextSpriteValue implement.
 */
package com.jalvetec.kt.module.entity.http.template.sprite.value

sealed interface SpriteValue
