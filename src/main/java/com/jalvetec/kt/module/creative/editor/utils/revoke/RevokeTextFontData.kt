/*
 * Undo record keeping the Font objects a sprite had before and after a font change.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font

class RevokeTextFontData(
        val sprite: Sprite,
        val oldFont: Font,
        val newFont: Font)
