/*
 * Pairs a slide direction with whether it enters or exits.
 */
package com.jalvetec.kt.module.creative.render.utils

internal data class EffectType(val direction: Direction, val type: TransformType)
