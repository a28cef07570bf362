/*
 * Records a sprite with its horizontal and vertical flip flags, read at construction.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

/**
 * 翻转操作需要记录的数据
 */
class RevokeFlipData(
    val sprite: Sprite
) {
    val isFlip = sprite.outward.isFlipped
    val isFlipVertical = sprite.outward.isFlippedVertical
}
