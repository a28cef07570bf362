/*
 * Undo record for a sprite's text alignment change, keeping the old and new alignment strings.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class RevokeTextAlignData(
        val sprite: Sprite,
        type: RevokeType,
        val oldAlign: String,
        val newAlign: String)
