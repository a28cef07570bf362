/*
 * Names the stages a sprite's rendering can be in, including failure.
 */
package com.jalvetec.laihuabase.creative.renderer

public enum class SpriteRenderStatus {
    Init, Downloading, Animating, Drawing, Failure, None
}
