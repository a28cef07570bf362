package com.jalvetec.kt.module.creative.core.model.sprite

/**
 * Casts the copy back to TextSprite; a result of another type throws ClassCastException.
 */
fun TextSprite.deepCopy(): TextSprite = deepCopy() as TextSprite
