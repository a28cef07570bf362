/*
 * Undo record holding a sprite's integer text size before and after a change.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class RevokeTextSizeData(
        val sprite: Sprite,
        val oldSize: Int,
        val newSize: Int)
