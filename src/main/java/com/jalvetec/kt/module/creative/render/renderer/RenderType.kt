/*
 * Phases a sprite can be rendered in at a scene time.
 */
package com.jalvetec.kt.module.creative.render.renderer

enum class RenderType {
    Enter,
    Exit,
    Stay,
    Loop,
    Self,
    None
}
