/*
 * Mutable holder for a render phase, progress and drawable playback state.
 */
package com.jalvetec.kt.module.creative.render.renderer

data class RenderItem(var renderType: RenderType, var progress: Float, var drawableProgress: Float = 0f, var pauseDecode:Boolean = false)
