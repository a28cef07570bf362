/*
 * Undo record for a sprite's layer swap: the sprite, an index and an integer type.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class RevokeSwapLayerData(val sprite: Sprite, val index: Int, val type: Int)
