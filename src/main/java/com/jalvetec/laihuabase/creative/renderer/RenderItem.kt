/*
 * Pairs a render phase with its progress and an optional drawable playback fraction.
 */
package com.jalvetec.laihuabase.creative.renderer

data class RenderItem(val renderType: RenderType, val progress: Float, val drawableProgress: Float = 0F)
