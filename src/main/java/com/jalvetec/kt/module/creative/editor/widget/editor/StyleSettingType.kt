/*
 * Lists the style panel kinds and maps a sprite to one, falling back to STYLE_NORMAL.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

enum class StyleSettingType {
    STYLE_TEXT, STYLE_VIDEO, VOLUME, SCALE,
    STYLE_NORMAL, STYLE_BACKGROUND;

    companion object {

        /**
         * Only TextSprite and VideoSprite are matched, so VOLUME, SCALE and STYLE_BACKGROUND never
         * come from here.
         */
        fun getTypeFromSprite(sprite: Sprite): StyleSettingType {
            return when (sprite) {
                is TextSprite -> STYLE_TEXT
                is VideoSprite -> STYLE_VIDEO
                else -> STYLE_NORMAL
            }
        }
    }
}
