/*
 * Writes a downloaded font's url and id onto a text sprite, then sends the changed sprite to the
 * layout's editor proxy if one is set.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.getReal
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import java.util.UUID

internal class FontSelectLayoutDownloadedFontApplier(private val sprite: Sprite, private val d: FontData, private val layout: FontSelectLayout) : () -> Unit {
    override operator fun invoke() {
        (sprite as TextSprite).font.fontFamilyUrl = d.url.getReal()
        // A blank id is replaced by a random UUID, so the sprite's resourceId is never blank.
        sprite.font.resourceId = d.id.getReal().ifBlank { UUID.randomUUID().toString() }
        layout.editorProxy?.updateElement(sprite)
    }
}
