/*
 * Pairs a direction with a transform type, compared by value.
 */
package com.jalvetec.laihuabase.creative.renderer

internal data class EffectType(val direction: Direction, val type: TransformType)
