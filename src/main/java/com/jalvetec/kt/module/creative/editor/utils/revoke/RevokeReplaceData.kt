package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

/**
 * 替换操作需要记录的数据
 */
class RevokeReplaceData (
    val oldSprite: Sprite,
    val newSprite: Sprite,
)
