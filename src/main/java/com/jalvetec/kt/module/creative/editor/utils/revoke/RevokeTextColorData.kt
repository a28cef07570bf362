/*
 * Undo record holding a sprite's text color before and after a change.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class RevokeTextColorData(
        val sprite: Sprite,
        val oldColor: String,
        val newColor: String)
