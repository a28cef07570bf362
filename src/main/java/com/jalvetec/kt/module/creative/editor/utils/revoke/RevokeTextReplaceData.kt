/*
 * Undo record holding a sprite's text content before and after it was replaced.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class RevokeTextReplaceData(
        val sprite: Sprite,
        val oldText: String,
        val newText: String)
