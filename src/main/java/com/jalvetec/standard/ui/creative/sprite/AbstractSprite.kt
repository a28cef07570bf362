/*
 * Contract for producers that build a Sprite from a media URL, defaulting to a 720×1280 resolution
 * when none is given.
 */
package com.jalvetec.standard.ui.creative.sprite

import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite

interface AbstractSprite {
    fun createSprite(
        url: String, fileType: Int, resourceId: String,
        materialType: Int = 0,
        isLocal: Boolean = false, resolution: Resolution = Resolution(720f, 1280f)
    ): Sprite
}
