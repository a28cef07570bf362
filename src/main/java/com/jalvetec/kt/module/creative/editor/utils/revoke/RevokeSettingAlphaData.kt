package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

/**
 * 透明度操作需要记录的数据
 */
class RevokeSettingAlphaData(
    val sprite: Sprite,
    val oldOpacity: Float,
    val newOpacity: Float
)
