/*
 * Applies a clicked font to a text sprite: its url and id are copied into the sprite's font, and
 * the editor proxy is then asked to update the sprite.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.getReal
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import java.util.UUID

internal class FontSelectLayoutCachedFontApplier(private val sprite: Sprite, private val d: FontData, private val layout: FontSelectLayout) : () -> Unit {
    override operator fun invoke() {
        (sprite as TextSprite).font.fontFamilyUrl = d.url.getReal()
        // Same rule as the other click handler: a blank id becomes a fresh random UUID.
        sprite.font.resourceId = d.id.getReal().let {
            it.ifBlank {
                UUID.randomUUID().toString()
            }
        }
        // With a null editorProxy the font fields stay changed, but no update is sent.
        layout.editorProxy?.updateElement(sprite)
    }
}
