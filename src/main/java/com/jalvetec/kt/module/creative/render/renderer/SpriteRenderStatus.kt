/*
 * Load and draw states; Failure makes SceneRenderer request a reload.
 */
package com.jalvetec.kt.module.creative.render.renderer

enum class SpriteRenderStatus {
    None,
    Downloading,
    Animating,
    Drawing,
    Failure
}
